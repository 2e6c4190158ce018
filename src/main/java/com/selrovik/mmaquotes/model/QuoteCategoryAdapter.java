package com.selrovik.mmaquotes.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrovik.mmaquotes.R;
import com.selrovik.mmaquotes.activity.QuoteListActivity;
import com.selrovik.mmaquotes.activity.SettingsActivity;
import com.selrovik.mmaquotes.utils.JSONUtils;
import com.selrovik.mmaquotes.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This class is a subclass of RecyclerView.Adapter.
 * It is mainly responsible for the setup of the table view centre, where quote categories and
 * favourite settings views are located. This class also deals with the cell selection, as it also
 * implements that logic.
 */

public class QuoteCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<QuoteCategory> quoteCategoryList;
    private final Context context;

    public QuoteCategoryAdapter(ArrayList<QuoteCategory> quoteCategoryList, Context context) {
        this.quoteCategoryList = quoteCategoryList;
        this.context = context;
    }

    public void setQuoteCategoryList(ArrayList<QuoteCategory> quoteCategoryList) {
        this.quoteCategoryList = quoteCategoryList;
    }

    private void startSettingsActivity() {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    private void startQuoteListActivity(Integer position) {

        // position comes from getAdapterPosition, which can be NO_POSITION (-1) during layout
        // changes and would make get throw.
        QuoteCategory quoteCategory = quoteCategoryList.get(position);

        // Categories with no quotes ignore taps; the count is unboxed, so it must not be null.
        if (quoteCategory.getNumberOfQuotes() == 0) {
            return;
        }

        if (quoteCategory.getPurchased()) {
            // Favourites come from saved favourites, every other category from its own quote file.
            ArrayList<Quote> quoteArrayList = quoteCategory.getType() == QuoteCategory.QuoteCategoryType.FAVOURITES_SETTINGS ? JSONUtils.getFavQuoteList(context) : JSONUtils.getQuoteListFromFile(context, quoteCategory.getFileName());

            Intent intent = new Intent(context, QuoteListActivity.class);

            intent.putParcelableArrayListExtra("quoteList", quoteArrayList);
            // Tells QuoteListActivity whether the list shows favourites.
            intent.putExtra("isFavourite", quoteCategory.getType() == QuoteCategory.QuoteCategoryType.FAVOURITES_SETTINGS);

            context.startActivity(intent);
        }
        else {
            // Unpurchased categories start a purchase instead; context must be an Activity for
            // this cast.
            ShopManager.getSharedInstance().buyPoruductForType((Activity) context, Utils.shopProductTypeForQuoteCategoryType(quoteCategory.getType()));
        }
    }

    /**
     * This method returns the ViewHolder object for the row from the TableView, depending if that
     * is the view displaying the quotes categories or the Favourites & Settings view.
     *
     * @param parent Parent view of the ViewHolder.
     * @param viewType Type of view being returns.
     * @return Correct ViewHolder object, depending on the type of view being requested.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 0 is only the first row, since getItemViewType returns the position itself.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.small_quote_category_view_layout, parent, false);
            return new SmallQuoteCategoryViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_category_view_layout, parent, false);
            return new QuoteCategoryViewHolder(view);
        }
    }

    /**
     * This method displays the data for each of the rows from the table view, taking into account
     * if we are trying to display data to the view containing quote categories, or if it is the
     * Favourites & Settings view.
     *
     * @param holder ViewHolder object, which is used to determine the view type (Favourites & Settings
     *               or Quote Category).
     * @param position Index of the specified row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final QuoteCategory quoteCategory = quoteCategoryList.get(position);
        // Locale-aware formatting of the count, for example 42 becomes "42".
        String quotesNumberText = String.format(Locale.getDefault(), "%d", quoteCategory.getNumberOfQuotes());

        if (holder.getItemViewType() == 0) {
            SmallQuoteCategoryViewHolder smallCategoryHolder = (SmallQuoteCategoryViewHolder)holder;

            smallCategoryHolder.numberOfQuotesTextView.setText(quotesNumberText);
        }
        else {
            QuoteCategoryViewHolder categoryHolder = (QuoteCategoryViewHolder)holder;

            categoryHolder.container.setBackgroundColor(ContextCompat.getColor(categoryHolder.container.getContext(), quoteCategory.getBackgroundColor()));
            categoryHolder.titleTextView.setText(quoteCategory.getTitle());
            categoryHolder.imageView.setImageResource(quoteCategory.getImage());
            categoryHolder.quotesTextView.setText(quotesNumberText);

            // priceTextView is only hidden, never shown again, so a recycled holder may stay
            // invisible; setText alone does not restore visibility.
            if (quoteCategory.getPurchased()) {
                categoryHolder.priceTextView.setVisibility(View.INVISIBLE);
            }
            else {
                if (quoteCategory.getPrice() != null) {
                    // Price text is the resource prefix followed directly by the stored price
                    // string.
                    String priceText = context.getResources().getString(R.string.price_text) + quoteCategory.getPrice();
                    categoryHolder.priceTextView.setText(priceText);
                }
            }
        }
    }

    /**
     * This method keeps a count of th cells and returns it.
     *
     * @return Number of rows for the table view.
     */
    @Override
    public int getItemCount() {
        return quoteCategoryList.size();
    }

    /**
     * This method determines the type of view requested, depending on the position of the cell in
     * the table view.
     *
     * @param position Row index.
     * @return The row index itself; only the first row (0) uses the Favourites & Settings view.
     */
    @Override
    public int getItemViewType(int position) {
        // Every row past the first gets its own view type, so holders from non-zero rows are never
        // reused for other positions.
        return position;
    }

    /**
     * This inner class is responsible for holding the outlets for the view layout displaying the
     * favourite and settings featured views.
     */
    class SmallQuoteCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView numberOfQuotesTextView;
        final View rightContainer;
        final View leftContainer;

        /**
         * This methods intializes the SmallQuoteCategoryViewHolder object and sets the on click
         * listeners on the settings and favourites buttons.
         *
         * @param itemView View object.
         */
        private SmallQuoteCategoryViewHolder(View itemView) {
            super(itemView);

            numberOfQuotesTextView = itemView.findViewById(R.id.quotes_textView);
            rightContainer = itemView.findViewById(R.id.settingsView);
            // The left half opens favourites and the right half opens settings.
            leftContainer = itemView.findViewById(R.id.favView);

            rightContainer.setOnClickListener(this);
            leftContainer.setOnClickListener(this);
        }

        /**
         * This method is executed each time one on the views are clicked.
         *
         * @param v View object.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.favView:
                    // Favourites open through the same path as a category, using this row's
                    // QuoteCategory.
                    startQuoteListActivity(getAdapterPosition());
                    break;
                case R.id.settingsView:
                    startSettingsActivity();
                    break;
            }
        }
    }

    /**
     * This inner class is reponsible for holding the outlets for the quote category views that are
     * placed in the table view.
     */
    class QuoteCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View container;
        private final TextView titleTextView;
        private final ImageView imageView;
        private final TextView quotesTextView;
        private final TextView priceTextView;

        /**
         * This method initializes the QuoteCategoryViewHolder object and sets the on click listener
         * on this cell.
         *
         * @param itemView View object.
         */
        private QuoteCategoryViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            container = itemView.findViewById(R.id.container);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            imageView = itemView.findViewById(R.id.imageView);
            quotesTextView = itemView.findViewById(R.id.quotes_textView);
            priceTextView = itemView.findViewById(R.id.price_text_view);
        }

        /**
         * This method is executed each time the table cell is pressed.
         *
         * @param v View object.
         */
        @Override
        public void onClick(View v) {
            startQuoteListActivity(getAdapterPosition());
        }
    }

}
