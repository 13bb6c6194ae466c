/*
 * Holds the parsed result of one capture or device-info call as sixteen String values, each with a
 * getter and a setter. The setters let one party fill it, and the getters let another read it
 * back; AadhaarValidationBioBody, for example, holds a whole DeviceDataModel. Nothing is derived
 * or checked, so any field never set reads as null.
 */
package org.briradex.aepslib.apiService.DataModel;

/**
 * One answer of an RD service app: its error code and message, the device's details and the
 * encrypted capture (PID_DATA) or the device info alone.
 */
public class DeviceDataModel {
    /**
     * errCode and errMsg sit beside the capture values, but nothing ties them together. The
     * capture fields may be null whatever errCode holds, so callers should look at errCode before
     * using them.
     */
    private String errCode, errMsg, ci, hmac, fingerData, ts, dc, mi, dpId, mc, rdsId, rdsVer, skey, srno, sysid, nmPoints;

    /**
     * Each getter returns exactly what its setter last stored, with no trimming or defaulting.
     */
    public String getErrCode() { return errCode; }
    public void setErrCode(String errCode) { this.errCode = errCode; }
    public String getErrMsg() { return errMsg; }
    public void setErrMsg(String errMsg) { this.errMsg = errMsg; }
    public String getCi() { return ci; }
    public void setCi(String ci) { this.ci = ci; }
    public String getHmac() { return hmac; }
    public void setHmac(String hmac) { this.hmac = hmac; }
    public String getFingerData() { return fingerData; }
    public void setFingerData(String fingerData) { this.fingerData = fingerData; }
    public String getTs() { return ts; }
    public void setTs(String ts) { this.ts = ts; }
    public String getDc() { return dc; }
    public void setDc(String dc) { this.dc = dc; }
    public String getMi() { return mi; }
    public void setMi(String mi) { this.mi = mi; }
    public String getDpId() { return dpId; }
    public void setDpId(String dpId) { this.dpId = dpId; }
    public String getMc() { return mc; }
    public void setMc(String mc) { this.mc = mc; }
    public String getRdsId() { return rdsId; }
    public void setRdsId(String rdsId) { this.rdsId = rdsId; }
    public String getRdsVer() { return rdsVer; }
    public void setRdsVer(String rdsVer) { this.rdsVer = rdsVer; }
    public String getSkey() { return skey; }
    public void setSkey(String skey) { this.skey = skey; }
    public String getSrno() { return srno; }
    public void setSrno(String srno) { this.srno = srno; }
    public String getSysid() { return sysid; }
    public void setSysid(String sysid) { this.sysid = sysid; }
    public String getNmPoints() { return nmPoints; }
    public void setNmPoints(String nmPoints) { this.nmPoints = nmPoints; }
}
