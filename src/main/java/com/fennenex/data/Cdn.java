/*
 * Builds full resource addresses from a stored base prefix and path segment, set once by the
 * constructor.
 */
package com.fennenex.data;

public class Cdn {
    public static final String URI_DRAWABLE = "drawable://";

    private String cdnBaseUrl;
    private String urlDrawable;

    public Cdn(String cdnBaseUrl, String urlDrawable) {
        this.cdnBaseUrl = cdnBaseUrl;
        this.urlDrawable = urlDrawable;
    }

    public String getCdnBaseUrl() {
        return cdnBaseUrl;
    }

    public String getUrl(String url) {
        if(url == null)
            return cdnBaseUrl;
        else if(url.startsWith(URI_DRAWABLE))
            return url;
        else
            return String.format("%s%s", cdnBaseUrl, (url.startsWith(urlDrawable)) ? url : String.format("%s.%s", urlDrawable, url));
    }
}
