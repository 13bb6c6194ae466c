/*
 * Assembles one transaction request as a small tree. The top object holds the type and amount, an
 * AgentDetails holds the terminal and shop location, and a CustomerDetails holds the customer's
 * mobile number, Aadhaar number and bank IIN plus a PidBlock with the capture. The caller builds
 * the leaves first, links the PidBlock into CustomerDetails, then attaches both details objects to
 * the top. Each link stores a reference, not a copy. All values are Strings, and nothing here
 * checks them or reads them back.
 */
package org.briradex.aepslib.apiService.Body;

/**
 * Request of an Airtel AEPS transaction (balance enquiry "BE" or cash withdrawal "CW").
 */
public class AirtelAepsInitiateTransactionBody {
    /**
     * amount is free text and nothing ties it to tranType, so a balance enquiry may leave it null
     * or set it, and the body carries whatever was given.
     */
    private String tranType, amount;
    public void setTranType(String tranType) { this.tranType = tranType; }
    public void setAmount(String amount) { this.amount = amount; }
    /**
     * Both details references stay null until their setters run, and the setters accept null
     * without complaint.
     */
    private AgentDetails agentDetails;
    private CustomerDetails customerDetails;
    public void setAgentDetails(AgentDetails agentDetails) { this.agentDetails = agentDetails; }
    public void setCustomerDetails(CustomerDetails customerDetails) { this.customerDetails = customerDetails; }

    public static class AgentDetails {
        /**
         * Location and address values are all text. Latitude and longitude keep exactly the
         * precision the caller writes; for example, a value written with six decimals keeps all
         * six.
         */
        private String terminalId, agentName, shopName, localAddress, city, state, countryCode, pincode, latitude, longitude;
        public void setTerminalId(String terminalId) { this.terminalId = terminalId; }
        public void setAgentName(String agentName) { this.agentName = agentName; }
        public void setShopName(String shopName) { this.shopName = shopName; }
        public void setLocalAddress(String localAddress) { this.localAddress = localAddress; }
        public void setCity(String city) { this.city = city; }
        public void setState(String state) { this.state = state; }
        public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
        public void setPincode(String pincode) { this.pincode = pincode; }
        public void setLatitude(String latitude) { this.latitude = latitude; }
        public void setLongitude(String longitude) { this.longitude = longitude; }
    }

    /**
     * Static nested class, so it can be created on its own before it is attached through
     * setCustomerDetails.
     */
    public static class CustomerDetails {
        private String customerMobileNo, aadhaarId, customerBankIin;
        public void setCustomerMobileNo(String customerMobileNo) { this.customerMobileNo = customerMobileNo; }
        public void setAadhaarId(String aadhaarId) { this.aadhaarId = aadhaarId; }
        public void setCustomerBankIin(String customerBankIin) { this.customerBankIin = customerBankIin; }
        /**
         * Declared after the setters but still part of CustomerDetails; it is null until
         * setPidBlock is called.
         */
        private PidBlock pidBlock;
        public void setPidBlock(PidBlock pidBlock) { this.pidBlock = pidBlock; }
    }

    /**
     * Has the same fields as AirtelAepsBiometricBody.PidBlock plus mc, yet it is a distinct type,
     * so values must be set on each separately.
     */
    public static class PidBlock {
        /**
         * Fifteen String fields; mc is the only one with no counterpart in
         * AirtelAepsBiometricBody.PidBlock.
         */
        private String ci, hmac, pid, pidTs, registeredDeviceCode, registeredDeviceModelID, registeredDeviceProviderCode, registeredDevicePublicKeyCertificate, registeredDeviceServiceID, registeredDeviceServiceVersion, serviceType, skey, subType, udc, mc;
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
        public void setMc(String mc) { this.mc = mc; }
    }
}
