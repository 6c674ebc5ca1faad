package com.calmedex.ResourceOnlineLibrary;

import android.os.Build;

import java.util.Locale;

/**
 * The material server's requests. Each URL already holds its query's first parameter, so callers
 * append theirs with "&".
 */
public class TServiceUrls {
    /**
     * The material server's address: the system property "material.server", else this machine.
     */
    public static final String kServerURL = System.getProperty("material.server", "http://127.0.0.1:18080");

    public static final String kGetMaterialList = kServerURL + "/material/list?app=collage";
    public static final String kMaterialDownload = kServerURL + "/material/download?app=collage";
    public static final String kGetStyleList = kServerURL + "/style/list?app=collage";
    public static final String kStyleDownload = kServerURL + "/style/download?app=collage";

    /**
     * The device's language, country and OS version as query parameters, e.g.
     * "lang=en&country=US&os=15".
     */
    public static String getUserSystemInfo() {
        Locale locale = Locale.getDefault();
        return String.format("lang=%s&country=%s&os=%s", locale.getLanguage(), locale.getCountry(),
                Build.VERSION.RELEASE);
    }
}
