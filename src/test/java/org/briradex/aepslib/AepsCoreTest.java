/*
 * Plain unit tests with no Android runtime: the Verhoeff checksum for Aadhaar numbers, and the
 * parsing of RD service XML into DeviceDataModel for several device types. The model from the
 * device-info parse is passed into the finger-data parse, which takes the device fields the PID
 * block lacks from it.
 */
package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.other.utilDevices;
import org.junit.Test;

public class AepsCoreTest {

    @Test
    public void verhoeffCheckOfAadhaarNumbers() {
        // Twelve digits with a matching Verhoeff check digit pass. The rejected cases cover a
        // changed digit, an adjacent transposition, eleven digits, and spaces inside the number.
        assertTrue(AadhaarVerify.validateVerhoeff("234567890124"));
        assertTrue(AadhaarVerify.validateVerhoeff("567890123458"));
        assertFalse(AadhaarVerify.validateVerhoeff("234567890125")); // one digit changed
        assertFalse(AadhaarVerify.validateVerhoeff("324567890124")); // two digits swapped
        assertFalse(AadhaarVerify.validateVerhoeff("23456789012"));
        assertFalse(AadhaarVerify.validateVerhoeff("2345 6789 0124"));
    }

    @Test
    public void rdServiceAnswersAreRead() {
        String info = "<DeviceInfo dpId=\"Morpho.SmartChip\" rdsId=\"SCL.AND.001\" rdsVer=\"1.0.5\" mi=\"MSO1300E3\" mc=\"MC\" dc=\"DC-1\">"
                + "<additional_info><Param name=\"srno\" value=\"4711\"/><Param name=\"sysid\" value=\"SYS\"/></additional_info></DeviceInfo>";
        // A null first argument is accepted. A successful info read reports DEVICE_INFO_READ as
        // its errCode, while unparseable text gives "-1".
        DeviceDataModel device = new utilDevices().morphoDeviceData(null, info);
        assertEquals(utilDevices.DEVICE_INFO_READ, device.getErrCode());
        assertEquals("-1", new utilDevices().morphoDeviceData(null, "not xml").getErrCode());

        // a capture without DeviceInfo takes the device's details from the INFO step
        DeviceDataModel pid = new utilDevices().morphoFingerData(null, "<PidData><Resp errCode=\"0\" errInfo=\"ok\" nmPoints=\"31\"/>"
                + "<Skey ci=\"20301231\"> SKEY </Skey><Hmac>HMAC</Hmac><Data type=\"X\">DATA</Data></PidData>", device);
        // The Skey text comes back trimmed of its surrounding spaces. dpId and srno come from the
        // device model passed in, not from the PID XML.
        assertEquals("0", pid.getErrCode());
        assertEquals("31", pid.getNmPoints());
        assertEquals("20301231", pid.getCi());
        assertEquals("SKEY", pid.getSkey());
        assertEquals("DATA", pid.getFingerData());
        assertEquals("Morpho.SmartChip", pid.getDpId());
        assertEquals("4711", pid.getSrno());

        // An error Resp is passed through as errCode and errMsg. Further down, a null answer
        // yields errCode "-1".
        DeviceDataModel error = new utilDevices().tatvikData(null, "<PidData><Resp errCode=\"730\" errInfo=\"Capture timed out\"/></PidData>");
        assertEquals("730", error.getErrCode());
        assertEquals("Capture timed out", error.getErrMsg());
        assertEquals("-1", new utilDevices().mantraData(null, null).getErrCode());
    }
}
