/*
 * Holds the mini statement answer: a top-level status code and message plus a list of Data
 * entries, each with transaction references, customer and BC details, the bank's message, a date
 * string and the statement text, all as strings. Neither class has setters or a constructor taking
 * values, so the fields are filled only by reflection, such as a JSON converter.
 */
package org.briradex.aepslib.apiService.DataModel;

import java.util.List;

/**
 * Answer of a mini statement.
 */
public class MiniStatementDataModel {
    private String statuscode, message;
    public String getStatuscode() { return statuscode; }
    public String getMessage() { return message; }
    /**
     * Stays null when nothing fills it, so callers check it before iterating.
     */
    private List<Data> data;
    public List<Data> getData() { return data; }

    public static class Data {
        private String stanNo, rrn, txnStatus, balanceDetails, custno, bcmobile, bcemail, bcname, bankmessage, dt, customeraadharno, ministatment;
        public String getStanNo() { return stanNo; }
        public String getRrn() { return rrn; }
        public String getTxnStatus() { return txnStatus; }
        public String getBalanceDetails() { return balanceDetails; }
        public String getCustno() { return custno; }
        public String getBcmobile() { return bcmobile; }
        public String getBcemail() { return bcemail; }
        public String getBcname() { return bcname; }
        public String getBankmessage() { return bankmessage; }
        public String getDt() { return dt; }
        public String getCustomeraadharno() { return customeraadharno; }
        public String getMinistatment() { return ministatment; }
    }
}
