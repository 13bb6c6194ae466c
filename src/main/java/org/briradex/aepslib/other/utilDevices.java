/*
 * Turns the XML strings returned by fingerprint RD service apps into DeviceDataModel objects. The
 * public readers find elements through parse and child, and copy device attributes and Param
 * values through readDeviceInfo. Each sets an error code: "919" after a usable Morpho device-info
 * read, the Resp errCode after a capture, and "-1" when parsing or a required element fails.
 * Morpho takes two calls, with the device-info model handed on to morphoFingerData; the other
 * vendors take one capture call.
 */
package org.briradex.aepslib.other;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;

/**
 * Reads the answers of the fingerprint RD service apps: DEVICE_INFO (Morpho's INFO step) and
 * PID_DATA (a capture), both XML in the UIDAI RD service format.
 */
public class utilDevices {

    /** The code morphoDeviceData gives when the device info was read, so capture can follow. */
    public static final String DEVICE_INFO_READ = "919";

    /**
     * The root may be DeviceInfo itself or an element wrapping it; if neither holds one,
     * readDeviceInfo gets null and throws, and the catch gives "-1".
     */
    public DeviceDataModel morphoDeviceData(View view, String deviceInfo) {
        DeviceDataModel model = new DeviceDataModel();
        try {
            Element root = parse(deviceInfo);
            readDeviceInfo(root.getTagName().equals("DeviceInfo") ? root : child(root, "DeviceInfo"), model);
            // getAttribute returns "" for a missing attribute, so device info without a dpId
            // counts as not read.
            boolean read = model.getDpId() != null && !model.getDpId().isEmpty();
            model.setErrCode(read ? DEVICE_INFO_READ : "-1");
            model.setErrMsg(read ? "Device info read" : "No device info");
        } catch (Exception e) {
            model.setErrCode("-1");
            model.setErrMsg("Invalid device info: " + e.getMessage());
        }
        return model;
    }

    /** A Morpho capture; details the PID lacks come from the device info read before it. */
    public DeviceDataModel morphoFingerData(View view, String pidData, DeviceDataModel deviceInfo) {
        // The device info is deep-copied by a Gson round trip so filling in the capture never
        // changes the caller's model; fields the PID carries overwrite the copy, and the rest keep
        // the info's values.
        DeviceDataModel base = deviceInfo == null ? new DeviceDataModel()
                : new Gson().fromJson(new Gson().toJson(deviceInfo), DeviceDataModel.class);
        return pidData(pidData, base);
    }

    /**
     * Non-Morpho readers start from an empty model, so only what the PID itself holds is set.
     */
    public DeviceDataModel mantraData(View view, String pidData) {
        return pidData(pidData, new DeviceDataModel());
    }

    public DeviceDataModel tatvikData(View view, String pidData) {
        return pidData(pidData, new DeviceDataModel());
    }

    public DeviceDataModel starTekData(View view, String pidData) {
        return pidData(pidData, new DeviceDataModel());
    }

    public DeviceDataModel secugenData(View view, String pidData) {
        return pidData(pidData, new DeviceDataModel());
    }

    public DeviceDataModel EvoluteData(View view, String pidData) {
        return pidData(pidData, new DeviceDataModel());
    }

    /** PidData: Resp (errCode, errInfo, nmPoints), DeviceInfo, Skey (ci), Hmac and Data. */
    private DeviceDataModel pidData(String xml, DeviceDataModel model) {
        try {
            Element root = parse(xml);
            // Resp is required: without it resp is null, the next line throws, and the result is
            // "-1" with a message ending in "null".
            Element resp = child(root, "Resp");
            model.setErrCode(resp.getAttribute("errCode"));
            model.setErrMsg(resp.getAttribute("errInfo"));
            model.setNmPoints(resp.getAttribute("nmPoints"));
            Element info = child(root, "DeviceInfo");
            // Optional parts are read only when present; absent ones leave earlier values in
            // place, e.g. the serial number in a Morpho copy.
            if (info != null) readDeviceInfo(info, model);
            Element skey = child(root, "Skey");
            if (skey != null) {
                model.setCi(skey.getAttribute("ci"));
                // Text content is trimmed so whitespace and line breaks from the XML's layout do
                // not reach the model.
                model.setSkey(skey.getTextContent().trim());
            }
            Element hmac = child(root, "Hmac");
            if (hmac != null) model.setHmac(hmac.getTextContent().trim());
            Element data = child(root, "Data");
            if (data != null) model.setFingerData(data.getTextContent().trim());
        } catch (Exception e) {
            model.setErrCode("-1");
            model.setErrMsg("Invalid capture data: " + e.getMessage());
        }
        return model;
    }

    private static void readDeviceInfo(Element info, DeviceDataModel model) {
        model.setDpId(info.getAttribute("dpId"));
        model.setRdsId(info.getAttribute("rdsId"));
        model.setRdsVer(info.getAttribute("rdsVer"));
        model.setDc(info.getAttribute("dc"));
        model.setMi(info.getAttribute("mi"));
        model.setMc(info.getAttribute("mc"));
        // getElementsByTagName searches every descendant, so Params nested in any sub-element are
        // read too.
        NodeList params = info.getElementsByTagName("Param");
        for (int i = 0; i < params.getLength(); i++) {
            Element p = (Element) params.item(i);
            String value = p.getAttribute("value");
            // Only srno, sysid and ts are kept; other names are ignored, and a repeated name keeps
            // its last value.
            switch (p.getAttribute("name")) {
                case "srno": model.setSrno(value); break;
                case "sysid": model.setSysid(value); break;
                case "ts": model.setTs(value); break;
            }
        }
    }

    private static Element parse(String xml) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml.trim())));
        return doc.getDocumentElement();
    }

    private static Element child(Element parent, String name) {
        // Matches any descendant in document order, not just direct children; gives null when
        // there is none.
        NodeList list = parent.getElementsByTagName(name);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    /** The package if it is set as a default handler (its defaults then need clearing), else "". */
    public static String getPreferredPackage(Context context, String packageName) {
        List<IntentFilter> filters = new ArrayList<>();
        List<ComponentName> activities = new ArrayList<>();
        // Fills the lists with the preferred activities set for that package; an empty list means
        // it has no defaults.
        context.getPackageManager().getPreferredActivities(filters, activities, packageName);
        return activities.isEmpty() ? "" : packageName;
    }

    /** Opens the app's settings, where the user clears its defaults. */
    public void clearDefaultSetting(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        // NEW_TASK lets a context that is not an Activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
