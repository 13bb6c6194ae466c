/*
 * Binds a cart line's image, name, formatted price and quantity into the layout id given by the
 * caller. That layout must contain the image, name, amount and quantity views.
 */
package com.seldeto.shoppinglib.Shopping.Adapter;

import android.app.Activity;
import android.view.View;

import com.seldeto.shoppinglib.Api.Object.CartItem;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Util.Utility;

import java.util.List;

/** Cart lines (image, name, price, quantity) in the item layout the caller picks. */
public class DynamicCartListAdapter extends ItemAdapter<CartItem> {

    public DynamicCartListAdapter(List<CartItem> list, int layout, Activity activity) {
        super(list, layout);
    }

    @Override
    void bind(View view, CartItem item, int position) {
        image(view.findViewById(R.id.image), item.getImage());
        text(view, R.id.name, item.getProductName());
        text(view, R.id.amount, Utility.INSTANCE.formatedAmountWithRupees("" + item.getSellingPrice()));
        // Shows a quantity of 3 as "Qty: 3".
        text(view, R.id.quantity, "Qty: " + item.getQuantity());
    }
}
