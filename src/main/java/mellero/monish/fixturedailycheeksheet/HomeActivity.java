/*
 * Lets the user pick a machine and opens one of three work screens. The Check Sheet button needs a
 * non-blank machine name and passes it, trimmed, to GetFixtureCheckListActivity. History and Issue
 * Close open without any input. On create, if the device is online, it asks the server for machine
 * names and attaches them to the field as suggestions. A failed request shows the server's
 * message, or a generic server error if there is none. An invalid-session message sends the user
 * back to login.
 */
package mellero.monish.fixturedailycheeksheet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mellero.monish.fixturedailycheeksheet.Model.ApiService;
import mellero.monish.fixturedailycheeksheet.Model.ConnectionDetector;
import mellero.monish.fixturedailycheeksheet.Model.ErrorResponse;
import mellero.monish.fixturedailycheeksheet.Model.GetMachineName;
import mellero.monish.fixturedailycheeksheet.Presenter.MyAutoCompelete;
import mellero.monish.fixturedailycheeksheet.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Opened by the login. A machine field that suggests the server's machine names, and one button
 * for each of the three work screens.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Holds the typed machine name. It only gets a suggestion adapter after GetMachineNames
     * succeeds, so offline it still accepts free text with no suggestions.
     */
    private AutoCompleteTextView auto_Machine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setHeader("Fixture Daily Check Sheet", false, false);

        auto_Machine = (AutoCompleteTextView) findViewById(R.id.auto_Machine);

        findViewById(R.id.btn_CheckSheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a field holding only spaces counts as empty: "   " becomes "" and
                // gets the "Enter Machine" error instead of opening a sheet.
                String lStrMachine = auto_Machine.getText().toString().trim();
                if (lStrMachine.length() <= 0) {
                    auto_Machine.setError("Enter Machine");
                } else {
                    Intent mIntent = new Intent(getApplicationContext(), GetFixtureCheckListActivity.class);
                    // The check sheet receives the machine under the key "MachineName". The tests
                    // open that screen with the same key, so both sides must change together.
                    mIntent.putExtra("MachineName", lStrMachine);
                    startActivity(mIntent);
                }
            }
        });
        findViewById(R.id.btn_ViewHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ViewHistoryActivity.class));
            }
        });
        findViewById(R.id.btn_IssueClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), IssueCloseActivity.class));
            }
        });

        // Suggestions are requested only here, once per onCreate. Coming back online later does
        // not load them until the screen is created again.
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            GetMachineNames();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public void GetMachineNames() {
        ApiService service = RestAdapter.getRestAdapter().create(ApiService.class);
        service.GetMachineNames(new Callback<List<GetMachineName>>() {
            @Override
            public void success(List<GetMachineName> machineNames, Response response) {
                // Replaces any earlier adapter with a fresh one that holds a copy of the server's
                // list.
                auto_Machine.setAdapter(new MyAutoCompelete(HomeActivity.this, new ArrayList<>(machineNames)));
            }

            @Override
            public void failure(RetrofitError error) {
                // The error body is read as an ErrorResponse. A null result or a null message
                // falls through to the generic server-error toast.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    String message = errorResponse.getMessage();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    // Only this exact text, compared ignoring case, counts as an expired session.
                    // finish() removes this screen, so Back from the login screen cannot return to
                    // it.
                    if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
