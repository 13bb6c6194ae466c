/*
 * Read-only answer of a transaction. A top-level status, message and stan number come first, then
 * a list of Data entries carrying the bank's reference, the balance, and the BC and customer
 * details. Only getters exist, so the values arrive by reflection, and each getter returns the
 * stored reference.
 */
package org.briradex.aepslib.apiService.DataModel;

import java.util.List;

/**
 * Answer of an Airtel cash withdrawal.
 */
public class AirtelAepsInitiateTxnModel {
    private String statuscode, message, stanno;
    public String getStatuscode() { return statuscode; }
    public String getMessage() { return message; }
    public String getStanno() { return stanno; }
    /**
     * May be null or empty, so callers must check it before reading an entry.
     */
    private List<Data> data;
    public List<Data> getData() { return data; }

    public static class Data {
        /**
         * Every value, amount and availablebalance included, is a String. Parsing one into a
         * number is up to the caller and can fail on empty or null text.
         */
        private String code, rrn, terminalid, availablebalance, bcname, bclocation, customername, amount, txndate, description, aadhaarid, uidaiauthcode;
        public String getCode() { return code; }
        public String getRrn() { return rrn; }
        public String getTerminalid() { return terminalid; }
        public String getAvailablebalance() { return availablebalance; }
        public String getBcname() { return bcname; }
        public String getBclocation() { return bclocation; }
        public String getCustomername() { return customername; }
        public String getAmount() { return amount; }
        public String getTxndate() { return txndate; }
        public String getDescription() { return description; }
        public String getAadhaarid() { return aadhaarid; }
        public String getUidaiauthcode() { return uidaiauthcode; }
    }
}
