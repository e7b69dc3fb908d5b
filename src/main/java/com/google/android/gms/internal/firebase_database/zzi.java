/*
 * Prints a throwable's stack trace to a writer, then each suppressed throwable that zzg reports
 * for it, each prefixed with "Suppressed: ".
 */
package com.google.android.gms.internal.firebase_database;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.PrintWriter;
import java.util.List;

final class zzi extends zzf {
    private final zzg zzk = new zzg();

    zzi() {
    }

    @Override
    public final void zza(Throwable e, PrintWriter writer) {
        ThrowableExtension.printStackTrace(e, writer);
        List<Throwable> list = this.zzk.zza(e, false);
        if (list != null) {
            // Iteration holds the list's own lock; a null list means only the main trace is
            // printed.
            synchronized (list) {
                for (Throwable suppressed : list) {
                    writer.print("Suppressed: ");
                    ThrowableExtension.printStackTrace(suppressed, writer);
                }
            }
        }
    }
}
