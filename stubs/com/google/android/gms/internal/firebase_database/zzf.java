// Stand-in for the Firebase database's internal stack-trace printing strategy (base of the first
// commit's zzi).
package com.google.android.gms.internal.firebase_database;

import java.io.PrintWriter;

abstract class zzf {
    public abstract void zza(Throwable e, PrintWriter writer);
}
