/*
 * STAND-IN: the fingerprint RD service apps (Mantra, Morpho, Tatvik, Startek, SecuGen, Evolute)
 * and their devices, which can't be had here. It answers the RD intents the AEPS screens send:
 * in.gov.uidai.rdservice.fp.CAPTURE with a PidData XML in the RD service format (errCode 0,
 * built from the request's PID_OPTIONS; random bytes stand for the encrypted capture), and
 * Morpho's in.gov.uidai.rdservice.fp.INFO with its DeviceInfo XML. Tests register the six
 * packages as installed and hand answer(request) back as the activity result.
 */
package rdservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RdServiceStandIn extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, answer(getIntent()));
        finish();
    }

    /** The result intent an RD service app gives for a request. */
    public static Intent answer(Intent request) {
        String pkg = request.getComponent() != null ? request.getComponent().getPackageName() : request.getPackage();
        if ("in.gov.uidai.rdservice.fp.INFO".equals(request.getAction()))
            return new Intent().putExtra("DEVICE_INFO", deviceInfo(pkg)).putExtra("RD_SERVICE_INFO",
                    "<RDService status=\"READY\" info=\"" + pkg + "\"/>");
        String options = request.getStringExtra("PID_OPTIONS");
        String resp = options == null
                ? "<Resp errCode=\"710\" errInfo=\"Missing PID options\"/>"
                : "<Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + opt(options, "fCount", "1")
                + "\" fType=\"" + opt(options, "fType", "0") + "\" nmPoints=\"38\" qScore=\"74\"/>";
        String ci = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 365L * 86400000));
        return new Intent().putExtra("PID_DATA", "<?xml version=\"1.0\"?><PidData>" + resp + deviceInfo(pkg)
                + "<Skey ci=\"" + ci + "\">" + random(256) + "</Skey><Hmac>" + random(48) + "</Hmac>"
                + "<Data type=\"" + ("1".equals(opt(options, "format", "0")) ? "P" : "X") + "\">" + random(512)
                + "</Data></PidData>");
    }

    private static String deviceInfo(String pkg) {
        String[] d = pkg == null ? new String[]{"", "", ""} : pkg.startsWith("com.mantra") ? new String[]{"MANTRA.MSIPL", "RENESAS.MANTRA.001", "MFS100"}
                : pkg.startsWith("com.scl") ? new String[]{"Morpho.SmartChip", "SCL.AND.001", "MSO1300E3"}
                : pkg.startsWith("com.tatvik") ? new String[]{"TATVIK.TATVIK", "TATVIK.AND.001", "TMF20"}
                : pkg.startsWith("com.acpl") ? new String[]{"STARTEK.ACPL", "ACPL.AND.001", "FM220U"}
                : pkg.startsWith("com.secugen") ? new String[]{"SECUGEN.SGI", "SGI.AND.001", "HU20"}
                : new String[]{"EVOLUTE.EVOLUTE", "EVOLUTE.AND.001", "IDENTI5"};
        return "<DeviceInfo dpId=\"" + d[0] + "\" rdsId=\"" + d[1] + "\" rdsVer=\"1.0.5\" mi=\"" + d[2]
                + "\" mc=\"" + random(96) + "\" dc=\"" + UUID.nameUUIDFromBytes(d[2].getBytes()) + "\">"
                + "<additional_info><Param name=\"srno\" value=\"" + Math.abs(d[2].hashCode()) + "\"/>"
                + "<Param name=\"sysid\" value=\"STANDIN-" + d[2] + "\"/>"
                + "<Param name=\"ts\" value=\"" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date()) + "\"/>"
                + "</additional_info></DeviceInfo>";
    }

    private static String opt(String options, String name, String dflt) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(options == null ? "" : options);
        return m.find() ? m.group(1) : dflt;
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        new Random().nextBytes(b);
        return Base64.getEncoder().encodeToString(b);
    }
}
