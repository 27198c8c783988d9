/*
 * Lists the open fixture check-sheet issues for one machine and transaction date, and lets the
 * user close a not-OK issue with a remark. onCreate reads the machine and date from the launching
 * intent, reformats the date, and calls GetCheckList when a connection exists. GetCheckList
 * fetches the issues through the REST service and binds them to IssueAdpter, which reports row
 * taps back through the listener methods. noClicked collects a remark and fills the shared
 * IssuePost, SendChecklist posts it, and RefreshCheckList then reloads the list without a spinner.
 * Server messages for no records or an invalid session open an empty-records dialog or return the
 * user to login.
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
import java.util.List;

import mellero.monish.fixturedailycheeksheet.Model.ApiService;
import mellero.monish.fixturedailycheeksheet.Model.ConnectionDetector;
import mellero.monish.fixturedailycheeksheet.Model.DataHandler;
import mellero.monish.fixturedailycheeksheet.Model.ErrorResponse;
import mellero.monish.fixturedailycheeksheet.Presenter.IssueAdpter;
import mellero.monish.fixturedailycheeksheet.Presenter.IssuePost;
import mellero.monish.fixturedailycheeksheet.Presenter.IssueViewGetSet;
import mellero.monish.fixturedailycheeksheet.com.mungiengineerspvtltd.dataholder.DataHolder;
import mellero.monish.fixturedailycheeksheet.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The adapter is built with this activity as its listener, so taps on a row arrive in yesClicked,
 * noClicked or unaccaptableClicked with that row's IssueViewGetSet.
 */
