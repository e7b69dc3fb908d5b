// Stand-in for the Appodeal ads SDK's log settings.
package com.appodeal.ads.utils;

public class Log {
    public enum LogLevel { debug }
}
