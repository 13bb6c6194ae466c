/*
 * Keeps one shared session object, reached through getInstance, that the library's screens read:
 * the BC's keys and identifiers, the chosen RD device's dpId, location, amount limits and the PID
 * options XML for captures. Keys, ids and the device id start null and change only through their
 * setters. Location, limits, logo URL and both PID option strings have getters alone, so in this
 * class they keep their initial values. Every caller sees the same fields, so a value set once
 * lasts for the whole process.
 */
package org.briradex.aepslib.other;

/**
 * The session of the library: the BC's keys and details that DashboardActivity receives from the
 * app, the chosen fingerprint device and the transaction limits.
 */
public class AuthorizedSingleton {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AuthorizedSingleton INSTANCE = new AuthorizedSingleton();

    /** PID_OPTIONS for one finger capture in the RD service format. */
    public static final String PID_OPTIONS = "<?xml version=\"1.0\"?> " +
            "<PidOptions ver=\"1.0\"> " +
            "<Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> " +
            "<CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> " +
            "</PidOptions>";

    private String saltkey, secretkey, bcId, userId, emailidBc, phoneBc, cpid, deviceid, androidlogourl;
    /**
     * Coordinates are kept as strings; "0.0" holds until something else writes these fields.
     */
    private String latitude = "0.0", longitude = "0.0";
    /**
     * Amounts are decimal strings, so a caller comparing them parses them first, e.g. "100" to
     * 100.
     */
    private String minAmount = "100", maxAmount = "10000", minLimit = "100", maxLimit = "10000";
    /**
     * Both capture kinds start with the same single-finger options: one finger, a 10000 ms timeout
     * and PID version 2.0.
     */
    private String biopidtxn = PID_OPTIONS, ekycpid = PID_OPTIONS;

    public static AuthorizedSingleton getInstance() { return INSTANCE; }

    public String getSaltkey() { return saltkey; }
    public void setSaltkey(String saltkey) { this.saltkey = saltkey; }
    public String getSecretkey() { return secretkey; }
    public void setSecretkey(String secretkey) { this.secretkey = secretkey; }
    public String getBcId() { return bcId; }
    public void setBcId(String bcId) { this.bcId = bcId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getEmailidBc() { return emailidBc; }
    public void setEmailidBc(String emailidBc) { this.emailidBc = emailidBc; }
    public String getPhoneBc() { return phoneBc; }
    public void setPhoneBc(String phoneBc) { this.phoneBc = phoneBc; }
    public String getCpid() { return cpid; }
    public void setCpid(String cpid) { this.cpid = cpid; }
    /** The RD device's dpId, e.g. "MANTRA.MSIPL". */
    public String getDeviceid() { return deviceid; }
    public void setDeviceid(String deviceid) { this.deviceid = deviceid; }
    public String getAndroidlogourl() { return androidlogourl; }
    public String getLatitude() { return latitude; }
    public String getLongitude() { return longitude; }
    public String getMinAmount() { return minAmount; }
    public String getMaxAmount() { return maxAmount; }
    public String getMinLimit() { return minLimit; }
    public String getMaxLimit() { return maxLimit; }
    public String getBiopidtxn() { return biopidtxn; }
    public String getEkycpid() { return ekycpid; }
}
