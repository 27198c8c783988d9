/*
 * Lets the user pick an assembly line and a date, then opens the check-sheet history of one
 * machine on that line. On create it asks the server for the assembly stations under the parent
 * station saved at login and fills the spinner. Choosing a station starts a second request for its
 * machines, which fill the recycler list. Tapping a machine starts ViewHistoryListActivity with
 * the machine name and the text of txt_DisplayDate, which starts as today's date and is replaced
 * when the user picks one. Both requests share one progress dialog field and the same error
 * handling, which sends an expired session back to the login screen.
 */
package mellero.monish.fixturedailycheeksheet;

import android.annotation.SuppressLint;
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

public class ViewHistoryActivity  extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener
{
    Typeface FontMedium, FontSemiBold;
    private List<AsssStations> assyStationLists;
    /**
     * Holds the last machine list returned by the server; the recycler click handler indexes into
     * it by adapter position, so it must be the same list the shown adapter was built from.
     */
    private List<GetAllAssyMachinesV1> assyMAchineLists;
    TextView txt_lbl_assemblyline,txt_SelectDate,txt_DisplayDate;
    String message;
    private GetMAchinesAdapter mAdapter;
    private RecyclerView recyclerView;
    private DataHandler datHandler;
    /**
     * Shared by both server requests; each request assigns a fresh dialog here and its callback
     * dismisses whatever this field holds when the response arrives.
     */
    private ProgressDialog dialog;
    int pIntParentStation = 0;
    /**
     * Station name of the current spinner choice, sent as the only argument of the machine
     * request.
     */
    String lStrAssmlyLine="";
 ImageView img_SelectDate;


    AssySpinerAdapter mySpnAssyAdpater;
    ProgressDialog progressDialog;
    private ConnectionDetector connectionDetector;

    int corePoolSize = 60;
    int maximumPoolSize = 80;
    int keepAliveTime = 10;
    Spinner spn_AssyLine;
    /**
     * Both flags feed the date picker's vibrate and close-on-single-tap-day settings, and both
     * always return true.
     */
    private boolean isVibrate()
    {
        return true;
    }
    private boolean isCloseOnSingleTapDay()
    {
        return true;
    }
    @Override
    protected  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Fonts are loaded from the app assets; createFromAsset throws at start-up if a file is
        // absent there.
        FontMedium= Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");

        setContentView(R.layout.activity_view_history);

