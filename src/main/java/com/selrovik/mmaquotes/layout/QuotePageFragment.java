package com.selrovik.mmaquotes.layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrovik.mmaquotes.model.Quote;

/**
 * This fragment is used in ordert to display the quote and the number of (total quotes)
 * text views.
 */

@SuppressWarnings("FieldCanBeLocal")
public class QuotePageFragment extends Fragment {

    private Quote quote;
    private String numberOfQuotesText;

    /**
     * Creates the root view for this fragment.
     * @param inflater Layout inflater for inflating the root view.
     * @param container Root view's parent view.
     * @param savedInstanceState Saved instance state.
     * @return Root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code rather than inflated, so the inflater is unused and container
        // must not be null here.
        QuoteView quoteView = new QuoteView(container.getContext());

        // setQuote and setNumberOfQuotesText must be called before the view is created; a null
        // quote fails inside QuoteView.setQuote.
        quoteView.setQuote(quote);
        quoteView.setNumberOfQuotesText(numberOfQuotesText);

        return quoteView;
    }

    /**
     * Attaches the quote to the fragment.
     * @param quote Quote object.
     */
    public void setQuote(Quote quote) {
        // Kept only in a field, not in the arguments bundle, so it is lost if the system recreates
        // the fragment.
        this.quote = quote;
    }

    /**
     * Attaches the number of (total quotes) text to the fragment.
     * @param numberOfQuotesText The text that displays the number of (total quotes) text.
     */
    public void setNumberOfQuotesText(String numberOfQuotesText) {
        this.numberOfQuotesText = numberOfQuotesText;
    }

}
