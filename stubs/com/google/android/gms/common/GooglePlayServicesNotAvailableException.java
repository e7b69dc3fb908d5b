// Stand-in for Google Play services' "not available" exception (never thrown here: Play services are there).
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
