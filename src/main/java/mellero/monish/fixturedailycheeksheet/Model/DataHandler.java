package mellero.monish.fixturedailycheeksheet.Model;

import android.content.Context;

/**
 * The screens only construct it; it holds nothing yet.
 */
public class DataHandler {

    public DataHandler(Context context) {
    }
}
