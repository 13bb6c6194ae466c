/*
 * App-wide helpers held by a single enum instance: preferences kept in one SharedPreferences file,
 * device and network checks, dialogs, and every server call. Each call builds its body from a
 * login, usually the stored one through basicRequest or request, and sends it through a Retrofit
 * proxy. The call then goes through one of the two hit methods, which close the loader, pass on
 * answers with statuscode 1 and show an error for the rest. Most success steps store the answer as
 * JSON under a fixed key before calling back, so getters such as getOperatorList return what the
 * last call stored. Login must have stored a login before the calls that parse it.
 */
package com.melvevia.rechargeguru.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melvevia.rechargeguru.Api.Object.CompanyProfileResponse;
import com.melvevia.rechargeguru.Api.Object.OperatorList;
import com.melvevia.rechargeguru.Api.Request.BasicRequest;
import com.melvevia.rechargeguru.Api.Request.DayBookRequest;
import com.melvevia.rechargeguru.Api.Request.OnboardingRequest;
import com.melvevia.rechargeguru.Api.Response.BasicResponse;
import com.melvevia.rechargeguru.Api.Response.CircleZoneListResponse;
import com.melvevia.rechargeguru.Api.Response.NumberSeriesListResponse;
import com.melvevia.rechargeguru.Api.Response.OnboardingResponse;
import com.melvevia.rechargeguru.Api.Response.OperatorListResponse;
import com.melvevia.rechargeguru.Api.Response.RechargeReportResponse;
import com.melvevia.rechargeguru.BankDetails.Adapter.BanksResponseAdapter;
import com.melvevia.rechargeguru.Dashboard_new;
import com.melvevia.rechargeguru.HLRLookup.dto.HLRLookUp;
import com.melvevia.rechargeguru.Login.LoginActivity;
import com.melvevia.rechargeguru.Login.dto.LoginRequest;
import com.melvevia.rechargeguru.Login.dto.LoginResponse;
import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.usefull.CustomLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's stored preferences (JSON strings), device values, dialogs and API calls.
 */
public enum UtilMethods {
    /**
     * The only instance; callers reach every helper through UtilMethods.INSTANCE.
     */
    INSTANCE;

    /** The last location fix, shared by the screens that send it. */
    public double getLattitude, getLongitude;
    /** Active operators per account-opening service, filled as the dashboard opens them. */
    public HashMap<Integer, ArrayList<OperatorList>> mAccountOpenOPTypes = new HashMap<>();

    /**
     * Success-only callback; the caller casts the object to the response type of the call it made.
     */
    public interface ApiCallBack {
        void onSucess(Object object);
    }

    /**
     * The typed success step of the first hit, which already has the parsed response.
     */
    private interface Done<T> {
        void on(T answer);
    }

