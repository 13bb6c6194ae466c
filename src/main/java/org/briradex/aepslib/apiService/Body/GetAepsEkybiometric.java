/*
 * Carries the biometric step of an eKYC. It holds the customer's Aadhaar number, the BC id, the
 * capture with its device details, and the two ids that tie this step to an earlier one. Each
 * setter stores its argument as given, and there are no getters.
 */
package org.briradex.aepslib.apiService.Body;

/**
 * Request of getIciciekycBiometric: the eKYC transaction with the customer's captured fingerprint.
 */
public class GetAepsEkybiometric {
    /**
     * Every field starts null and stays so unless its setter runs; nothing checks that the capture
     * fields were all set together.
     */
    private String Aadhar;
    private String Bcid;
    private String Ci;
    private String Dc;
    private String Devicesrno;
    private String Dpid;
    /**
     * GetEkycSendOtpModel.Data has getters with these same names, so a caller can copy the value
     * straight from that answer.
     */
    private String EncodeFPTxnId;
    private String Hmac;
    private String Mc;
    private String Mi;
    private String NmPoints;
    private String Rdsid;
    private String Rdver;
    private String Skey;
    /**
     * Its setter is named setfType with a lower-case f, unlike the other setters here.
     */
    private String fType;
    /**
     * Paired with EncodeFPTxnId; both come from the same GetEkycSendOtpModel.Data entry when
     * copied from there.
     */
    private String PrimaryKeyId;
    /**
     * Piddata is set apart from the split capture fields above, and nothing here keeps the two
     * consistent.
     */
    private String Piddata;

    public void setAadhar(String Aadhar) {
        this.Aadhar = Aadhar;
    }

    public void setBcid(String Bcid) {
        this.Bcid = Bcid;
    }

    public void setCi(String Ci) {
        this.Ci = Ci;
    }

    public void setDc(String Dc) {
        this.Dc = Dc;
    }

    public void setDevicesrno(String Devicesrno) {
        this.Devicesrno = Devicesrno;
    }

    public void setDpid(String Dpid) {
        this.Dpid = Dpid;
    }

    public void setEncodeFPTxnId(String EncodeFPTxnId) {
        this.EncodeFPTxnId = EncodeFPTxnId;
    }

    public void setHmac(String Hmac) {
        this.Hmac = Hmac;
    }

    public void setMc(String Mc) {
        this.Mc = Mc;
    }

    public void setMi(String Mi) {
        this.Mi = Mi;
    }

    public void setNmPoints(String NmPoints) {
        this.NmPoints = NmPoints;
    }

    public void setRdsid(String Rdsid) {
        this.Rdsid = Rdsid;
    }

    public void setRdver(String Rdver) {
        this.Rdver = Rdver;
    }

    public void setSkey(String Skey) {
        this.Skey = Skey;
    }

    public void setfType(String fType) {
        this.fType = fType;
    }

    public void setPrimaryKeyId(String PrimaryKeyId) {
        this.PrimaryKeyId = PrimaryKeyId;
    }

    public void setPiddata(String Piddata) {
        this.Piddata = Piddata;
    }
}
