// Stand-in for DBFlow 4's rx2 module (com.raizlabs.android.dbflow.rx2), which no registry here serves.
package com.raizlabs.android.dbflow.rx2.language;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;

/**
 * Wraps a built query so that it runs when its Rx result is subscribed to.
 */
public class RXSQLite {

    public static <T> RXModelQueriableImpl<T> rx(BaseModelQueriable<T> queriable) {
        return new RXModelQueriableImpl<>(queriable);
    }
}
