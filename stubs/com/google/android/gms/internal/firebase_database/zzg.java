// Stand-in for the Firebase database's internal record of suppressed exceptions: for each throwable
// (held weakly), the list of throwables suppressed by it.
package com.google.android.gms.internal.firebase_database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class zzg {
    private final Map<Throwable, List<Throwable>> suppressed =
            Collections.synchronizedMap(new WeakHashMap<Throwable, List<Throwable>>());

    /** The list suppressed by {@code e}; with {@code create}, an empty one is made if there is none. */
    public final List<Throwable> zza(Throwable e, boolean create) {
        synchronized (suppressed) {
            List<Throwable> list = suppressed.get(e);
            if (list == null && create) {
                list = new ArrayList<>();
                suppressed.put(e, list);
            }
            return list;
        }
    }
}
