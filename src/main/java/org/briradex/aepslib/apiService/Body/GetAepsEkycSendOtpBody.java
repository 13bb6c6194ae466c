package org.briradex.aepslib.apiService.Body;

/**
 * Request of getIciciekycSendOtp: starts a customer's eKYC by sending an OTP to the mobile.
 */
public class GetAepsEkycSendOtpBody {
    private String Bcid;
    private String Aadhar;
    private String Mobile;

    public void setBcid(String Bcid) {
        this.Bcid = Bcid;
    }

    public void setAadhar(String Aadhar) {
        this.Aadhar = Aadhar;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }
}
