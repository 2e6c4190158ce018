/*
 * Immutable record of one store product (its SKU id, the price text from the store and its enum
 * kind), built by ShopManager from fetched billing details.
 */
package com.selrovik.mmaquotes.model;

public class ShopProduct {

    // region ProductType
    public enum ProductType {
        NO_ADS,
        BROCK_QUOTES,
        MCGREGOR_QUOTES,
        CRUZ_QUOTES,
        PIERRE_QUOTES,
        ROGAN_QUOTES,
        KHABIB_QUOTES,
        BADASS_QUOTES,
        MOTIVATIONAL_QUOTES,
    }
    // endregion

    // region internal vars
    private final String uniqueId;
    private final String price;
    /**
     * May be null when the store returns an id that ShopManager cannot map.
     */
    private final ProductType type;
    // endregion

    // region constructor
    public ShopProduct(String uniqueId, String price, ProductType type) {
        this.uniqueId = uniqueId;
        this.price = price;
        this.type = type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getPrice() {
        return price;
    }

    public ProductType getType() {
        return type;
    }
    // endregion
}
