package com.seldeto.shoppinglib.ApiHits;

/**
 * Shared shopping state: the preference key of the cart count, and whether the cart changed
 * since the dashboard last loaded it.
 */
public enum AC {
    INSTANCE;

    public String cartCount = "cartCount";
    public boolean isCartChange;
}
