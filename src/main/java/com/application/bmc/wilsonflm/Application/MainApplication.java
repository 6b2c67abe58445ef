package com.application.bmc.wilsonflm.Application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application class. It keeps the application context for code that has no context of
 * its own (BmcService reads it in a field initialiser, so it is set in onCreate).
 */
public class MainApplication extends Application {
    // Name of the SharedPreferences file opened as the service's settings.
    public static final String MyPREFERENCESappsetForICI_BmcService = "appsetForICI_BmcService";

    /**
     * Application context lives as long as the process, so keeping it static holds no activity in
     * memory.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Null until MainApplication.onCreate has run.
     */
    public static Context getAppContext() {
        return context;
    }
}
