package com.melvevia.rechargeguru.Aeps.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The outlet's credentials for the SDK that serves a service, handed on to its screens.
 */
public class SdkDetail implements Serializable {
    String apiPartnerID, apiOutletID, apiOutletPassword, serviceOutletPIN, apiOutletMob, outletName, emailID;
    List<BcResponse> bcResponse;

    public List<BcResponse> getBcResponse() { return bcResponse; }
    public String getApiPartnerID() { return apiPartnerID; }
    public String getApiOutletID() { return apiOutletID; }
    public String getApiOutletPassword() { return apiOutletPassword; }
    public String getServiceOutletPIN() { return serviceOutletPIN; }
    public String getApiOutletMob() { return apiOutletMob; }
    public String getOutletName() { return outletName; }
    public String getEmailID() { return emailID; }
}
