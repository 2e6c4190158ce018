/*
 * Exercises the settings screen reached from the menu: its random background, the sound toggle and
 * the service it stops and starts, and the Rate, About, Share and Like buttons. For each tap it
 * checks what the app asks the system to open. canOpen registers a resolver for one URI, so a test
 * can switch between nothing and something handling a view intent.
 */
package com.selrovik.mmaquotes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.selrovik.mmaquotes.model.AppManager;
import com.selrovik.mmaquotes.model.BackgroundMusicService;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    private static final String MARKET = "market://details?id=com.selrovik.mmaquotes";
    private static final String FACEBOOK = "https://www.facebook.com/quotesstudiomobile";

    /** The settings button that shows the given word. */
    private static View button(Activity settings, String word) {
        // Buttons are matched by label among the children of noSoundButton's grandparent, so the
        // screen must keep them in that group with these labels.
        ViewGroup buttons = (ViewGroup) settings.findViewById(R.id.noSoundButton).getParent().getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button && word.equals(((Button) child).getText().toString())) {
                return child;
            }
        }
        // Failing with the label names the button that was not found.
        throw new AssertionError(word);
    }

    private Uri openedUri() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getData();
    }

    /**
     * Registers a made-up activity that answers ACTION_VIEW for exactly this URI, so the package
     * manager resolves it.
     */
    private void canOpen(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "some.viewer";
        info.activityInfo.name = "Viewer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void settingsOpenFromTheMenuWithARandomBackground() throws Exception {
        Activity settings = openSettings(launch().get());
        int background = shadowOf(((ImageView) settings.findViewById(R.id.backgroundImage)).getDrawable()).getCreatedFromResId();
        // The background is picked at random, so only the prefix of its resource name is checked.
        assertTrue(app.getResources().getResourceEntryName(background).startsWith("octogon"));
    }

    @Test
    public void soundButtonTurnsTheMusicOffAndOnAndTheScreenShowsTheSavedState() throws Exception {
        Activity menu = launch().get();
        Activity settings = openSettings(menu);
        View sound = settings.findViewById(R.id.noSoundButton);
        assertEquals(R.drawable.no_sound_icon, backgroundId(sound));
        // Clears the services started so far, so the start checked after the second tap is the one
        // that tap caused.
        shadowOf(app).clearStartedServices();

        sound.performClick();
        assertFalse(AppManager.getSharedInstance().getOnSound());
        assertEquals(BackgroundMusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.no_sound_selected_icon, backgroundId(sound));
        // A newly opened settings screen also shows the selected icon, so the off state is read
        // back from storage.
        assertEquals(R.drawable.no_sound_selected_icon, backgroundId(openSettings(menu).findViewById(R.id.noSoundButton)));

        sound.performClick();
        assertTrue(AppManager.getSharedInstance().getOnSound());
        assertEquals(BackgroundMusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.no_sound_icon, backgroundId(sound));
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebStorePage() throws Exception {
        Activity settings = openSettings(launch().get());
        button(settings, "Rate").performClick();
        // Robolectric does not check by default that an activity exists, so the market URI is
        // opened as it is.
        assertEquals(Uri.parse(MARKET), openedUri());

        // With checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException; only the http store page is registered, so the test expects
        // the app to fall back to it.
        shadowOf(app).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.selrovik.mmaquotes";
        canOpen(web);
        button(settings, "Rate").performClick();
        assertEquals(Uri.parse(web), openedUri());
    }

    @Test
    public void aboutAndShareOpenTheStudioPageAndShareTheApp() throws Exception {
        Activity settings = openSettings(launch().get());
        button(settings, "About").performClick();
        assertEquals(Uri.parse("https://www.quotesstudio.example/"), openedUri());

        button(settings, "Share").performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.selrovik.mmaquotes", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void likeOpensFacebookInItsAppWhenInstalledElseOnTheWebAndOnlyWhenSomethingCanOpenIt() throws Exception {
        Activity settings = openSettings(launch().get());
        button(settings, "Like").performClick();
        // Nothing can open the page yet, so no activity may be started.
        assertNull(openedUri());

        canOpen(FACEBOOK);
        button(settings, "Like").performClick();
        assertEquals(Uri.parse(FACEBOOK), openedUri());

        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        packageManager.installPackage(facebook);
        // Once com.facebook.katana is installed the screen switches to this fb link, and starts it
        // only after something can resolve it.
        String inApp = "fb://facewebmodal/f?href=" + FACEBOOK;
        button(settings, "Like").performClick();
        assertNull(openedUri());
        canOpen(inApp);
        button(settings, "Like").performClick();
        assertEquals(Uri.parse(inApp), openedUri());
    }
}