        setHeader("View Fixture Daily CheckSheet",true,true);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());


        txt_lbl_assemblyline = (TextView)findViewById(R.id.txt_lbl_assemblyline);
        spn_AssyLine = (Spinner) findViewById(R.id.spn_AssyLine);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        img_SelectDate = (ImageView)findViewById(R.id.img_SelectDate);
        txt_SelectDate = (TextView)findViewById(R.id.txt_SelectDate);
        txt_DisplayDate = (TextView)findViewById(R.id.txt_DisplayDate);

        txt_lbl_assemblyline.setTypeface(FontMedium);
        txt_SelectDate.setTypeface(FontMedium);
        txt_DisplayDate.setTypeface(FontMedium);

        // The picker opens on the year, month and day read from this calendar, which is the
        // current date.
        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ViewHistoryActivity.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                isVibrate());
        final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                ViewHistoryActivity.this
                , calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);

        //Date Time Picker
        DateFormat currentDate = DateFormat.getDateInstance();
        String date_ = currentDate.format(new Date());

        //Current Date Only
        Date c = new Date();
        // Today's date with zero padding in dd/MM/yyyy form; ViewHistoryListActivity parses the
        // passed text with the same pattern, so this default must keep that order.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c);

        //Current Time
        Calendar cal = Calendar.getInstance();
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        String timeStr = (String.valueOf(hours)+ ":" + String.valueOf(minutes));
        txt_DisplayDate.setText(formattedDate);

        img_SelectDate.setOnClickListener(new View.OnClickListener()
        {
            public void onClick (View v)
            {
                datePickerDialog.setVibrate(isVibrate());
                // Limits the years the picker offers; the chosen day comes back through onDateSet
                // below.
                datePickerDialog.setYearRange(1985, 2028);
                datePickerDialog.setCloseOnSingleTapDay(isCloseOnSingleTapDay());
                // The tag names the picker fragment inside the support fragment manager.
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);

            }
        });

        // Stations are requested only when a connection is detected; otherwise the spinner stays
        // empty, and since machine loading starts from a spinner selection, no machines load
        // either.
        if (connectionDetector.isConnectingToInternet())
        {
            GetAssyStations();
        }
        else
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // A Spinner also reports its initial selection after setAdapter, so once stations arrive
        // the machines of the first station load without a tap.
        spn_AssyLine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id)
            {
                Log.i("Test","onItemSelected i : " + i );
                // getItemAtPosition returns whatever AssySpinerAdapter yields, so the cast relies
                // on that adapter holding AsssStations objects.
                AsssStations assyStation = (AsssStations) spn_AssyLine.getItemAtPosition(i);
                lStrAssmlyLine = assyStation.getAssyStation();

                // A blank station name skips the request, leaving the previous machine list on
                // screen.
                if (!lStrAssmlyLine.equals("") && !lStrAssmlyLine.equals(null))
                {
                    GetAllAssyMachinesV1();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                Log.i("Test","onItemSelected  : " + parent );
            }
        });

        // A tap on a row opens the history of that machine for the date currently shown.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener()
        {
            @Override
            public void onClick(View view, int position)
            {
               // The position comes from the recycler, so it indexes the same list that the last
               // successful machine request gave to GetMAchinesAdapter.
               String Machine =assyMAchineLists.get(position).getMachine();
                // The date text is passed exactly as shown: either today's padded dd/MM/yyyy text
                // or a picked date in unpadded d/M/yyyy form.
                String AvailableDate =txt_DisplayDate.getText().toString();

                Intent mIntent = new Intent(getApplicationContext(), ViewHistoryListActivity.class);
                mIntent.putExtra("MachineName",Machine);
                mIntent.putExtra("TrnDate",AvailableDate);

                startActivity(mIntent);

            }

            @Override
            public void onLongClick(View view, int position)
            {

            }
        }));

    }

    /**
     * The month arrives zero-based, so 1 is added and nothing is padded; for example, dayOfMonth 7
     * and monthOfYear 0 give 7/1/ followed by the year. SimpleDateFormat parsing with dd/MM/yyyy
     * accepts one-digit fields, so the list screen still reads this text.
     */
    @Override
    public void onDateSet (DatePickerDialog datePickerDialog,int year, int monthOfYear, int dayOfMonth )
    {
        monthOfYear = monthOfYear+1;

        txt_DisplayDate.setText(dayOfMonth + "/" + monthOfYear + "/" + year);

        Toast.makeText(ViewHistoryActivity.this, "Selected Date: "+dayOfMonth +"/"+ monthOfYear +"/"+ year, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute)
    {

    }

    //Date and Time Picker
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    static final int DIALOG_ID = 0;
    int year_x ,month_x, day_x ;

    private android.app.DatePickerDialog.OnDateSetListener datepickerdailog = new android.app.DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            year_x = year;
            month_x = monthOfYear+1;
            day_x = dayOfMonth;
            Toast.makeText(ViewHistoryActivity.this, year_x + "/" + month_x + "/" + day_x + "/",
                    Toast.LENGTH_SHORT).show();

            txt_DisplayDate.setText(year_x + "/" + month_x + "/" + day_x + "/");

        }
    };

    /**
     * Loads the machines of the station in lStrAssmlyLine and rebuilds the recycler on success;
     * the non-cancelable dialog blocks input until a callback dismisses it.
     */
    public void GetAllAssyMachinesV1()
    {
        dialog = new ProgressDialog(ViewHistoryActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Machines...");
        dialog.show();

        pIntParentStation = LoginInfo.gIntAssyParentStation;

        // The adapter is cleared first so rows of the previously chosen station cannot be tapped
        // while the new list loads.
        recyclerView.setAdapter(null);

        RestAdapter adapter = RestAdapter.getRestAdapter();
        ApiService http = adapter.create(ApiService.class);

        http.GetAllAssyMachinesV1(lStrAssmlyLine, new Callback<List<GetAllAssyMachinesV1>>()
        {
            @Override
            public void success(List<GetAllAssyMachinesV1> assyMachineList, Response response)
            {

                // Each success replaces the list rather than merging it, and builds a new adapter
                // and layout manager.
                assyMAchineLists = assyMachineList;

                mAdapter = new GetMAchinesAdapter(ViewHistoryActivity.this,assyMAchineLists);


                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error)
            {

                // getBodyAs yields null when the failure carries no parsable body, for example a
                // network error. Then a general message is shown before the final dismiss.
                ErrorResponse errResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if(errResponse!=null)
                {
                    dialog.dismiss();
                    if(errResponse.getMessage()!=null)
                    {
                        message = errResponse.getMessage();

                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        // The session-expired text is matched exactly, ignoring case; on a match
                        // the login screen opens and this activity finishes, so Back does not
                        // return to it.
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again."))
                        {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent mIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(mIntent);
                            finish();
                        }
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }

                // Runs on every failure path, including the one with no parsed body, so the dialog
                // never stays open; dismissing a dialog that is already dismissed has no effect.
                dialog.dismiss();
            }
        });
    }


    /**
     * Requests the assembly stations under the parent station saved at login and fills the
     * spinner; filling it starts the machine load through the spinner listener.
     */
    public void GetAssyStations()
    {
        dialog = new ProgressDialog(ViewHistoryActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Assymebly Lines...");
        dialog.show();

        // Read from the login state each time the method is called, and sent as the only argument
        // of the request.
        pIntParentStation = LoginInfo.gIntAssyParentStation;

        RestAdapter adapter = RestAdapter.getRestAdapter();
        ApiService http = adapter.create(ApiService.class);

        http.getAssemblyStationResponse(pIntParentStation, new Callback<List<AsssStations>>()
        {
            @Override
            public void success(List<AsssStations> assyStationList, Response response)
            {
                assyStationLists = assyStationList;

                mySpnAssyAdpater = new AssySpinerAdapter(ViewHistoryActivity.this, android.R.layout.simple_spinner_item, assyStationLists);
                spn_AssyLine.setAdapter(mySpnAssyAdpater);

                dialog.dismiss();

            }

            @Override
            public void failure(RetrofitError error)
            {
                ErrorResponse errResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if(errResponse!=null)
                {
                    dialog.dismiss();
                    if(errResponse.getMessage()!=null)
                    {
                        message = errResponse.getMessage();

                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again."))
                        {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent mIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(mIntent);
                            finish();
                        }
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
    }

}
