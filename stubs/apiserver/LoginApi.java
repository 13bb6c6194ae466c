/*
 * STAND-IN (part of the server replacement, see ApiServer): the login endpoint.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.UUID;

class LoginApi {

    static void register(ApiServer s) {
        s.on("App/Login", r -> {
            JsonObject u = null;
            for (var e : s.data.getAsJsonArray("users")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("mobileNo").getAsString().equals(r.str("userID"))) u = c;
            }
            if (u == null || !u.get("password").getAsString().equals(r.str("password")))
                return ApiServer.status(-1, "Invalid mobile number or password");
            u.addProperty("sessionID", UUID.randomUUID().toString());
            u.addProperty("session", UUID.randomUUID().toString().replace("-", ""));
            JsonObject d = new JsonObject();
            for (String k : new String[]{"userID", "name", "mobileNo", "emailID", "roleID", "loginTypeID", "sessionID", "session", "outletName", "address"})
                if (u.has(k)) d.add(k, u.get(k));
            JsonObject o = ApiServer.status(1, "Login successful");
            for (String k : new String[]{"isTargetShow", "isAccountStatement", "isAreaMaster"})
                o.add(k, u.get(k));
            o.add("data", d);
            return o;
        });
    }
}
