package com.seldeto.shoppinglib.Api.Response;

import java.io.Serializable;

/** The status every shopping answer carries; AddToCart's answer adds the cart's item count. */
public class BasicResponse implements Serializable {
    int statuscode;
    String msg;
    boolean isVersionValid;
    int totalItem;

    public int getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isVersionValid() {
        return isVersionValid;
    }

    public int getTotalItem() {
        return totalItem;
    }
}
