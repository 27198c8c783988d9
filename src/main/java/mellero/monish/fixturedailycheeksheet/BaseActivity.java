package mellero.monish.fixturedailycheeksheet;

import android.support.v4.app.FragmentActivity;

/**
 * Parent of every screen. A support FragmentActivity, so the screens can show the date picker
 * through getSupportFragmentManager().
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Shows the screen's title in the title bar. The two flags are not used by this title bar.
     */
    public void setHeader(String title, boolean pBlnShowBack, boolean pBlnShowHome) {
        setTitle(title);
    }
}
