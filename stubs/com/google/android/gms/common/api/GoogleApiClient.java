// Stand-in for Google Play services' API client: the handle Games calls take. It never connects,
// Play services being absent.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
