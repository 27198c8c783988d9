package mellero.monish.fixturedailycheeksheet.com.mungiengineerspvtltd.dataholder;

import android.content.Context;

/**
 * The screens and adapters only construct it; it holds nothing yet.
 */
public class DataHolder {

    public DataHolder(Context context) {
    }
}
