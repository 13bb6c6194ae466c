/*
 * Holds one saved shipping address, and its toString renders three lines: name and mobile, then
 * street parts, then city, state and pincode, with " (default)" added for the default address.
 */
package com.seldeto.shoppinglib.Api.Object;

public class Address {
    int id;
    String fullName, mobile, address1, address2, landmark, city, state, pincode;
    boolean isDefault;

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return fullName + ", " + mobile + "\n" + address1 + ", " + address2 + ", " + landmark + "\n" + city + ", " + state + " - " + pincode + (isDefault ? " (default)" : "");
    }
}
