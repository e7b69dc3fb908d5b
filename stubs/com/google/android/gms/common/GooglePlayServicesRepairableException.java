// Stand-in for Google Play services' "repairable" exception (never thrown here: Play services are there).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
