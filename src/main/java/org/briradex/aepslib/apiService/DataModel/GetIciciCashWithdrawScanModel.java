/*
 * Read-only answer of an Aadhaar pay request on two levels. Statuscode and Message describe the
 * call, and each Data entry carries the bank's answer: its status code and message, reference
 * numbers, the amount, BC details and balance text. Only getters exist, so the values arrive by
 * reflection, and each getter returns the stored reference.
 */
package org.briradex.aepslib.apiService.DataModel;

import java.util.List;

/**
 * Answer of getAadharpay: status, message and the bank's answer for the payment.
 */
public class GetIciciCashWithdrawScanModel {
    private String Statuscode;
    private String Message;
    /**
     * May be null or empty, so callers must check it before reading the first entry.
     */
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
     * Each entry has its own Bankstatuscode and TxnStatus next to the outer Statuscode. Nothing
     * here combines them, so a caller reads each one it needs.
     */
    public static class Data {
        private String Bankstatuscode;
        private String Dt;
        private String Terminalid;
        private String Rrn;
        private String StanNo;
        private String TxnStatus;
        /**
         * Txnamount is text; no number parsing or currency formatting happens here.
         */
        private String Txnamount;
        private String Bcname;
        private String Bcloc;
        private String Custno;
        private String Bcmobile;
        private String Bcemail;
        private String Bankmessage;
        private String Customeraadharno;
        /**
         * BalanceDetails is one String returned as stored, and any structure inside it is left to
         * the caller to parse.
         */
        private String BalanceDetails;

        public String getBankstatuscode() {
            return Bankstatuscode;
        }

        public String getDt() {
            return Dt;
        }

        public String getTerminalid() {
            return Terminalid;
        }

        public String getRrn() {
            return Rrn;
        }

        public String getStanNo() {
            return StanNo;
        }

        public String getTxnStatus() {
            return TxnStatus;
        }

        public String getTxnamount() {
            return Txnamount;
        }

        public String getBcname() {
            return Bcname;
        }

        public String getBcloc() {
            return Bcloc;
        }

        public String getCustno() {
            return Custno;
        }

        public String getBcmobile() {
            return Bcmobile;
        }

        public String getBcemail() {
            return Bcemail;
        }

        public String getBankmessage() {
            return Bankmessage;
        }

        public String getCustomeraadharno() {
            return Customeraadharno;
        }

        public String getBalanceDetails() {
            return BalanceDetails;
        }
    }
}
