package org.briradex.aepslib.apiService.DataModel;

import java.util.List;

/**
 * Answer of getIciciekycInputOtp: "000" with data when the OTP is right.
 */
public class GetEkycInputOtpModel {
    private String Statuscode;
    private String Message;
    private List<Object> Data;

    public String getStatuscode() {
        return Statuscode;
    }

    public String getMessage() {
        return Message;
    }

    public List<Object> getData() {
        return Data;
    }
}
