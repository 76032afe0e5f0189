// Stand-in for LitePal (SQLite object mapper; not served by any registry): the app only initialises
// it and runs no LitePal operation, so there is nothing to set up.
package org.litepal;

import android.content.Context;

public class LitePal {

    /**
     * LitePal.initialize keeps the context for opening its database; this stub drops it.
     */
    public static void initialize(Context context) {
    }
}