    /**
     * Every preference lives in this one private file, which is why logout can clear it all at
     * once.
     */
    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
    }

    private String getPref(Context context, String key) {
        // Returns null for a key never written; the getters pass that on or replace it with a
        // default.
        return prefs(context).getString(key, null);
    }

    private void setPref(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public String getLoginPref(Context context) {
        return getPref(context, ApplicationConstant.INSTANCE.LoginPref);
    }

    public void setLoginPref(Context context, String loginJson) {
        setPref(context, ApplicationConstant.INSTANCE.LoginPref, loginJson);
    }

    /**
     * The secure ANDROID_ID setting, sent as the device id with each request.
     */
    public String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getSerialNo(Context context) {
        // Returns the same value as getIMEI, so requests carry the ANDROID_ID in both fields.
        return getIMEI(context);
    }

    /**
     * The error-type dialog both hit methods show for answers that are not statuscode 1.
     */
    public void Error(Context context, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Error")
                .setContentText(message)
                .show();
    }

    /**
     * Clears every stored value and goes back to the login screen.
     */
    public void logout(Context context) {
        // The stored login, operators, profile and switches all go together.
        prefs(context).edit().clear().apply();
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK removes the
        // screens that were under it.
        context.startActivity(new Intent(context, LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public void Login(Activity context, String mobile, String password, CustomLoader loader, ApiCallBack mApiCallBack) {
        // The login request carries the device id twice, once as id and once as serial.
        hit(context, loader, endPoints().Login(new LoginRequest(mobile, password, ApplicationConstant.INSTANCE.APP_ID,
                getIMEI(context), getSerialNo(context), "4.1")), resp -> {
            // Stored before the callback so that basicRequest can build the next requests as soon
            // as the caller moves on.
            setLoginPref(context, new Gson().toJson(resp));
            mApiCallBack.onSucess(resp);
        });
    }

    public String GetOperatortypes(Context context) {
        return getPref(context, "OpTypesPref");
    }

    public String getNewsData(Context context) {
        return getPref(context, "NewsPref");
    }

    public String getDayBookData(Context context) {
        return getPref(context, "DayBookPref");
    }

    public String getTotalTargetData(Context context) {
        return getPref(context, "TargetPref");
    }

    public String getAvDetailsData(Context context) {
        return getPref(context, "AvDetailsPref");
    }

    public String getAreaListPref(Context context) {
        return getPref(context, "AreaListPref");
    }

    public String getBalancePref(Context context) {
        return getPref(context, "BalancePref");
    }

    /**
     * Reads false until GetOpTypes has stored an answer.
     */
    public boolean getIsDMTWithPipe(Context context) {
        return prefs(context).getBoolean("IsDMTWithPipe", false);
    }

    public boolean getVirtualAccountEnable(Context context) {
        return prefs(context).getBoolean("VirtualAccount", false);
    }

    public void setAppLogoUrl(Context context, String url) {
        setPref(context, "AppLogoUrl", url);
    }

    public String getFCMRegKey(Context context) {
        // Returns an empty string rather than null while no key is stored.
        return prefs(context).getString("RegKey", "");
    }

    /** A reference for an outside app's transaction: the user id and the time. */
    public String getUniqueId(String userId) {
        // Joins the id and the milliseconds without a separator, e.g. user "42" at 1000 ms gives
        // "421000"; two calls in the same millisecond give the same id.
        return userId + System.currentTimeMillis();
    }

    public boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // Flag 0 asks for no extra details; only the not-found exception counts as not
            // installed.
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isNetworkAvialable(Context context) {
        // getActiveNetworkInfo is null when there is no network, which counts as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** An amount with two decimals, e.g. "1234.5" -> "1234.50"; text that isn't a number is kept. */
    public String formatedAmount(String amount) {
        try {
            // Locale.US keeps the dot as decimal separator on any device, e.g. "1234.567" gives
            // "1234.57"; a null amount is returned as null.
            return String.format(Locale.US, "%.2f", Double.parseDouble(amount));
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }

    public void NetworkError(Context context, String title, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .show();
    }

    public void NetworkError(Context context) {
        NetworkError(context, context.getString(R.string.err_msg_network_title), context.getString(R.string.err_msg_network));
    }

    public void displayingOnFailuireMessage(Context context, String message) {
        // Falls back to the generic text when the throwable has no message.
        Error(context, message != null ? message : context.getString(R.string.some_thing_error));
    }

    private BasicRequest basicRequest(Context context, LoginResponse login) {
        // Session fields come from the given login, the FCM key from preferences, and the device
        // id from getIMEI.
        return new BasicRequest(login.getData().getUserID(), login.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID,
                getIMEI(context), getFCMRegKey(context), "4.1", getSerialNo(context), login.getData().getSessionID(),
                login.getData().getSession());
    }

    private BasicRequest basicRequest(Context context) {
        // Parses the stored login on every call, so it reflects the last Login answer.
        return basicRequest(context, new Gson().fromJson(getLoginPref(context), LoginResponse.class));
    }

    private EndPointInterface endPoints() {
        // Creates a new proxy from ApiClient's client for each call.
        return ApiClient.getClient().create(EndPointInterface.class);
    }

    /**
     * One call the way every wrapper makes it: the loader closes on the answer, statuscode 1 goes
     * on, any other answer shows its message and a failed call the network error.
     */
    private <T extends BasicResponse> void hit(Context context, CustomLoader loader, Call<T> call, Done<T> done) {
        // This hit shows the loader itself, while callers of the JsonObject hit show theirs
        // beforehand.
        if (loader != null && !loader.isShowing())
            loader.show();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (loader != null && loader.isShowing())
                    loader.dismiss();
                T resp = response.body();
                // Retrofit gives no body for a non-2xx code, so e.g. a 500 shows "Error 500"; a
                // parsed answer with any other statuscode shows its msg.
                if (resp != null && resp.getStatuscode() == 1) {
                    done.on(resp);
                } else {
                    Error(context, resp != null ? resp.getMsg() : "Error " + response.code());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (loader != null && loader.isShowing())
                    loader.dismiss();
                // IOException covers connection failures and timeouts, which get the network
                // dialog; any other throwable shows its own message.
                if (t instanceof IOException)
                    NetworkError(context);
                else
                    displayingOnFailuireMessage(context, t.getMessage());
            }
        });
    }

    public void getVADetail(Context context, ApiCallBack mApiCallBack) {
        // No loader is passed, so nothing is shown until the answer or the error dialog.
        hit(context, null, endPoints().GetVADetail(basicRequest(context)), resp -> {
            setPref(context, "AvDetailsPref", new Gson().toJson(resp));
            mApiCallBack.onSucess(resp);
        });
    }

    /** Shows the news as a marquee in the given view and stores it. */
    public void NewsApi(Context context, boolean isLoginNews, WebView newsView, ApiCallBack mApiCallBack) {
        hit(context, null, endPoints().GetNews(basicRequest(context)), resp -> {
            setPref(context, "NewsPref", new Gson().toJson(resp));
            // The text is wrapped in a marquee tag so it scrolls in the WebView; without news the
            // view is left as it was.
            if (newsView != null && resp.getNewsContent() != null && resp.getNewsContent().getNewsDetail() != null)
                newsView.loadDataWithBaseURL(null, "<marquee>" + resp.getNewsContent().getNewsDetail() + "</marquee>",
                        "text/html", "UTF-8", null);
            // The callback is optional here, unlike in UserAchieveTarget and UserDayBook.
            if (mApiCallBack != null)
                mApiCallBack.onSucess(resp);
        });
    }

    /**
     * Stores the answer under TargetPref, which getTotalTargetData reads.
     */
    public void UserAchieveTarget(Context context, boolean isTotal, CustomLoader loader, ApiCallBack mApiCallBack) {
        hit(context, loader, endPoints().UserAchieveTarget(basicRequest(context)), resp -> {
            setPref(context, "TargetPref", new Gson().toJson(resp));
            mApiCallBack.onSucess(resp);
        });
    }

    public void UserDayBook(Context context, String mobileNo, String fromDate, String toDate, CustomLoader loader, ApiCallBack mApiCallBack) {
        // DayBookRequest wraps the common fields with the mobile number and the date range.
        hit(context, loader, endPoints().UserDayBook(new DayBookRequest(basicRequest(context), mobileNo, fromDate, toDate)), resp -> {
            setPref(context, "DayBookPref", new Gson().toJson(resp));
            mApiCallBack.onSucess(resp);
        });
    }

    /** The user's services; the refresh icon given stops turning when the answer comes. */
    public void GetOpTypes(Context context, CustomLoader loader, ApiCallBack mApiCallBack, ImageView refreshView) {
        hit(context, loader, endPoints().GetOpTypes(basicRequest(context)), resp -> {
            setPref(context, "OpTypesPref", new Gson().toJson(resp));
            // Kept as booleans so that getIsDMTWithPipe and getVirtualAccountEnable need no JSON
            // parse.
            prefs(context).edit().putBoolean("IsDMTWithPipe", resp.getDMTWithPipe())
                    .putBoolean("VirtualAccount", resp.isVirtualAccount()).apply();
            // Stops the animation the caller started on the refresh icon once the answer is
            // stored.
            if (refreshView != null)
                refreshView.clearAnimation();
            if (mApiCallBack != null)
                mApiCallBack.onSucess(resp);
        });
    }

    public void GetArealist(Context context, CustomLoader loader, LoginResponse login, ApiCallBack mApiCallBack) {
        // Builds the request from the login passed in rather than the stored one.
        hit(context, loader, endPoints().GetAreaList(basicRequest(context, login)), resp -> {
            setPref(context, "AreaListPref", new Gson().toJson(resp));
            mApiCallBack.onSucess(resp);
        });
    }

    public void GetFOSList(Context context, CustomLoader loader, LoginResponse login, ApiCallBack mApiCallBack) {
        // The answer is not stored; it goes straight to the callback.
        hit(context, loader, endPoints().GetFOSList(basicRequest(context, login)), mApiCallBack::onSucess);
    }

    /** The balance, stored and handed to the dashboard when it asked. */
    public void BalancecheckNew(Context context, CustomLoader loader, CustomAlertDialog customAlertDialog,
                                ChangePassUtils mChangePassUtils, ApiCallBack mApiCallBack) {
        hit(context, loader, endPoints().GetBalance(basicRequest(context)), resp -> {
            setPref(context, "BalancePref", new Gson().toJson(resp));
            // Also sets the dashboard's field when the call came from the dashboard.
            if (context instanceof Dashboard_new)
                ((Dashboard_new) context).balanceCheckResponse = resp;
            if (mApiCallBack != null)
                mApiCallBack.onSucess(resp);
        });
    }

    public void WalletType(Context context, CustomLoader loader, ApiCallBack mApiCallBack) {
        hit(context, loader, endPoints().WalletType(basicRequest(context)), resp -> {
            setPref(context, "WalletTypePref", new Gson().toJson(resp));
            if (mApiCallBack != null)
                mApiCallBack.onSucess(resp);
        });
    }

    // ---- operators, circles, plans, recharge and bank details ----

    public interface ApiCallBackMutiMethod {
        void onSucess(Object object);

        void onError(Object object);
    }

    /**
     * Gets the parsed response together with the active DMT operators read back from the stored
     * copy.
     */
    public interface OperatorListCallBack {
        void onSucess(OperatorListResponse operatorListResponse, ArrayList<OperatorList> dmtOperatorList);
    }

    /** The stored operator list (JSON); an empty list while none is stored. */
    public String getOperatorList(Context context) {
        String list = getPref(context, "OperatorListPref");
        // The fallback is a JSON object with an empty "operators" array, so callers can parse it
        // and loop before any list has been fetched.
        return list != null ? list : "{\"operators\":[]}";
    }

    /** The stored circle list (JSON); an empty list while none is stored. */
    public String getCirceZoneList(Context context) {
        String list = getPref(context, "CircleZoneListPref");
        // Same fallback idea: an object with an empty "cirlces" array until CircleZoneList has
        // stored a list.
        return list != null ? list : "{\"cirlces\":[]}";
    }

    /** The stored active DMT operators (op type 14). */
    public ArrayList<OperatorList> getDMTOperatorList(Context context) {
        ArrayList<OperatorList> dmt = new ArrayList<>();
        // Parses the whole stored list on each call; the result is empty until OperatorList has
        // stored a list.
        for (OperatorList op : new Gson().fromJson(getOperatorList(context), OperatorListResponse.class).getOperators())
            if (op.getOpType() == 14 && op.isActive()) dmt.add(op);
        return dmt;
    }

    /** "oid,circleId" of the stored number series a 4-digit prefix belongs to, or "". */
    public String fetchOperator(Context context, String prefix) {
        String series = getPref(context, "NumberSeriesPref");
        // The prefix lookup itself is done by NumberSeriesListResponse.find; with no stored series
        // it returns "" without parsing.
        return series == null ? "" : new Gson().fromJson(series, NumberSeriesListResponse.class).find(prefix);
    }

    /** The short code of the stored operator of that name, or "". */
    public String fetchShortCode(Context context, String opName) {
        // The first operator with exactly that name and a short code wins; a same-named operator
        // without a code is passed over.
        for (OperatorList op : new Gson().fromJson(getOperatorList(context), OperatorListResponse.class).getOperators())
            if (op.getName().equals(opName) && op.getShortCode() != null) return op.getShortCode();
        return "";
    }

    public CompanyProfileResponse getCompanyProfileDetails(Context context) {
        String profile = getPref(context, "CompanyProfilePref");
        // null until GetCompanyProfile has stored a profile, and then the three switches below
        // read false.
        return profile == null ? null : new Gson().fromJson(profile, CompanyProfileResponse.class);
    }

    public boolean getROfferPref(Context context) {
        CompanyProfileResponse profile = getCompanyProfileDetails(context);
        return profile != null && profile.isROffer();
    }

    public boolean getIsLookUpFromAPIPref(Context context) {
        CompanyProfileResponse profile = getCompanyProfileDetails(context);
        return profile != null && profile.isLookUpFromAPI();
    }

    public boolean getDoubleFactorPref(Context context) {
        CompanyProfileResponse profile = getCompanyProfileDetails(context);
        return profile != null && profile.isDoubleFactor();
    }

    public boolean isVpnConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // caps is null when no capabilities are known for the active network, which reads as no
        // VPN.
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    /** The fields every call sends, from the stored login. */
    private JsonObject request(Context context) {
        // Gives each call a JsonObject copy of basicRequest, so it can add its own fields before
        // sending.
        return new Gson().toJsonTree(basicRequest(context)).getAsJsonObject();
    }

    /**
     * Sends a call; the loader (shown by the caller) is dismissed on the answer. Statuscode 1 hands
     * the answer as type to onSucess, anything else shows the error and tells onError (if any).
     */
    private <T> void hit(Context context, Call<JsonObject> call, Class<T> type, Dialog loader, ApiCallBack onSucess, ApiCallBack onError) {
        // The answer arrives as raw JSON so that statuscode and msg can be read before it is
        // converted to type.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (loader != null && loader.isShowing())
                    loader.dismiss();
                JsonObject resp = response.body();
                // A missing statuscode counts as a failure, like any value other than 1.
                if (resp != null && resp.has("statuscode") && resp.get("statuscode").getAsInt() == 1) {
                    // Converted only on success; callers that pass JsonObject.class receive the
                    // answer as a JsonObject.
                    if (onSucess != null)
                        onSucess.onSucess(new Gson().fromJson(resp, type));
                } else {
                    // onError receives the raw JSON, or null for an empty body, before the error
                    // dialog is shown.
                    if (onError != null)
                        onError.onSucess(resp);
                    Error(context, resp != null && resp.has("msg") ? resp.get("msg").getAsString() : "Error " + response.code());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loader != null && loader.isShowing())
                    loader.dismiss();
                // On a failed call, onError receives null, the same as for an empty body.
                if (onError != null)
                    onError.onSucess(null);
                Error(context, "" + t.getMessage());
            }
        });
    }

    public void OperatorList(Activity context, CustomLoader loader, String imei, String serial, LoginResponse login, OperatorListCallBack callBack) {
        // This hit only dismisses the loader; ListScreen passes null and shows none.
        hit(context, endPoints().GetOperators(request(context)), OperatorListResponse.class, loader, object -> {
            // Stored before the callback, so getDMTOperatorList in the next line already reads the
            // fresh list.
            setPref(context, "OperatorListPref", new Gson().toJson(object));
            if (callBack != null)
                callBack.onSucess((OperatorListResponse) object, getDMTOperatorList(context));
        }, null);
    }

    public void NumberSeriesList(Activity context, CustomLoader loader, String imei, String serial, ApiCallBack callBack) {
        hit(context, endPoints().GetNumberSeries(request(context)), JsonObject.class, loader, object -> {
            // Stored as raw JSON for fetchOperator, which parses it as NumberSeriesListResponse.
            setPref(context, "NumberSeriesPref", object.toString());
            if (callBack != null)
                callBack.onSucess(object);
        }, null);
    }

    public void CircleZoneList(Activity context, String imei, String serial, ApiCallBack callBack) {
        hit(context, endPoints().GetCircles(request(context)), CircleZoneListResponse.class, null, object -> {
            setPref(context, "CircleZoneListPref", new Gson().toJson(object));
            if (callBack != null)
                callBack.onSucess(object);
        }, null);
    }

    /** Stores the company profile with the user's recharge settings. */
    public void GetCompanyProfile(Activity context, ApiCallBack callBack) {
        hit(context, endPoints().GetCompanyProfile(request(context)), JsonObject.class, null, object -> {
            // The callback gets the profile read back from preferences, so it matches what the
            // switch getters return.
            setPref(context, "CompanyProfilePref", object.toString());
            if (callBack != null)
                callBack.onSucess(getCompanyProfileDetails(context));
        }, null);
    }

    public void getHLRLookUp(Activity context, String number, ProgressDialog dialog, ApiCallBack callBack) {
        JsonObject body = request(context);
        // The number is added to the common login fields in the body.
        body.addProperty("number", number);
        hit(context, endPoints().HLRLookup(body), HLRLookUp.class, dialog, callBack, null);
    }

    public void ROffer(Activity context, LoginResponse login, boolean isPlanServiceUpdated, String oid, String number, CustomLoader loader) {
        JsonObject body = request(context);
        body.addProperty("oid", oid);
        body.addProperty("number", number);
        // On success a plan list is shown; a pick is posted on the bus as rOffer_Amount.
        hit(context, endPoints().ROffer(body), JsonObject.class, loader, object -> pickPlan(context, "R-Offer", (JsonObject) object, true), null);
    }

    public void ViewPlan(Activity context, LoginResponse login, boolean isPlanServiceUpdated, String oid, String circleId, CustomLoader loader) {
        JsonObject body = request(context);
        body.addProperty("oid", oid);
        body.addProperty("circleID", circleId);
        hit(context, endPoints().ViewPlan(body), JsonObject.class, loader, object -> pickPlan(context, "Plans", (JsonObject) object, false), null);
    }

    /** Lists the answer's plans; a pick goes on the bus ("rOffer_Amount" amount_desc or "planSelected" amount). */
    private void pickPlan(Activity context, String title, JsonObject answer, boolean rOffer) {
        // Each plan must have amount and desc; e.g. amount 199 shows as the rupiya string, "199",
        // two spaces and its desc.
        JsonArray plans = answer.getAsJsonArray("plans");
        String[] items = new String[plans.size()];
        for (int i = 0; i < items.length; i++) {
            JsonObject plan = plans.get(i).getAsJsonObject();
            items[i] = context.getString(R.string.rupiya) + plan.get("amount").getAsString() + "  " + plan.get("desc").getAsString();
        }
        new AlertDialog.Builder(context).setTitle(title).setItems(items, (dialog, i) -> {
            JsonObject plan = plans.get(i).getAsJsonObject();
            String amount = plan.get("amount").getAsString();
            // An R-Offer pick posts "amount_desc", e.g. "199_" followed by the desc, while a plan
            // pick posts only the amount; listeners tell them apart by the first argument.
            GlobalBus.getBus().post(rOffer ? new ActivityActivityMessage("rOffer_Amount", amount + "_" + plan.get("desc").getAsString())
                    : new ActivityActivityMessage("planSelected", amount));
        }).show();
    }

    public void Recharge(Activity context, int oid, String number, String amount, String optional1, String optional2, String optional3, String optional4,
                         String customerNo, String refId, String latLong, String pin, int fetchBillID, CustomLoader loader) {
        JsonObject body = request(context);
        body.addProperty("oid", oid);
        body.addProperty("accountNo", number);
        body.addProperty("amount", amount);
        body.addProperty("latLong", latLong);
        // The PIN, e.g. the one from RechargeAlertUtils, is sent as securityKey.
        body.addProperty("securityKey", pin);
        hit(context, endPoints().Recharge(body), JsonObject.class, loader, object -> {
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Success")
                    .setContentText(((JsonObject) object).get("msg").getAsString())
                    .show();
            // After the success dialog, posts "recharged" with "refreshvalue" on the bus for the
            // screens that listen.
            GlobalBus.getBus().post(new ActivityActivityMessage("recharged", "refreshvalue"));
        }, null);
    }

    public void RechargeReport(Activity context, String opTypeID, String topRows, int status, String fromDate, String toDate, String transactionID,
                               String accountNo, String childMobileNo, String isExport, boolean isRecent, CustomLoader loader, ApiCallBackMutiMethod callBack) {
        JsonObject body = request(context);
        body.addProperty("topRows", topRows);
        body.addProperty("transactionID", transactionID);
        body.addProperty("accountNo", accountNo);
        // Both callbacks are wired: success with a RechargeReportResponse, failure with the raw
        // JSON or null.
        hit(context, endPoints().RechargeReport(body), RechargeReportResponse.class, loader, callBack::onSucess, callBack::onError);
    }

    /** The parents a fund request can go to (for the bank details screen). */
    public void FundRequestTo(Activity context, CustomLoader loader, ApiCallBack callBack) {
        // On success the callback receives a FundreqToResponse.
        hit(context, endPoints().FundRequestTo(request(context)), FundreqToResponse.class, loader, callBack, null);
    }

    /** Fills a parent's bank list, or shows noBankFound when the parent has none. */
    public void GetBankAndPaymentModeMore(Context context, String parentId, RecyclerView rvBank, AppCompatTextView noBankFound) {
        JsonObject body = request(context);
        body.addProperty("parentID", parentId);
        hit(context, endPoints().GetBankAndPaymentModeMore(body), JsonObject.class, null, object -> {
            // A TypeToken carries the element type, since ArrayList<Bank> cannot be named as a
            // Class.
            ArrayList<Bank> banks = new Gson().fromJson(((JsonObject) object).get("banks"), new TypeToken<ArrayList<Bank>>() {
            }.getType());
            // An empty array shows noBankFound, and an empty adapter is still set.
            noBankFound.setVisibility(banks.isEmpty() ? View.VISIBLE : View.GONE);
            rvBank.setLayoutManager(new LinearLayoutManager(context));
            rvBank.setAdapter(new BanksResponseAdapter(banks, context));
        }, null);
    }


    // ---- onboarding (DMT, AEPS, micro-ATM, PAN, account opening) ----

    public interface ApiCallBackThreeMethod {
        void onSucess(Object object);

        void onError(Object object);

        void onBoardingPaysprint(OnboardingResponse response);
    }

    /**
     * Asks the server how the service is served for this outlet (sdkType, its details, the BC
     * details, the PAN id, the operator id). An answer whose PaySprint onboarding is still pending
     * goes to onBoardingPaysprint, others to onSucess; failures go to onError and, with
     * showError, to an error dialog. The OTP and biometric steps' values go with the request;
     * their dialogs and fragmentManager belong to those steps, which no caller starts here.
     */
    public void CallOnboarding(Activity context, int oid, boolean isOTPStep, FragmentManager fragmentManager, int serviceId,
                               String otp, String otpRefID, String pidata, boolean isPanUpload, boolean isBioAuth, boolean showError,
                               Dialog otpDialog, Dialog bioAuthDialog, View otpView, CustomLoader loader, LoginResponse login,
                               String latitude, String longitude, String imei, String serialNo, ApiCallBackThreeMethod mApiCallBack) {
        // Unlike the other calls, the request is built field by field from the given login and
        // device values, not from preferences.
        endPoints()
                .CallOnboarding(new OnboardingRequest(oid, serviceId, otp, otpRefID, pidata, isPanUpload, isBioAuth, latitude, longitude,
                        login.getData().getUserID(), login.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID, imei, "4.1",
                        serialNo, login.getData().getSessionID(), login.getData().getSession()))
                .enqueue(new Callback<OnboardingResponse>() {
                    @Override
                    public void onResponse(Call<OnboardingResponse> call, Response<OnboardingResponse> response) {
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                        OnboardingResponse resp = response.body();
                        if (resp != null && resp.getStatuscode() == 1) {
                            // A statuscode-1 answer is split: a pending onboarding goes to
                            // onBoardingPaysprint, any other to onSucess.
                            if (resp.isOnboardingPending())
                                mApiCallBack.onBoardingPaysprint(resp);
                            else
                                mApiCallBack.onSucess(resp);
                        } else {
                            // onError gets a number: the answer's statuscode, or the HTTP code
                            // when there is no body.
                            mApiCallBack.onError(resp != null ? resp.getStatuscode() : response.code());
                            if (showError)
                                Error(context, resp != null ? resp.getMsg() : "Error " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<OnboardingResponse> call, Throwable t) {
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                        // 0 marks a call that got no answer at all.
                        mApiCallBack.onError(0);
                        // With showError false, failures stay silent and reach the caller only
                        // through onError.
                        if (showError && t instanceof IOException)
                            NetworkError(context);
                        else if (showError)
                            displayingOnFailuireMessage(context, t.getMessage());
                    }
                });
    }
}
