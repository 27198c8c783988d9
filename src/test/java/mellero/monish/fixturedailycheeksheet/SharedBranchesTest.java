package mellero.monish.fixturedailycheeksheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import mellero.monish.fixturedailycheeksheet.com.mungiengineers.login.info.LoginInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SharedBranchesTest extends StubServerTestBase {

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
        LoginInfo.gStrSessionId = "expired";
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen, intentFor(screen)).setup().get();
            waitFor(activity::isFinishing);
            assertEquals(screen.getSimpleName(), "Invalid Session. Please try to login again.", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            ShadowToast.reset();
        }
    }

    @Test
    public void withNoConnectionNothingIsRequested() throws Exception {
        loginAsOperator();
        ShadowDialog.reset();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String noInternet = RuntimeEnvironment.getApplication().getString(R.string.no_internet);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen, intentFor(screen)).setup().get();
            assertEquals(screen.getSimpleName(), noInternet, ShadowToast.getTextOfLatestToast());
            assertNull(screen.getSimpleName(), ShadowDialog.getLatestDialog());
            if (activity instanceof HomeActivity) {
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
        assertNull(LoginInfo.gStrSessionId);
    }
}
