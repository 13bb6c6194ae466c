package org.briradex.aepslib.other;

import android.content.Context;

/**
 * The library's fixed texts, codes and stored settings.
 */
public class AllString {
    /** Snackbar backgrounds: errors and confirmations. */
    public static final String SnackBarBackGroundColor = "#C62828";
    public static final String SnackBarBackGroundColorGreen = "#2E7D32";

    public static final String DeviceNotRegister = "Fingerprint device is not registered. Please select your device.";
    public static final String DeviceNotConnected = "Fingerprint device is not selected. Please select your device.";

    /** The result a flow hands back when the user leaves it. */
    public static final String BackPressErrorCode = "998";
    public static final String BackPressErrorMsg = "Transaction cancelled by the user";

    /** Stored key: index of the chosen RD device (0 Mantra, 1 Morpho, 2 Tatvik, 3 Startek, 4 SecuGen, 5 Evolute). */
    public static final String SELECTED_DEVICE_INDEX = "SELECTED_DEVICE_INDEX";

    private static final String PREFS = "AepsLibPref";

    public static String getValue(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setValue(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
