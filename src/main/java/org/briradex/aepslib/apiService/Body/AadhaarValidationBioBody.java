/*
 * Holds the four values of one validation request, fixed once by the constructor. There are no
 * setters or getters, so outside code can read the private fields only by reflection.
 */
package org.briradex.aepslib.apiService.Body;

import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;

/**
 * Request of the Aadhaar + mobile biometric validation.
 */
public class AadhaarValidationBioBody {
    private String bcId, aadhaar, mobile;
    private DeviceDataModel pidData;

    public AadhaarValidationBioBody(String bcId, String aadhaar, String mobile, DeviceDataModel pidData) {
        this.bcId = bcId;
        this.aadhaar = aadhaar;
        this.mobile = mobile;
        this.pidData = pidData;
    }
}
