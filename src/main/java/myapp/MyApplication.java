/*
 * Builds one AppOpenManager as the process starts and keeps it in a public field.
 */
package myapp;

import android.app.Application;

import sdk.adsdk.AppOpenManager;

public class MyApplication extends Application {

	public AppOpenManager appOpenManager;

	@Override
	public void onCreate() {
		super.onCreate();
		appOpenManager = new AppOpenManager(this);
	}
}
