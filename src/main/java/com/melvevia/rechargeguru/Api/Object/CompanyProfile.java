package com.melvevia.rechargeguru.Api.Object;

/**
 * The company's contact details (Gson); the address is HTML.
 */
public class CompanyProfile {
    String name, address, phoneNo, mobileNo, emailId, customerCareMobileNos, accountMobileNo;

    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getPhoneNo() { return phoneNo; }
    public String getMobileNo() { return mobileNo; }
    public String getEmailId() { return emailId; }
    public String getCustomerCareMobileNos() { return customerCareMobileNos; }
    public String getAccountMobileNo() { return accountMobileNo; }
}
