/*
 * STAND-IN (part of the server replacement, see ApiServer): the dashboard's calls. Banners, news,
 * wallet types and the services by role come from home.json, with its extra user (role 4) and the
 * users' extra fields (target, virtual account, FOS parent, areas, seed transactions whose
 * "daysAgo" becomes a date). Balance, day book and target are computed from the stored user: its
 * "balance" and its "transactions" ({type, operator, amount, status Success|Pending|Failed,
 * date "yyyy-MM-dd HH:mm:ss", commission}, which the recharge endpoint also records).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves the dashboard calls from home.json, which is merged into the shared user list when the
 * server registers its endpoints, and every figure is computed in memory from that state, so
 * nothing here is written back to disk.
 */
public class HomeApi {

    public static final JsonObject data = ApiServer.load("home.json");
    static final SimpleDateFormat STAMP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    static void register(ApiServer s) {
        JsonArray users = s.data.getAsJsonArray("users");
        users.addAll(data.getAsJsonArray("users"));
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("userExtras").entrySet()) {
            JsonObject u = s.userById(e.getKey());
            for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet())
                u.add(f.getKey(), f.getValue().deepCopy());
            if (u.has("transactions"))
                for (JsonElement t : u.getAsJsonArray("transactions")) {
                    JsonObject txn = t.getAsJsonObject();
                    if (txn.has("daysAgo"))
                        txn.addProperty("date", STAMP.format(new Date(System.currentTimeMillis() - txn.remove("daysAgo").getAsLong() * 86400000L)));
                }
        }
        JsonObject switches = data.getAsJsonObject("switches");

        s.on("App/GetAppBanner", r -> {
            if (s.user(r) == null) return ApiServer.sessionExpired();
            JsonObject o = ApiServer.status(1, "Success");
            o.addProperty("appLogoUrl", ApiServer.setting() + data.get("appLogoUrl").getAsString());
            JsonArray banners = new JsonArray();
            for (JsonElement b : data.getAsJsonArray("banners")) {
                JsonObject banner = b.getAsJsonObject().deepCopy();
                banner.addProperty("resourceUrl", ApiServer.setting() + banner.get("resourceUrl").getAsString());
                banners.add(banner);
            }
            o.add("banners", banners);
            return o;
        });
        s.on("App/GetOpTypes", r -> {
            JsonObject u = s.user(r);
            if (u == null) return ApiServer.sessionExpired();
            JsonObject o = ApiServer.status(1, "Success");
            switches.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            o.addProperty("isVirtualAccount", u.has("isVirtualAccount") && u.get("isVirtualAccount").getAsBoolean());
            JsonElement ops = data.getAsJsonObject("opTypes").get(u.get("roleID").getAsString());
            JsonObject d = new JsonObject();
            d.add("assignedOpTypes", ops != null ? ops : new JsonArray());
            o.add("data", d);
            return o;
        });
        s.on("App/GetNews", r -> {
            if (s.user(r) == null) return ApiServer.sessionExpired();
            JsonObject news = new JsonObject();
            news.add("newsDetail", data.get("news"));
            JsonObject o = ApiServer.status(1, "Success");
            o.add("newsContent", news);
            return o;
        });
        s.on("App/GetVADetail", r -> {
            JsonObject u = s.user(r);
            if (u == null) return ApiServer.sessionExpired();
            if (!u.has("virtualAccount")) return ApiServer.status(-1, "Virtual account is not created");
            JsonObject o = ApiServer.status(1, "Success");
            u.getAsJsonObject("virtualAccount").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            return o;
        });
        s.on("App/GetBalance", r -> {
            JsonObject u = s.user(r);
            if (u == null) return ApiServer.sessionExpired();
            JsonObject o = ApiServer.status(1, "Success");
            o.add("balance", u.get("balance"));
            o.add("isDrawOpImage", switches.get("isDrawOpImage"));
            return o;
        });
        s.on("App/WalletType", r -> {
            if (s.user(r) == null) return ApiServer.sessionExpired();
            JsonObject o = ApiServer.status(1, "Success");
            o.add("walletTypes", data.get("walletTypes"));
            return o;
        });
        s.on("App/GetAreaList", r -> {
            JsonObject u = s.user(r);
            if (u == null) return ApiServer.sessionExpired();
            if (!u.has("areas")) return ApiServer.status(-1, "No area is assigned");
            JsonObject o = ApiServer.status(1, "Success");
            o.add("areaMaster", u.get("areas"));
            return o;
        });
        s.on("App/GetFOSList", r -> {
            JsonObject u = s.user(r);
            if (u == null) return ApiServer.sessionExpired();
            JsonArray fos = new JsonArray();
            for (JsonElement e : users) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("parentID") && c.get("parentID").getAsString().equals(u.get("userID").getAsString())) {
                    JsonObject f = new JsonObject();
                    for (String k : new String[]{"userID", "name", "mobileNo"})
                        f.add(k, c.get(k));
                    fos.add(f);
                }
            }
            JsonObject o = ApiServer.status(1, "Success");
            o.add("fosList", fos);
            return o;
        });
        s.on("App/UserDayBook", r -> {
            JsonObject u = s.user(r);
            if (u == null) return ApiServer.sessionExpired();
            String mobile = r.str("mobileNo");
            JsonObject of = u;
            if (mobile != null && !mobile.isEmpty() && !mobile.equals(u.get("mobileNo").getAsString())) {
                of = null;
                for (JsonElement e : users)
                    if (e.getAsJsonObject().get("mobileNo").getAsString().equals(mobile)) of = e.getAsJsonObject();
                if (of == null || !of.has("parentID") || !of.get("parentID").equals(u.get("userID")))
                    return ApiServer.status(-1, "No user with mobile number " + mobile + " under you");
            }
            SimpleDateFormat day = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date from, to;
            try {
                from = day.parse(r.str("fromDate"));
                to = new Date(day.parse(r.str("toDate")).getTime() + 86400000L);
            } catch (Exception e) {
                return ApiServer.status(-1, "Invalid date");
            }
            Map<String, double[]> rows = new LinkedHashMap<>();
            for (JsonObject t : transactions(of)) {
                Date when = STAMP.parse(t.get("date").getAsString());
                if (when.before(from) || !when.before(to)) continue;
                // hits: total, success, pending, failed; amounts: success, pending, failed; commission
                double[] row = rows.computeIfAbsent(t.get("operator").getAsString(), k -> new double[8]);
                int kind = "Success".equals(t.get("status").getAsString()) ? 0 : "Pending".equals(t.get("status").getAsString()) ? 1 : 2;
                row[0]++;
                row[1 + kind]++;
                row[4 + kind] += t.get("amount").getAsDouble();
                if (kind == 0 && t.has("commission")) row[7] += t.get("commission").getAsDouble();
            }
            JsonArray report = new JsonArray();
            rows.forEach((operator, row) -> {
                JsonObject o = new JsonObject();
                o.addProperty("operator", operator);
                String[] keys = {"totalHits", "successHits", "pendingHits", "failedHits"};
                for (int i = 0; i < 4; i++) o.addProperty(keys[i], String.valueOf((int) row[i]));
                o.addProperty("successAmount", String.valueOf(row[4]));
                o.addProperty("pendingAmount", String.valueOf(row[5]));
                o.addProperty("failedAmount", String.valueOf(row[6]));
                o.addProperty("commission", String.valueOf(row[7]));
                o.addProperty("selfCommission", String.valueOf(row[7]));
                report.add(o);
            });
            JsonObject o = ApiServer.status(1, "Success");
            o.add("userDaybookReport", report);
            return o;
        });
        s.on("App/UserAchieveTarget", r -> {
            JsonObject u = s.user(r);
            if (u == null) return ApiServer.sessionExpired();
            if (!u.has("target")) return ApiServer.status(-1, "No target is set");
            Calendar now = Calendar.getInstance();
            String today = STAMP.format(now.getTime()).substring(0, 10);
            double month = 0, day = 0;
            for (JsonObject t : transactions(u)) {
                if (!"Success".equals(t.get("status").getAsString())) continue;
                String date = t.get("date").getAsString();
                if (date.startsWith(today.substring(0, 7))) month += t.get("amount").getAsDouble();
                if (date.startsWith(today)) day += t.get("amount").getAsDouble();
            }
            JsonObject target = new JsonObject();
            target.add("target", u.get("target"));
            target.addProperty("targetTillDate", month);
            target.addProperty("todaySale", day);
            JsonArray list = new JsonArray();
            list.add(target);
            JsonObject o = ApiServer.status(1, "Success");
            o.add("targetAchieveds", list);
            return o;
        });
    }

    static Iterable<JsonObject> transactions(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        if (u.has("transactions"))
            for (JsonElement e : u.getAsJsonArray("transactions")) list.add(e.getAsJsonObject());
        return list;
    }
}
