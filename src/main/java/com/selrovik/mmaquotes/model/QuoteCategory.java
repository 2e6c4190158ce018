/*
 * Describes one row of the category list as read by QuoteCategoryAdapter. A count of 0 makes a tap
 * do nothing. The purchased flag decides whether a tap opens the quote list or starts a purchase.
 * The price is shown only when the category is not purchased and the price is not null. The
 * FAVOURITES_SETTINGS type loads the saved favourites instead of a file.
 */
package com.selrovik.mmaquotes.model;

/**
 * This class contains a QuoteCategory object which is responsible for storing all information
 * about a Quote category, such as its title, number of quotes and image.
 */

public class QuoteCategory {

    private final String title;
    private final Integer numberOfQuotes;
    private final QuoteCategoryType type;
    /**
     * A color resource id, which the adapter resolves with ContextCompat.getColor.
     */
    private final Integer backgroundColor;
    /**
     * A drawable resource id, passed to setImageResource.
     */
    private final Integer image;
    /**
     * A file name passed to JSONUtils.getQuoteListFromFile; it is not used for
     * FAVOURITES_SETTINGS.
     */
    private final String fileName;
    /**
     * May be null. The adapter then leaves the price text unchanged.
     */
    private final String price;
    /**
     * The adapter unboxes this value, so it must not be null.
     */
    private final Boolean purchased;

    public QuoteCategory(String title, Integer numberOfQuotes, QuoteCategoryType type, Integer backgroundColor, Integer image, String fileName, String price, Boolean purchased) {
        this.title = title;
        this.numberOfQuotes = numberOfQuotes;
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.image = image;
        this.fileName = fileName;
        this.price = price;
        this.purchased = purchased;
    }

    /**
     * Enum class for types of quote categories.
     */
    public enum QuoteCategoryType {
        /**
         * The adapter tests for this type to load the favourites list and to set the isFavourite
         * extra.
         */
        FAVOURITES_SETTINGS,
        FIGHTING,
        MOTIVATIONAL,
        BADASS,
        MCGREGOR,
        STPIERRE,
        ROGAN,
        LESNAR,
        CRUZ,
        KHABIB
    }

    public String getTitle() {
        return title;
    }

    public Integer getNumberOfQuotes() {
        return numberOfQuotes;
    }

    public QuoteCategoryType getType() {
        return type;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public Integer getImage() {
        return image;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPrice() {
        return price;
    }

    public Boolean getPurchased() {
        return purchased;
    }

}
