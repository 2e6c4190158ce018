/*
 * Wraps one private SharedPreferences file in a process-wide singleton. It holds a sound flag, a
 * no-ads flag, one purchase flag per paid quote category and a JSON map of in-app prices. Each
 * getter reads the file directly with a fixed default. Each setter edits the file and calls
 * apply(), which updates the in-memory values at once and writes to disk later, so a getter called
 * right after a setter sees the new value.
 */
package com.selrovik.mmaquotes.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import static com.selrovik.mmaquotes.constants.Constants.BADASS_PURCHASED_KEY;
import static com.selrovik.mmaquotes.constants.Constants.CRUZ_PURCHASED_KEY;
import static com.selrovik.mmaquotes.constants.Constants.IN_APP_PURCHASE_PRICES_KEY;
import static com.selrovik.mmaquotes.constants.Constants.KHABIB_PURCHASED_KEY;
import static com.selrovik.mmaquotes.constants.Constants.LESNAR_PURCHASED_KEY;
import static com.selrovik.mmaquotes.constants.Constants.MCGREGOR_PURCHASED_KEY;
import static com.selrovik.mmaquotes.constants.Constants.MOTIVATIONAL_PURCHASED_KEY;
import static com.selrovik.mmaquotes.constants.Constants.NO_ADS_PURCHASED_KEY;
import static com.selrovik.mmaquotes.constants.Constants.NO_SOUND_KEY;
import static com.selrovik.mmaquotes.constants.Constants.PREFERENCES_FILE_NAME;
import static com.selrovik.mmaquotes.constants.Constants.ROGAN_PURCHASED_KEY;
import static com.selrovik.mmaquotes.constants.Constants.STPIERRE_PURCHASED_KEY;

/**
 * This class if used as a way of storing data to the shared preferences, including in app purchases.
 */

public class AppManager {

    private final SharedPreferences sharedPreferences;
    /**
     * Built when AppManager is first used. MyApplication.onCreate must already have set the app
     * context, or getAppContext returns null and this initializer throws a NullPointerException.
     */
    private static final AppManager sharedInstance = new AppManager();

    public static AppManager getSharedInstance() {
        return sharedInstance;
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private AppManager() {
        sharedPreferences = MyApplication.getAppContext().getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Defaults to true, so sound is on for a fresh install. Despite the key's name, the stored
     * value means "sound on", exactly as setOnSound writes it.
     */
    public Boolean getOnSound() {
        return sharedPreferences.getBoolean(NO_SOUND_KEY, true);
    }

    /**
     * MyApplication reads this flag only when an activity starts, so a change takes effect the
     * next time the app comes to the foreground.
     */
    public void setOnSound(Boolean onSound) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(NO_SOUND_KEY, onSound);
        editor.apply();
    }

    //PURCHASES
    public Boolean getNoAdsPurchased() {
        // Purchase flags default to false, so a product counts as unowned until a setter stores
        // true. AdManager checks this flag before loading or showing an interstitial.
        return sharedPreferences.getBoolean(NO_ADS_PURCHASED_KEY, false);
    }

    /**
     * A null argument throws a NullPointerException when it is unboxed for putBoolean; the same
     * holds for every Boolean setter here.
     */
    public void setNoAdsPurchased(Boolean isPurchased) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(NO_ADS_PURCHASED_KEY, isPurchased);
        editor.apply();
    }

    public Boolean getMotivationalPurchased() {
        return sharedPreferences.getBoolean(MOTIVATIONAL_PURCHASED_KEY, false);
    }

    public void setMotivationalPurchased(Boolean isPurchased) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(MOTIVATIONAL_PURCHASED_KEY, isPurchased);
        editor.apply();
    }

    /**
     * Stored under BADASS_PURCHASED_KEY, even though the method name differs from the key.
     */
    public Boolean getMostBadAssPurchased() {
        return sharedPreferences.getBoolean(BADASS_PURCHASED_KEY, false);
    }

    public void setMostBadAssPurchased(Boolean isPurchased) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(BADASS_PURCHASED_KEY, isPurchased);
        editor.apply();
    }

    public Boolean getKhabibPurchased() {
        return sharedPreferences.getBoolean(KHABIB_PURCHASED_KEY, false);
    }

    public void setKhabibPurchased(Boolean isPurchased) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KHABIB_PURCHASED_KEY, isPurchased);
        editor.apply();
    }

    public Boolean getMcgregorPurchased() {
        return sharedPreferences.getBoolean(MCGREGOR_PURCHASED_KEY, false);
    }

    public void setMcgregorPurchased(Boolean isPurchased) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(MCGREGOR_PURCHASED_KEY, isPurchased);
        editor.apply();
    }

    public Boolean getStPierrePurchased() {
        return sharedPreferences.getBoolean(STPIERRE_PURCHASED_KEY, false);
    }

    public void setStPierrePurchased(Boolean isPurchased) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(STPIERRE_PURCHASED_KEY, isPurchased);
        editor.apply();
    }

    public Boolean getLesnarPurchased() {
        return sharedPreferences.getBoolean(LESNAR_PURCHASED_KEY, false);
    }

    public void setLesnarPurchased(Boolean isPurchased) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(LESNAR_PURCHASED_KEY, isPurchased);
        editor.apply();
    }

    public Boolean getRoganPurchased() {
        return sharedPreferences.getBoolean(ROGAN_PURCHASED_KEY, false);
    }

    public void setRoganPurchased(Boolean isPurchased) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ROGAN_PURCHASED_KEY, isPurchased);
        editor.apply();
    }

    public Boolean getCruzPurchased() {
        // CRUZ_PURCHASED_KEY, like the other category keys, is a plain boolean that defaults to
        // false.
        return sharedPreferences.getBoolean(CRUZ_PURCHASED_KEY, false);
    }

    public void setCruzPurchased(Boolean isPurchased) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CRUZ_PURCHASED_KEY, isPurchased);
        editor.apply();
    }

    /**
     * Retrieve all in-app purchase prices, stored as JSON data.
     * @return Prices keyed by product.
     */
    public HashMap<String, String> getPrices() {

        HashMap<String, String> dict = new HashMap<>();

        // When nothing is stored, the default "{}" parses to an empty JSONObject, so an empty map
        // is returned.
        String jsonString = sharedPreferences.getString(IN_APP_PURCHASE_PRICES_KEY, new JSONObject().toString());

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                // Every value must be a JSON string. A number here throws ClassCastException,
                // which is caught below, and the map keeps only the entries read before it. For
                // example, {"a":"$1.99"} yields {a=$1.99}.
                String value = (String) jsonObject.get(key);
                dict.put(key, value);
            }

        }
        catch (Exception e) {
            // Parse and cast errors are printed and swallowed, so callers always get a map, which
            // may be empty or partial.
            e.printStackTrace();
        }
        return dict;
    }

    /**
     * Set the prices for the in app purchases as JSON data.
     * @param jsonPrices The HashMap containing currency prices.
     */
    public void setPrices(HashMap<String, String> jsonPrices) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        JSONObject jsonObject = new JSONObject(jsonPrices);
        // Replaces the whole stored price map rather than merging with the old one.
        editor.putString(IN_APP_PURCHASE_PRICES_KEY, jsonObject.toString());
        editor.apply();
    }

}
