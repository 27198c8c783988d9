/*
 * Loads the checklist items for one machine from a server, shows them in a list, and posts a Yes
 * or No answer for a single item before reloading the list. onCreate reads the machine name from
 * the intent extras and the device ID, sets up the RecyclerView, and calls GetCheckList when
 * online. The adapter reports row clicks through yesClicked and noClicked, which fill the shared
 * sendBodypostList request body and call SendChecklist. A successful send calls RefreshCheckList,
 * which rebuilds the adapter without a progress dialog. Both list loads open EmptyRecords on a "No
 * Records Found!" message, and all three requests send an invalid session to LoginActivity and
 * close this screen.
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

import java.util.List;

import mellero.monish.fixturedailycheeksheet.Model.ApiService;
import mellero.monish.fixturedailycheeksheet.Model.ConnectionDetector;
import mellero.monish.fixturedailycheeksheet.Model.DataHandler;
import mellero.monish.fixturedailycheeksheet.Model.ErrorResponse;
import mellero.monish.fixturedailycheeksheet.Model.postFixtureCheckListEntry;
import mellero.monish.fixturedailycheeksheet.Presenter.FixterlistAdapter;
import mellero.monish.fixturedailycheeksheet.Presenter.FixtureCheckListGetSet;
import mellero.monish.fixturedailycheeksheet.com.mungiengineerspvtltd.dataholder.DataHolder;
import mellero.monish.fixturedailycheeksheet.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;

public class GetFixtureCheckListActivity extends BaseActivity implements FixterlistAdapter.OnItemClickedListner {

    /**
     * Holds the last list the server returned. It is null until the first load succeeds and is
     * replaced, not merged, on every reload.
     */
    private List<FixtureCheckListGetSet> fixtureCheckList;

    private ConnectionDetector connectionDetector;

    private RecyclerView recyclerView;

    /**
     * A new adapter is built on every successful load instead of updating the old one, so the list
     * always shows exactly the latest server result.
     */
    private FixterlistAdapter mAdapter;

    private DataHolder session;
    /**
     * Shared by GetCheckList and SendChecklist. Each call creates a new dialog and overwrites this
     * reference, and the matching callback dismisses whichever one is current.
     */
    private ProgressDialog pdialog;

    private DataHandler datHandler;

    String lStrChkSheetType = "", lStrLangauge = "";
    int IntSchdBatchId = 0;
    /**
     * One request body reused for every submit. yesClicked and the No dialog's Save overwrite its
     * code, value and remark before each send, so it always carries the most recent answer.
     */
    postFixtureCheckListEntry sendBodypostList;

    /**
     * State of the item last clicked. The No dialog's Save handler reads the code and value later,
     * when it is pressed, rather than copying them at click time.
     */
    String lStrCheckCode = "", lStrCheckValue = "", lstrActionTaken = "", lStrRemark = "";
    /**
     * The machine code goes with both the list request and every submit. It stays "" when the
     * activity starts without extras, and Bundle.getString gives null when the extras lack
     * "MachineName".
     */
    String pstrMachineCode="", pstrDeviceId="";


    Typeface Font , FontBold;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_fixture_check_list);
        setHeader("List Of Fixture Daily Check Sheet", true, true);

        session = new DataHolder(GetFixtureCheckListActivity.this);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        sendBodypostList = new postFixtureCheckListEntry();
        // Extras are null when the activity is started without any, so the machine code keeps its
        // "" default in that case.
        Bundle lBundleParameter = getIntent().getExtras();
        if (lBundleParameter != null) {
            pstrMachineCode = lBundleParameter.getString("MachineName");
        }

        // ANDROID_ID identifies this device to the server on each submit, alongside the machine
        // code.
        pstrDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // The list is configured here, but its adapter is only attached once the server answers.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // When offline, only a toast is shown. The list stays empty and nothing retries until the
        // screen is opened again.
        if (connectionDetector.isConnectingToInternet()) {
            GetCheckList();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a blocking progress dialog and requests the checklist for pstrMachineCode. On success
     * it replaces the list and its adapter; on failure it dismisses the dialog and reacts to the
     * server's message.
     */
    public void GetCheckList() {

        pdialog = new ProgressDialog(GetFixtureCheckListActivity.this, R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        // Not cancelable, so the user cannot leave the dialog up or get past it; only the success
        // or failure callback removes it.
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading CheckList...");
        pdialog.show();

        ApiService service = RestAdapter.getRestAdapter().create(ApiService.class);
        service.GetFixtureCheckList(
                pstrMachineCode,
                new Callback<List<FixtureCheckListGetSet>>() {


                    @Override
                    public void success(List<FixtureCheckListGetSet> pLstFixtureCheckList, retrofit.client.Response response) {
                        fixtureCheckList = pLstFixtureCheckList;

                        // This activity is passed as the adapter's listener, which is how row
                        // buttons reach yesClicked and noClicked.
                        mAdapter = new FixterlistAdapter(fixtureCheckList, GetFixtureCheckListActivity.this);
                        recyclerView.setAdapter(mAdapter);
                        pdialog.dismiss();

                    }


                    @Override
                    public void failure(RetrofitError error) {
                        // The error body is parsed as ErrorResponse. When it is null, a general
                        // message is shown before the dismiss below.
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                            pdialog.dismiss();
                            if (errorResponse.getMessage() != null) {
                                String lStrException = errorResponse.getMessage();

                                // Compared case-insensitively. EmptyRecords opens a dialog that
                                // ends this screen, and the toast below is still shown over it.
                                if (lStrException.equalsIgnoreCase("No Records Found!")) {
                                    EmptyRecords();
                                }
                                Toast.makeText(getApplicationContext(), lStrException, Toast.LENGTH_SHORT).show();

                                // An expired session opens LoginActivity, and finish removes this
                                // screen so Back does not return to a list the server refuses.
                                if (lStrException.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), lStrException, Toast.LENGTH_SHORT).show();
                                    Intent lIntintent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(lIntintent);
                                    finish();
                                }

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }

                        pdialog.dismiss();

                    }
                }
        );

    }

    /**
     * Non-cancelable dialog shown when the machine has no checklist items. Its only button closes
     * the dialog and finishes the activity, returning to the previous screen.
     */
    public void EmptyRecords() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(GetFixtureCheckListActivity.this);
        builder.setTitle("Oops No Records Found !");
        builder.setIcon(R.drawable.smile);
        builder.setMessage("Please Select Different Batches")
                .setCancelable(false)
                .setNegativeButton("Try again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * A Yes answer is sent at once with no remark. The remark is reset to "", so a remark typed
     * for an earlier No is not sent again with this item.
     */
    @Override
    public void yesClicked(FixtureCheckListGetSet pJsnResGetCheckListQues) {
        String lStrCheckListDesc = pJsnResGetCheckListQues.getCheckListDesc();
        lStrCheckCode = pJsnResGetCheckListQues.getCheckListCode();
        lStrCheckValue = "Y";
        lstrActionTaken = "";
        lStrRemark = "";
        sendBodypostList.setCheckListCode(lStrCheckCode);
        sendBodypostList.setCheckValue(lStrCheckValue);
        sendBodypostList.setCheckRemark(lStrRemark);
        // The item's description is toasted as feedback before the send starts.
        Toast.makeText(getApplicationContext(), lStrCheckListDesc, Toast.LENGTH_SHORT).show();
        // When offline, the body is already filled but nothing is sent, and the next click
        // overwrites it.
        if (connectionDetector.isConnectingToInternet()) {
            SendChecklist();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A No answer needs a remark. This opens a full-screen dialog, and the answer is only sent
     * from its Save button.
     */
    @Override
    public void noClicked(FixtureCheckListGetSet pJsnResGetCheckListQues) {
        // Code and value are stored in fields now and read by Save later, so they must still hold
        // this item's values when Save is pressed.
        lStrCheckCode = pJsnResGetCheckListQues.getCheckListCode();
        lStrCheckValue = "N";
        lstrActionTaken = "";
        lStrRemark = "";

        // OPEN Dialog Box
        final Dialog lDialogRemark = new Dialog(GetFixtureCheckListActivity.this, R.style.AppTheme);
        // Both typefaces are loaded from assets each time the dialog opens. The regular one styles
        // the inputs and buttons, and the bold one styles the header.
        final Typeface FontRegular = Typeface.createFromAsset(getAssets(),
                "DroidSerif-Regular.ttf");
        Typeface FontBold = Typeface.createFromAsset(getAssets(),
                "DroidSerif-Bold.ttf");

        lDialogRemark.setContentView(R.layout.not_ok_poup);

        final TextView lTvHeader = (TextView) lDialogRemark.findViewById(R.id.txt_Settings);
        lTvHeader.setText(pJsnResGetCheckListQues.getCheckListDesc());
            Button lBtnSave = (Button) lDialogRemark.findViewById(R.id.btnSave);
            Button lBtnCancel = (Button) lDialogRemark.findViewById(R.id.btnCancel);
            // Only this field is read on Save, as the remark; the two fields below only receive
            // the typeface.
            final EditText lEdtRemark = (EditText) lDialogRemark.findViewById(R.id.edt_ipaddress);
            final EditText lEdtMethod = (EditText) lDialogRemark.findViewById(R.id.edt_api_name);
            final EditText lEdtHandlerName = (EditText) lDialogRemark.findViewById(R.id.edt_Handler);

            lBtnSave.setTypeface(FontRegular);
            lBtnCancel.setTypeface(FontRegular);
            lEdtRemark.setTypeface(FontRegular);
            lEdtHandlerName.setTypeface(FontRegular);
            lEdtMethod.setTypeface(FontRegular);

            lTvHeader.setTypeface(FontBold);

        lBtnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A remark made only of spaces trims to length 0. For "   ", the error is set and
                // the dialog stays open for another try.
                if (lEdtRemark.getText().toString().trim().length() <= 0) {
                    lEdtRemark.setError("Enter Remark ");
                }  else {

                    lStrRemark = lEdtRemark.getText().toString().trim();
                    if (lStrRemark.equalsIgnoreCase("")) {
                    } else {
                        // The body is filled here, not in noClicked, so it is only changed once a
                        // valid remark exists.
                        if (connectionDetector.isConnectingToInternet()) {
                            sendBodypostList.setCheckListCode(lStrCheckCode);
                            sendBodypostList.setCheckValue(lStrCheckValue);
                            sendBodypostList.setCheckRemark(lStrRemark);
                            SendChecklist();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The dialog closes whether or not the send started, so when offline the
                    // remark has to be typed again.
                    lDialogRemark.dismiss();
                }

            }

        });

        lBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel sends nothing. The stored code and value stay until the next row click
                // overwrites them.
                lDialogRemark.dismiss();

            }
        });

            lDialogRemark.show();
    }

    @Override
    public void unaccaptableClicked(FixtureCheckListGetSet pJsnResGetCheckListQues) {

    }

    /**
     * Reloads the list after a successful submit. It shows no progress dialog because
     * SendChecklist has already dismissed its own. Errors are handled as in GetCheckList, so
     * an empty result still opens EmptyRecords and closes the screen.
     */
    public void RefreshCheckList() {


        ApiService service = RestAdapter.getRestAdapter().create(ApiService.class);
        service.GetFixtureCheckList(
                pstrMachineCode,
                new Callback<List<FixtureCheckListGetSet>>() {


                    @Override
                    public void success(List<FixtureCheckListGetSet> pLstFixtureCheckList, retrofit.client.Response response) {
                        // The refreshed list replaces the old one whole, so rows the server no
                        // longer returns disappear.
                        fixtureCheckList = pLstFixtureCheckList;

                        mAdapter = new FixterlistAdapter(fixtureCheckList, GetFixtureCheckListActivity.this);
                        recyclerView.setAdapter(mAdapter);


                    }


                    @Override
                    public void failure(RetrofitError error) {
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                            if (errorResponse.getMessage() != null) {
                                String lStrException = errorResponse.getMessage();

                                if (lStrException.equalsIgnoreCase("No Records Found!")) {
                                    EmptyRecords();
                                }
                                Toast.makeText(getApplicationContext(), lStrException, Toast.LENGTH_SHORT).show();

                                if (lStrException.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), lStrException, Toast.LENGTH_SHORT).show();
                                    Intent lIntintent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(lIntintent);
                                    finish();
                                }

                            }
                        } else {
                            // No progress dialog belongs to this request, so failures only toast
                            // and have nothing to dismiss.
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }


                    }
                }
        );

    }

    /**
     * Posts sendBodypostList with the machine code and device ID behind a blocking progress
     * dialog. On success it reloads the list; callers must fill the body first, since it is sent
     * as it stands.
     */
    public void SendChecklist() {

        pdialog = new ProgressDialog(GetFixtureCheckListActivity.this, R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Sending Data...");
        pdialog.show();

        ApiService service = RestAdapter.getRestAdapter().create(ApiService.class);
        service.postFixtureCheckListEntry(
                pstrMachineCode, pstrDeviceId,
                sendBodypostList,
                new Callback<postFixtureCheckListEntry>() {


                    @Override
                    public void success(postFixtureCheckListEntry postCheckListResponse, retrofit.client.Response response) {
                        pdialog.dismiss();

                        // The reload runs asynchronously, so the success toast appears while the
                        // list still shows the old data.
                        RefreshCheckList();
                        Toast.makeText(GetFixtureCheckListActivity.this, "Fixture CheckList Submitted Sucessfully", Toast.LENGTH_LONG).show();
                    }


                    @Override
                    public void failure(RetrofitError error) {
                        // Failures without a parsable body get a general message before the
                        // dismiss below.
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                            pdialog.dismiss();
                            // Unlike the list loads, there is no "No Records Found!" check here;
                            // any server message is just toasted.
                            if (errorResponse.getMessage() != null) {
                                String lStrException = errorResponse.getMessage();

                                Toast.makeText(getApplicationContext(), lStrException, Toast.LENGTH_SHORT).show();

                                if (lStrException.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), lStrException, Toast.LENGTH_SHORT).show();
                                    Intent lIntintent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(lIntintent);
                                    finish();
                                }

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }

                        pdialog.dismiss();

                    }
                }
        );

    }

    /**
     * Back ends this screen and returns to the activity that started it.
     */
    public void onBackPressed() {

        finish();
        super.onBackPressed();
    }
}
