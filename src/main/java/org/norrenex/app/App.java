/*
 * Keeps a static reference to the running Application instance, set in onCreate, for code without
 * a Context.
 */
package org.norrenex.app;

import adrt.ADRTLogCatReader;

import android.app.Application;

public class App extends Application {
	
	private static App sApp;

	@Override
	public void onCreate() {

		ADRTLogCatReader.onContext(this,"com.aide.ui.fagmmmu.kotlin");
		super.onCreate();

		sApp = this;

	}

	public static App getApp() {

		return sApp;

	}

}
