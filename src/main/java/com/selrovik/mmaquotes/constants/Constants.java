/*
 * Holds the string constants shared across the app: the preferences file name and the keys
 * AppManager uses for the sound flag, the purchase flags and the cached prices, plus the ad unit
 * id that AdManager loads and the external link targets.
 */
package com.selrovik.mmaquotes.constants;

/**
 * This class contains all the constants that are used in the app.
 */

public class Constants {

    public static final String APPLICATION_ID = "com.selrovik.mmaquotes";
    public static final String SELROVIK_GAMES_URL = "https://www.samplestudio.example/";
    public static final String FACEBOOK_URL = "https://www.facebook.com/samplestudio";
    public static final String FACEBOOK_PAGE_ID = "samplestudio";
    public static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * These strings are persisted on the device, so renaming the file name or any key below leaves
     * earlier saved settings and purchases unread on existing installs.
     */
    public static final String PREFERENCES_FILE_NAME = "PREFERENCES_FILE_NAME";
    /**
     * AppManager stores the on-sound value under this key and defaults it to true.
     */
    public static final String NO_SOUND_KEY = "NO_SOUND_KEY";
    public static final String NO_ADS_PURCHASED_KEY = "NO_ADS_PURCHASED_KEY";
    public static final String MOTIVATIONAL_PURCHASED_KEY = "MOTIVATIONAL_PURCHASED_KEY";
    public static final String BADASS_PURCHASED_KEY = "BADASS_PURCHASED_KEY";
    public static final String MCGREGOR_PURCHASED_KEY = "MCGREGOR_PURCHASED_KEY";
    public static final String KHABIB_PURCHASED_KEY = "KHABIB_PURCHASED_KEY";
    public static final String STPIERRE_PURCHASED_KEY = "STPIERRE_PURCHASED_KEY";
    public static final String LESNAR_PURCHASED_KEY = "LESNAR_PURCHASED_KEY";
    public static final String ROGAN_PURCHASED_KEY = "ROGAN_PURCHASED_KEY";
    public static final String CRUZ_PURCHASED_KEY = "CRUZ_PURCHASED_KEY";
    /**
     * The value under this key is a JSON object string of product prices, not a boolean.
     */
    public static final String IN_APP_PURCHASE_PRICES_KEY = "IN_APP_PURCHASE_PRICES_KEY";

}
