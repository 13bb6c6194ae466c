package org.briradex.aepslib.apiService.DataModel;

/**
 * One entry of getCustomersDetailsbyMobile's answer: "001" known customer, "002" not registered.
 */
public class GetCustomersDetailsbyMobileModel {
    private String StatusCode;
    private String CustName;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getCustName() {
        return CustName;
    }

    public String getMessage() {
        return Message;
    }
}
