/*
 * Tests the issue-close flow across two screens. It first records three answers for WELD-01: two
 * Not OK, each with a remark, and one OK. On the issue-close screen, choosing the second assembly
 * line lists WELD-01 alone. Tapping that machine opens IssueClosedListActivity, which lists only
 * the two Not OK checks. The OK button opens a popup showing the original remark. Not OK requires
 * a closing remark, and saving one reloads the list without that issue. Finally, today's sheet
 * must show each closing remark and today's date as the close date.
 */
package mellero.monish.fixturedailycheeksheet;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import mellero.monish.fixturedailycheeksheet.Presenter.ViewHistoryGetSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IssueCloseFlowTest extends StubServerTestBase {

    @Test
    public void closedIssuesLeaveTheListUntilNoneIsLeft() throws Exception {
        loginAsOperator();
        // WE01-2 is answered "Y", so it never becomes an issue; only WE01-1 and WE01-3 should
        // appear later.
        answer("WELD-01", "WE01-1", "N", "clamp dirty");
        answer("WELD-01", "WE01-2", "Y", "");
        answer("WELD-01", "WE01-3", "N", "flow low");
        IssueCloseActivity activity = Robolectric.buildActivity(IssueCloseActivity.class).setup().get();
        Spinner lines = (Spinner) activity.findViewById(R.id.spn_AssyLine);
        RecyclerView machines = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The first assembly line is selected at start and lists two machines.
        waitFor(() -> machines.getAdapter() != null && machines.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter firstLine = machines.getAdapter();
        lines.setSelection(1);
        // The test compares adapter identity: a new line selection installs a new adapter, so
        // waiting for one that differs from firstLine shows the reload happened.
        waitFor(() -> machines.getAdapter() != null && machines.getAdapter() != firstLine);
        assertEquals(1, machines.getAdapter().getItemCount());
        assertEquals("WELD-01", ((TextView) row(machines, 0).findViewById(R.id.title)).getText().toString());

        tap(machines, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(IssueClosedListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("WELD-01", opened.getStringExtra("MachineName"));
        IssueClosedListActivity issues = Robolectric.buildActivity(IssueClosedListActivity.class, opened).setup().get();
        RecyclerView list = (RecyclerView) issues.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        // Two rows: one for each "N" answer, in answer order, with the "Y" check left out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Earth clamp clean", ((TextView) row(list, 0).findViewById(R.id.text_item)).getText().toString());

        row(list, 0).findViewById(R.id.btn_ok).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup shows the remark that was entered when the check was answered Not OK.
        assertEquals("clamp dirty", ((EditText) popup.findViewById(R.id.edt_ipaddress)).getText().toString());
        popup.findViewById(R.id.btnCancel).performClick();

        // Kept so the reload after a successful save can be detected as a change of adapter.
        RecyclerView.Adapter before = list.getAdapter();
        row(list, 0).findViewById(R.id.btn_notOk).performClick();
        popup = ShadowDialog.getLatestDialog();
        EditText remark = (EditText) popup.findViewById(R.id.edt_ipaddress);
        // Saving with no remark only sets the error; nothing is sent and the popup stays open.
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter Remark ", remark.getError().toString());
        assertTrue(popup.isShowing());
        remark.setText("clamp cleaned");
        popup.findViewById(R.id.btnSave).performClick();
        // After the save the list is rebuilt, and only the second issue remains, now at row 0.
        waitFor(() -> list.getAdapter() != before);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Cooling water flow", ((TextView) row(list, 0).findViewById(R.id.text_item)).getText().toString());

        row(list, 0).findViewById(R.id.btn_notOk).performClick();
        popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edt_ipaddress)).setText("valve opened");
        popup.findViewById(R.id.btnSave).performClick();
        // Closing the last issue empties the list, and the screen's no-records dialog must be
        // closed.
        closeNoRecordsDialog(issues);

        List<ViewHistoryGetSet> sheet = todaysSheet("WELD-01");
        // Index 0 is WE01-1 and index 2 is WE01-3; the OK check at index 1 carries no closing
        // data.
        assertEquals("clamp cleaned", sheet.get(0).getIssueCloseRemark());
        assertEquals(today(), sheet.get(0).getIssueCloseDate());
        assertEquals("valve opened", sheet.get(2).getIssueCloseRemark());
    }
}
