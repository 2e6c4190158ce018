/*
 * Base for the Robolectric tests. Before each test it repoints AppManager's singleton preferences
 * and empties BillingClient's static records. Its helpers launch the manifest's launcher activity,
 * drain the main looper, fetch menu rows and build the activity the app last asked to start.
 */
package com.selrovik.mmaquotes;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.selrovik.mmaquotes.activity.QuoteListActivity;
import com.selrovik.mmaquotes.activity.SettingsActivity;
import com.selrovik.mmaquotes.constants.Constants;
import com.selrovik.mmaquotes.model.AppManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts each test from a clean store and clean settings: the app's singletons outlive a test, so
 * AppManager is pointed at this test's preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void resetState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The field is looked up by its name as a string, so renaming it in AppManager makes every
        // test fail here with NoSuchFieldException.
        Field preferences = AppManager.class.getDeclaredField("sharedPreferences");
        preferences.setAccessible(true);
        preferences.set(AppManager.getSharedInstance(), app.getSharedPreferences(Constants.PREFERENCES_FILE_NAME, Context.MODE_PRIVATE));
        // These are static and survive between tests; clearing them and turning approval off makes
        // each test start with no owned products, no prices and unapproved purchases.
        BillingClient.products.clear();
        BillingClient.owned.clear();
        BillingClient.launched.clear();
        BillingClient.approves = false;
    }

    /** Starts the app's launcher activity from the manifest's launcher intent. */
    protected ActivityController<? extends Activity> launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Runs what the main thread has been given, the billing stand-in's answers among it. */
    protected static void idle() {
        // Runs every queued task, delayed ones included, so posted callbacks have finished before
        // the next assertion.
        shadowOf(android.os.Looper.getMainLooper()).runToEndOfTasks();
    }

    protected static View row(Activity menu, int position) {
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        // Draining the looper first lets the pending layout pass run; findViewByPosition gives
        // null for a position that has not been laid out.
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static int backgroundId(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    protected ActivityController<QuoteListActivity> openFighting(Activity menu) {
        row(menu, 1).performClick();
        return next(QuoteListActivity.class);
    }

    protected Activity openSettings(Activity menu) {
        row(menu, 0).findViewById(R.id.settingsView).performClick();
        return next(SettingsActivity.class).get();
    }

    /** The activity that the last startActivity call opened, built from its intent. */
    protected <T extends Activity> ActivityController<T> next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken once; it is null when nothing was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup();
    }
}
