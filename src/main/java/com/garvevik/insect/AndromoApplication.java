package com.garvevik.insect;

import android.app.Application;
import android.content.Context;

public class AndromoApplication extends Application {

    /**
     * Null until the application's onCreate has run. Callers before then get null.
     */
    private static Context appContext;

    /** The application's context, for code that has no context of its own. */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
