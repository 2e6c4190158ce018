/*
 * Keeps one shared Google Play Billing client for the app's in-app products. startConnection must
 * run first: only after setup succeeds does it read the products the user already owns
 * (synchronously) and then request prices for the fixed SKU list (asynchronously), saving both
 * through Utils. A purchase started by buyPoruductForType returns through onPurchasesUpdated,
 * which saves each recognised product and reports it. The three callbacks share the single
 * listener field, so a listener set before startConnection also receives the two download
 * notifications.
 */
package com.selrovik.mmaquotes.model;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.selrovik.mmaquotes.model.ShopProduct.ProductType;
import com.selrovik.mmaquotes.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the billing client's purchases listener, so every purchase result from any
 * screen arrives in onPurchasesUpdated on this one instance.
 */
public class ShopManager implements PurchasesUpdatedListener, ConsumeResponseListener {

    // region ShopManagerListener
    public interface ShopManagerListener {
        /**
         * Called only when the owned-purchases query returns at least one purchase; a user who
         * owns nothing never triggers it.
         */
        void purchasedProductsDownloaded();
        /**
         * Called after the fetched prices have been handed to Utils.savePrices, and only on an OK
         * response with a non-null list.
         */
        void productDetailsDownloaded();
        /**
         * Called once for each recognised product in a successful purchase update.
         */
        void productPurchased(ProductType type);
    }
    // endregion

    // region internal vars
    private static final ShopManager sharedInstance = new ShopManager();
    /**
     * Built once in the constructor; it is usable for queries only after startConnection reports
     * OK.
     */
    private final BillingClient billingClient;
    /**
     * SKU ids whose details are requested; entries must stay in step with the two mapping switches
     * below, or fetched prices come back with a null type.
     */
    private final ArrayList<String> skuList;
    /**
     * Only one listener is held; setListener replaces the previous one, and null is allowed
     * because every call site checks for it.
     */
    private ShopManagerListener listener;
    // endregion

    // region public methods
    private ShopManager() {
        // Runs during static initialisation of sharedInstance, so MyApplication.getAppContext()
        // must already return a context the first time this class is touched.
        skuList = createSkuList();
        billingClient = BillingClient.newBuilder(MyApplication.getAppContext()).setListener(this).build();
    }

    public static ShopManager getSharedInstance() {
        return sharedInstance;
    }

