package com.seldeto.shoppinglib.Shopping.Interfaces;

/**
 * Hands the tapped item (a menu entry, product or filter option) to the screen.
 */
public interface ClickView {
    void onClick(Object data);
}
