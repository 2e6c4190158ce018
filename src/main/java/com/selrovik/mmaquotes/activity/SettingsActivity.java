/*
 * Settings screen with buttons for sound, removing ads, rating, visiting the website, sharing the
 * app and liking the social page. Sound and no-ads state are read and written through the shared
 * AppManager, and the button images are set from them: sound on shows no_sound_icon, sound off
 * shows the selected variant. Turning sound on or off starts or stops BackgroundMusicService. The
 * activity registers with ShopManager so that a finished no-ads purchase updates the no-ads button
 * and hides the banner while the screen is still open. The "no ads" purchase is started through
 * ShopManager only when it has not yet been bought.
 */
package com.selrovik.mmaquotes.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.selrovik.mmaquotes.R;
import com.selrovik.mmaquotes.model.AdManager;
import com.selrovik.mmaquotes.model.AppManager;
import com.selrovik.mmaquotes.model.BackgroundMusicService;
import com.selrovik.mmaquotes.model.ShareManager;
import com.selrovik.mmaquotes.model.ShopManager;
import com.selrovik.mmaquotes.model.ShopProduct;
import com.selrovik.mmaquotes.utils.Utils;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends AppCompatActivity implements ShopManager.ShopManagerListener {
    private AdView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here makes purchase results come to this screen; the menu screen registers
        // itself again when it restarts.
        ShopManager.getSharedInstance().setListener(this);
        //setup the settings layout
        setContentView(R.layout.activity_settings);
        // set random bg image
        setRandomBackgroundImage();
        //setrup the nosound button
        setupNoSoundButton();
        //setuo no ades button
        setupNoAdsButton();
        // Kept as a field because productPurchased hides the banner after a purchase.
        bannerView = findViewById(R.id.adView);
        //setup bannerview or hide banner if no adds is purchsed
        if (AppManager.getSharedInstance().getNoAdsPurchased()) {
            bannerView.setVisibility(View.INVISIBLE);
        } else {
            AdManager.getInstance().loadRequestForBannerView(bannerView);
        }

    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    // Here is the event handling methods of menu buttons see the id of the buttons in xml file
    public void noSoundButtonTapped(View view) {
        // The flag is written before startBackgroundMusic runs, because that method checks the
        // same flag and would not start the service otherwise.
        if (!AppManager.getSharedInstance().getOnSound()) {
            AppManager.getSharedInstance().setOnSound(true);
            startBackgroundMusic();
            Button noSoundButton = findViewById(R.id.noSoundButton);
            noSoundButton.setBackgroundResource(R.drawable.no_sound_icon);
        } else {
            AppManager.getSharedInstance().setOnSound(false);
            stopBackgroundMusic();
            Button noSoundButton = findViewById(R.id.noSoundButton);
            noSoundButton.setBackgroundResource(R.drawable.no_sound_selected_icon);
        }
    }

    public void noAdsButtonTapped(View view) {
        // After the purchase this tap does nothing; the button only shows the selected image.
        if (!AppManager.getSharedInstance().getNoAdsPurchased()) {
            ShopManager.getSharedInstance().buyPoruductForType(this, ShopProduct.ProductType.NO_ADS);
        }
    }

    public void rateButtonTapped(View view) {
        showRateTheApp();
    }

    public void aboutUsButtonTapped(View view) {
        // Hands the website address to whatever app handles view intents, usually a browser.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.quotesstudio.example/"));
        startActivity(browserIntent);
    }

    public void shareButtonTapped(View view) {
        // Here i am sharing the application
        ShareManager.getSharedInstance().shareTheApplication(this);
    }

    public void likeButtonTapped(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getFacebookPageURL()));

        // Starts the intent only when some installed app can handle the address; otherwise the tap
        // does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    // Opens the page in the Facebook app when it is installed, otherwise in the browser
    private String getFacebookPageURL() {
        PackageManager packageManager = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the social app's package is not
            // installed, which selects the plain web address.
            packageManager.getPackageInfo("com.facebook.katana", 0);
            return "fb://facewebmodal/f?href=https://www.facebook.com/quotesstudiomobile";
        } catch (PackageManager.NameNotFoundException e) {
            return "https://www.facebook.com/quotesstudiomobile";
        }
    }

    private void setRandomBackgroundImage() {
        ImageView backView = findViewById(R.id.backgroundImage);
        int id = Utils.randomBackgroundImage();
        backView.setImageResource(id);
    }

    private void setupNoSoundButton() {
        // Sound on shows the normal icon and sound off the selected one, matching the images set
        // when the button is tapped.
        if (AppManager.getSharedInstance().getOnSound()) {
            Button noSoundButton = findViewById(R.id.noSoundButton);
            noSoundButton.setBackgroundResource(R.drawable.no_sound_icon);
        } else {
            Button noSoundButton = findViewById(R.id.noSoundButton);
            noSoundButton.setBackgroundResource(R.drawable.no_sound_selected_icon);
        }
    }

    private void setupNoAdsButton() {
        // setup resources of the no Ads buttons from these one it can be selected background or not selectec background
        if (AppManager.getSharedInstance().getNoAdsPurchased()) {
            Button noAdsButton = findViewById(R.id.noAdsButton);
            noAdsButton.setBackgroundResource(R.drawable.no_ads_selected_icon);
        } else {
            Button noAdsButton = findViewById(R.id.noAdsButton);
            noAdsButton.setBackgroundResource(R.drawable.no_ads_icon);
        }

    }

    // Start and stop the background music service
    private void startBackgroundMusic() {
        // Guarded by the sound flag, so the service starts only while sound is enabled.
        if (AppManager.getSharedInstance().getOnSound()) {
            startService(new Intent(this, BackgroundMusicService.class));
        }
    }

    private void stopBackgroundMusic() {
        // Called without a check; stopping a service that is not running has no effect.
        stopService(new Intent(this, BackgroundMusicService.class));
    }

    private void showRateTheApp() {
        // The market scheme opens the store app; when no app handles it, startActivity throws
        // ActivityNotFoundException and the web store page is opened instead.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e1) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.selrovik.mmaquotes")));
        }
    }

    @Override
    public void productPurchased(ShopProduct.ProductType productType) {
        // Only the no-ads product changes this screen; other product types are ignored.
        if (productType == ShopProduct.ProductType.NO_ADS) {
            setupNoAdsButton();
            bannerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Nothing on this screen depends on product details or the purchased list, so these callbacks
     * do nothing.
     */
    @Override
    public void productDetailsDownloaded() {

    }

    @Override
    public void purchasedProductsDownloaded() {

    }
}
