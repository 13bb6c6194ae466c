/*
 * Read-only answer with only a status code and a message, each read through a getter; it has no
 * data list.
 */
package org.briradex.aepslib.apiService.DataModel;

/**
 * Answer of getIciciekycBiometric: status and message.
 */
public class GetEkycResendInputBiometriModel {
    private String Statuscode;
    private String Message;

    public String getStatuscode() {
        return Statuscode;
    }

    public String getMessage() {
        return Message;
    }
}
