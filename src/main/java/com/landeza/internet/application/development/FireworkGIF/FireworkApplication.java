/*
 * The single AppOpenManager lives in a public field of the Application, so any code holding the
 * Application, the tests among them, reaches it; onCreate makes it once per process, after the
 * base setup.
 */
package com.landeza.internet.application.development.FireworkGIF;

import android.app.Application;

/**
 * The app's process. It creates AppOpenManager, which then follows every activity and the
 * process coming to the foreground.
 */
public class FireworkApplication extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
