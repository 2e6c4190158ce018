/*
 * Static helpers for an Android quote app. They pick random background image and music resource
 * ids from fixed lists built once at class load. They assemble the ordered list of quote
 * categories from localized titles, drawable icons, quote counts read through JSONUtils, and the
 * prices and purchase flags held by the AppManager singleton. They also record shop results in
 * that singleton: savePrices stores prices under the same enum-string keys that quoteCategories
 * looks up, and savedPurchasedProduct sets the flags that quoteCategories reads back with the
 * matching getters.
 */
package com.selrovik.mmaquotes.utils;

import android.content.Context;

import com.selrovik.mmaquotes.R;
import com.selrovik.mmaquotes.model.AppManager;
import com.selrovik.mmaquotes.model.QuoteCategory;
import com.selrovik.mmaquotes.model.ShopProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Utils {

    /**
     * Both lists are filled by the private builders below when the class is initialized, so every
     * call to the random pickers shares them; nothing in this class adds to or removes from them
     * afterwards.
     */
    private static final ArrayList<Integer> backgroundImages = backgroundImages();
    private static final ArrayList<Integer> backgroundMusicTracks = backgroundMusicTracks();

    public static int randomBackgroundImage() {
        // nextInt(size) returns 0 to size - 1, so with the thirteen images listed below the index
        // ranges over 0 to 12 and every image can be chosen; a fresh Random is created on each
        // call.
        int randomIndex = new Random().nextInt(backgroundImages.size());
        return backgroundImages.get(randomIndex);
    }

    public static int randomBackgroundMusic() {
        // Same scheme as the image picker: with eight tracks, nextInt(8) yields 0 to 7, and the
        // value returned is a raw resource id, not an index.
        int randomIndex = new Random().nextInt(backgroundMusicTracks.size());
        return backgroundMusicTracks.get(randomIndex);
    }

    /**
     * Builds ten categories on each call, re-reading the titles, quote counts, prices and purchase
     * flags, so the result reflects the current favourites count and purchase state. Favourites
     * and fighting are built as free, while the other eight take a price and a purchased flag from
     * AppManager.
     */
    public static ArrayList<QuoteCategory> quoteCategories(Context context) {
        String favTitle = context.getResources().getString(R.string.fav_quote_category_title);
        String fightTitle = context.getResources().getString(R.string.fighting_quote_category_title);
        String motivationalTitle = context.getResources().getString(R.string.motivational_quote_category_title);
        String badassTitle = context.getResources().getString(R.string.badass_quote_category_title);
        String khabibTitle = context.getResources().getString(R.string.khabib_quote_category_title);
        String mcTitle = context.getResources().getString(R.string.megregor_quote_category_title);
        String pierreTitle = context.getResources().getString(R.string.pierre_quote_category_title);
        String lesnarTitle = context.getResources().getString(R.string.lesnar_quote_category_title);
        String roganTitle = context.getResources().getString(R.string.rogan_quote_category_title);
        String cruzTitle = context.getResources().getString(R.string.cruz_quote_category_title);

        // Favourites is the only category built with no icon; null is passed through as its icon
        // argument.
        Integer favIcon = null;
        Integer fightIcon = R.drawable.fighting_icon;
        Integer motivationalIcon = R.drawable.motivational_icon;
        Integer badassIcon = R.drawable.badass_icon;
        Integer khabibIcon = R.drawable.khabib_icon;
        Integer mcIcon = R.drawable.mcgrecgor_icon;
        Integer pierreIcon = R.drawable.stpierre_icon;
        Integer lesnarIcon = R.drawable.lesnar_icon;
        Integer roganIcon = R.drawable.rogan_icon;
        Integer cruzIcon = R.drawable.cruz_icon;

        // The favourites count comes from a dedicated JSONUtils call, while every other count is
        // read from the asset file name that is also stored on the matching category below.
        Integer favQuotesNumber = JSONUtils.getNumberOfFavQuotes(context);
        Integer fightingQuotesNumber = JSONUtils.getNumberOfQuotesFromFile(context,"fighting.json");
        Integer motivationalQuotesNumber = JSONUtils.getNumberOfQuotesFromFile(context, "Motivational.json");
        Integer mostBadassQuotesNumber = JSONUtils.getNumberOfQuotesFromFile(context, "MostBadass.json");
        Integer khabibQuotesNumber = JSONUtils.getNumberOfQuotesFromFile(context, "BestOfKhabibNurmagomedov.json");
        Integer mcgregorQuotesNumber = JSONUtils.getNumberOfQuotesFromFile(context, "BestOfConorMcgregor.json");
        Integer georgeQuotesNumber = JSONUtils.getNumberOfQuotesFromFile(context, "BestOfGeorgeStPierre.json");
        Integer brockQuotesNumber = JSONUtils.getNumberOfQuotesFromFile(context, "BestOfBrockLesnar.json");
        Integer joeQuotesNumber = JSONUtils.getNumberOfQuotesFromFile(context, "BestOfJoeRogan.json");
        Integer dominickQuotesNumber = JSONUtils.getNumberOfQuotesFromFile(context, "BestOfDominickCruz.json");

        // Prices are looked up by the ProductType's toString(), the same key form savePrices
        // writes; a type with no stored entry makes HashMap.get return null, and that null price
        // is passed into the category.
        HashMap<String, String> prices = AppManager.getSharedInstance().getPrices();

        String motivationalQuotesPrice = prices.get(ShopProduct.ProductType.MOTIVATIONAL_QUOTES.toString());
        String badassQuotesPrice = prices.get(ShopProduct.ProductType.BADASS_QUOTES.toString());
        String khabibQuotesPrice = prices.get(ShopProduct.ProductType.KHABIB_QUOTES.toString());
        String mcgregorQuotesPrice = prices.get(ShopProduct.ProductType.MCGREGOR_QUOTES.toString());
        String pierreQuotesPrice = prices.get(ShopProduct.ProductType.PIERRE_QUOTES.toString());
        String brockQuotesPrice = prices.get(ShopProduct.ProductType.BROCK_QUOTES.toString());
        String joeQuotesPrice = prices.get(ShopProduct.ProductType.ROGAN_QUOTES.toString());
        String dominickQuotesPrice = prices.get(ShopProduct.ProductType.CRUZ_QUOTES.toString());

        Boolean motivationalPurchased = AppManager.getSharedInstance().getMotivationalPurchased();
        Boolean mostBadAssPurchased = AppManager.getSharedInstance().getMostBadAssPurchased();
        Boolean khabibPurchased = AppManager.getSharedInstance().getKhabibPurchased();
        Boolean mcgregorPurchased = AppManager.getSharedInstance().getMcgregorPurchased();
        Boolean pierrePurchased = AppManager.getSharedInstance().getStPierrePurchased();
        Boolean brockPurchased = AppManager.getSharedInstance().getLesnarPurchased();
        Boolean joePurchased = AppManager.getSharedInstance().getRoganPurchased();
        Boolean dominickPurchased = AppManager.getSharedInstance().getCruzPurchased();

        // The two free categories get an empty price string and a purchased flag of true, so they
        // need no price entry or purchase record.
        QuoteCategory favQuoteCategory = new QuoteCategory(favTitle, favQuotesNumber, QuoteCategory.QuoteCategoryType.FAVOURITES_SETTINGS, R.color.mmaRed, favIcon, "Favourites.json", "", true);
        QuoteCategory fightingQuoteCategory = new QuoteCategory(fightTitle, fightingQuotesNumber, QuoteCategory.QuoteCategoryType.FIGHTING, R.color.mmaRed, fightIcon, "fighting.json", "", true);
        QuoteCategory motivationalQuoteCategory = new QuoteCategory(motivationalTitle, motivationalQuotesNumber, QuoteCategory.QuoteCategoryType.MOTIVATIONAL, R.color.mmaYellow, motivationalIcon, "Motivational.json", motivationalQuotesPrice, motivationalPurchased);
        QuoteCategory badassQuoteCategory = new QuoteCategory(badassTitle, mostBadassQuotesNumber, QuoteCategory.QuoteCategoryType.BADASS, R.color.mmaRed, badassIcon, "MostBadass.json", badassQuotesPrice, mostBadAssPurchased);
        QuoteCategory khabibQuoteCategory = new QuoteCategory(khabibTitle, khabibQuotesNumber, QuoteCategory.QuoteCategoryType.KHABIB, R.color.mmaYellow, khabibIcon, "BestOfKhabibNurmagomedov.json", khabibQuotesPrice, khabibPurchased);
        QuoteCategory mcgregorQuoteCategory = new QuoteCategory(mcTitle, mcgregorQuotesNumber, QuoteCategory.QuoteCategoryType.MCGREGOR, R.color.mmaRed, mcIcon, "BestOfConorMcgregor.json", mcgregorQuotesPrice, mcgregorPurchased);
        QuoteCategory pierreQuoteCategory = new QuoteCategory(pierreTitle, georgeQuotesNumber, QuoteCategory.QuoteCategoryType.STPIERRE, R.color.mmaYellow, pierreIcon, "BestOfGeorgeStPierre.json", pierreQuotesPrice, pierrePurchased);
        QuoteCategory lesnarQuoteCategory = new QuoteCategory(lesnarTitle, brockQuotesNumber, QuoteCategory.QuoteCategoryType.LESNAR, R.color.mmaRed, lesnarIcon, "BestOfBrockLesnar.json", brockQuotesPrice, brockPurchased);
        QuoteCategory roganQuoteCategory = new QuoteCategory(roganTitle, joeQuotesNumber, QuoteCategory.QuoteCategoryType.ROGAN, R.color.mmaYellow, roganIcon, "BestOfJoeRogan.json", joeQuotesPrice, joePurchased);
        QuoteCategory cruzQuoteCategory = new QuoteCategory(cruzTitle, dominickQuotesNumber, QuoteCategory.QuoteCategoryType.CRUZ, R.color.mmaRed, cruzIcon, "BestOfDominickCruz.json", dominickQuotesPrice, dominickPurchased);

        // Insertion order fixes the list order: favourites at index 0, fighting at 1, then the
        // eight priced categories.
        ArrayList<QuoteCategory> categories = new ArrayList<>();
        categories.add(favQuoteCategory);
        categories.add(fightingQuoteCategory);
        categories.add(motivationalQuoteCategory);
        categories.add(badassQuoteCategory);
        categories.add(khabibQuoteCategory);
        categories.add(mcgregorQuoteCategory);
        categories.add(pierreQuoteCategory);
        categories.add(lesnarQuoteCategory);
        categories.add(roganQuoteCategory);
        categories.add(cruzQuoteCategory);
        return categories;
    }

    /**
     * Eight track ids in a fixed order; randomBackgroundMusic draws from this list.
     */
    private static ArrayList<Integer> backgroundMusicTracks() {
        ArrayList<Integer> backgroundMusic = new ArrayList<>();
        backgroundMusic.add(R.raw.track1);
        backgroundMusic.add(R.raw.track2);
        backgroundMusic.add(R.raw.track3);
        backgroundMusic.add(R.raw.track4);
        backgroundMusic.add(R.raw.track5);
        backgroundMusic.add(R.raw.track6);
        backgroundMusic.add(R.raw.track7);
        backgroundMusic.add(R.raw.track8);
        return backgroundMusic;
    }

    /**
     * Thirteen drawable ids in a fixed order; randomBackgroundImage draws from this list.
     */
    private static ArrayList<Integer> backgroundImages() {
        ArrayList<Integer> mBackgrounds = new ArrayList<>();
        mBackgrounds.add(R.drawable.octogon2);
        mBackgrounds.add(R.drawable.octogon3);
        mBackgrounds.add(R.drawable.octogon4);
        mBackgrounds.add(R.drawable.octogon6);
        mBackgrounds.add(R.drawable.octogon7);
        mBackgrounds.add(R.drawable.octogon8);
        mBackgrounds.add(R.drawable.octogon9);
        mBackgrounds.add(R.drawable.octogon10);
        mBackgrounds.add(R.drawable.octogon11);
        mBackgrounds.add(R.drawable.octogon12);
        mBackgrounds.add(R.drawable.octogon13);
        mBackgrounds.add(R.drawable.octogon14);
        mBackgrounds.add(R.drawable.octogon15);
        return mBackgrounds;
    }


    /**
     * Builds a new map keyed by each product's type string and passes it to AppManager. If two
     * products share a type, the later one's price overwrites the earlier; an empty input list
     * produces an empty map.
     */
    public static void savePrices(ArrayList<ShopProduct> prices) {
        HashMap<String, String> map = new HashMap<>();
        for (ShopProduct product : prices) {
            map.put(product.getType().toString(), product.getPrice());
        }
        AppManager.getSharedInstance().setPrices(map);
    }

    /**
     * Maps a priced quote category to the shop product that unlocks it, for example STPIERRE to
     * PIERRE_QUOTES and LESNAR to BROCK_QUOTES. FAVOURITES_SETTINGS, FIGHTING and any other
     * unlisted type leave the result null, and a null argument throws NullPointerException when
     * the switch reads its ordinal.
     */
    public static ShopProduct.ProductType shopProductTypeForQuoteCategoryType(QuoteCategory.QuoteCategoryType type) {
        ShopProduct.ProductType shopProductType = null;
        switch (type) {
            case MOTIVATIONAL:
                shopProductType = ShopProduct.ProductType.MOTIVATIONAL_QUOTES;
                break;
            case BADASS:
                shopProductType = ShopProduct.ProductType.BADASS_QUOTES;
                break;
            case KHABIB:
                shopProductType = ShopProduct.ProductType.KHABIB_QUOTES;
                break;
            case MCGREGOR:
                shopProductType = ShopProduct.ProductType.MCGREGOR_QUOTES;
                break;
            case STPIERRE:
                shopProductType = ShopProduct.ProductType.PIERRE_QUOTES;
                break;
            case LESNAR:
                shopProductType = ShopProduct.ProductType.BROCK_QUOTES;
                break;
            case ROGAN:
                shopProductType = ShopProduct.ProductType.ROGAN_QUOTES;
                break;
            case CRUZ:
                shopProductType = ShopProduct.ProductType.CRUZ_QUOTES;
                break;
        }
        return shopProductType;
    }

    /**
     * Marks one product as bought by setting its AppManager flag to true. No branch ever sets a
     * flag back to false, and types not listed here change nothing.
     */
    public static void savedPurchasedProduct(ShopProduct.ProductType productType) {
        switch (productType) {
            // NO_ADS is the only handled product with no quote category counterpart in
            // shopProductTypeForQuoteCategoryType.
            case NO_ADS:
                AppManager.getSharedInstance().setNoAdsPurchased(true);
                break;
            case MOTIVATIONAL_QUOTES:
                AppManager.getSharedInstance().setMotivationalPurchased(true);
                break;
            case BADASS_QUOTES:
                AppManager.getSharedInstance().setMostBadAssPurchased(true);
                break;
            // For example, KHABIB_QUOTES sets the flag that quoteCategories later reads through
            // getKhabibPurchased for the KHABIB category.
            case KHABIB_QUOTES:
                AppManager.getSharedInstance().setKhabibPurchased(true);
                break;
            case MCGREGOR_QUOTES:
                AppManager.getSharedInstance().setMcgregorPurchased(true);
                break;
            case PIERRE_QUOTES:
                AppManager.getSharedInstance().setStPierrePurchased(true);
                break;
            case BROCK_QUOTES:
                AppManager.getSharedInstance().setLesnarPurchased(true);
                break;
            case ROGAN_QUOTES:
                AppManager.getSharedInstance().setRoganPurchased(true);
                break;
            case CRUZ_QUOTES:
                AppManager.getSharedInstance().setCruzPurchased(true);
                break;
        }
    }
}
