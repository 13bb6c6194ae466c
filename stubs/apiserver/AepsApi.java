/*
 * STAND-IN (part of the server replacement, see ApiServer): the AEPS library's Airtel AEPS,
 * mini statement and Aadhaar validation endpoints. Customers, banks and balances (kept per
 * Aadhaar number) are seeded from aeps.json; a biometric check issues the access token that
 * the transactions need.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class AepsApi {

    static void register(ApiServer s) {
        JsonObject data = ApiServer.load("aeps.json");
        Set<String> tokens = new HashSet<>();
        Random random = new Random();

        s.on("AirtelAeps/BankList", r -> {
            if (!keys(r)) return answer("401", "Invalid BC credentials", new JsonArray());
            return answer("000", "Success", data.getAsJsonArray("banks"));
        });

        s.on("AirtelAeps/Customer", r -> {
            if (!keys(r)) return answer("401", "Invalid BC credentials", null);
            for (JsonElement e : data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("mobile").getAsString().equals(r.str("mobile"))) {
                    JsonObject o = answer("000", "Customer found", null);
                    o.add("customerName", a.get("name"));
                    return o;
                }
            }
            return answer("001", "No customer is registered with this mobile number", null);
        });

        s.on("AirtelAeps/Biometric", r -> {
            JsonObject o = new JsonObject();
            JsonObject pid = r.body.getAsJsonObject("pidBlock");
            if (!keys(r)) return description(o, "401", "Invalid BC credentials");
            if (account(data, r.str("aadhaarId")) == null) return description(o, "002", "Aadhaar number is not linked to any bank account");
            if (pid == null || !pid.has("pid") || pid.get("pid").getAsString().isEmpty())
                return description(o, "001", "Biometric data missing, please capture again");
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            JsonObject d = new JsonObject();
            d.addProperty("accesstoken", token);
            JsonArray list = new JsonArray();
            list.add(d);
            description(o, "000", "Biometric verified");
            o.add("data", list);
            return o;
        });

        ApiServer.Handler transaction = r -> {
            if (!keys(r)) return answer("401", "Invalid BC credentials", new JsonArray());
            if (!tokens.contains(r.str("accessToken")))
                return answer("401", "Access token is not valid, please verify the customer again", new JsonArray());
            JsonObject c = r.body.getAsJsonObject("customerDetails");
            JsonObject a = account(data, c.get("aadhaarId").getAsString());
            boolean cw = "CW".equals(r.str("tranType"));
            double amount = cw ? Double.parseDouble(r.str("amount")) : 0;
            String error = a == null ? "Aadhaar number is not linked to any bank account"
                    : !bank(data, c.get("customerBankIin").getAsString()) ? "Please select a valid bank"
                    : cw && amount <= 0 ? "Invalid amount"
                    : cw && amount > a.get("balance").getAsDouble() ? "Insufficient balance" : null;
            JsonObject d = new JsonObject();
            if (error != null) {
                d.addProperty("description", error);
                JsonArray list = new JsonArray();
                list.add(d);
                return answer("005", "Transaction failed", list);
            }
            double balance = a.get("balance").getAsDouble() - amount;
            a.addProperty("balance", balance);
            String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
            if (cw) record(a, date, "CW", amount, balance);
            d.addProperty("status", "SUCCESS");
            d.addProperty("code", "00");
            d.addProperty("rrn", String.format("%012d", (long) (random.nextDouble() * 1e12)));
            d.addProperty("terminalid", r.body.getAsJsonObject("agentDetails").get("terminalId").getAsString());
            d.addProperty("availablebalance", String.format("%.2f", balance));
            d.add("bcname", JsonParser.parseString(r.str("udfParams")).getAsJsonObject().get("bcId"));
            d.addProperty("bclocation", "IN");
            d.addProperty("customername", a.get("name").getAsString());
            if (cw) d.addProperty("amount", String.format("%.2f", amount));
            d.addProperty("txndate", date);
            d.addProperty("description", cw ? "Cash withdrawal successful" : "Balance enquiry successful");
            d.addProperty("aadhaarid", "XXXXXXXX" + a.get("aadhaar").getAsString().substring(8));
            d.addProperty("uidaiauthcode", UUID.randomUUID().toString().replace("-", ""));
            JsonArray list = new JsonArray();
            list.add(d);
            JsonObject o = answer("000", "Success", list);
            o.addProperty("stanno", String.format("%06d", random.nextInt(1000000)));
            return o;
        };
        s.on("AirtelAeps/InitiateTransaction", transaction);
        s.on("AirtelAeps/InitiateTransactionFinancial", transaction);

        s.on("AEPS/IciciBalInquiryScan", r -> {
            if (empty(r.str("saltkey")) || empty(r.str("secretkey"))) return answer("401", "Invalid BC credentials", new JsonArray());
            JsonObject a = account(data, r.str("aadhar"));
            if (a == null) return answer("002", "Aadhaar number is not linked to any bank account", new JsonArray());
            if (!bank(data, r.str("IIN"))) return answer("003", "Please select a valid bank", new JsonArray());
            if (empty(r.str("fingerdata"))) return answer("001", "Biometric data missing, please capture again", new JsonArray());
            StringBuilder lines = new StringBuilder();
            JsonArray txns = a.has("txns") ? a.getAsJsonArray("txns") : new JsonArray();
            for (int i = Math.max(0, txns.size() - 5); i < txns.size(); i++) lines.append(txns.get(i).getAsString()).append('\n');
            JsonObject d = new JsonObject();
            d.addProperty("stanNo", String.format("%06d", random.nextInt(1000000)));
            d.addProperty("rrn", String.format("%012d", (long) (random.nextDouble() * 1e12)));
            d.addProperty("txnStatus", "Success");
            d.addProperty("balanceDetails", String.format("%.2f", a.get("balance").getAsDouble()));
            d.addProperty("custno", r.str("custno"));
            d.addProperty("bcmobile", r.str("phone1"));
            d.addProperty("bcemail", "");
            d.addProperty("bcname", r.str("bcId"));
            d.addProperty("bankmessage", "Mini statement fetched");
            d.addProperty("dt", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
            d.addProperty("customeraadharno", "XXXXXXXX" + a.get("aadhaar").getAsString().substring(8));
            d.addProperty("ministatment", lines.length() == 0 ? "No transactions" : lines.toString().trim());
            JsonArray list = new JsonArray();
            list.add(d);
            return answer("000", "Success", list);
        });

        s.on("AadhaarValidation/Biometric", r -> {
            if (!keys(r)) return answer("401", "Invalid BC credentials", null);
            JsonObject a = account(data, r.str("aadhaar"));
            JsonObject pid = r.body.getAsJsonObject("pidData");
            if (pid == null || !pid.has("fingerData")) return answer("001", "Biometric data missing, please capture again", null);
            if (a == null || !a.get("mobile").getAsString().equals(r.str("mobile")))
                return answer("002", "Aadhaar number and mobile number do not match", null);
            return answer("000", "Aadhaar and mobile number verified for " + a.get("name").getAsString(), null);
        });
    }

    private static boolean keys(ApiServer.Request r) {
        return !empty(r.str("secretKey")) && !empty(r.str("saltKey"));
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty() || v.equals("null");
    }

    private static JsonObject account(JsonObject data, String aadhaar) {
        for (JsonElement e : data.getAsJsonArray("accounts"))
            if (e.getAsJsonObject().get("aadhaar").getAsString().equals(aadhaar)) return e.getAsJsonObject();
        return null;
    }

    private static boolean bank(JsonObject data, String iin) {
        for (JsonElement e : data.getAsJsonArray("banks"))
            if (e.getAsJsonObject().get("iin").getAsString().equals(iin)) return true;
        return false;
    }

    private static void record(JsonObject account, String date, String type, double amount, double balance) {
        if (!account.has("txns")) account.add("txns", new JsonArray());
        account.getAsJsonArray("txns").add(String.format("%s %s %.2f Dr bal %.2f", date.substring(0, 10), type, amount, balance));
    }

    private static JsonObject answer(String statuscode, String message, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", statuscode);
        o.addProperty("message", message);
        if (list != null) o.add("data", list);
        return o;
    }

    private static JsonObject description(JsonObject o, String statuscode, String description) {
        o.addProperty("statuscode", statuscode);
        o.addProperty("description", description);
        return o;
    }
}
