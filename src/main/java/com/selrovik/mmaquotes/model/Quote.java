/*
 * Holds one quote: an immutable id, message and author, plus a favourite flag that can change. It
 * implements Parcelable so quote lists can travel as Intent extras and be kept in fragment saved
 * state. writeToParcel and the private Parcel constructor must handle the fields in the same
 * order.
 */
package com.selrovik.mmaquotes.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class contains a Quote object which contains all the attributes of a quote:
 * quoteID, quoteMessage, quoteAuthor, isFavourite.
 */

public class Quote implements Parcelable {

    private final String quoteID;
    private final String quoteMessage;
    private final String quoteAuthor;
    /**
     * A Boolean object. A null value throws a NullPointerException when writeToParcel unboxes it.
     */
    private Boolean isFavourite;

    public Quote(String quoteID, String quoteMessage, String quoteAuthor, Boolean isFavourite) {
        this.quoteID = quoteID;
        this.quoteMessage = quoteMessage;
        this.quoteAuthor = quoteAuthor;
        this.isFavourite = isFavourite;
    }

    public String getQuoteID() {
        return quoteID;
    }

    public String getQuoteMessage() {
        return quoteMessage;
    }

    public String getQuoteAuthor() {
        return quoteAuthor;
    }

    public Boolean getFavourite() {
        return isFavourite;
    }

    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; reordering either side mixes
     * up the fields.
     */
    private Quote(Parcel in) {
        quoteID = in.readString();
        quoteMessage = in.readString();
        quoteAuthor = in.readString();
        // Any nonzero byte reads back as true, so a written 1 restores true and 0 restores false.
        isFavourite = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quoteID);
        dest.writeString(quoteMessage);
        dest.writeString(quoteAuthor);
        dest.writeByte((byte) (isFavourite ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * This is what allows us to pass a Quote object as an extra in an Intent.
     */
    public static final Creator<Quote> CREATOR = new Creator<Quote>() {
        public Quote createFromParcel(Parcel in) {
            return new Quote(in);
        }

        public Quote[] newArray(int size) {
            return new Quote[size];
        }
    };
}
