package org.briradex.aepslib.apiService.Body;

/**
 * Request of getCustomersDetailsbyMobile (the BC's id and keys with the customer's mobile number)
 * and of registerCustomer, which adds the customer's name.
 */
public class AepsCustomersDetailsbyMobileBody {
    private String BcId;
    private String Custno;
    private String Saltkey;
    private String Secretkey;
    private String CustName;

    public void setBcId(String BcId) {
        this.BcId = BcId;
    }

    public void setCustno(String Custno) {
        this.Custno = Custno;
    }

    public void setSaltkey(String Saltkey) {
        this.Saltkey = Saltkey;
    }

    public void setSecretkey(String Secretkey) {
        this.Secretkey = Secretkey;
    }

    public void setCustName(String CustName) {
        this.CustName = CustName;
    }
}
