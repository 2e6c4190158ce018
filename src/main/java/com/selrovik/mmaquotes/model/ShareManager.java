package com.selrovik.mmaquotes.model;

import android.app.Activity;
import android.content.Intent;

import com.selrovik.mmaquotes.constants.Constants;

/**
 * This class shares quotes and the app itself through the apps that take plain text.
 */
public class ShareManager {

    /**
     * Built once when the class loads; the private constructor keeps this the only instance.
     */
    private static final ShareManager sharedInstance = new ShareManager();

    public static ShareManager getSharedInstance() {
        return sharedInstance;
    }

    private ShareManager() {
    }

    /**
     * Shares the quote's message and, after a blank line, its author.
     * @param activity Activity starting the share.
     * @param quote Quote to be shared.
     */
    public void shareQuote(Activity activity, Quote quote) {
        // A blank line splits message from author, so "Msg" by "A" is shared as "Msg\n\nA".
        share(activity, quote.getQuoteMessage() + "\n\n" + quote.getQuoteAuthor());
    }

    /**
     * Shares the app's store page.
     * @param activity Activity starting the share.
     */
    public void shareTheApplication(Activity activity) {
        share(activity, "https://play.google.com/store/apps/details?id=" + Constants.APPLICATION_ID);
    }

    private void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // With a null title the system chooser opens every time. The ACTION_SEND intent rides
        // inside it as EXTRA_INTENT.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
