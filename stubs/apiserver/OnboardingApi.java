/*
 * STAND-IN (part of the server replacement, see ApiServer): onboarding, i.e. which SDK serves
 * DMT, AEPS, micro-ATM and PAN for an outlet (seeded per user from onboarding.json), and the
 * micro-ATM transactions (InitiateMiniBank, UpdateMiniBankStatus).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class OnboardingApi {

    /** outlets: per userID the services' sdkType (and oid), SDK and BC details; miniBank: the transactions. */
    public static final JsonObject state = ApiServer.load("onboarding.json");

    static void register(ApiServer s) {
        s.on("App/CallOnboarding", r -> {
            JsonObject u = s.user(r);
            if (u == null) return ApiServer.sessionExpired();
            JsonObject o = state.getAsJsonObject("outlets").getAsJsonObject(r.str("userID"));
            JsonObject svc = o == null ? null : o.getAsJsonObject("services").getAsJsonObject(r.str("serviceID"));
            if (svc == null) return ApiServer.status(-1, "This service is not activated for your outlet");
            JsonObject a = ApiServer.status(1, "Success");
            if ("true".equals(r.str("isPanUpload"))) {
                if (!o.has("psaId")) return ApiServer.status(-1, "No PAN service agent registration for your outlet");
                a.add("panid", o.get("psaId"));
            }
            int type = svc.get("sdkType").getAsInt();
            a.addProperty("sdkType", type);
            a.add("oId", svc.get("oid"));
            if (type == 1 || type == 3 || type == 7) a.add("sdkDetail", o.get("sdk"));
            if (type == 2 || type == 4) {
                JsonObject bc = o.getAsJsonObject("bc").deepCopy();
                bc.addProperty("errorCode", bc.remove("approved").getAsBoolean() ? 0 : 1);
                JsonArray list = new JsonArray();
                list.add(bc);
                a.add("bcResponse", list);
            }
            a.addProperty("isOnboardingPending", type == 7 && !o.get("paysprintOnboarded").getAsBoolean());
            return a;
        });
        s.on("App/InitiateMiniBank", r -> {
            JsonObject u = s.user(r);
            if (u == null) return ApiServer.sessionExpired();
            JsonArray all = state.getAsJsonArray("miniBank");
            JsonObject t = new JsonObject();
            t.addProperty("tid", all.size() + 1);
            t.addProperty("userID", r.str("userID"));
            for (String k : new String[]{"sdkType", "oid", "amount"}) t.addProperty(k, r.str(k));
            t.addProperty("status", "1");
            all.add(t);
            JsonObject a = ApiServer.status(1, "Transaction initiated");
            a.add("tid", t.get("tid"));
            return a;
        });
        s.on("App/UpdateMiniBankStatus", r -> {
            JsonObject u = s.user(r);
            if (u == null) return ApiServer.sessionExpired();
            for (JsonElement e : state.getAsJsonArray("miniBank")) {
                JsonObject t = e.getAsJsonObject();
                if (!t.get("tid").getAsString().equals(r.str("tid")) || !t.get("userID").getAsString().equals(r.str("userID")))
                    continue;
                if (!t.get("status").getAsString().equals("1")) return ApiServer.status(-1, "Transaction is already final");
                for (String k : new String[]{"status", "rrn", "cardNo", "bankName", "msg"}) t.addProperty(k, r.str(k));
                // a micro-ATM cash withdrawal pays the outlet the cash it handed out
                if ("2".equals(r.str("status"))) {
                    double amount;
                    try {
                        amount = Double.parseDouble(t.get("amount").getAsString());
                    } catch (Exception ex) {
                        amount = 0;
                    }
                    u.addProperty("balance", u.get("balance").getAsDouble() + amount);
                }
                JsonObject a = ApiServer.status(1, "Status updated");
                a.add("tid", t.get("tid"));
                return a;
            }
            return ApiServer.status(-1, "Transaction not found");
        });
    }
}
