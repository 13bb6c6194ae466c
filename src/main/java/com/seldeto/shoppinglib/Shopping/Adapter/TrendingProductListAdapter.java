/*
 * Binds each product into the caller's card layout: image, name, selling price and, when higher,
 * the struck-through MRP, each price formatted by Utility. A tap passes the Product itself to the
 * ClickView.
 */
package com.seldeto.shoppinglib.Shopping.Adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.seldeto.shoppinglib.Api.Object.Product;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Shopping.Interfaces.ClickView;
import com.seldeto.shoppinglib.Util.Utility;

import java.util.List;

/** Product cards (image, name, price, struck MRP); a tap hands the product over. */
public class TrendingProductListAdapter extends ItemAdapter<Product> {
    private final ClickView clickView;

    public TrendingProductListAdapter(List<Product> list, Activity activity, int layout, ClickView clickView) {
        super(list, layout);
        this.clickView = clickView;
    }

    @Override
    void bind(View view, Product item, int position) {
        image(view.findViewById(R.id.image), item.getImage());
        text(view, R.id.name, item.getProductName());
        text(view, R.id.amount, Utility.INSTANCE.formatedAmountWithRupees("" + item.getSellingPrice()));
        TextView mrp = view.findViewById(R.id.mrp);
        mrp.setText(Utility.INSTANCE.formatedAmountWithRupees("" + item.getMrp()));
        // Sets the paint flags to strike-through alone, replacing any others.
        mrp.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The MRP shows only when above the selling price: MRP 500 with price 450 shows both,
        // equal prices hide it; it is set on every bind since rows are recycled.
        mrp.setVisibility(item.getMrp() > item.getSellingPrice() ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> clickView.onClick(item));
    }
}
