/*
 * Holds seven BC values, each set by its own setter, with no getters. device_sn keeps its
 * underscore in both the field and the setter name.
 */
package org.briradex.aepslib.apiService.Body;

/**
 * The BC details sent as one JSON string beside an Airtel transaction.
 */
public class UdfParamsAirtelAepsInitiateTxnBody {
    /**
     * Every field starts null. routeType and clientRefId are free text, with no fixed set of
     * values enforced here.
     */
    private String bcId, bcIP, bcMobile, clientRefId, device_sn, routeType, userid;
    public void setBcId(String bcId) { this.bcId = bcId; }
    public void setBcIP(String bcIP) { this.bcIP = bcIP; }
    public void setBcMobile(String bcMobile) { this.bcMobile = bcMobile; }
    public void setClientRefId(String clientRefId) { this.clientRefId = clientRefId; }
    public void setDevice_sn(String device_sn) { this.device_sn = device_sn; }
    public void setRouteType(String routeType) { this.routeType = routeType; }
    public void setUserid(String userid) { this.userid = userid; }
}
