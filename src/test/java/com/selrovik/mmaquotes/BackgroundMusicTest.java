/*
 * Checks when the app starts and stops BackgroundMusicService, and how the service swaps and
 * releases its MediaPlayer. It reads Robolectric's queues of started and stopped services, and
 * reads the service's private player by reflection.
 */
package com.selrovik.mmaquotes;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import com.selrovik.mmaquotes.activity.QuoteListActivity;
import com.selrovik.mmaquotes.model.AppManager;
import com.selrovik.mmaquotes.model.BackgroundMusicService;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundMusicTest extends AppTestBase {

    /**
     * Reduces a queued service intent to its class name, or null when the queue is empty, so
     * comparisons fail with readable names.
     */
    private String service(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void musicStartsWithTheFirstActivityAndStopsWithTheLastButNotOnAConfigurationChange() throws Exception {
        ActivityController<? extends Activity> menu = launch();
        assertEquals(BackgroundMusicService.class.getName(), service(shadowOf(app).getNextStartedService()));

        // A recreate is a configuration change, so the music must neither restart nor stop; the
        // first start was already taken from the queue above.
        menu.recreate();
        assertNull(shadowOf(app).getNextStoppedService());
        assertNull(shadowOf(app).getNextStartedService());

        row(menu.get(), 1).performClick();
        ActivityController<QuoteListActivity> list = next(QuoteListActivity.class);
        // The quote list is already running, so stopping the menu must not stop the music; only
        // stopping the last visible activity does.
        menu.pause().stop();
        assertNull(shadowOf(app).getNextStoppedService());
        list.pause().stop();
        assertEquals(BackgroundMusicService.class.getName(), service(shadowOf(app).getNextStoppedService()));
    }

    @Test
    public void musicDoesNotStartWhenSoundIsOff() throws Exception {
        assertTrue(AppManager.getSharedInstance().getOnSound());
        AppManager.getSharedInstance().setOnSound(false);
        launch();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void servicePlaysARandomTrackThenAnotherAndReleasesItOnDestroy() throws Exception {
        for (int i = 1; i <= 8; i++) {
            int track = app.getResources().getIdentifier("track" + i, "raw", app.getPackageName());
            // Each of the eight raw tracks gets a 1000 ms duration and no preparation delay;
            // ShadowMediaPlayer only knows sources given in this exact android.resource form.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + track),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        ServiceController<BackgroundMusicService> controller = Robolectric.buildService(BackgroundMusicService.class).create().startCommand(0, 1);
        Field field = BackgroundMusicService.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer first = (MediaPlayer) field.get(controller.get());
        assertTrue(first.isPlaying());

        // Idling 1100 ms passes the 1000 ms track end, so completion fires: the service must then
        // hold a new player and have released the old one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        MediaPlayer second = (MediaPlayer) field.get(controller.get());
        assertNotSame(first, second);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(second.isPlaying());

        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }
}
