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

        // A fragment that the system recreates gets no setQuote call; its saved state holds both.
        // The pager may hand a new page the state of a deleted one, so setQuote comes first.
        if (quote == null && savedInstanceState != null) {
            quote = savedInstanceState.getParcelable("quote");
            numberOfQuotesText = savedInstanceState.getString("numberOfQuotesText");
        }
        quoteView.setQuote(quote);
        quoteView.setNumberOfQuotesText(numberOfQuotesText);

        return quoteView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("quote", quote);
        outState.putString("numberOfQuotesText", numberOfQuotesText);
    }

    /**
     * Attaches the quote to the fragment.
     * @param quote Quote object.
     */
    public void setQuote(Quote quote) {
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
