package org.briradex.aepslib.apiService.DataModel;

/**
 * The customer registered with a mobile number.
 */
public class AirtelCustomerModel {
    private String statuscode, message, customerName;
    public String getStatuscode() { return statuscode; }
    public String getMessage() { return message; }
    public String getCustomerName() { return customerName; }
}
