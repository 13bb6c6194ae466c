package org.briradex.aepslib.apiService.DataModel;

/**
 * Answer of the Aadhaar + mobile biometric validation.
 */
public class ValidateBioModel {
    private String statuscode, message;
    public String getStatuscode() { return statuscode; }
    public String getMessage() { return message; }

    /** An answer made here when the server gives none. */
    public ValidateBioModel(String statuscode, String message) {
        this.statuscode = statuscode;
        this.message = message;
    }
}
