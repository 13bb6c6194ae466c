package org.briradex.aepslib.apiService;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.Properties;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the AEPS APIs. Every base URL the screens name goes to the one API setting
 * (server.properties, or the base.url system property): "" is the setting itself, and a URL's
 * path is kept under it.
 */
public class RetroClient {

    private static final String SERVER = readSetting();

    public static ApiService getApiService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(serverUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                // answers are handed to the main thread, where the screens use them
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    static String serverUrl(String baseUrl) {
        return baseUrl.isEmpty() ? SERVER : SERVER + HttpUrl.get(baseUrl).encodedPath().substring(1);
    }

    private static String readSetting() {
        try (InputStream in = RetroClient.class.getClassLoader().getResourceAsStream("server.properties")) {
            Properties p = new Properties();
            p.load(in);
            return System.getProperty("base.url", p.getProperty("base.url"));
        } catch (Exception e) {
            throw new IllegalStateException("server.properties is missing", e);
        }
    }
}
