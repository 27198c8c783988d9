/*
 * Tests the Presenter adapters under Robolectric without a server. It checks the two autocomplete
 * adapters' filters, the closed and drop-down rows of four spinner adapters, and how three
 * RecyclerView adapters reset a reused row's buttons. Android runs a Filter's search on a worker
 * thread and publishes the result on the main looper, so assertSuggestions waits with the base
 * class's waitFor. Shown items are read back through convertResultToString, so the checks compare
 * the text the user sees.
 */
package mellero.monish.fixturedailycheeksheet.Presenter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import mellero.monish.fixturedailycheeksheet.Model.AccountingResponse;
import mellero.monish.fixturedailycheeksheet.Model.CompanyList;
import mellero.monish.fixturedailycheeksheet.Model.GetMachineName;
import mellero.monish.fixturedailycheeksheet.Model.GetSchdBatchs;
import mellero.monish.fixturedailycheeksheet.Model.GetStoreList;
import mellero.monish.fixturedailycheeksheet.Model.SlectedCompanyList;
import mellero.monish.fixturedailycheeksheet.R;

import static mellero.monish.fixturedailycheeksheet.StubServerTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric directly rather than through StubServerTestBase, because no server call
 * is made; only its static waitFor is borrowed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Serves as the parent for getView and onCreateViewHolder, so rows are inflated as they would
     * be inside a real list.
     */
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    public void suggestionsMatchByCaseInsensitivePrefixAndStayWhenNothingMatches() throws Exception {
        MyAutoCompelete machineAdapter = new MyAutoCompelete(context, machines("Press 2", "Spring", "PRESS-1"));
        // "pR" keeps "Press 2" and "PRESS-1" in list order: the match ignores case and needs the
        // name to start with the text.
        assertSuggestions(machineAdapter, "pR", "Press 2", "PRESS-1");
        // "Spring" only contains "ring" and does not start with it, so nothing matches, and the
        // suggestions from "pR" must stay.
        assertSuggestions(machineAdapter, "ring", "Press 2", "PRESS-1");
        assertSuggestions(machineAdapter, "s", "Spring");
        // After the "s" search, position 0 is "Spring", so the row shows that filtered item and
        // not the first of the full list.
        TextView row = (TextView) machineAdapter.getView(0, null, parent).findViewById(R.id.tvCustomer);
        assertEquals("Spring", row.getText().toString());

        AutoSchlDBatch batchAdapter = new AutoSchlDBatch(context, batches("AB123", "XAB1", "ab9"));
        // "XAB1" contains "ab" but does not start with it, so it is left out.
        assertSuggestions(batchAdapter, "ab", "AB123", "ab9");
        // "zz" matches nothing, so the two suggestions from "ab" remain.
        assertSuggestions(batchAdapter, "zz", "AB123", "ab9");
        assertSuggestions(batchAdapter, "x", "XAB1");
        row = (TextView) batchAdapter.getView(0, null, parent).findViewById(R.id.tvCustomer);
        assertEquals("XAB1", row.getText().toString());
    }

    @Test
    public void aNewSearchLeavesTheSuggestionsOfTheLastOneAsTheyWere() throws Exception {
        assertEarlierSuggestionsKept(new MyAutoCompelete(context, machines("PRESS-1", "SPOT-1")), "PRESS-1");
        assertEarlierSuggestionsKept(new AutoSchlDBatch(context, batches("P100", "S200")), "P100");
    }

    /** Searches "p", then "s" while the suggestions for "p" may still be being shown. */
    private static void assertEarlierSuggestionsKept(ArrayAdapter<?> adapter, String found) throws Exception {
        Filter filter = adapter.getFilter();
        // performFiltering is protected, so it is reached by reflection; calling it directly runs
        // each search on this thread, so the "p" result can be held while "s" runs.
        Method search = filter.getClass().getDeclaredMethod("performFiltering", CharSequence.class);
        search.setAccessible(true);
        Object results = search.invoke(filter, "p");
        // FilterResults keeps its list in the values field.
        Field values = results.getClass().getDeclaredField("values");
        values.setAccessible(true);
        List<?> beingShown = (List<?>) values.get(results);
        // If the adapter filled one shared list on every search, the "s" search would rewrite the
        // list that the "p" result still holds.
        search.invoke(filter, "s");
        // For PRESS-1 and SPOT-1, "p" gives [PRESS-1], and after "s" that list must still be
        // exactly [PRESS-1].
        assertEquals(1, beingShown.size());
        assertEquals(found, filter.convertResultToString(beingShown.get(0)).toString());
    }

    /**
     * Builds machines with only the name set, which is all the filter and rows read here.
     */
    private static ArrayList<GetMachineName> machines(String... names) {
        ArrayList<GetMachineName> machines = new ArrayList<>();
        for (String name : names) {
            GetMachineName machine = new GetMachineName();
            machine.setMachineName(name);
            machines.add(machine);
        }
        return machines;
    }

    private static ArrayList<GetSchdBatchs> batches(String... numbers) {
        ArrayList<GetSchdBatchs> batches = new ArrayList<>();
        for (String number : numbers) {
            GetSchdBatchs batch = new GetSchdBatchs();
            batch.setBatchNo(number);
            batches.add(batch);
        }
        return batches;
    }

    private static void assertSuggestions(ArrayAdapter<?> adapter, String typed, String... expected) throws Exception {
        AtomicBoolean published = new AtomicBoolean();
        // The listener runs on the main looper once the results are published, so the flag tells
        // waitFor when the adapter holds the new items.
        adapter.getFilter().filter(typed, count -> published.set(true));
        waitFor(published::get);
        // Compares the shown items in order, so a change of order also fails.
        assertEquals(Arrays.asList(expected), shown(adapter));
    }

    private static List<String> shown(ArrayAdapter<?> adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getFilter().convertResultToString(adapter.getItem(i)).toString());
        }
        return names;
    }

    @Test
    public void spinnerRowsShowEachEntrysNameClosedAndDroppedDown() {
        SlectedCompanyList site = new SlectedCompanyList();
        site.setSiteName("Pune Plant");
        assertRow(new MySiteCodeAdapter(context, android.R.layout.simple_spinner_item, new ArrayList<>(Arrays.asList(site))), "Pune Plant");

        CompanyList company = new CompanyList();
        company.setCoName("Mungi Engineers");
        assertRow(new MySpinnerCompnayAdapter(context, android.R.layout.simple_spinner_item, new ArrayList<>(Arrays.asList(company))), "Mungi Engineers");

        AccountingResponse period = new AccountingResponse();
        period.setFinPeriod("2026-27");
        assertRow(new SpnAccountingAdapter(context, android.R.layout.simple_spinner_item, new ArrayList<>(Arrays.asList(period))), "2026-27");

        GetStoreList store = new GetStoreList();
        store.setStoreDesc("Main Store");
        assertRow(new SpnGetStoreListAdapter(context, R.layout.simple_spinner_item, new ArrayList<>(Arrays.asList(store))), "Main Store");
    }

    /**
     * Casting the view's root to TextView requires each spinner row to be a bare TextView, both
     * closed and dropped down.
     */
    private void assertRow(ArrayAdapter<?> adapter, String name) {
        assertEquals(1, adapter.getCount());
        assertEquals(name, ((TextView) adapter.getView(0, null, parent)).getText().toString());
        assertEquals(name, ((TextView) adapter.getDropDownView(0, null, parent)).getText().toString());
    }

    @Test
    public void aReusedRowShowsOnlyTheStateOfItsNewItem() {
        FixtureCheckListGetSet pins = new FixtureCheckListGetSet();
        FixtureCheckListGetSet clamp = new FixtureCheckListGetSet();
        FixterlistAdapter checks = new FixterlistAdapter(Arrays.asList(pins, clamp), ignoring(FixterlistAdapter.OnItemClickedListner.class));
        FixterlistAdapter.MyViewHolder checkRow = checks.onCreateViewHolder(parent, 0);
        // Binds the first item, marks it with a click, then rebinds the same holder to the second
        // item, as RecyclerView does when it reuses a row.
        checks.onBindViewHolder(checkRow, 0);
        checkRow.btn_notOk.performClick();
        checks.onBindViewHolder(checkRow, 1);
        // None of the three buttons may keep the highlight from the first item.
        assertPlain(checkRow.btn_ok, checkRow.btn_notOk, checkRow.btn_unacceptable);

        List<ViewHistoryGetSet> entries = new ArrayList<>();
        // The three entries cover an answered "Y", an answered "N" and an entry with no answer.
        for (String value : Arrays.asList("Y", "N", null)) {
            ViewHistoryGetSet entry = new ViewHistoryGetSet();
            entry.setCheckValue(value);
            entries.add(entry);
        }
        HistoryAdapter history = new HistoryAdapter(entries, ignoring(HistoryAdapter.OnItemClickedListner.class));
        HistoryAdapter.MyViewHolder historyRow = history.onCreateViewHolder(parent, 0);
        history.onBindViewHolder(historyRow, 0);
        historyRow.btn_unacceptable.performClick();
        history.onBindViewHolder(historyRow, 1);
        // An "N" entry disables OK and leaves Not OK enabled.
        assertFalse(historyRow.btn_ok.isEnabled());
        assertTrue(historyRow.btn_notOk.isEnabled());
        // The highlight from the earlier click on Unacceptable must be gone after the rebind.
        assertPlain(historyRow.btn_ok, historyRow.btn_unacceptable);
        history.onBindViewHolder(historyRow, 2);
        // With no check value, both buttons are enabled.
        assertTrue(historyRow.btn_ok.isEnabled());
        assertTrue(historyRow.btn_notOk.isEnabled());

        IssueAdpter issues = new IssueAdpter(Arrays.asList(new IssueViewGetSet(), new IssueViewGetSet()), ignoring(IssueAdpter.OnItemClickedListner.class));
        IssueAdpter.MyViewHolder issueRow = issues.onCreateViewHolder(parent, 0);
        issues.onBindViewHolder(issueRow, 0);
        issueRow.btn_unacceptable.performClick();
        issues.onBindViewHolder(issueRow, 1);
        assertPlain(issueRow.btn_unacceptable);
    }

    private static void assertPlain(Button... buttons) {
        for (Button button : buttons) {
            // A button counts as plain when its background was created from tab_selector, the
            // drawable it has when no choice is highlighted.
            assertEquals(R.drawable.tab_selector, shadowOf(button.getBackground()).getCreatedFromResId());
        }
    }

    /** A row listener that does nothing, as the rows' own highlighting is what is checked. */
    private static <T> T ignoring(Class<T> listener) {
        // The JDK dynamic proxy implements the listener interface and answers every call with
        // null.
        return listener.cast(Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[]{listener}, (proxy, method, args) -> null));
    }
}
