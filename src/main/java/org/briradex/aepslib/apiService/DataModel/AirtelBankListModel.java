/*
 * Read-only list of banks under a status code and a message. Each Data entry gives a bank name,
 * its IIN and an image URL through getters only.
 */
package org.briradex.aepslib.apiService.DataModel;

import java.util.List;

/**
 * The banks the Airtel AEPS serves.
 */
public class AirtelBankListModel {
    private String statuscode, message;
    public String getStatuscode() { return statuscode; }
    public String getMessage() { return message; }
    /**
     * Null or empty when no banks come back, so iterate only after checking.
     */
    private List<Data> data;
    public List<Data> getData() { return data; }

    public static class Data {
        private String bankName, iin, imageUrl;
        public String getBankName() { return bankName; }
        public String getIin() { return iin; }
        public String getImageUrl() { return imageUrl; }
    }
}
