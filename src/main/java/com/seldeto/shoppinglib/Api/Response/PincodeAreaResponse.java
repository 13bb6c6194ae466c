/*
 * The answer listing the area names returned for a pincode.
 */
package com.seldeto.shoppinglib.Api.Response;

import java.util.List;

public class PincodeAreaResponse extends BasicResponse {
    List<String> areas;

    public List<String> getAreas() {
        return areas;
    }
}
