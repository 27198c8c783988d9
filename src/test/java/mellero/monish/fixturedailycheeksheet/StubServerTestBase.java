package mellero.monish.fixturedailycheeksheet;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import checksheetserver.CheckSheetServer;
import mellero.monish.fixturedailycheeksheet.Model.ApiService;
import mellero.monish.fixturedailycheeksheet.Model.postFixtureCheckListEntry;
import mellero.monish.fixturedailycheeksheet.Presenter.ViewHistoryGetSet;
import mellero.monish.fixturedailycheeksheet.com.mungiengineers.login.info.LoginInfo;
import mellero.monish.fixturedailycheeksheet.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTestBase {

    protected CheckSheetServer server;

    @Before
    public void startServer() throws Exception {
        server = new CheckSheetServer(0, "stubs/checksheet-data.json");
        RestAdapter.gStrBaseUrl = "http://localhost:" + server.getPort();
        LoginInfo.gStrSessionId = null;
        LoginInfo.gIntAssyParentStation = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: Retrofit delivers its callbacks there. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String today() {
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    }

    /** Makes one of the app's own calls and waits for its answer; null when it failed. */
    protected static <T> T call(BiConsumer<ApiService, Callback<T>> request) throws Exception {
        AtomicReference<T> answer = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        request.accept(RestAdapter.getRestAdapter().create(ApiService.class), new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                answer.set(t);
                done.set(true);
            }

            @Override
            public void failure(RetrofitError error) {
                done.set(true);
            }
        });
        waitFor(done::get);
        return answer.get();
    }

    /** Answers one checklist item for today, as the check-sheet screen sends it. */
    protected static void answer(String machine, String code, String value, String remark) throws Exception {
        postFixtureCheckListEntry body = new postFixtureCheckListEntry();
        body.setCheckListCode(code);
        body.setCheckValue(value);
        body.setCheckRemark(remark);
        assertNotNull(call((ApiService api, Callback<postFixtureCheckListEntry> callback) ->
                api.postFixtureCheckListEntry(machine, "test-device", body, callback)));
    }

    /** That machine's answers for today, as the view-history screen asks for them. */
    protected static List<ViewHistoryGetSet> todaysSheet(String machine) throws Exception {
        return call((ApiService api, Callback<List<ViewHistoryGetSet>> callback) ->
                api.GetFixtureCheckListView(machine, today(), callback));
    }

    /** Waits for the "No Records Found!" dialog, presses its button and waits for the screen to close. */
    protected static void closeNoRecordsDialog(Activity screen) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Oops No Records Found !".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(screen::isFinishing);
    }

    /** The row at a position once the list has laid it out. */
    protected static View row(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on a row: down and up at its centre. */
    protected static void tap(RecyclerView list, int position) throws Exception {
        View child = row(list, position);
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Logs in through the login screen, as the app does. */
    protected static LoginActivity login(String userName, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_UserName)).setText(userName);
        ((EditText) activity.findViewById(R.id.edt_Password)).setText(password);
        activity.findViewById(R.id.btn_Login).performClick();
        return activity;
    }

    /** Logs in and takes the home screen's start off the queue of started activities. */
    protected static void loginAsOperator() throws Exception {
        LoginActivity activity = login("operator", "check123");
        waitFor(activity::isFinishing);
        shadowOf(activity).getNextStartedActivity();
    }
}