    /**
     * Setup completes asynchronously; a failed setup or a later disconnect is only logged, with no
     * retry here.
     */
    public void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    downloadPurchasedProducts();
                    downloadSkusDetails();
                    Log.i("Constraints", "onBillingSetupFinished() response: " + billingResponseCode);
                }
                else {
                    Log.w("Constraints", "onBillingSetupFinished() error code: " + billingResponseCode);
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.w("Constraints", "onBillingServiceDisconnected()");
            }
        });
    }

    public void setListener(ShopManagerListener listener) {
        this.listener = listener;
    }

    /**
     * The SkuDetails is built locally from just the product id and type "inapp", so this does not
     * use the details fetched by downloadSkusDetails. If building it throws JSONException, the
     * stack trace is printed and no flow is launched. The outcome arrives later in
     * onPurchasesUpdated, not as a return value.
     */
    public void buyPoruductForType(Activity activity, ProductType type) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("productId", skuIdentifierForProductType(type));
            jo.put("type", "inapp");
            String sku = jo.toString();
            SkuDetails skuDetails = new SkuDetails(sku);
            BillingFlowParams flowParams = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            billingClient.launchBillingFlow(activity, flowParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // endregion

    // region PurchasesUpdatedListener
    @Override
    public void onPurchasesUpdated(@BillingClient.BillingResponse int responseCode, List<Purchase> purchases) {
        Log.d("test", "test");
        // Any non-OK code, such as a cancelled flow, and a null list are ignored, so nothing is
        // saved or reported.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // SKUs not in the mapping give null and are skipped: neither saved nor reported.
                ProductType type = productTypeForSkuIdentifier(purchase.getSku());
                if (type != null) {
                    Utils.savedPurchasedProduct(type);
                    if (listener != null) {
                        listener.productPurchased(type);
                    }
                }
            }
        }
    }
    // endregion

    // region private methods
    private ArrayList<String> createSkuList() {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("com.selrovik.mmaquotes.no_ads");
        skuList.add("com.selrovik.mmaquotes.brock_quotes");
        skuList.add("com.selrovik.mmaquotes.mcgregor_quotes");
        skuList.add("com.selrovik.mmaquotes.dominick_quotes");
        skuList.add("com.selrovik.mmaquotes.pierre_quotes");
        skuList.add("com.selrovik.mmaquotes.rogan_quotes");
        skuList.add("com.selrovik.mmaquotes.khabib_quotes");
        skuList.add("com.selrovik.mmaquotes.badass_quotes");
        skuList.add("com.selrovik.mmaquotes.motivational_quotes");
        return skuList;
    }

    /**
     * Maps a store SKU to its enum value; for example "com.selrovik.mmaquotes.dominick_quotes"
     * gives CRUZ_QUOTES. Unknown ids give null, and a null id would throw NullPointerException
     * because switch on a String dereferences it.
     */
    private ProductType productTypeForSkuIdentifier(String skuIdentifier) {
        switch (skuIdentifier) {
            case "com.selrovik.mmaquotes.no_ads":
                return ProductType.NO_ADS;
            case "com.selrovik.mmaquotes.brock_quotes":
                return ProductType.BROCK_QUOTES;
            case "com.selrovik.mmaquotes.mcgregor_quotes":
                return ProductType.MCGREGOR_QUOTES;
            case "com.selrovik.mmaquotes.dominick_quotes":
                return ProductType.CRUZ_QUOTES;
            case "com.selrovik.mmaquotes.pierre_quotes":
                return ProductType.PIERRE_QUOTES;
            case "com.selrovik.mmaquotes.rogan_quotes":
                return ProductType.ROGAN_QUOTES;
            case "com.selrovik.mmaquotes.khabib_quotes":
                return ProductType.KHABIB_QUOTES;
            case "com.selrovik.mmaquotes.badass_quotes":
                return ProductType.BADASS_QUOTES;
            case "com.selrovik.mmaquotes.motivational_quotes":
                return ProductType.MOTIVATIONAL_QUOTES;
            default:
                return null;
        }
    }

    /**
     * Inverse of productTypeForSkuIdentifier. Every current enum value has a case, so the ""
     * default is reached only if a value is added without one. A null type throws
     * NullPointerException.
     */
    private String skuIdentifierForProductType(ProductType type) {
        switch (type) {
            case NO_ADS:
                return "com.selrovik.mmaquotes.no_ads";
            case BROCK_QUOTES:
                return"com.selrovik.mmaquotes.brock_quotes";
            case BADASS_QUOTES:
                return "com.selrovik.mmaquotes.badass_quotes";
            case KHABIB_QUOTES:
                return "com.selrovik.mmaquotes.khabib_quotes";
            case CRUZ_QUOTES:
                return "com.selrovik.mmaquotes.dominick_quotes";
            case ROGAN_QUOTES:
                return "com.selrovik.mmaquotes.rogan_quotes";
            case PIERRE_QUOTES:
                return "com.selrovik.mmaquotes.pierre_quotes";
            case MCGREGOR_QUOTES:
                return "com.selrovik.mmaquotes.mcgregor_quotes";
            case MOTIVATIONAL_QUOTES:
                return "com.selrovik.mmaquotes.motivational_quotes";
            default:
                return "";
        }
    }

    /**
     * Runs only from the successful setup callback. Each recognised owned product is saved again
     * on every connection, and unrecognised SKUs are ignored.
     */
    private void downloadPurchasedProducts() {
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        for (Purchase purchase : purchasesResult.getPurchasesList()) {
            ProductType type = productTypeForSkuIdentifier(purchase.getSku());
            if (type != null) {
                Utils.savedPurchasedProduct(type);
            }
        }
        if (listener != null && purchasesResult.getPurchasesList().size() > 0) {
            listener.purchasedProductsDownloaded();
        }
    }

    /**
     * The response lists only SKUs the store knows, and it can come back in any order.
     */
    private void downloadSkusDetails() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@BillingClient.BillingResponse int responseCode, List<SkuDetails> skuDetailsList) {
                if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                    ArrayList<ShopProduct> products = new ArrayList<>();
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        String price = skuDetails.getPrice();
                        // An id missing from the mapping still yields a ShopProduct, but with a
                        // null type.
                        ProductType type = productTypeForSkuIdentifier(sku);
                        products.add(new ShopProduct(sku, price, type));
                    }
                    // The whole fetched list is passed in one call; on a failed response nothing
                    // is saved and the listener is not told.
                    Utils.savePrices(products);
                    if (listener != null) {
                        listener.productDetailsDownloaded();
                    }
                }
            }
        });
    }
    // endregion

    // region ConsumeResponseListener
    @Override
    public void onConsumeResponse(@BillingClient.BillingResponse int responseCode, String purchaseToken) {

    }
    // endregion
}
