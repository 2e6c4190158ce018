/*
 * Covers in-app purchases and ads. BillingClient's static fields script the store: launched
 * records each SKU whose purchase flow starts, approves decides whether that flow succeeds, and
 * owned and products preset restored purchases and prices. idle() runs the billing answers.
 * AdManager's static interstitial is reached by reflection and outlives each test, so counts of
 * shows are compared with the count read at the start.
 */
package com.selrovik.mmaquotes;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selrovik.mmaquotes.activity.QuoteListActivity;
import com.selrovik.mmaquotes.model.AdManager;
import com.selrovik.mmaquotes.model.AppManager;
import com.selrovik.mmaquotes.model.Quote;
import com.selrovik.mmaquotes.model.ShopProduct;
import com.selrovik.mmaquotes.model.ShopProduct.ProductType;
import com.selrovik.mmaquotes.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends AppTestBase {

    /**
     * Every product id is this prefix followed by the product's name.
     */
    private static final String SKU = "com.selrovik.mmaquotes.";

    private static Field interstitialField() throws Exception {
        AdManager.getInstance();
        Field field = AdManager.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return field;
    }

    private static InterstitialAd interstitial() throws Exception {
        return (InterstitialAd) interstitialField().get(null);
    }

    private static void changePages(Activity list, int times) {
        ViewPager pager = list.findViewById(R.id.view_pager);
        for (int i = 0; i < times; i++) {
            // Toggles between pages 0 and 1, so each turn is one page change; five turns from page
            // 0 end on page 1.
            pager.setCurrentItem(1 - pager.getCurrentItem());
        }
    }

    @Test
    public void tappingALockedRowStartsItsPurchaseAndUnpaidKeepsItLocked() throws Exception {
        Activity menu = launch().get();
        row(menu, 2).performClick();
        idle();

        // Row 2, Motivational, starts the purchase of its own product only.
        assertEquals(Arrays.asList(SKU + "motivational_quotes"), BillingClient.launched);
        assertFalse(AppManager.getSharedInstance().getMotivationalPurchased());
        // Unapproved, the purchase leaves the row locked, and neither tap opens a quote list.
        assertNull(shadowOf(app).getNextStartedActivity());
        row(menu, 2).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anApprovedPurchaseIsSavedAndUnlocksItsRow() throws Exception {
        Activity menu = launch().get();
        BillingClient.approves = true;
        row(menu, 4).performClick();
        idle();

        assertTrue(AppManager.getSharedInstance().getKhabibPurchased());
        // Once bought, the row hides its price label and opens its quotes, which are passed in the
        // quoteList extra.
        assertEquals(View.INVISIBLE, row(menu, 4).findViewById(R.id.price_text_view).getVisibility());
        row(menu, 4).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ArrayList<Quote> quotes = intent.getParcelableArrayListExtra("quoteList");
        assertEquals("Khabib Nurmagomedov", quotes.get(0).getQuoteAuthor());
    }

    @Test
    public void eachLockedRowBuysItsOwnProduct() throws Exception {
        Activity menu = launch().get();
        BillingClient.approves = true;
        AppManager manager = AppManager.getSharedInstance();
        // The getters follow the menu order of rows 2 to 9, so purchased.get(i) belongs to row i +
        // 2.
        List<Supplier<Boolean>> purchased = Arrays.asList(manager::getMotivationalPurchased, manager::getMostBadAssPurchased,
                manager::getKhabibPurchased, manager::getMcgregorPurchased, manager::getStPierrePurchased,
                manager::getLesnarPurchased, manager::getRoganPurchased, manager::getCruzPurchased);
        for (int i = 0; i < 8; i++) {
            assertFalse(purchased.get(i).get());
            row(menu, i + 2).performClick();
            idle();
            assertTrue(purchased.get(i).get());
        }
        // Each row launches exactly these product ids, in row order; they are matched as strings,
        // so renaming one breaks this test.
        assertEquals(Arrays.asList(SKU + "motivational_quotes", SKU + "badass_quotes", SKU + "khabib_quotes",
                SKU + "mcgregor_quotes", SKU + "pierre_quotes", SKU + "brock_quotes", SKU + "rogan_quotes",
                SKU + "dominick_quotes"), BillingClient.launched);
        assertFalse(manager.getNoAdsPurchased());
    }

    @Test
    public void ownedProductsAreRestoredAndPricesShownAtConnection() throws Exception {
        // Ownership and prices are set before launch, since the test expects the app to read them
        // when it connects.
        BillingClient.owned.add(SKU + "rogan_quotes");
        BillingClient.products.put(SKU + "motivational_quotes", new SkuDetails("{\"productId\":\"" + SKU + "motivational_quotes\",\"price\":\"€1.09\"}"));
        BillingClient.products.put(SKU + "rogan_quotes", new SkuDetails("{\"productId\":\"" + SKU + "rogan_quotes\",\"price\":\"€2.29\"}"));
        Activity menu = launch().get();
        idle();

        assertTrue(AppManager.getSharedInstance().getRoganPurchased());
        // Prices are stored under the product type's name, not under the product id.
        assertEquals("€1.09", AppManager.getSharedInstance().getPrices().get("MOTIVATIONAL_QUOTES"));
        // A locked row with a saved price shows it after "Unlock for"; row 3 has no price saved,
        // so its label is empty.
        assertEquals("Unlock for €1.09", text(row(menu, 2), R.id.price_text_view));
        assertEquals("", text(row(menu, 3), R.id.price_text_view));
        // The owned rogan product unlocks row 8, which then opens the quote list.
        assertEquals(View.INVISIBLE, row(menu, 8).findViewById(R.id.price_text_view).getVisibility());
        row(menu, 8).performClick();
        assertEquals(QuoteListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedPricesReplaceTheEarlierOnes() {
        ArrayList<ShopProduct> products = new ArrayList<>();
        products.add(new ShopProduct(SKU + "no_ads", "1", ProductType.NO_ADS));
        products.add(new ShopProduct(SKU + "brock_quotes", "2", ProductType.BROCK_QUOTES));
        Utils.savePrices(products);
        products.remove(0);
        // A save replaces the earlier prices, so the no-ads price from the first call is gone.
        Utils.savePrices(products);

        HashMap<String, String> expected = new HashMap<>();
        expected.put("BROCK_QUOTES", "2");
        assertEquals(expected, AppManager.getSharedInstance().getPrices());
    }

    @Test
    public void noAdsBoughtInSettingsHidesBannersAndStopsInterstitials() throws Exception {
        Activity menu = launch().get();
        Activity settings = openSettings(menu);
        View noAdsButton = settings.findViewById(R.id.noAdsButton);
        assertEquals(R.drawable.no_ads_icon, backgroundId(noAdsButton));
        noAdsButton.performClick();
        idle();
        assertEquals(Arrays.asList(SKU + "no_ads"), BillingClient.launched);
        // A purchase flow was launched but not approved, so the no-ads flag stays off.
        assertFalse(AppManager.getSharedInstance().getNoAdsPurchased());

        BillingClient.approves = true;
        noAdsButton.performClick();
        idle();
        assertTrue(AppManager.getSharedInstance().getNoAdsPurchased());
        assertEquals(R.drawable.no_ads_selected_icon, backgroundId(noAdsButton));
        // Approval turns the icon to selected and hides the settings banner at once.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.adView).getVisibility());
        noAdsButton.performClick();
        idle();
        // Tapping after the purchase starts no new flow, so only the two earlier launches are
        // recorded.
        assertEquals(2, BillingClient.launched.size());

        // The count is read before opening the list because the static interstitial keeps the
        // shows from earlier tests.
        int shown = interstitial().getTimesShown();
        Activity list = openFighting(menu).get();
        AdView banner = list.findViewById(R.id.adView);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // With no-ads bought, the list's banner is hidden and not loaded, and five page changes
        // show no interstitial.
        assertFalse(banner.isLoaded());
        changePages(list, 5);
        assertEquals(shown, interstitial().getTimesShown());
    }

    @Test
    public void everyFifthPageChangeShowsTheInterstitialAndAClosedOneLoadsTheNext() throws Exception {
        Activity menu = launch().get();
        Activity list = openFighting(menu).get();
        assertTrue(((AdView) list.findViewById(R.id.adView)).isLoaded());
        assertTrue(((AdView) openSettings(menu).findViewById(R.id.adView)).isLoaded());

        InterstitialAd ad = interstitial();
        int shown = ad.getTimesShown();
        assertTrue(ad.isLoaded());
        changePages(list, 4);
        assertEquals(shown, ad.getTimesShown());
        changePages(list, 1);
        // Four page changes show nothing, and the fifth shows the interstitial once.
        assertEquals(shown + 1, ad.getTimesShown());
        // The interstitial is loaded again after being shown, and the next five changes show it a
        // second time.
        assertTrue(ad.isLoaded());
        changePages(list, 5);
        assertEquals(shown + 2, ad.getTimesShown());
    }

    @Test
    public void aFifthPageChangeWithNoAdReadyLoadsOne() throws Exception {
        Activity list = openFighting(launch().get()).get();
        Field field = interstitialField();
        InterstitialAd ad = (InterstitialAd) field.get(null);
        InterstitialAd unloaded = new InterstitialAd(app);
        // The static field is swapped for a fresh, unloaded interstitial, so the fifth change must
        // load it instead of showing it.
        field.set(null, unloaded);
        try {
            changePages(list, 5);
            assertTrue(unloaded.isLoaded());
            assertEquals(0, unloaded.getTimesShown());
        } finally {
            // Restores the original ad, so later tests, which share the static field, still see a
            // loaded one.
            field.set(null, ad);
        }
    }
}
