/*
 * The answer holding the whole three-tier category menu as a list of top-level ShoppingMenu
 * entries.
 */
package com.seldeto.shoppinglib.Api.Response;

import com.seldeto.shoppinglib.Api.Object.ShoppingMenu;

import java.util.List;

public class ShoppingMenuResponse extends BasicResponse {
    List<ShoppingMenu> getShoppingMenu;

    public List<ShoppingMenu> getGetShoppingMenu() {
        return getShoppingMenu;
    }
}
