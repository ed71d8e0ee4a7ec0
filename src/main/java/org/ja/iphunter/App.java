/*
 * Holds the running Application in a static field set in onCreate; getApp returns null before
 * that.
 */
package org.ja.iphunter;

import adrt.ADRTLogCatReader;

import android.app.Application;

public class App extends Application {
	
private static App app;
	
	
	@Override
	public void onCreate() {
		ADRTLogCatReader.onContext(this, "com.aide.ui.fagmmmu.kotlin");
		
		super.onCreate();
		
		app = this;
	}
	public static App getApp() { return app; }

}
