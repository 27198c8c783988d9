/*
 * Shows the check-sheet entries recorded for one machine on one date and lets the user view the
 * remark of an entry marked N. On create it reads the machine name and date extras, reorders the
 * date from dd/MM/yyyy to MM/dd/yyyy and, when online, requests the entries and hands them to
 * HistoryAdapter. The adapter reports row actions back through the three OnItemClickedListner
 * methods, and only an entry whose check value is N opens a read-only popup. A "No Records Found!"
 * failure shows a dialog whose only button closes the screen, and an expired session leads back to
 * login.
 */
package mellero.monish.fixturedailycheeksheet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mellero.monish.fixturedailycheeksheet.Model.ApiService;
import mellero.monish.fixturedailycheeksheet.Model.ConnectionDetector;
import mellero.monish.fixturedailycheeksheet.Model.DataHandler;
import mellero.monish.fixturedailycheeksheet.Model.ErrorResponse;
import mellero.monish.fixturedailycheeksheet.Model.postFixtureCheckListEntry;
import mellero.monish.fixturedailycheeksheet.Presenter.HistoryAdapter;
import mellero.monish.fixturedailycheeksheet.Presenter.ViewHistoryGetSet;
import mellero.monish.fixturedailycheeksheet.com.mungiengineerspvtltd.dataholder.DataHolder;
import mellero.monish.fixturedailycheeksheet.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewHistoryListActivity extends BaseActivity implements HistoryAdapter.OnItemClickedListner
{
    Typeface Font, FontBold;

    private RecyclerView recyclerView;

    private HistoryAdapter mAdapter;

    private ProgressDialog pdialog;

    private List<ViewHistoryGetSet> viewHistoryList;

    int IntSchdBatchId=0;
    /**
     * Scratch values set by the row callbacks and copied into sendBodypostList by the popup's Save
     * handler.
     */
    String lStrChkSheetType="",lStrLangauge="",lStrCheckCode="",lStrCheckValue="",lstrActionTaken="",lStrRemark="";

    postFixtureCheckListEntry sendBodypostList;

    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    private DataHolder session;

    String pstrMachineCode="",pstrDeviceId="";
    /**
     * Starts as the dd/MM/yyyy text taken from the intent and is rewritten to MM/dd/yyyy before it
     * is sent.
     */
    String pdtTransDate="";

    @Override
    protected  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_history_list);

        setHeader("View Fixture Daily Check Sheet",true,true);

        session = new DataHolder(this);

        connectionDetector = new ConnectionDetector(getApplicationContext());

        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);

        sendBodypostList = new postFixtureCheckListEntry();

        Bundle b = getIntent().getExtras();
        // Without extras, the machine and date stay empty strings and the request is sent with
        // them.
        if(b!=null)
        {
            // These keys match the extras put by ViewHistoryActivity; a missing key gives null.
            pstrMachineCode = b.getString("MachineName");
            pdtTransDate = b.getString("TrnDate");

            try
            {
                // SimpleDateFormat parsing ignores the digit count of numeric fields, so both
                // 05/03/yyyy and 5/3/yyyy parse; for example, 25/12/yyyy comes out as 12/25/yyyy.
                SimpleDateFormat StringToDate = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat DateToString = new SimpleDateFormat("MM/dd/yyyy");      // set format

                Date cDate = StringToDate.parse(pdtTransDate);                 // Convert String to Date

                pdtTransDate=DateToString.format(cDate);                       // Convert Date to String

            }
            catch (ParseException e)
            {
                // On a parse failure pdtTransDate keeps the received text unchanged, and the
                // request still goes out with it.
                e.printStackTrace();
            }
        }

        // The device's ANDROID_ID, kept in pstrDeviceId.
        pstrDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Layout manager, divider and animator are set once here; GetCheckList only swaps in a new
        // adapter.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // When offline, nothing is requested and the list stays empty, with only a toast shown.
        if (connectionDetector.isConnectingToInternet())
        {
            GetCheckList();
        
        }
        else
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Called for a row's yes action; it sets the check value to Y, clears action and remark, then
     * only tells the user that no details are shown.
     */
    @Override
    public void yesClicked(ViewHistoryGetSet getSet)
    {
        getSet.getCheckListDesc();
        lStrCheckValue = "Y";
        lstrActionTaken = "";
        lStrRemark = "";

        Toast.makeText(getApplicationContext(), "You Can not view the details", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the details popup only when the entry's own check value is N, ignoring case; any other
     * value gets the same toast as yesClicked.
     */
    @Override
    public void noClicked(final ViewHistoryGetSet getSet)
    {
        lStrCheckValue = getSet.getCheckValue();

        if("N".equalsIgnoreCase(lStrCheckValue))
        {
            lStrCheckValue = "N";
            lstrActionTaken = "";
            lStrRemark = "";
            // The entry's stored remark replaces the blank set just above and later fills the
            // popup's remark field.
            lStrRemark = getSet.getCheckRemark();

            final String pStrMethodName = getSet.getInspectionMethod();
            final String pStrIssueCloseDate = getSet.getIssueCloseDate();

            // The popup uses the app theme and the not_ok_poup layout, whose fields are reused
            // here: edt_ipaddress shows the remark and edt_api_name shows the inspection method.
            final Dialog dialog = new Dialog(ViewHistoryListActivity.this,R.style.AppTheme);

            Typeface FontMEDIUM = Typeface.createFromAsset(getAssets(),
                    "DroidSerif-Regular.ttf");

            Typeface FontBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");

            dialog.setContentView(R.layout.not_ok_poup);

            TextView text = (TextView) dialog.findViewById(R.id.txt_Settings);
            text.setText(getSet.getCheckListDesc());

            Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

            final EditText edtReamrk = (EditText) dialog.findViewById(R.id.edt_ipaddress);
            final EditText edtMethod = (EditText) dialog.findViewById(R.id.edt_api_name);
            final EditText edtHandler = (EditText) dialog.findViewById(R.id.edt_Handler);

            // Every field is disabled and the close-date field is hidden, so the popup only
            // displays data.
            edtHandler.setVisibility(View.GONE);

             edtReamrk.setEnabled(false);
             edtMethod.setEnabled(false);
             edtHandler.setEnabled(false);

            edtMethod.setVisibility(View.VISIBLE);
            edtHandler.setVisibility(View.GONE);

            edtReamrk.setText(lStrRemark);
            // A method of Visual shows as "Inspection Method :- (Visual)"; a null method prints
            // null inside the brackets.
            edtMethod.setText("Inspection Method :- ("+pStrMethodName+")");
            edtHandler.setText(pStrIssueCloseDate);



            btnSave.setTypeface(FontMEDIUM);
            btnCancel.setTypeface(FontMEDIUM);
            edtReamrk.setTypeface(FontMEDIUM);
            edtHandler.setTypeface(FontMEDIUM);
            edtMethod.setTypeface(FontMEDIUM);
            text.setTypeface(FontBold);

            // Save is hidden, leaving Cancel to close the popup; the listener below runs only if
            // Save is made visible.
            btnSave.setVisibility(View.GONE);
            btnSave.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A blank remark puts an error on the field and keeps the popup open.
                    if (edtReamrk.getText().toString().trim().length() <= 0) {

                        // show some error msg and disallow dismiss
                        edtReamrk.setError("Enter Remark ");

                    } else {


                        lStrRemark = edtReamrk.getText().toString().trim();

                        if(!lStrRemark.equalsIgnoreCase(""))
                        {
                            // When online, the code, value and remark are stored in
                            // sendBodypostList; the popup closes in both cases.
                            if (connectionDetector.isConnectingToInternet())
                            {
                                sendBodypostList.setCheckListCode(lStrCheckCode);
                                sendBodypostList.setCheckValue(lStrCheckValue);
                                sendBodypostList.setCheckRemark(lStrRemark);
                            } else
                            {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            }
                        }

                        dialog.dismiss();
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });

            dialog.show();


        }else

        {
            Toast.makeText(getApplicationContext(), "You Can not view the details", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void unaccaptableClicked(ViewHistoryGetSet getSet)
    {

    }

    /**
     * Requests the entries for pstrMachineCode on pdtTransDate in MM/dd/yyyy form and shows them
     * through a new HistoryAdapter that calls back into this activity.
     */
    public void GetCheckList()
    {
        pdialog = new ProgressDialog(ViewHistoryListActivity.this, R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading CheckList...");
        pdialog.show();

        RestAdapter adapter = RestAdapter.getRestAdapter();
        ApiService http = adapter.create(ApiService.class);

        http.GetFixtureCheckListView(pstrMachineCode,pdtTransDate,new Callback<List<ViewHistoryGetSet>>()
        {

            @Override
            public void success(List<ViewHistoryGetSet> viewHistoryGetSets,Response response)
            {
                viewHistoryList = viewHistoryGetSets;
                mAdapter = new HistoryAdapter(viewHistoryList,ViewHistoryListActivity.this);
                recyclerView.setAdapter(mAdapter);
                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error)
            {
                ErrorResponse errResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);

                if (errResponse != null)
                {
                    pdialog.dismiss();

                    if (errResponse.getMessage() != null)
                    {
                        String message = errResponse.getMessage();

                        // An empty result arrives as a failure carrying this message; the alert
                        // opens and the same message is also shown as a toast.
                        if (message.equalsIgnoreCase("No Records Found!")) {
                            EmptyRecords();
                        }

                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        // The session-expired text is matched ignoring case; on a match the login
                        // screen opens and this activity finishes.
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

                // Runs on every failure path, including the one with no parsed body, so the
                // progress dialog always closes.
                pdialog.dismiss();
            }
        });
    }

    /**
     * Builds a non-cancelable alert whose single button cancels it and finishes the activity,
     * returning to the screen below it.
     */
    public void EmptyRecords()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(ViewHistoryListActivity.this);
        builder.setTitle("Oops No Records Found !");

        builder.setIcon(R.drawable.smile);

        builder.setMessage("Please Select Different Batches")
                .setCancelable(false)
                .setNegativeButton("Try again", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                        finish();
                    }
                });


        // create alert dialog
        AlertDialog alertDialog = builder.create();
        // show it
        alertDialog.show();
    }

}
