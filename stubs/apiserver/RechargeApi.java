/*
 * STAND-IN (part of the server replacement, see ApiServer): operators, circles, number series,
 * plans and R-offers from recharge.json; the HLR lookup by number series; recharge, which debits the
 * user's balance and records the transaction in the user's "transactions"; the recharge report from
 * those; the company profile with the user's recharge settings; fund-request parents and their banks.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RechargeApi {

    public static final JsonObject data = ApiServer.load("recharge.json");

    static void register(ApiServer s) {
        s.data.getAsJsonArray("users").addAll(data.getAsJsonArray("users"));
        s.on("App/GetOperators", r -> answer("operators", data.get("operators")));
        s.on("App/GetNumberSeries", r -> answer("numSeries", data.get("numSeries")));
        s.on("App/GetCircles", r -> answer("cirlces", data.get("circles")));
        s.on("App/GetCompanyProfile", r -> {
            JsonObject u = s.user(r);
            if (u == null) return ApiServer.sessionExpired();
            JsonObject o = answer("companyProfile", data.get("companyProfile"));
            settings(u).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            return o;
        });
        s.on("App/HLRLookup", r -> {
            String number = String.valueOf(r.str("number"));
            for (JsonElement e : data.getAsJsonArray("numSeries")) {
                JsonObject n = e.getAsJsonObject();
                if (number.startsWith(n.get("series").getAsString())) {
                    JsonObject o = ApiServer.status(1, "Found");
                    o.add("oid", n.get("oid"));
                    o.add("circleID", n.get("circleID"));
                    return o;
                }
            }
            return ApiServer.status(-1, "Operator not found for " + number);
        });
        s.on("App/ROffer", r -> plans("offers", r.str("oid"), null));
        s.on("App/ViewPlan", r -> plans("plans", r.str("oid"), r.str("circleID")));
        s.on("App/Recharge", r -> {
            JsonObject u = s.user(r);
            if (u == null) return ApiServer.sessionExpired();
            JsonObject op = null;
            for (JsonElement e : data.getAsJsonArray("operators"))
                if (e.getAsJsonObject().get("oid").getAsString().equals(r.str("oid"))) op = e.getAsJsonObject();
            if (op == null || !op.get("isActive").getAsBoolean()) return ApiServer.status(-1, "Invalid operator");
            String number = String.valueOf(r.str("accountNo"));
            if (number.length() != op.get("length").getAsInt() || !number.matches("\\d+"))
                return ApiServer.status(-1, "Invalid number " + number);
            double amount;
            try {
                amount = Double.parseDouble(r.str("amount"));
            } catch (Exception e) {
                return ApiServer.status(-1, "Invalid amount");
            }
            if (amount < op.get("min").getAsDouble() || amount > op.get("max").getAsDouble())
                return ApiServer.status(-1, "Amount should be between " + op.get("min") + " and " + op.get("max"));
            JsonObject settings = settings(u);
            if (settings.has("isDoubleFactor") && settings.get("isDoubleFactor").getAsBoolean()
                    && !settings.get("pin").getAsString().equals(r.str("securityKey")))
                return ApiServer.status(-1, "Invalid PIN");
            double balance = u.get("balance").getAsDouble();
            if (amount > balance) return ApiServer.status(-1, "Insufficient balance");
            u.addProperty("balance", balance - amount);
            JsonObject txn = new JsonObject();
            txn.addProperty("txnId", "RC" + System.currentTimeMillis());
            txn.addProperty("type", "Recharge");
            txn.add("oid", op.get("oid"));
            txn.add("operator", op.get("name"));
            txn.addProperty("number", number);
            txn.addProperty("amount", amount);
            txn.addProperty("status", "Success");
            txn.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            txn.addProperty("commission", Math.round(amount * op.get("commission").getAsDouble()) / 100.0);
            if (!u.has("transactions")) u.add("transactions", new JsonArray());
            u.getAsJsonArray("transactions").add(txn);
            JsonObject o = ApiServer.status(1, "Recharge of " + amount + " to " + number + " is successful, txn id " + txn.get("txnId").getAsString());
            o.add("status", txn.get("status"));
            o.add("txnId", txn.get("txnId"));
            o.add("balance", u.get("balance"));
            return o;
        });
        s.on("App/RechargeReport", r -> {
            JsonObject u = s.user(r);
            if (u == null) return ApiServer.sessionExpired();
            int top = r.str("topRows") == null ? Integer.MAX_VALUE : Integer.parseInt(r.str("topRows"));
            JsonArray report = new JsonArray();
            JsonArray txns = u.has("transactions") ? u.getAsJsonArray("transactions") : new JsonArray();
            for (int i = txns.size() - 1; i >= 0 && report.size() < top; i--) {
                JsonObject t = txns.get(i).getAsJsonObject();
                if ("Recharge".equals(t.get("type").getAsString()) && matches(t, "txnId", r.str("transactionID"))
                        && matches(t, "number", r.str("accountNo")))
                    report.add(t);
            }
            return answer("rechargeReport", report);
        });
        s.on("App/FundRequestTo", r -> {
            JsonObject u = s.user(r);
            if (u == null) return ApiServer.sessionExpired();
            JsonElement parents = data.getAsJsonObject("parents").get(u.get("userID").getAsString());
            return answer("fundRequestToUsers", parents != null ? parents : new JsonArray());
        });
        s.on("App/GetBankAndPaymentModeMore", r -> {
            if (s.user(r) == null) return ApiServer.sessionExpired();
            JsonElement banks = data.getAsJsonObject("banks").get(String.valueOf(r.str("parentID")));
            return answer("banks", banks != null ? banks : new JsonArray());
        });
    }

    static JsonObject answer(String key, JsonElement value) {
        JsonObject o = ApiServer.status(1, "Success");
        o.add(key, value);
        return o;
    }

    static JsonObject settings(JsonObject user) {
        JsonObject all = data.getAsJsonObject("settings");
        String id = user.get("userID").getAsString();
        return all.has(id) ? all.getAsJsonObject(id) : new JsonObject();
    }

    static boolean matches(JsonObject t, String key, String filter) {
        return filter == null || filter.isEmpty() || filter.equals(t.get(key).getAsString());
    }

    /** The operator's plans (of the circle, where one is given). */
    static JsonObject plans(String kind, String oid, String circleID) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("oid").getAsString().equals(oid) && (circleID == null || p.get("circleID").getAsString().equals(circleID)))
                found.add(p);
        }
        return found.isEmpty() ? ApiServer.status(-1, "No plan found") : answer("plans", found);
    }
}