public class IssueClosedListActivity extends BaseActivity implements IssueAdpter.OnItemClickedListner {

    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    private DataHolder session;
    private RecyclerView recyclerView;
    private ProgressDialog pdialog;
    private List<IssueViewGetSet> issueViewList;
    String lStrChkSheetType = "";
    String lStrLangauge="";
    /**
     * The lStr and lstr fields below are shared by the dialogs and the send path, and each tap
     * handler resets them before use.
     */
    int IntSchdBatchId=0;
    String lStrCheckCode="";
    String lStrCheckValue="";
    String lstrActionTaken="";
    String lStrRemark="";
    /**
     * Machine code and transaction date stay "" when the intent carries no extras; both are used
     * as query parameters and in the close request body.
     */
    String pstrMachineCode = "";
    String pstrDeviceId = "";
    String pdtTransDate= "";
    /**
     * One IssuePost instance is reused for every close request, and noClicked overwrites its
     * fields right before each SendChecklist call.
     */
    IssuePost sendBodypostList;
    Typeface Font, FontBold;
    /**
     * A new adapter replaces this one on every successful load or refresh.
     */
    private IssueAdpter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_closed_list);
        setHeader("View Fixture Daily Check Sheet Issues", true, true);

        session = new DataHolder(this);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        sendBodypostList = new IssuePost();
        // Extras are absent when the activity is started without them, and then the empty defaults
        // above are used.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pstrMachineCode = extras.getString("MachineName");
            pdtTransDate = extras.getString("TrnDate");
            try {
                // The incoming date is day-first and the service is sent month-first, so
                // 07/03/yyyy becomes 03/07/yyyy. If parsing throws, the assignment is skipped and
                // the original string is kept.
                SimpleDateFormat sdfGivenFormat = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat sdfDesiredFormat = new SimpleDateFormat("MM/dd/yyyy");
                pdtTransDate = sdfDesiredFormat.format(sdfGivenFormat.parse(pdtTransDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // ANDROID_ID is the per-device identifier exposed by the platform settings provider.
        pstrDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // A vertical list with divider lines is set up before any data arrives, so the adapter can
        // be attached later from the network callback.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(IssueClosedListActivity.this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // With no connection only a toast appears, and the list stays empty until the screen is
        // opened again.
        if (connectionDetector.isConnectingToInternet()) {
            GetCheckList();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public void GetCheckList() {

        // The spinner cannot be cancelled by the user, so each callback path below must dismiss
        // it. The pdialog field is shared with SendChecklist, which builds its own dialog.
        pdialog = new ProgressDialog(IssueClosedListActivity.this, R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading CheckList...");
        pdialog.show();

        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        // Retrofit 1 asynchronous calls deliver success and failure on the Android main thread,
        // which is why the callbacks touch views directly.
        apiService.GetFixtureCheckIssueView(pstrMachineCode, pdtTransDate, new Callback<List<IssueViewGetSet>>() {
            @Override
            public void success(List<IssueViewGetSet> issueViewGetSets, Response response) {

                issueViewList = issueViewGetSets;
                // Each successful load builds a fresh adapter over the returned list rather than
                // updating the existing one.
                mAdapter = new IssueAdpter(issueViewList, IssueClosedListActivity.this);
                recyclerView.setAdapter(mAdapter);
                pdialog.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {

                // getBodyAs returns null when the failure carries no readable error body. In that
                // case a general message is shown, and the spinner is closed.
                ErrorResponse errResp = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                // When the error has no readable body, only a generic server-error toast is shown,
                // and the dismiss at the end of this method closes the spinner.
                if (errResp == null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                } else {
                    pdialog.dismiss();
                    if (errResp.getMessage() != null) {
                        String lstrReason = errResp.getMessage();
                        // The text is matched ignoring case; when no issues exist, the empty
                        // dialog opens and the message is also shown as a toast.
                        if (lstrReason.equalsIgnoreCase("No Records Found!")) {
                            EmptyRecords();
                        }
                        Toast.makeText(getApplicationContext(), lstrReason, Toast.LENGTH_SHORT).show();
                        // An invalid-session message opens LoginActivity and finishes this screen,
                        // so going back does not return to the stale list.
                        if (lstrReason.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), lstrReason, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                // This dismiss runs on every failure path, including the one with no error body.
                pdialog.dismiss();
            }
        });
    }

    /**
     * The dialog cannot be cancelled by tapping outside it, so its single button is the only way
     * out, and that button finishes the activity.
     */
    public void EmptyRecords() {
        AlertDialog.Builder builder = new AlertDialog.Builder(IssueClosedListActivity.this);
        builder.setTitle("Oops No Records Found !");
        builder.setIcon(R.drawable.smile);
        builder.setMessage("Please Select Different Batches")
                .setCancelable(false)
                .setNegativeButton("Try again", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public void yesClicked(final IssueViewGetSet getSet) {
        String lstrChkListDesc = getSet.getCheckListDesc();
        lStrCheckValue="Y";
        lstrActionTaken="";
        lStrRemark="";
        lStrCheckValue = getSet.getCheckValue();

        if (lStrCheckValue.equalsIgnoreCase("N")) {
            lStrCheckValue="N";
            lstrActionTaken="";
            lStrRemark = "";
            lStrRemark = getSet.getCheckRemark();
            final String lStrIspMethod=getSet.getInspectionMethod();
            final String lStrChkCode=getSet.getCheckListCode();

            final Dialog dialog = new Dialog(IssueClosedListActivity.this, R.style.AppTheme);
            Typeface FontRegular, FontBold;
            FontRegular = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
            FontBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");
            dialog.setContentView(R.layout.not_ok_poup);

            TextView txt_Setting = (TextView) dialog.findViewById(R.id.txt_Settings);
            txt_Setting.setText(getSet.getCheckListDesc());

            final Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
            final Button cancel = (Button) dialog.findViewById(R.id.btnCancel);

            final EditText edt_Remark = (EditText) dialog.findViewById(R.id.edt_ipaddress);
            final EditText edt_Method = (EditText) dialog.findViewById(R.id.edt_api_name);
            final EditText edt_Handler = (EditText) dialog.findViewById(R.id.edt_Handler);
            // All three fields are disabled because this dialog only displays the recorded values.
            edt_Remark.setEnabled(false);
            edt_Method.setEnabled(false);
            edt_Handler.setEnabled(false);
            edt_Method.setVisibility(View.VISIBLE);
            // The handler field receives the checklist code but is hidden, so only the remark and
            // the inspection method are visible.
            edt_Handler.setVisibility(View.GONE);
            edt_Remark.setText(lStrRemark);
            edt_Method.setText("Inspection Method :- (" + lStrIspMethod + ")");
            edt_Handler.setText(lStrChkCode);

            btnSave.setTypeface(FontRegular);
            cancel.setTypeface(FontRegular);
            edt_Remark.setTypeface(FontRegular);
            edt_Handler.setTypeface(FontRegular);
            edt_Method.setTypeface(FontRegular);
            txt_Setting.setTypeface(FontBold);

            // Save is hidden, so Cancel is the only button that closes this details dialog.
            btnSave.setVisibility(View.GONE);
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (edt_Remark.getText().toString().trim().length() <= 0) {
                        edt_Remark.setError("Enter Remark ");
                    } else {
                        lStrRemark = edt_Remark.getText().toString().trim();
                        if (lStrRemark.equalsIgnoreCase("")) {
                        }
                        dialog.dismiss();
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(),"You Can not view the details",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void noClicked(final IssueViewGetSet getSet) {
        // The checklist code is kept in a field because the Save click fills the request body from
        // it later. The value and remark are reset so that nothing from a previous tap carries
        // over.
        lStrCheckCode=getSet.getCheckListCode();
        lStrCheckValue="N";
        lstrActionTaken="";
        lStrRemark="";
        final Dialog dialog = new Dialog(IssueClosedListActivity.this, R.style.AppTheme);
        Typeface FontRegular, FontBold;
        FontRegular = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");
        // The same popup layout as in yesClicked is used, but here the fields stay editable and
        // Save stays visible.
        dialog.setContentView(R.layout.not_ok_poup);

        TextView txt_Setting = (TextView) dialog.findViewById(R.id.txt_Settings);
        txt_Setting.setText(getSet.getCheckListDesc());

        final Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
        final Button cancel = (Button) dialog.findViewById(R.id.btnCancel);

        final EditText edt_Remark = (EditText) dialog.findViewById(R.id.edt_ipaddress);
        final EditText edt_Method = (EditText) dialog.findViewById(R.id.edt_api_name);
        final EditText edt_Handler = (EditText) dialog.findViewById(R.id.edt_Handler);

        btnSave.setTypeface(FontRegular);
        cancel.setTypeface(FontRegular);
        edt_Remark.setTypeface(FontRegular);
        edt_Handler.setTypeface(FontRegular);
        edt_Method.setTypeface(FontRegular);
        txt_Setting.setTypeface(FontBold);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is trimmed first, so an input of only spaces counts as empty, shows
                // an error on the field and leaves the dialog open.
                if (edt_Remark.getText().toString().trim().length() <= 0) {
                    edt_Remark.setError("Enter Remark ");
                } else {
                    lStrRemark = edt_Remark.getText().toString().trim();
                    if (lStrRemark.equalsIgnoreCase("")) {
                    }
                    else {
                        // The connection is checked again at save time. When offline, only a toast
                        // is shown and the dialog is still dismissed below, so the typed remark is
                        // discarded.
                        if (connectionDetector.isConnectingToInternet()){
                            // Code, machine, remark and date are all written into the shared body
                            // before the post, because SendChecklist sends whatever the body holds
                            // at that moment.
                            sendBodypostList.setCheckListCode(lStrCheckCode);
                            sendBodypostList.setMachineCode(pstrMachineCode);
                            sendBodypostList.setIssueCloseRemark(lStrRemark);
                            sendBodypostList.setTrnDate(pdtTransDate);
                            SendChecklist();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                    dialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Posts the current contents of sendBodypostList to close one issue, using a non-cancellable
     * spinner that the callbacks dismiss.
     */
    public void SendChecklist() {
        //Initialize Progress dialog
        pdialog = new ProgressDialog(IssueClosedListActivity.this, R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Sending Data...");
        pdialog.show();

        ApiService user = RestAdapter.getRestAdapter().create(ApiService.class);
        user.postCloseFixtureIssue( sendBodypostList, new Callback<IssuePost>() {
            @Override
            public void success(IssuePost issuePost, Response response) {
                // The spinner closes before the refresh starts, because RefreshCheckList reloads
                // the list without showing one.
                pdialog.dismiss();
                RefreshCheckList();
                Toast.makeText(IssueClosedListActivity.this, "Issue Closed Sucessfully", Toast.LENGTH_LONG).show();
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errResp = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                // With no readable error body, only a generic toast appears, and the final dismiss
                // in this callback closes the spinner.
                if (errResp == null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();

                } else {
                    pdialog.dismiss();
                    if (errResp.getMessage() != null) {
                        String lstrReason = errResp.getMessage();

                        Toast.makeText(getApplicationContext(), lstrReason, Toast.LENGTH_SHORT).show();
                        // An expired session sends the user to LoginActivity and finishes this
                        // screen, as it does in GetCheckList.
                        if (lstrReason.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), lstrReason, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                // This final dismiss covers every failure branch, including the one with no error
                // body.
                pdialog.dismiss();
            }
        });
    }

    /**
     * Same query as GetCheckList but without a progress dialog. If closing removed the last
     * issue, "No Records Found!" opens EmptyRecords, which finishes the screen.
     */
    public void RefreshCheckList() {
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.GetFixtureCheckIssueView(pstrMachineCode, pdtTransDate, new Callback<List<IssueViewGetSet>>() {
            @Override
            public void success(List<IssueViewGetSet> issueViewGetSets, Response response) {

                issueViewList = issueViewGetSets;
                // The list is rebound with a fresh adapter, so a closed issue drops out once the
                // server no longer returns it.
                mAdapter = new IssueAdpter(issueViewList, IssueClosedListActivity.this);
                recyclerView.setAdapter(mAdapter);

            }

            @Override
            public void failure(RetrofitError error) {

                ErrorResponse errResp = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                // No spinner is shown during a refresh, so this failure path has nothing to
                // dismiss.
                if (errResp == null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                } else {
                    if (errResp.getMessage() != null) {
                        String lstrReason = errResp.getMessage();
                        if (lstrReason.equalsIgnoreCase("No Records Found!")) {
                            EmptyRecords();
                        }
                        Toast.makeText(getApplicationContext(), lstrReason, Toast.LENGTH_SHORT).show();
                        if (lstrReason.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), lstrReason, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void unaccaptableClicked(final IssueViewGetSet getSet) {

    }
}
