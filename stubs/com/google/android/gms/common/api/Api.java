// Stand-in for Google Play services' API handle: names an API (Games.API) that a GoogleApiClient is built for.
package com.google.android.gms.common.api;

public final class Api {
}
