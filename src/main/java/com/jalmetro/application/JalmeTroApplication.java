package com.jalmetro.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's start, created by the host from the manifest. It keeps the application context that
 * the tile, image and resource managers read.
 */
public class JalmeTroApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
