/*
 * Checks the login form and sends the credentials to the server. A successful login stores the
 * session for every later request. The user name is trimmed, but the password is sent exactly as
 * typed. Both must be non-empty, and the device must be online. While the call runs, a dialog that
 * cannot be cancelled blocks the screen until one of the two callbacks dismisses it. On success
 * the session is stored before the home screen opens; on failure the user stays here and can try
 * again.
 */
package mellero.monish.fixturedailycheeksheet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import mellero.monish.fixturedailycheeksheet.Model.ApiService;
import mellero.monish.fixturedailycheeksheet.Model.ConnectionDetector;
import mellero.monish.fixturedailycheeksheet.Model.ErrorResponse;
import mellero.monish.fixturedailycheeksheet.Model.LoginResponse;
import mellero.monish.fixturedailycheeksheet.com.mungiengineers.login.info.LoginInfo;
import mellero.monish.fixturedailycheeksheet.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher. A successful login keeps the session id and the user's parent station in
 * LoginInfo and opens the home screen.
 */
public class LoginActivity extends BaseActivity {

    private EditText edt_UserName, edt_Password;
    private ConnectionDetector connectionDetector;
    /**
     * Created anew on each Login call. The callbacks dismiss whichever dialog the most recent call
     * created.
     */
    private ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setHeader("Login", false, false);

        connectionDetector = new ConnectionDetector(getApplicationContext());
        edt_UserName = (EditText) findViewById(R.id.edt_UserName);
        edt_Password = (EditText) findViewById(R.id.edt_Password);
        Button btn_Login = (Button) findViewById(R.id.btn_Login);

        btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lStrUserName = edt_UserName.getText().toString().trim();
                // Not trimmed, so leading and trailing spaces stay part of the password. A
                // password of only spaces, such as "  ", passes the length check and is sent.
                String lStrPassword = edt_Password.getText().toString();
                if (lStrUserName.length() <= 0) {
                    edt_UserName.setError("Enter User Name");
                } else if (lStrPassword.length() <= 0) {
                    edt_Password.setError("Enter Password");
                } else if (connectionDetector.isConnectingToInternet()) {
                    Login(lStrUserName, lStrPassword);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void Login(String pStrUserName, String pStrPassword) {
        pdialog = new ProgressDialog(LoginActivity.this, R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        // Back cannot dismiss the dialog, so a second login cannot start while one is in flight.
        pdialog.setCancelable(false);
        pdialog.setMessage("Logging in...");
        pdialog.show();

        ApiService service = RestAdapter.getRestAdapter().create(ApiService.class);
        service.Login(pStrUserName, pStrPassword, new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                // Both values must be stored before HomeActivity starts. Its onCreate requests
                // machine names at once, and util.RestAdapter adds the SessionId header only when
                // gStrSessionId is non-null.
                LoginInfo.gIntAssyParentStation = loginResponse.getAssyParentStation();
                LoginInfo.gStrSessionId = loginResponse.getSessionId();
                pdialog.dismiss();
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                // Removes the login screen from the back stack, so Back from home leaves the app
                // instead of returning here.
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    Toast.makeText(getApplicationContext(), errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
                // Dismissed after the toast in both branches, which frees the form for another
                // attempt.
                pdialog.dismiss();
            }
        });
    }
}
