package mellero.monish.fixturedailycheeksheet;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mellero.monish.fixturedailycheeksheet.Model.GetMachineName;

import static mellero.monish.fixturedailycheeksheet.StubServerTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app in its host. Robolectric stands in for the device: with the stand-in server running on
 * this machine (mvn -q test-compile exec:exec@stub-server), this starts the login screen, logs in
 * as "operator" of the stand-in's data and prints what the home screen then shows.
 * Run it with: mvn -q test-compile exec:exec@example
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ExampleStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        LoginActivity login = StubServerTestBase.login("operator", "check123");
        waitFor(login::isFinishing);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        System.out.println("Screen: " + home.getTitle());
        for (int id : new int[]{R.id.btn_CheckSheet, R.id.btn_ViewHistory, R.id.btn_IssueClose}) {
            System.out.println("Button: " + ((Button) home.findViewById(id)).getText());
        }
        AutoCompleteTextView machine = (AutoCompleteTextView) home.findViewById(R.id.auto_Machine);
        waitFor(() -> machine.getAdapter() != null);
        ListAdapter suggestions = machine.getAdapter();
        int all = suggestions.getCount();
        machine.setText("PR");
        waitFor(() -> suggestions.getCount() < all);
        for (int i = 0; i < suggestions.getCount(); i++) {
            System.out.println("Machine suggested for \"PR\": " + ((GetMachineName) suggestions.getItem(i)).getMachineName());
        }
    }
}
