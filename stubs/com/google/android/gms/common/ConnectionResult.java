// Stand-in for Google Play services' connection result: its SUCCESS code, and the type a failed connection reports.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
