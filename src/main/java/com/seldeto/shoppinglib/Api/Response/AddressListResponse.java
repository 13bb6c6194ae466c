/*
 * The answer listing the user's saved shipping addresses, each with its id and default flag.
 */
package com.seldeto.shoppinglib.Api.Response;

import com.seldeto.shoppinglib.Api.Object.Address;

import java.util.List;

public class AddressListResponse extends BasicResponse {
    List<Address> addresses;

    public List<Address> getAddresses() {
        return addresses;
    }
}
