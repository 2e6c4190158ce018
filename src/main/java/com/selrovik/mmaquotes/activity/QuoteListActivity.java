/*
 * Pages through a list of quotes taken from the intent extras "quoteList" and "isFavourite", and
 * lets the user favourite or share the quote on screen. The ViewPager's current index is used as
 * the index into quoteList, and the favourite button's icon is reset from that quote on create, on
 * each page selection and after a page is deleted. When the list is the favourites category,
 * un-favouriting a quote removes its page, and removing the last page closes the activity. Every
 * fifth page selection shows an interstitial ad, and the banner is hidden once "no ads" has been
 * purchased.
 */
package com.selrovik.mmaquotes.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.selrovik.mmaquotes.R;
import com.selrovik.mmaquotes.model.AdManager;
import com.selrovik.mmaquotes.model.AppManager;
import com.selrovik.mmaquotes.model.Quote;
import com.selrovik.mmaquotes.model.QuoteListPageAdapter;
import com.selrovik.mmaquotes.model.ShareManager;
import com.selrovik.mmaquotes.utils.JSONUtils;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class QuoteListActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private Button favButton;
    private Button shareButton;


    private ArrayList<Quote> quoteList;
    private Boolean isFavouriteCategory;

    private QuoteListPageAdapter pagerAdapter;

    /**
     * Counts page selections since the last interstitial; it goes from 0 up to 5 and is reset to 0
     * when the ad is shown.
     */
    private Integer scrolledPages = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_list);

        viewPager = findViewById(R.id.view_pager);
        favButton = findViewById(R.id.fav_button);

        Bundle extras = getIntent().getExtras();

        // The extras must be present and the list must hold at least one quote, since index 0 is
        // read below to set the button.
        this.quoteList = extras.getParcelableArrayList("quoteList");
        this.isFavouriteCategory = extras.getBoolean("isFavourite");


        pagerAdapter = new QuoteListPageAdapter(getSupportFragmentManager(), quoteList);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        setupFavButtonForQuote(quoteList.get(0));

        // Hide the banner if "no ads" was purchased, otherwise load it
        AdView bannerView = findViewById(R.id.adView);

        if (AppManager.getSharedInstance().getNoAdsPurchased()) {
            bannerView.setVisibility(View.INVISIBLE);
        } else {
            AdManager.getInstance().loadRequestForBannerView(bannerView);
        }
    }

    public void favButtonClicked(View view) {
        // The pager's current item index is the position of the visible quote in quoteList.
        Quote currentQuote = quoteList.get(viewPager.getCurrentItem());

        // Toggles the flag both in storage via JSONUtils and on the in-memory quote, so returning
        // to the page shows the right icon.
        if (currentQuote.getFavourite()) {
            JSONUtils.removeQuoteFromFavourites(this, currentQuote);
            currentQuote.setFavourite(false);
            favButton.setBackgroundResource(R.drawable.fav_quote_icon);
            // In the favourites category an un-favourited quote no longer belongs, so its page
            // goes; with only one page left the activity finishes instead of showing an empty
            // pager.
            if (isFavouriteCategory) {
                if (pagerAdapter.getCount() == 1) {
                    this.finish();
                } else {
                    pagerAdapter.deletePage(viewPager.getCurrentItem());
                    // The page now shown is another favourite; no page selection tells the button.
                    setupFavButtonForQuote(quoteList.get(viewPager.getCurrentItem()));
                }
            }
        } else {
            JSONUtils.addQuoteToFavourites(this, currentQuote);
            currentQuote.setFavourite(true);
            favButton.setBackgroundResource(R.drawable.fav_quote_selected_icon);
        }
    }

    public void shareButtonClicked(View view) {
        Quote currentQuote = quoteList.get(viewPager.getCurrentItem());
        ShareManager.getSharedInstance().shareQuote(this, currentQuote);
    }

    private void setupFavButtonForQuote(Quote quote) {
        if (quote.getFavourite()) {
            favButton.setBackgroundResource(R.drawable.fav_quote_selected_icon);
        } else {
            favButton.setBackgroundResource(R.drawable.fav_quote_icon);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, returning to whichever activity started it.
        this.finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the favourite icon matched to the quote that was swiped to.
        setupFavButtonForQuote(quoteList.get(position));

        scrolledPages++;
        // For example, selections one to four only count up; the fifth shows the ad and resets the
        // count, so the next ad comes five selections later.
        if (scrolledPages == 5) {
            AdManager.getInstance().showInterstitial();
            scrolledPages = 0;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
