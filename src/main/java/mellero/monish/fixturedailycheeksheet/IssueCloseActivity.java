/*
 * An Android screen where the user picks an assembly line and a date, sees the machines on that
 * line, and taps one to open a detail list. onCreate sets up the views and shows today's date. If
 * the device is online, it then loads the assembly stations into the spinner. Choosing a station
 * stores its name in lStrAssmlyLine and calls GetAllAssyMachinesV1, which fills the RecyclerView
 * from the server. Tapping a row sends that machine's name and the displayed date text to
 * IssueClosedListActivity. Both requests share the one progress-dialog field, and both send the
 * user back to login when the server reports an invalid session.
 */
package mellero.monish.fixturedailycheeksheet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mellero.monish.fixturedailycheeksheet.Model.ApiService;
import mellero.monish.fixturedailycheeksheet.Model.AsssStations;
import mellero.monish.fixturedailycheeksheet.Model.ConnectionDetector;
import mellero.monish.fixturedailycheeksheet.Model.DataHandler;
import mellero.monish.fixturedailycheeksheet.Model.ErrorResponse;
import mellero.monish.fixturedailycheeksheet.Presenter.AssySpinerAdapter;
import mellero.monish.fixturedailycheeksheet.Presenter.GetAllAssyMachinesV1;
import mellero.monish.fixturedailycheeksheet.Presenter.GetMAchinesAdapter;
import mellero.monish.fixturedailycheeksheet.Presenter.RecyclerTouchListener;
import mellero.monish.fixturedailycheeksheet.com.mungiengineers.login.info.LoginInfo;
import mellero.monish.fixturedailycheeksheet.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles both picker listener interfaces itself. The library date picker reports its result to
 * onDateSet below, while onTimeSet does nothing.
 */
public class IssueCloseActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,TimePickerDialog.OnTimeSetListener {

    /**
     * Fragment tag under which the library date picker is shown through the support fragment
     * manager.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    /**
     * Written only by the datepickerdailog listener; the month is stored one-based.
     */
    int day_x, month_x, year_x;
    Typeface FontMedium, FontSemiBold;
    /**
     * Refreshed from LoginInfo.gIntAssyParentStation before each request and sent as the parent id
     * when the stations are fetched.
     */
    int pIntParentStation = 0;
    /**
     * Starts empty and holds the last station picked in the spinner; GetAllAssyMachinesV1 sends it
     * as the line to query.
     */
    String lStrAssmlyLine = "";
    ProgressDialog progressDialog;
    static final int DIALOG_ID = 0;
    int corePoolSize=60;
    int maximumPoolSize=80;
    int keepAliveTime=10;
    ImageView img_SelectDate;
    TextView txt_SelectDate;
    TextView txt_lbl_assemblyline;
    TextView txt_DisplayDate;
    Spinner spn_AssyLine;
    AssySpinerAdapter mySpnAssyAdpater;
    private List<AsssStations> assyStationLists;
    private RecyclerView recyclerView;
    private GetMAchinesAdapter mAdapter;
    /**
     * Stays null until the first machine request succeeds and is replaced by each later success;
     * the row tap handler indexes into it by adapter position.
     */
    private List<GetAllAssyMachinesV1> assyMAchineLists;
    /**
     * Shared by both requests: each call puts a new dialog here, and its callback dismisses
     * whatever this field holds when the response arrives.
     */
    private ProgressDialog dialog;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;
    String message;

    /**
     * Platform date listener; the platform gives a zero-based month, so a month value of 2 is
     * stored as 3. The text it writes is year first with a trailing slash, unlike the other date
     * formats in this class.
     */
    private android.app.DatePickerDialog.OnDateSetListener datepickerdailog = new android.app.DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
            year_x = year;
            month_x = monthOfYear + 1;
            day_x = dayOfMonth;
            Toast.makeText(IssueCloseActivity.this, year_x + "/" + month_x + "/" + day_x + "/", Toast.LENGTH_SHORT).show();
            txt_DisplayDate.setText(year_x + "/" + month_x + "/" + day_x + "/");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontMedium = Typeface.createFromAsset(getAssets(),
                "DroidSerif-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(),
                "DroidSerif-Bold.ttf");
        setContentView(R.layout.activity_issue_close);

