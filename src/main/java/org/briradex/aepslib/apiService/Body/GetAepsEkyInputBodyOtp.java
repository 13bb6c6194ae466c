package org.briradex.aepslib.apiService.Body;

/**
 * Request of getIciciekycInputOtp: the eKYC transaction and the OTP the customer received.
 */
public class GetAepsEkyInputBodyOtp {
    private String Bcid;
    private String EncodeFPTxnId;
    private String PrimaryKeyId;
    private String Otp;

    public void setBcid(String Bcid) {
        this.Bcid = Bcid;
    }

    public void setEncodeFPTxnId(String EncodeFPTxnId) {
        this.EncodeFPTxnId = EncodeFPTxnId;
    }

    public void setPrimaryKeyId(String PrimaryKeyId) {
        this.PrimaryKeyId = PrimaryKeyId;
    }

    public void setOtp(String Otp) {
        this.Otp = Otp;
    }
}
