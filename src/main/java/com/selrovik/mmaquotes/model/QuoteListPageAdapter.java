package com.selrovik.mmaquotes.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selrovik.mmaquotes.layout.QuotePageFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The QuoteListPageAdapter object is used to display an array of QuotePageFragment objects and
 * handle their selection process and also handles the page view going forwards or backwards.
 */

public class QuoteListPageAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Quote> quotes;

    /**
     * QuoteListPageAdapter constructor.
     * @param fm Fragment manager.
     * @param quotes Array of quotes to be retrieved and displayed.
     */
    public QuoteListPageAdapter(FragmentManager fm, ArrayList<Quote> quotes) {
        super(fm);

        this.quotes = quotes;
    }

    @Override
    public Fragment getItem(int position) {
        QuotePageFragment quotePageFragment = new QuotePageFragment();

        quotePageFragment.setQuote(quotes.get(position));
        // One-based page label, for example position 0 of 12 quotes reads "1 of 12".
        quotePageFragment.setNumberOfQuotesText(String.format(Locale.getDefault(), "%d of %d", position + 1, quotes.size()));

        return quotePageFragment;
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    /**
     * When the user decides to delete a quote, remove the quote object from the Array and
     * refresh the pages.
     * @param position Index of quote to be modified.
     */
    public void deletePage(int position) {
        // Removes from the list passed in, so the caller's list shrinks too.
        quotes.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so page
        // labels renumber after a delete.
        return POSITION_NONE;
    }

}
