/*
 * Follows the view-history path after logging in. Two answers are posted for PRESS-02 today, and
 * the history screen must list the user's assembly lines and the machines of a line. Tapping a
 * machine opens ViewHistoryListActivity with that machine and the date shown, and picking a date
 * changes the date sent. The entry list must disable the button opposite each answer and toast on
 * the enabled one. An "N" answer's remark and details must show read-only in a popup.
 */
package mellero.monish.fixturedailycheeksheet;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import mellero.monish.fixturedailycheeksheet.Model.AsssStations;
import mellero.monish.fixturedailycheeksheet.Presenter.ViewHistoryGetSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewHistoryFlowTest extends StubServerTestBase {

    @Test
    public void aMachineOfTheUsersLineOpensItsEntriesForTheDateShown() throws Exception {
        loginAsOperator();
        answer("PRESS-02", "PR02-1", "Y", "");
        answer("PRESS-02", "PR02-2", "N", "bracket bent");
        ViewHistoryActivity activity = Robolectric.buildActivity(ViewHistoryActivity.class).setup().get();
        Spinner lines = (Spinner) activity.findViewById(R.id.spn_AssyLine);
        RecyclerView machines = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Waits for the machine list to hold the two machines before the spinner and date are
        // checked.
        waitFor(() -> machines.getAdapter() != null && machines.getAdapter().getItemCount() == 2);
        assertEquals(2, lines.getCount());
        assertEquals("ASSY LINE 1", ((AsssStations) lines.getItemAtPosition(0)).getAssyStation());
        assertEquals("ASSY LINE 2", ((AsssStations) lines.getItemAtPosition(1)).getAssyStation());
        TextView date = (TextView) activity.findViewById(R.id.txt_DisplayDate);
        // The screen shows dd/MM/yyyy, while the server stores dates as MM/dd/yyyy.
        String shownToday = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(shownToday, date.getText().toString());

        tap(machines, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewHistoryListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("PRESS-02", opened.getStringExtra("MachineName"));
        assertEquals(shownToday, opened.getStringExtra("TrnDate"));

        activity.findViewById(R.id.img_SelectDate).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(ViewHistoryActivity.DATEPICKER_TAG);
        // Month 2 comes out as 3, so the picker counts months from zero; the date is written
        // day/month/year without zero padding, giving "5/3/2026".
        picker.onDayOfMonthSelected(2026, 2, 5);
        assertEquals("5/3/2026", date.getText().toString());
        tap(machines, 0);
        assertEquals("5/3/2026", shadowOf(activity).getNextStartedActivity().getStringExtra("TrnDate"));

        // The intent from the first tap still carries today's date, so the list shows the two
        // answers posted above.
        ViewHistoryListActivity entries = Robolectric.buildActivity(ViewHistoryListActivity.class, opened).setup().get();
        RecyclerView list = (RecyclerView) entries.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is the "Y" answer, so Not OK is disabled; row 1 is the "N" answer, so OK is
        // disabled.
        assertFalse(row(list, 0).findViewById(R.id.btn_notOk).isEnabled());
        assertFalse(row(list, 1).findViewById(R.id.btn_ok).isEnabled());

        // Both the enabled OK button and a direct noClicked call must refuse to show details.
        row(list, 0).findViewById(R.id.btn_ok).performClick();
        assertEquals("You Can not view the details", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        entries.noClicked(new ViewHistoryGetSet());
        assertEquals("You Can not view the details", ShadowToast.getTextOfLatestToast());

        row(list, 1).findViewById(R.id.btn_notOk).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Sensor bracket aligned", ((TextView) popup.findViewById(R.id.txt_Settings)).getText().toString());
        EditText remark = (EditText) popup.findViewById(R.id.edt_ipaddress);
        assertEquals("bracket bent", remark.getText().toString());
        // The popup only shows the stored remark, so the remark field is disabled.
        assertFalse(remark.isEnabled());
        assertEquals("Inspection Method :- (Visual)", ((EditText) popup.findViewById(R.id.edt_api_name)).getText().toString());
    }
}