        setHeader("View Issue Closed Check Sheet", true, true);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        txt_lbl_assemblyline=(TextView)findViewById(R.id.txt_lbl_assemblyline);
        spn_AssyLine=(Spinner)findViewById(R.id.spn_AssyLine);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        img_SelectDate=(ImageView)findViewById(R.id.img_SelectDate);
        txt_SelectDate=(TextView)findViewById(R.id.txt_SelectDate);
        txt_DisplayDate=(TextView)findViewById(R.id.txt_DisplayDate);

        txt_lbl_assemblyline.setTypeface(FontMedium);
        txt_SelectDate.setTypeface(FontMedium);
        txt_DisplayDate.setTypeface(FontMedium);

        // Today's date seeds the library date picker, so the picker opens on the same day that is
        // first shown in txt_DisplayDate.
        final Calendar calendar = Calendar.getInstance();
        // Initialize a new DatePickerDialog instance
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                IssueCloseActivity.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                isVibrate()
        );


        // Initialize a new TimePickerDialog instance
       TimePickerDialog tpd = com.sleepbot.datetimepicker.time.TimePickerDialog.newInstance(
                this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false,
                false
        );

        String curDate = DateFormat.getDateInstance().format(new Date());

        // display the current date in the Textview
        Date todaysDate = new Date();
        // Zero-padded day/month/year, so the fifth of March shows as "05/03/" followed by the
        // year; this text is what a row tap sends as TrnDate until the user picks another date.
        String thisDate = new SimpleDateFormat("dd/MM/yyyy").format(todaysDate);

        Calendar timeGET = Calendar.getInstance();
        String time = "" + timeGET.get(Calendar.HOUR_OF_DAY) + ":" + timeGET.get(Calendar.MINUTE);


        txt_DisplayDate.setText(thisDate);

        // Vibration, the 1985–2028 year range and close-on-single-tap are applied again on every
        // click, just before the picker fragment is shown.
        img_SelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.setVibrate(isVibrate());
                datePickerDialog.setYearRange(1985, 2028);
                datePickerDialog.setCloseOnSingleTapDay(isCloseOnSingleTapDay());
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
            }
        });


            // Stations load only when the connectivity check passes. Otherwise the spinner has no
            // adapter, so no station can be selected and no machine request is ever made.
            if(connectionDetector.isConnectingToInternet())
            {
                GetAssyStations();
            }else{

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

            // Android normally reports the initial selection once the adapter is set, so the first
            // station's machines load without any user action. Each later change of station
            // reloads the list.
            spn_AssyLine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    Log.i("Test", "onItemSelected i : " + i);
                    AsssStations assyStation = (AsssStations) spn_AssyLine.getItemAtPosition(i);
                    lStrAssmlyLine=assyStation.getAssyStation();

                    // A machine request is made only for a non-empty station name.
                    if (!lStrAssmlyLine.equals("") && !lStrAssmlyLine.equals(null))
                    {
                        GetAllAssyMachinesV1();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Log.i("Test", "onItemSelected  : "+parent);
                }
            });


            // The machine list does not depend on the date. The date travels only as the displayed
            // text, so changing it later takes effect on the next tap without reloading anything.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {


                    String mMachine = assyMAchineLists.get(position).getMachine();
                    String mDateStr = txt_DisplayDate.getText().toString();


                    Intent intent = new Intent(getApplicationContext(),IssueClosedListActivity .class);
                    intent.putExtra("MachineName", mMachine);
                    intent.putExtra("TrnDate", mDateStr);

                    startActivity(intent);


                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

    }

    /**
     * The month is treated as zero-based, like the Calendar.MONTH value that seeded the picker.
     * The text has no padding, so the fifth of March becomes "5/3/" plus the year, a different
     * shape from the padded start-up value sent as TrnDate.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {


        monthOfYear = monthOfYear + 1;
        txt_DisplayDate.setText(dayOfMonth + "/" + monthOfYear + "/" + year);
        Toast.makeText(this, "Selected Date: " + dayOfMonth + "/" + monthOfYear + "/" + year, Toast.LENGTH_LONG).show();


    }

    /**
     * Constant true, read both when the picker is built and on every click before it is shown.
     */
    private boolean isVibrate() {
        return true;
    }

    /**
     * Constant true, so choosing a day closes the picker at once and triggers onDateSet.
     */
    private boolean isCloseOnSingleTapDay() {
        return true;
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {

    }

    /**
     * Shows a dialog that cannot be cancelled, clears the list, and fetches the machines for
     * lStrAssmlyLine asynchronously. The callback then rebuilds the adapter or reports the error.
     */
    public void GetAllAssyMachinesV1() {

        dialog = new ProgressDialog(IssueCloseActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Machines...");
        dialog.show();

        pIntParentStation= LoginInfo.gIntAssyParentStation;

        // Removing the adapter empties the list while the request runs, so stale machines from the
        // previous station cannot be tapped.
        recyclerView.setAdapter(null);

        RestAdapter
                .getRestAdapter()
                .create(ApiService.class)
                .GetAllAssyMachinesV1(lStrAssmlyLine, new Callback<List<GetAllAssyMachinesV1>>() {
                    @Override
                    public void success(List<GetAllAssyMachinesV1> assyMachineList, Response response) {

                        // The tap handler reads this list by position, so it must be the same list
                        // that backs mAdapter.
                        assyMAchineLists = assyMachineList;

                        mAdapter = new GetMAchinesAdapter(IssueCloseActivity.this, assyMAchineLists);

                        // A new layout manager and animator are attached on every success, and
                        // then the adapter is set.
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());

                        recyclerView.setAdapter(mAdapter);
                        dialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Retrofit gives null here when no usable response body exists, such as on
                        // a network failure. The code then shows a general message and dismisses
                        // the dialog.
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        // When an error body is present, its message is stored and shown. If it
                        // matches the invalid-session text (case ignored), the screen opens
                        // LoginActivity and finishes itself, so Back does not return here.
                        if(errorResponse !=null){
                            dialog.dismiss();
                            if(errorResponse.getMessage()!=null){
                                String message = errorResponse.getMessage();
                                IssueCloseActivity.this.message  = message;
                                Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
                                if(message.equalsIgnoreCase("Invalid Session. Please try to login again.")){
                                    Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                        // Dismissing here also covers the branch without an error body, where only
                        // the generic server-error toast is shown.
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Fetches the assembly stations under the logged-in parent station and fills the spinner.
     * Setting the spinner adapter leads to the selection callback, which chains into the machine
     * request.
     */
    public void GetAssyStations() {

        dialog = new ProgressDialog(IssueCloseActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Assymebly Lines...");
        dialog.show();

        pIntParentStation=LoginInfo.gIntAssyParentStation;
        RestAdapter
                .getRestAdapter()
                .create(ApiService.class)
                .getAssemblyStationResponse(pIntParentStation, new Callback<List<AsssStations>>() {
                    @Override
                    public void success(List<AsssStations> assyStationList, Response response) {

                        assyStationLists = assyStationList;

                        // The list is shown with the platform's simple spinner item layout. Each
                        // item is an AsssStations, which the selection listener casts back to read
                        // its station name.
                        mySpnAssyAdpater = new AssySpinerAdapter(IssueCloseActivity.this, android.R.layout.simple_spinner_item, assyStationLists);
                        spn_AssyLine.setAdapter(mySpnAssyAdpater);
                        dialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        // Failure handling is the same as in GetAllAssyMachinesV1: show the server
                        // message, redirect to login on an invalid session, and fall back to the
                        // generic server-error text when there is no body.
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                            dialog.dismiss();
                            if (errorResponse.getMessage() != null) {
                                String message = errorResponse.getMessage();
                                IssueCloseActivity.this.message = message;
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }

                        // Dismisses the dialog on every failure path, including the one with no
                        // body, so the screen is not left blocked by a dialog that cannot be
                        // cancelled.
                        dialog.dismiss();
                    }
                });
    }




}
