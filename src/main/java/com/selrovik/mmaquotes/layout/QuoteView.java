package com.selrovik.mmaquotes.layout;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrovik.mmaquotes.R;
import com.selrovik.mmaquotes.model.Quote;
import com.selrovik.mmaquotes.utils.Utils;

/**
 * This is the class that displays the quote and the number of (total quotes) text Views.
 * It is used in the QuoteListActivity but it is wrapped inside the QuotePageFragment, in order
 * to be used in the ViewPager context.
 */

@SuppressWarnings("FieldCanBeLocal")
public class QuoteView extends ConstraintLayout {

    private TextView messageTextView;
    private TextView quotesNumberTextView;

    /**
     * QuoteView constructor.
     * @param context Context parameter.
     */
    public QuoteView(Context context) {
        super(context);

        init(context);
    }

    /**
     * Intializes the root view for the QuoteView.
     * @param context Context parameter.
     */
    private void init(Context context) {
        // Inflating with this as the root attaches quote_view's children directly to this layout,
        // so the findViewById calls below can see them.
        inflate(context, R.layout.quote_view, this);

        messageTextView = findViewById(R.id.message_text_view);
        quotesNumberTextView = findViewById(R.id.quotes_number_text_view);

        setRandomBackgroundImage();
    }

    /**
     * Sets the quote data to the quote View.
     * @param quote quote param.
     */
    public void setQuote(Quote quote) {
        // Two newlines put the author on its own line after a blank one, for example "Be
        // water\n\nBruce" where the last 5 characters are the author.
        String text = quote.getQuoteMessage() + "\n\n" + quote.getQuoteAuthor();

        SpannableString span = new SpannableString(text);

        // The span range covers only the trailing author text, counted back from the end by the
        // author length; the message keeps its default colour.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mmaYellow)), span.length() - quote.getQuoteAuthor().length(), span.length(), 0);
        // ALIGN_OPPOSITE right-aligns the author paragraph in left-to-right text.
        span.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), span.length() - quote.getQuoteAuthor().length(), span.length(), 0);

        messageTextView.setText(span);
    }

    /**
     * Sets the text that keeps track of the number of (total quotes) text.
     * @param numberOfQuotesText The text to be set.
     */
    public void setNumberOfQuotesText(String numberOfQuotesText) {
        quotesNumberTextView.setText(numberOfQuotesText);
    }

    /**
     * This method sets a random background image each time QuoteView is generated.
     */
    private void setRandomBackgroundImage() {
        ImageView backgroundImageView = findViewById(R.id.background_image_view);
        int id = Utils.randomBackgroundImage();
        backgroundImageView.setImageResource(id);
    }

}
