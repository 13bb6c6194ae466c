/*
 * Lists the user's orders page by page. page names the next page to ask for. Each successful
 * getOrders appends that page's rows, shows "More" only after a full page, and moves page on.
 * Retry and "More" both call getOrders, so a failed page is asked for again. Tapping a row fetches
 * that order's detail and shows it in a dialog built from its lines and address.
 */
package com.seldeto.shoppinglib.Shopping.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.seldeto.shoppinglib.Api.Object.CartItem;
import com.seldeto.shoppinglib.Api.Object.Order;
import com.seldeto.shoppinglib.Api.Response.OrderDetailResponse;
import com.seldeto.shoppinglib.Api.Response.OrderListResponse;
import com.seldeto.shoppinglib.ApiHits.AUM;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Util.CustomLoader;
import com.seldeto.shoppinglib.Util.Utility;

/**
 * The user's orders, a page at a time ("More" asks for the next); a tap shows the order's lines.
 */
public class OrderListActivity extends AppCompatActivity {
    /** the orders the server sends a page */
    static final int PAGE_SIZE = 10;
    private LinearLayout list;
    private TextView moreBtn;
    private CustomLoader loader;
    /**
     * Starts at 1 and is incremented only on success, so after a failure the same page is
     * requested again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);
        setTitle("Orders");
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        list = findViewById(R.id.list);
        ((TextView) findViewById(R.id.errorMsg)).setText("No orders yet.");
        findViewById(R.id.retryBtn).setOnClickListener(v -> getOrders());
        // The More button is added to the container, not to list, and starts hidden until a full
        // page arrives.
        moreBtn = (TextView) getLayoutInflater().inflate(R.layout.shop_button, list, false);
        moreBtn.setText(R.string.shop_more);
        moreBtn.setVisibility(View.GONE);
        moreBtn.setOnClickListener(v -> getOrders());
        ((LinearLayout) findViewById(R.id.container)).addView(moreBtn);
        getOrders();
    }

    void getOrders() {
        loader.show();
        AUM.INSTANCE.getOrderList(this, page, loader, new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object resp) {
                OrderListResponse orders = (OrderListResponse) resp;
                // A null order list is treated as zero orders.
                int count = orders.getOrders() == null ? 0 : orders.getOrders().size();
                findViewById(R.id.noNetworkView).setVisibility(View.GONE);
                // The empty view shows only when the first page is empty; an empty later page
                // keeps the rows already shown.
                findViewById(R.id.noDataView).setVisibility(page == 1 && count == 0 ? View.VISIBLE : View.GONE);
                // Rows are appended without clearing, so pages accumulate: two full pages give 20
                // rows.
                for (int i = 0; i < count; i++) {
                    Order order = orders.getOrders().get(i);
                    TextView row = (TextView) getLayoutInflater().inflate(R.layout.adapter_shopping_text, list, false);
                    row.setText(order.toString());
                    row.setOnClickListener(v -> showOrder(order.getOrderId()));
                    list.addView(row);
                }
                // Only a page of exactly PAGE_SIZE suggests there may be more. With 23 orders,
                // pages of 10, 10 and 3 leave the button hidden after the third; with 20 orders,
                // the third request returns 0 and hides it.
                moreBtn.setVisibility(count == PAGE_SIZE ? View.VISIBLE : View.GONE);
                page++;
            }

            @Override
            public void onError(int retry) {
                findViewById(R.id.noNetworkView).setVisibility(retry == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Fetches one order and shows its summary, one line per item, and the delivery address in an
     * OK-only dialog titled with the order id.
     */
    void showOrder(int orderId) {
        loader.show();
        AUM.INSTANCE.getOrderDetails(this, orderId, loader, new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object resp) {
                Order order = ((OrderDetailResponse) resp).getOrder();
                StringBuilder text = new StringBuilder(order.toString()).append("\n");
                // Each item line reads as quantity, " x ", name, then the formatted price, for
                // example "2 x Shirt  " followed by the amount.
                for (CartItem item : order.getItems())
                    text.append("\n").append(item.getQuantity()).append(" x ").append(item.getProductName())
                            .append("  ").append(Utility.INSTANCE.formatedAmountWithRupees("" + item.getSellingPrice()));
                text.append("\n\nDeliver to: ").append(order.getAddress());
                new AlertDialog.Builder(OrderListActivity.this).setTitle("Order #" + orderId).setMessage(text).setPositiveButton("OK", null).show();
            }

            @Override
            public void onError(int retry) {
            }
        });
    }
}
