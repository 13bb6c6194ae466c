/*
 * Builds a biometric-check body on two levels. The outer object holds the BC id, a verification
 * token and the Aadhaar number, and a nested PidBlock holds the capture and registered-device
 * values. The caller fills a PidBlock through its setters and then passes it to setPidBlock. The
 * outer object keeps that reference rather than a copy, so later changes to the PidBlock show in
 * the body. Neither level has getters.
 */
package org.briradex.aepslib.apiService.Body;

/**
 * Request of the Airtel biometric check: the BC, the Aadhaar number and the captured PID block.
 */
public class AirtelAepsBiometricBody {
    /**
     * Each of these three Strings starts null, and the setters store whatever they get, including
     * empty text.
     */
    private String bcId, verificationToken, aadhaarId;
    public void setBcId(String bcId) { this.bcId = bcId; }
    public void setVerificationToken(String verificationToken) { this.verificationToken = verificationToken; }
    public void setAadhaarId(String aadhaarId) { this.aadhaarId = aadhaarId; }
    /**
     * Stays null until setPidBlock runs; nothing creates an empty block by default.
     */
    private PidBlock pidBlock;
    public void setPidBlock(PidBlock pidBlock) { this.pidBlock = pidBlock; }

    /**
     * Static, so it can be built without an outer instance. It is a separate type from
     * AirtelAepsInitiateTransactionBody.PidBlock, which adds an mc field, so one cannot be passed
     * where the other is expected.
     */
    public static class PidBlock {
        /**
         * Fourteen String fields, each written only by its own setter below, with no cross-check
         * between the capture values and the registered-device values.
         */
        private String ci, hmac, pid, pidTs, registeredDeviceCode, registeredDeviceModelID, registeredDeviceProviderCode, registeredDevicePublicKeyCertificate, registeredDeviceServiceID, registeredDeviceServiceVersion, serviceType, skey, subType, udc;
        public void setCi(String ci) { this.ci = ci; }
        public void setHmac(String hmac) { this.hmac = hmac; }
        public void setPid(String pid) { this.pid = pid; }
        public void setPidTs(String pidTs) { this.pidTs = pidTs; }
        public void setRegisteredDeviceCode(String registeredDeviceCode) { this.registeredDeviceCode = registeredDeviceCode; }
        public void setRegisteredDeviceModelID(String registeredDeviceModelID) { this.registeredDeviceModelID = registeredDeviceModelID; }
        public void setRegisteredDeviceProviderCode(String registeredDeviceProviderCode) { this.registeredDeviceProviderCode = registeredDeviceProviderCode; }
        public void setRegisteredDevicePublicKeyCertificate(String registeredDevicePublicKeyCertificate) { this.registeredDevicePublicKeyCertificate = registeredDevicePublicKeyCertificate; }
        public void setRegisteredDeviceServiceID(String registeredDeviceServiceID) { this.registeredDeviceServiceID = registeredDeviceServiceID; }
        public void setRegisteredDeviceServiceVersion(String registeredDeviceServiceVersion) { this.registeredDeviceServiceVersion = registeredDeviceServiceVersion; }
        public void setServiceType(String serviceType) { this.serviceType = serviceType; }
        public void setSkey(String skey) { this.skey = skey; }
        public void setSubType(String subType) { this.subType = subType; }
        public void setUdc(String udc) { this.udc = udc; }
    }
}
