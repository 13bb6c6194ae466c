/*
 * Read-only holder of a resend answer. Its fields have getters but no setters, so they get their
 * values only by reflection. The getters return the stored references, so a caller sees any change
 * made to the returned list.
 */
package org.briradex.aepslib.apiService.Body;

import java.util.List;

/**
 * Answer of getIciciekycResenrdInputOtp: status, message and one entry per message.
 */
public class GetEkycResendInputOtpModel {
    private String Statuscode;
    private String Message;
    /**
     * Stays null unless filled, so callers must check before iterating.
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

    public static class Data {
        private String Message;

        public String getMessage() {
            return Message;
        }
    }
}
