package com.gartatix.rosasdeamor.application;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context for the preference helpers.
 */
public class ApplicationManager extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, and this field is null until
        // it runs.
        context = getApplicationContext();
    }
}
