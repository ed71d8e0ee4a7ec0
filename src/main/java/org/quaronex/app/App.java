/*
 * Application subclass that, on creation, hands itself to ADRTLogCatReader and keeps itself in a
 * static field for global access.
 */
package org.quaronex.app;

import adrt.ADRTLogCatReader;

import android.app.Application;

public class App extends Application {
    private static App sApp;
    
    @Override
    public void onCreate() {
        ADRTLogCatReader.onContext(this, "com.aide.ui.fagmmmu.kotlin");
        super.onCreate();
        sApp = this;
    }
    
    public static App getApp() {
        // Null until onCreate has run.
        return sApp;
    }
}
