/*
 * Drives the check-sheet screen end to end against the test server after logging in. The first
 * test answers every check of PRESS-01. Each answer, OK or Not OK, must remove that row. A Not OK
 * needs a non-blank remark in a popup, and the remark is saved trimmed. After the last answer,
 * today's saved sheet is read back to check each value. The second test shows that cancelling the
 * Not OK popup saves nothing for WELD-01.
 */
package mellero.monish.fixturedailycheeksheet;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import mellero.monish.fixturedailycheeksheet.Presenter.ViewHistoryGetSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CheckSheetFlowTest extends StubServerTestBase {

    @Test
    public void eachAnswerLeavesTheListAndTheLastClosesTheScreen() throws Exception {
        GetFixtureCheckListActivity activity = openCheckSheet("PRESS-01");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The list loads asynchronously, so the test polls until all three checks of PRESS-01 are
        // shown.
        waitFor(() -> descriptions(list).size() == 3);

        // Always row 0: each answered check leaves the list, so the next one moves up to the top.
        row(list, 0).findViewById(R.id.btn_ok).performClick();
        waitFor(() -> descriptions(list).size() == 2);
        assertFalse(descriptions(list).contains("Locating pins free of wear"));

        row(list, 0).findViewById(R.id.btn_notOk).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Clamp pressure within limits", ((TextView) popup.findViewById(R.id.txt_Settings)).getText().toString());
        EditText remark = (EditText) popup.findViewById(R.id.edt_ipaddress);
        // Blank text is refused. The error text must match exactly, including its trailing space,
        // and the popup must stay open.
        remark.setText("   ");
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter Remark ", remark.getError().toString());
        assertTrue(popup.isShowing());
        // The surrounding spaces are trimmed before the remark is sent, as the later assertion on
        // "pressure low" shows.
        remark.setText(" pressure low ");
        popup.findViewById(R.id.btnSave).performClick();
        assertFalse(popup.isShowing());
        waitFor(() -> descriptions(list).size() == 1);

        row(list, 0).findViewById(R.id.btn_ok).performClick();
        // With no checks left, the screen shows a no-records dialog, which must be closed before
        // the sheet is read.
        closeNoRecordsDialog(activity);

        // The saved rows follow the order of the checks: Y, then N with its remark, then Y.
        List<ViewHistoryGetSet> sheet = todaysSheet("PRESS-01");
        assertEquals("Y", sheet.get(0).getCheckValue());
        assertEquals("N", sheet.get(1).getCheckValue());
        assertEquals("pressure low", sheet.get(1).getCheckRemark());
        assertEquals("Y", sheet.get(2).getCheckValue());
    }

    @Test
    public void cancellingTheNotOkPopupSendsNothing() throws Exception {
        RecyclerView list = (RecyclerView) openCheckSheet("WELD-01").findViewById(R.id.recycler_view);
        // WELD-01 has four checks; the test answers row 1 to show that any row opens the popup.
        waitFor(() -> descriptions(list).size() == 4);

        row(list, 1).findViewById(R.id.btn_notOk).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edt_ipaddress)).setText("spatter");
        popup.findViewById(R.id.btnCancel).performClick();

        assertFalse(popup.isShowing());
        List<ViewHistoryGetSet> sheet = todaysSheet("WELD-01");
        // Null means nothing was stored for today, even though a remark had been typed before
        // Cancel.
        assertEquals(null, sheet);
    }

    /** Logs in and opens the check sheet as the home screen does, with the "MachineName" extra. */
    private static GetFixtureCheckListActivity openCheckSheet(String machine) throws Exception {
        loginAsOperator();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetFixtureCheckListActivity.class);
        intent.putExtra("MachineName", machine);
        // setup() runs the activity through create, start and resume, so its checklist request
        // begins immediately.
        return Robolectric.buildActivity(GetFixtureCheckListActivity.class, intent).setup().get();
    }

    private static List<String> descriptions(RecyclerView list) throws Exception {
        List<String> shown = new ArrayList<>();
        // No adapter yet means nothing has loaded. An empty list is returned so waitFor keeps
        // polling instead of failing.
        if (list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = row(list, i);
                shown.add(((TextView) row.findViewById(R.id.text_item)).getText().toString());
            }
        }
        return shown;
    }
}
