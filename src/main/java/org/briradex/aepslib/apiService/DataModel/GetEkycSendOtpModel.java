/*
 * Read-only answer that starts an eKYC. It holds a status code, a message and a list of entries
 * carrying the transaction's two ids. Only getters exist.
 */
package org.briradex.aepslib.apiService.DataModel;

import java.util.List;

/**
 * Answer of getIciciekycSendOtp: "000" with the eKYC transaction's ids.
 */
public class GetEkycSendOtpModel {
    private String Statuscode;
    private String Message;
    private List<Data> Data;

    public String getStatuscode() {
        return Statuscode;
    }

    public String getMessage() {
        return Message;
    }

    public List<Data> getData() {
        return Data;
    }

    /**
     * Its two ids match, by name, the setters of GetAepsEkybiometric and GetAepsEkyInputBodyOtp,
     * so a caller copies them into the later steps.
     */
    public static class Data {
        private String EncodeFPTxnId;
        private String PrimaryKeyId;

        public String getEncodeFPTxnId() {
            return EncodeFPTxnId;
        }

        public String getPrimaryKeyId() {
            return PrimaryKeyId;
        }
    }
}
