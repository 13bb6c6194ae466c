/*
 * Gathers the values of one mini statement request through one-line setters that store their
 * argument unchanged. It shares most field names with the cash-withdraw request and adds a client
 * reference and four udf slots. There are no getters, so outside code reads the fields only by
 * reflection.
 */
package org.briradex.aepslib.apiService.Body;

/**
 * Request of a mini statement: the BC, the customer, the bank and the capture.
 */
public class AepsMiniStatementBody {
    /**
     * All thirty fields are Strings declared in one statement, each with one matching setter. Each
     * starts null and stays null unless its setter runs, and nothing checks that the required ones
     * were set.
     */
    private String saltkey, secretkey, IIN, dpid, rdsid, rdVer, mi, mc, dc, deviceSn, ts, sysId, hmac, skey, ci, fingerdata, bcId, ip, aadhar, phone1, custno, bnknme, userid, amount, nmPoints, clientRefId, udf1, udf2, udf3, udf4;
    public void setSaltkey(String saltkey) { this.saltkey = saltkey; }
    public void setSecretkey(String secretkey) { this.secretkey = secretkey; }
    public void setIIN(String IIN) { this.IIN = IIN; }
    public void setDpid(String dpid) { this.dpid = dpid; }
    public void setRdsid(String rdsid) { this.rdsid = rdsid; }
    public void setRdVer(String rdVer) { this.rdVer = rdVer; }
    public void setMi(String mi) { this.mi = mi; }
    public void setMc(String mc) { this.mc = mc; }
    public void setDc(String dc) { this.dc = dc; }
    public void setDeviceSn(String deviceSn) { this.deviceSn = deviceSn; }
    public void setTs(String ts) { this.ts = ts; }
    public void setSysId(String sysId) { this.sysId = sysId; }
    public void setHmac(String hmac) { this.hmac = hmac; }
    public void setSkey(String skey) { this.skey = skey; }
    public void setCi(String ci) { this.ci = ci; }
    public void setFingerdata(String fingerdata) { this.fingerdata = fingerdata; }
    public void setBcId(String bcId) { this.bcId = bcId; }
    public void setIp(String ip) { this.ip = ip; }
    public void setAadhar(String aadhar) { this.aadhar = aadhar; }
    public void setPhone1(String phone1) { this.phone1 = phone1; }
    public void setCustno(String custno) { this.custno = custno; }
    public void setBnknme(String bnknme) { this.bnknme = bnknme; }
    public void setUserid(String userid) { this.userid = userid; }
    /**
     * Amount is kept as the given text; nothing fills in a default such as zero when it is left
     * unset.
     */
    public void setAmount(String amount) { this.amount = amount; }
    public void setNmPoints(String nmPoints) { this.nmPoints = nmPoints; }
    public void setClientRefId(String clientRefId) { this.clientRefId = clientRefId; }
    /**
     * The four udf setters are independent, so setting one leaves the others null.
     */
    public void setUdf1(String udf1) { this.udf1 = udf1; }
    public void setUdf2(String udf2) { this.udf2 = udf2; }
    public void setUdf3(String udf3) { this.udf3 = udf3; }
    public void setUdf4(String udf4) { this.udf4 = udf4; }
}
