/*
 * Shows the cart in a single LinearLayout. getCart clears it and adds a row per line, then a
 * totals row, then calls getAddresses, which adds a place-order button per address below the
 * totals. Each change to quantity, each removal and each placed order ends in getCart again, so
 * the whole screen is rebuilt from the server. onRestart reloads as well, which picks up an
 * address added in AddressListActivity after the user returns from it.
 */
package com.seldeto.shoppinglib.Shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldeto.shoppinglib.Api.Object.Address;
import com.seldeto.shoppinglib.Api.Object.CartItem;
import com.seldeto.shoppinglib.Api.Response.AddressListResponse;
import com.seldeto.shoppinglib.Api.Response.BasicResponse;
import com.seldeto.shoppinglib.Api.Response.CartDetailResponse;
import com.seldeto.shoppinglib.ApiHits.AUM;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Util.CustomAlertDialog;
import com.seldeto.shoppinglib.Util.CustomLoader;
import com.seldeto.shoppinglib.Util.Utility;

/**
 * The cart: its lines with quantity and remove buttons, the totals, and an order button for each
 * of the user's addresses.
 */
public class CartDetailActivity extends AppCompatActivity {
    /**
     * Holds every piece of the screen (lines, totals and buttons), all removed at the start of
     * each successful or failed load.
     */
    private LinearLayout list;
    private CustomLoader loader;

    /** Reloads the cart after a change. */
    private final AUM.ApiResponseCallBack reload = new AUM.ApiResponseCallBack() {
        @Override
        public void onSucess(Object resp) {
            // getCart shows the loader and rebuilds the list; the changed row is not edited in
            // place.
            getCart();
        }

        // A failed change leaves the screen showing the old values.
        @Override
        public void onError(int retry) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);
        setTitle("Cart");
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        list = findViewById(R.id.list);
        ((TextView) findViewById(R.id.errorMsg)).setText("Your cart is empty.");
        findViewById(R.id.retryBtn).setOnClickListener(v -> getCart());
        getCart();
    }

    /**
     * Shows the loader and fetches the cart; both callbacks start by clearing what is on screen,
     * except for an empty cart.
     */
    void getCart() {
        loader.show();
        AUM.INSTANCE.getCartDetails(this, loader, new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object resp) {
                CartDetailResponse cart = (CartDetailResponse) resp;
                // Clearing first stops a reload from stacking a second copy of the rows, totals
                // and buttons.
                list.removeAllViews();
                findViewById(R.id.noNetworkView).setVisibility(View.GONE);
                boolean empty = cart.getCartDetail() == null || cart.getCartDetail().isEmpty();
                findViewById(R.id.noDataView).setVisibility(empty ? View.VISIBLE : View.GONE);
                // With an empty cart no totals row is added and getAddresses is not called, so no
                // order buttons appear.
                if (empty) return;
                for (CartItem item : cart.getCartDetail()) {
                    View row = getLayoutInflater().inflate(R.layout.adapter_cart_line, list, false);
                    ((TextView) row.findViewById(R.id.name)).setText(item.getProductName());
                    ((TextView) row.findViewById(R.id.quantity)).setText("" + item.getQuantity());
                    ((TextView) row.findViewById(R.id.amount)).setText(Utility.INSTANCE.formatedAmountWithRupees("" + item.getSellingPrice()));
                    // Sends the new absolute quantity: a line showing 2 sends 3. The row keeps
                    // showing 2 until the reload redraws it.
                    row.findViewById(R.id.plusBtn).setOnClickListener(v -> changeQuantity(item, item.getQuantity() + 1));
                    // No lower bound is applied here; a line at 1 sends 0 as computed.
                    row.findViewById(R.id.minusBtn).setOnClickListener(v -> changeQuantity(item, item.getQuantity() - 1));
                    row.findViewById(R.id.removeBtn).setOnClickListener(v -> {
                        loader.show();
                        // Removes the line by its cart id, then reload refetches the cart.
                        AUM.INSTANCE.RemoveFromCart(CartDetailActivity.this, item.getCartId(), loader, reload);
                    });
                    list.addView(row);
                }
                TextView total = (TextView) getLayoutInflater().inflate(R.layout.adapter_shopping_text, list, false);
                // For 3 items costing 1200, with 50 shipping and 200 saved, this gives three
                // lines: the item count with its cost, then "Shipping:", then "You save", each
                // amount passed through formatedAmountWithRupees.
                total.setText(cart.getQuantity() + " item(s): " + Utility.INSTANCE.formatedAmountWithRupees("" + cart.getTotalCost())
                        + "\nShipping: " + Utility.INSTANCE.formatedAmountWithRupees("" + cart.getShippingCharge())
                        + "\nYou save " + Utility.INSTANCE.formatedAmountWithRupees("" + cart.getTotalDiscount()));
                list.addView(total);
                // Called only after the rows and totals are in place, so the order buttons always
                // land below the totals.
                getAddresses();
            }

            @Override
            public void onError(int retry) {
                list.removeAllViews();
                findViewById(R.id.noNetworkView).setVisibility(retry == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Shows the loader and sends the quantity as a target value, not a step. The caller works out
     * item.getQuantity() ± 1.
     */
    void changeQuantity(CartItem item, int quantity) {
        loader.show();
        AUM.INSTANCE.cahangeQuantity(this, quantity, item.getCartId(), loader, reload);
    }

    /** One "Place order" button for each address; with none, a button to add one. */
    void getAddresses() {
        // Does not show the loader itself; the loader is the one getCart already showed.
        AUM.INSTANCE.getAddressList(this, loader, new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object resp) {
                AddressListResponse addresses = (AddressListResponse) resp;
                if (addresses.getAddresses() == null || addresses.getAddresses().isEmpty()) {
                    // Opens the address screen; onRestart reloads the cart on return, so the new
                    // address turns into an order button.
                    button("Add a delivery address", v -> startActivity(new Intent(CartDetailActivity.this, AddressListActivity.class)));
                    return;
                }
                for (Address address : addresses.getAddresses())
                    button("Place order, deliver to:\n" + address, v -> AUM.INSTANCE.placeOrder(CartDetailActivity.this, address.getId(), new AUM.ApiResponseCallBack() {
                        @Override
                        public void onSucess(Object resp) {
                            new CustomAlertDialog(CartDetailActivity.this).Successful(((BasicResponse) resp).getMsg());
                            getCart();
                        }

                        @Override
                        public void onError(int retry) {
                        }
                    }));
            }

            @Override
            public void onError(int retry) {
            }
        });
    }

    /**
     * Inflates shop_button as a TextView and appends it to the same list, so the next getCart
     * removes it too.
     */
    private void button(String text, View.OnClickListener listener) {
        TextView button = (TextView) getLayoutInflater().inflate(R.layout.shop_button, list, false);
        button.setText(text);
        button.setOnClickListener(listener);
        list.addView(button);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back from the stopped state.
        getCart();
    }
}
