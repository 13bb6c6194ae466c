/*
 * Collects, one setter at a time, every value a single cash-withdraw-by-scan request needs: the
 * BC's keys and ids, the fingerprint capture with its device details, and the customer and
 * payment. Each setter only stores its argument, with no check for null, empty text or format. The
 * class has no getters, so outside code can reach its private fields only by reflection. Setters
 * may run in any order, and calling one again overwrites the earlier value.
 */
package org.briradex.aepslib.apiService.Body;

/**
 * Request of getAadharpay: the BC's keys, the captured fingerprint (PID) and the payment.
 */
public class AepsCashWithdrawScanBody {
    /**
     * Any field whose setter never runs stays null; nothing checks that the keys or ids were
     * supplied before the object is used.
     */
    private String Saltkey;
    private String Secretkey;
    private String Userid;
    private String IIN;
    /**
     * Dpid through Ci, with Fingerdata, describe one capture. DeviceDataModel has fields of
     * similar names, such as dpId, rdsId, rdsVer, srno and sysid, that hold the same kind of
     * values.
     */
    private String Dpid;
    private String Rdsid;
    private String RdVer;
    private String Mi;
    private String Mc;
    private String Dc;
    private String DeviceSn;
    private String Ts;
    private String SysId;
    private String Hmac;
    private String Skey;
    private String Ci;
    private String Fingerdata;
    private String BcId;
    private String Ip;
    private String Phone1;
    private String Aadhar;
    /**
     * Amount is text, not a number, so no rounding, range or sign check happens here; a value such
     * as "500" is stored exactly as written.
     */
    private String Amount;
    private String Fromaccount;
    private String Custno;
    private String Bnknme;
    private String NmPoints;

    public void setSaltkey(String Saltkey) {
        this.Saltkey = Saltkey;
    }

    public void setSecretkey(String Secretkey) {
        this.Secretkey = Secretkey;
    }

    public void setUserid(String Userid) {
        this.Userid = Userid;
    }

    public void setIIN(String IIN) {
        this.IIN = IIN;
    }

    public void setDpid(String Dpid) {
        this.Dpid = Dpid;
    }

    public void setRdsid(String Rdsid) {
        this.Rdsid = Rdsid;
    }

    public void setRdVer(String RdVer) {
        this.RdVer = RdVer;
    }

    public void setMi(String Mi) {
        this.Mi = Mi;
    }

    public void setMc(String Mc) {
        this.Mc = Mc;
    }

    public void setDc(String Dc) {
        this.Dc = Dc;
    }

    public void setDeviceSn(String DeviceSn) {
        this.DeviceSn = DeviceSn;
    }

    public void setTs(String Ts) {
        this.Ts = Ts;
    }

    public void setSysId(String SysId) {
        this.SysId = SysId;
    }

    public void setHmac(String Hmac) {
        this.Hmac = Hmac;
    }

    public void setSkey(String Skey) {
        this.Skey = Skey;
    }

    public void setCi(String Ci) {
        this.Ci = Ci;
    }

    public void setFingerdata(String Fingerdata) {
        this.Fingerdata = Fingerdata;
    }

    public void setBcId(String BcId) {
        this.BcId = BcId;
    }

    public void setIp(String Ip) {
        this.Ip = Ip;
    }

    public void setPhone1(String Phone1) {
        this.Phone1 = Phone1;
    }

    public void setAadhar(String Aadhar) {
        this.Aadhar = Aadhar;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public void setFromaccount(String Fromaccount) {
        this.Fromaccount = Fromaccount;
    }

    public void setCustno(String Custno) {
        this.Custno = Custno;
    }

    public void setBnknme(String Bnknme) {
        this.Bnknme = Bnknme;
    }

    public void setNmPoints(String NmPoints) {
        this.NmPoints = NmPoints;
    }
}
