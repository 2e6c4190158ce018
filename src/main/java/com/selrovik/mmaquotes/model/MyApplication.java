/*
 * Publishes the application context in a static field for singletons such as AppManager and
 * AdManager. It also counts activities that are started and not yet stopped, to tell when the app
 * enters or leaves the foreground. When the count rises from 0 to 1 it starts
 * BackgroundMusicService, if sound is on. When the count falls back to 0 it stops the service,
 * except when the stop is only an activity being recreated for a configuration change.
 */
package com.selrovik.mmaquotes.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * This class is used as the Application context for the app.
 * It also will start background music each time the app enters the foreground.
 */

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until onCreate runs.
     */
    private static Context appContext;

    /**
     * Number of activities currently between onActivityStarted and onActivityStopped.
     */
    private int activityReferences = 0;
    /**
     * Updated on every stop. It is true when the stopping activity will be recreated, for example
     * on rotation.
     */
    private boolean isActivityChangingConfigurations = false;

    /**
     * Create the application level context.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything can call getAppContext, because AppManager's static initializer
        // depends on it.
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Getter method for fetching the application level context.
     * @return Application level context.
     */
    public static Context getAppContext() {
        return appContext;
    }

    private void startBackgroundMusic() {
        // Sound off means the service is never started. Stopping, below, is unconditional.
        if (AppManager.getSharedInstance().getOnSound()) {
            Intent backgroundMusicIntent = new Intent(this, BackgroundMusicService.class);
            startService(backgroundMusicIntent);
        }
    }

    private void stopBackgroundMusic() {
        Intent backgroundMusicIntent = new Intent(this, BackgroundMusicService.class);
        stopService(backgroundMusicIntent);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // On rotation, the old activity's stop sets the flag to true and brings the count from 1
        // to 0 without stopping the music. The new activity's start brings the count from 0 to 1,
        // but the flag is still true, so the music is not restarted and keeps playing.
        if (++activityReferences == 1 && !isActivityChangingConfigurations) {
            startBackgroundMusic();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        // Music stops only when the last started activity stops for a reason other than a
        // configuration change.
        if (--activityReferences == 0 && !isActivityChangingConfigurations) {
            stopBackgroundMusic();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
