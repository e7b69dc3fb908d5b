// Stand-in for Google Mobile Ads' publisher (DoubleClick) ad request; no ad server reads it.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
}
