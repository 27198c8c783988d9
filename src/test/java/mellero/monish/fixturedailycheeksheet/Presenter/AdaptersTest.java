package mellero.monish.fixturedailycheeksheet.Presenter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    public void suggestionsMatchByCaseInsensitivePrefixAndStayWhenNothingMatches() throws Exception {
        ArrayList<GetMachineName> machines = new ArrayList<>();
        for (String name : Arrays.asList("Press 2", "Spring", "PRESS-1")) {
            GetMachineName machine = new GetMachineName();
            machine.setMachineName(name);
            machines.add(machine);
        }
        MyAutoCompelete machineAdapter = new MyAutoCompelete(context, machines);
        assertSuggestions(machineAdapter, "pR", "Press 2", "PRESS-1");
        assertSuggestions(machineAdapter, "ring", "Press 2", "PRESS-1");
        assertSuggestions(machineAdapter, "s", "Spring");
        TextView row = (TextView) machineAdapter.getView(0, null, parent).findViewById(R.id.tvCustomer);
        assertEquals("Spring", row.getText().toString());

        ArrayList<GetSchdBatchs> batches = new ArrayList<>();
        for (String number : Arrays.asList("AB123", "XAB1", "ab9")) {
            GetSchdBatchs batch = new GetSchdBatchs();
            batch.setBatchNo(number);
            batches.add(batch);
        }
        AutoSchlDBatch batchAdapter = new AutoSchlDBatch(context, batches);
        assertSuggestions(batchAdapter, "ab", "AB123", "ab9");
        assertSuggestions(batchAdapter, "zz", "AB123", "ab9");
        assertSuggestions(batchAdapter, "x", "XAB1");
        row = (TextView) batchAdapter.getView(0, null, parent).findViewById(R.id.tvCustomer);
        assertEquals("XAB1", row.getText().toString());
    }

    private static void assertSuggestions(ArrayAdapter<?> adapter, String typed, String... expected) throws Exception {
        AtomicBoolean published = new AtomicBoolean();
        adapter.getFilter().filter(typed, count -> published.set(true));
        waitFor(published::get);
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

    private void assertRow(ArrayAdapter<?> adapter, String name) {
        assertEquals(1, adapter.getCount());
        assertEquals(name, ((TextView) adapter.getView(0, null, parent)).getText().toString());
        assertEquals(name, ((TextView) adapter.getDropDownView(0, null, parent)).getText().toString());
    }
}
