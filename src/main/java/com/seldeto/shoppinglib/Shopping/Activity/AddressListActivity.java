/*
 * Shows the saved delivery addresses and a form to add one. onCreate wires the form, asks for the
 * states and loads the address list. Choosing a state asks for its cities. The area button looks
 * up areas by the typed pincode. Saving posts the whole form and, on success, reloads the list.
 * Every request goes through the shared AUM.INSTANCE with a callback. Only the address-list
 * callback handles errors; Done swallows them for the others.
 */
package com.seldeto.shoppinglib.Shopping.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldeto.shoppinglib.Api.Object.Address;
import com.seldeto.shoppinglib.Api.Object.NameId;
import com.seldeto.shoppinglib.Api.Response.AddressListResponse;
import com.seldeto.shoppinglib.Api.Response.PincodeAreaResponse;
import com.seldeto.shoppinglib.Api.Response.StatesCitiesResponse;
import com.seldeto.shoppinglib.ApiHits.AUM;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Util.CustomLoader;

import java.util.List;

/**
 * The user's delivery addresses, and a form to add one: the pincode finds its areas, the state
 * its cities.
 */
public class AddressListActivity extends AppCompatActivity {
    /**
     * Holds one text row per saved address; getAddresses empties and refills it on each load.
     */
    private LinearLayout list;
    private Spinner areaSpinner, stateSpinner, citySpinner;
    private CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_address);
        setTitle("Addresses");
        // One loader for the screen: it is shown before each request and handed to that AUM call.
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        list = findViewById(R.id.list);
        areaSpinner = findViewById(R.id.areaSpinner);
        stateSpinner = findViewById(R.id.stateSpinner);
        citySpinner = findViewById(R.id.citySpinner);
        ((TextView) findViewById(R.id.errorMsg)).setText("No address saved yet.");
        // The retry button reloads only the address list, not the states or the areas.
        findViewById(R.id.retryBtn).setOnClickListener(v -> getAddresses());
        findViewById(R.id.findAreaBtn).setOnClickListener(v -> {
            loader.show();
            // Sends the trimmed pincode; on success the area spinner gets a new adapter over the
            // returned areas, replacing any earlier choice.
            AUM.INSTANCE.GetPincodeAreaRequest(this, text(R.id.pincode), loader, resp -> fill(areaSpinner, ((PincodeAreaResponse) resp).getAreas()));
        });
        // A Spinner also reports its first selection once an adapter is set, so cities load for
        // the first state without a tap.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast needs the state spinner's items to be NameId. The state's id goes with
                // a null loader, and Done drops any error.
                AUM.INSTANCE.getCitiesList(AddressListActivity.this, null, ((NameId) stateSpinner.getSelectedItem()).getId(), new Done() {
                    @Override
                    public void onSucess(Object resp) {
                        fill(citySpinner, ((StatesCitiesResponse) resp).getCities());
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.saveBtn).setOnClickListener(v -> {
            loader.show();
            // Unpicked spinners turn into neutral values: with no area the area is "", otherwise
            // the area item's toString(). With no state or city, id() gives 0.
            AUM.INSTANCE.AddAddress(this, ((CheckBox) findViewById(R.id.defaultCheck)).isChecked(), true, 1, text(R.id.fullName), text(R.id.mobile),
                    text(R.id.address1), areaSpinner.getSelectedItem() == null ? "" : "" + areaSpinner.getSelectedItem(),
                    id(stateSpinner), id(citySpinner), text(R.id.pincode), text(R.id.landmark), "", loader, new Done() {
                        @Override
                        public void onSucess(Object resp) {
                            // Reloads on success so the new address appears in the list.
                            getAddresses();
                        }
                    });
        });
        // States load once, with a null loader; a failure leaves the state spinner empty and
        // nothing follows it.
        AUM.INSTANCE.getStatesList(this, null, false, new Done() {
            @Override
            public void onSucess(Object resp) {
                fill(stateSpinner, ((StatesCitiesResponse) resp).getStates());
            }
        });
        getAddresses();
    }

    /**
     * Shows the loader, then on success rebuilds the rows. The empty view shows for both a null
     * list and an empty one.
     */
    void getAddresses() {
        loader.show();
        AUM.INSTANCE.getAddressList(this, loader, new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object resp) {
                List<Address> addresses = ((AddressListResponse) resp).getAddresses();
                list.removeAllViews();
                findViewById(R.id.noNetworkView).setVisibility(View.GONE);
                findViewById(R.id.noDataView).setVisibility(addresses == null || addresses.isEmpty() ? View.VISIBLE : View.GONE);
                // A null list has already switched on the empty view above, so returning here
                // skips only the loop.
                if (addresses == null) return;
                // Each row shows the address's toString(), so the row text depends entirely on
                // Address.
                for (Address address : addresses) {
                    TextView row = (TextView) getLayoutInflater().inflate(R.layout.adapter_shopping_text, list, false);
                    row.setText(address.toString());
                    list.addView(row);
                }
            }

            @Override
            public void onError(int retry) {
                // A retry value of 1 shows the no-network view; any other value hides it. Rows
                // from an earlier load stay in place.
                findViewById(R.id.noNetworkView).setVisibility(retry == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** A callback that only needs the success. */
    abstract static class Done implements AUM.ApiResponseCallBack {
        /**
         * Left empty, so subclasses of Done ignore every failure.
         */
        @Override
        public void onError(int retry) {
        }
    }

    /**
     * The view must be an EditText. Surrounding spaces are dropped, so "  560001 " is sent as
     * "560001".
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /**
     * Gives 0 while nothing is selected, for example before the states have loaded. Otherwise it
     * casts the item to NameId.
     */
    private static int id(Spinner spinner) {
        return spinner.getSelectedItem() == null ? 0 : ((NameId) spinner.getSelectedItem()).getId();
    }

    /**
     * ArrayAdapter shows each item's toString(), and a new adapter resets the spinner's selection.
     */
    private void fill(Spinner spinner, List<?> items) {
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items));
    }
}
