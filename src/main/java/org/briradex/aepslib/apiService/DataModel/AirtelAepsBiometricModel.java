/*
 * Read-only answer made of a status code, a description and a list of entries, each giving one
 * access token. The fields have getters only.
 */
package org.briradex.aepslib.apiService.DataModel;

import java.util.List;

/**
 * Answer of the Airtel biometric check: "000" carries the access token.
 */
public class AirtelAepsBiometricModel {
    private String statuscode, description;
    public String getStatuscode() { return statuscode; }
    public String getDescription() { return description; }
    /**
     * May be null or empty, so check it before reading the first entry's token.
     */
    private List<Data> data;
    public List<Data> getData() { return data; }

    public static class Data {
        private String accesstoken;
        public String getAccesstoken() { return accesstoken; }
    }
}
