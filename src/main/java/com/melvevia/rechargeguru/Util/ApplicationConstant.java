package com.melvevia.rechargeguru.Util;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's constants. baseUrl comes from the one API setting, server.properties on the class
 * path (a base.url system property overrides it).
 */
public enum ApplicationConstant {
    INSTANCE;

    public String APP_ID = "1";
    public String baseUrl = readBaseUrl();
    public String baseIconUrl = baseUrl + "Image/Operator/";
    public String prefNamePref = "RechargeGuruPref";
    public String prefNotificationPref = "NotificationPref";
    public String LoginPref = "LoginPref";

    private static String readBaseUrl() {
        try (InputStream in = ApplicationConstant.class.getClassLoader().getResourceAsStream("server.properties")) {
            Properties p = new Properties();
            p.load(in);
            return System.getProperty("base.url", p.getProperty("base.url"));
        } catch (Exception e) {
            throw new IllegalStateException("server.properties is missing", e);
        }
    }
}
