/*
 * Runs the failure paths that six screens share, each screen opened with the same machine and date
 * extras. A session the server never issued must send every screen back to the login screen with
 * the server's message. With no active network, every screen and the login screen must toast
 * no_internet and show no progress dialog. An error reply without the server's message must toast
 * server_error and close the progress dialog. The last test checks that an answer submit and an
 * issue close that cannot connect toast server_error.
 */
package mellero.monish.fixturedailycheeksheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import mellero.monish.fixturedailycheeksheet.com.mungiengineers.login.info.LoginInfo;
import mellero.monish.fixturedailycheeksheet.util.RestAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SharedBranchesTest extends StubServerTestBase {

    /**
     * Screens that do not read the MachineName and TrnDate extras simply ignore them.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(
            HomeActivity.class, GetFixtureCheckListActivity.class, ViewHistoryActivity.class,
            ViewHistoryListActivity.class, IssueCloseActivity.class, IssueClosedListActivity.class);

    private static Intent intentFor(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("MachineName", "PRESS-01");
        intent.putExtra("TrnDate", "01/12/2026");
        return intent;
    }

    @Test
    public void everyScreenSendsAnInvalidSessionBackToLogin() throws Exception {
        // The server knows only the session ids its own /Login issued in this test, so this id is
        // refused.
        LoginInfo.gStrSessionId = "expired";
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen, intentFor(screen)).setup().get();
            waitFor(activity::isFinishing);
            // The screen's name is the assertion message, so a failure names the screen.
            assertEquals(screen.getSimpleName(), "Invalid Session. Please try to login again.", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Clears the toast so the next screen's toast is not confused with this one.
            ShadowToast.reset();
        }
    }

    @Test
    public void withNoConnectionNothingIsRequested() throws Exception {
        loginAsOperator();
        ShadowDialog.reset();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app finds no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String noInternet = RuntimeEnvironment.getApplication().getString(R.string.no_internet);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen, intentFor(screen)).setup().get();
            assertEquals(screen.getSimpleName(), noInternet, ShadowToast.getTextOfLatestToast());
            // No progress dialog means no call was started.
            assertNull(screen.getSimpleName(), ShadowDialog.getLatestDialog());
            if (activity instanceof HomeActivity) {
                // Lets any late callback arrive; the machine box must still have no adapter, so no
                // machine list was fetched.
                Thread.sleep(300);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                assertNull(((AutoCompleteTextView) activity.findViewById(R.id.auto_Machine)).getAdapter());
            }
            ShadowToast.reset();
        }

        LoginInfo.gStrSessionId = null;
        login("operator", "check123");
        assertEquals(noInternet, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The login screen also checks the connection first, so no session is stored.
        assertNull(LoginInfo.gStrSessionId);
    }

    @Test
    public void everyScreenSaysSoWhenAnErrorCarriesNoMessage() throws Exception {
        // Port 0 takes a free port; the server has no handler, so its error replies lack the
        // server's message.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        proxy.start();
        RestAdapter.gStrBaseUrl = "http://localhost:" + proxy.getAddress().getPort();
        // Any non-null session id will do, because this server never checks it.
        LoginInfo.gStrSessionId = "any";
        String serverError = RuntimeEnvironment.getApplication().getString(R.string.server_error);
        try {
            for (Class<? extends Activity> screen : SCREENS) {
                Robolectric.buildActivity(screen, intentFor(screen)).setup();
                waitForToast(serverError);
                Dialog spinner = ShadowDialog.getLatestDialog();
                // The progress dialog must be closed once the error has been handled.
                assertFalse(screen.getSimpleName(), spinner != null && spinner.isShowing());
                ShadowToast.reset();
                ShadowDialog.reset();
            }
            login("operator", "check123");
            waitForToast(serverError);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            proxy.stop(0);
        }
    }

    @Test
    public void aSubmitThatCannotReachTheServerSaysSo() throws Exception {
        loginAsOperator();
        // An "N" answer for today gives the issue screen one open issue to close.
        answer("WELD-01", "WE01-1", "N", "clamp dirty");
        Intent intent = intentFor(GetFixtureCheckListActivity.class).putExtra("MachineName", "WELD-01");
        RecyclerView sheet = (RecyclerView) Robolectric.buildActivity(GetFixtureCheckListActivity.class, intent).setup().get().findViewById(R.id.recycler_view);
        intent = intentFor(IssueClosedListActivity.class).putExtra("MachineName", "WELD-01")
                .putExtra("TrnDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        RecyclerView issues = (RecyclerView) Robolectric.buildActivity(IssueClosedListActivity.class, intent).setup().get().findViewById(R.id.recycler_view);
        // Both lists are loaded while the server is still up.
        waitFor(() -> sheet.getAdapter() != null && issues.getAdapter() != null);
        // Binding a free port and closing it at once leaves a URL that nobody listens on, so the
        // next calls fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            RestAdapter.gStrBaseUrl = "http://localhost:" + closed.getLocalPort();
        }
        String serverError = RuntimeEnvironment.getApplication().getString(R.string.server_error);

        // OK on the first checklist row posts an answer, which must fail with server_error.
        row(sheet, 0).findViewById(R.id.btn_ok).performClick();
        waitForToast(serverError);
        ShadowToast.reset();
        row(issues, 0).findViewById(R.id.btn_notOk).performClick();
        // Not OK on the open issue opens the popup whose Save sends the close.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edt_ipaddress)).setText("clamp cleaned");
        popup.findViewById(R.id.btnSave).performClick();
        waitForToast(serverError);
    }
}
