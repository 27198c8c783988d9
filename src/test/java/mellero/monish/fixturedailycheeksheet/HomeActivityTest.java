/*
 * Checks the home screen's machine field. Once the machine names arrive there are three
 * suggestions. Typing "pr" in lower case leaves the two PRESS machines, so matching ignores case.
 * Picking the second one and pressing Check Sheet must start GetFixtureCheckListActivity with that
 * machine as its "MachineName" extra. An empty field must show an error and start nothing.
 */
package mellero.monish.fixturedailycheeksheet;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import mellero.monish.fixturedailycheeksheet.Model.GetMachineName;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends StubServerTestBase {

    @Test
    public void aTypedPrefixSuggestsMachinesAndTheCheckSheetOpensForTheChosenOne() throws Exception {
        loginAsOperator();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AutoCompleteTextView machine = (AutoCompleteTextView) activity.findViewById(R.id.auto_Machine);
        // The adapter exists only after GetMachineNames has succeeded, so its appearance shows the
        // list has loaded.
        waitFor(() -> machine.getAdapter() != null);
        ListAdapter suggestions = machine.getAdapter();
        assertEquals(3, suggestions.getCount());

        machine.setText("pr");
        // Filtering runs asynchronously, so the test waits for the count to drop from 3 to 2.
        waitFor(() -> suggestions.getCount() == 2);
        assertEquals("PRESS-01", ((GetMachineName) suggestions.getItem(0)).getMachineName());
        assertEquals("PRESS-02", ((GetMachineName) suggestions.getItem(1)).getMachineName());

        machine.showDropDown();
        ((ListPopupWindow) ReflectionHelpers.getField(machine, "mPopup")).performItemClick(1);
        activity.findViewById(R.id.btn_CheckSheet).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetFixtureCheckListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PRESS-02", next.getStringExtra("MachineName"));
    }

    @Test
    public void anEmptyMachineIsRefused() throws Exception {
        loginAsOperator();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.btn_CheckSheet).performClick();

        assertEquals("Enter Machine", ((AutoCompleteTextView) activity.findViewById(R.id.auto_Machine)).getError().toString());
        // Null means the refused click started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
