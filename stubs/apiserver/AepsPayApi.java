/*
 * STAND-IN (part of the server replacement, see ApiServer): the AEPS library's Aadhaar Pay and
 * eKYC endpoints. Banks, registered customers, the customers' bank accounts (by Aadhaar number
 * and bank IIN) and eKYC transactions live in aepspay.json's state; every answer is computed
 * from the request and that state.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * Answers the Aadhaar Pay and eKYC calls from JSON held in memory, so registrations, debited
 * balances and eKYC records last only while the process runs, and no bank or biometric check is
 * made: the fingerprint and PID data are only tested for being non-empty.
 */
public class AepsPayApi {
    /** This part's state; an eKYC transaction holds the OTP sent to the customer ("otp"). */
    public static final JsonObject data = ApiServer.load("aepspay.json");
    private static final Random random = new Random();

    public static void register(ApiServer s) {
        s.on("AEPS/GetBankList", r -> data.get("banks"));

        s.on("AEPS/GetCustomersDetailsbyMobile", r -> {
            JsonArray out = new JsonArray();
            // a request without the BC's id and keys gets no data
            if (empty(r.str("BcId")) || empty(r.str("Saltkey")) || empty(r.str("Secretkey"))) return out;
            JsonObject c = find("customers", "mobile", r.str("Custno"));
            JsonObject o = new JsonObject();
            o.addProperty("StatusCode", c != null ? "001" : "002");
            if (c != null) o.add("CustName", c.get("name"));
            o.addProperty("Message", c != null ? "Customer found" : "Customer is not registered");
            out.add(o);
            return out;
        });

        s.on("AEPS/RegisterCustomer", r -> {
            String mobile = r.str("Custno"), name = r.str("CustName");
            if (empty(r.str("BcId"))) return answer("001", "BC is not authorised");
            if (mobile == null || !mobile.matches("\\d{10}")) return answer("001", "Enter the customer's 10 digit mobile number");
            if (empty(name)) return answer("001", "Enter the customer's name");
            if (find("customers", "mobile", mobile) != null) return answer("001", "Customer is already registered");
            JsonObject c = new JsonObject();
            c.addProperty("mobile", mobile);
            c.addProperty("name", name.trim());
            data.getAsJsonArray("customers").add(c);
            return answer("000", "Customer registered");
        });

        // Aadhaar Pay: debits the account that the Aadhaar number has at the chosen bank
        s.on("AEPS/AadharPay", r -> {
            String aadhaar = String.valueOf(r.str("Aadhar"));
            double amount;
            try {
                amount = Double.parseDouble(r.str("Amount"));
            } catch (Exception e) {
                amount = 0;
            }
            JsonObject account = null;
            for (JsonElement e : data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("aadhaar").getAsString().equals(aadhaar) && a.get("iin").getAsString().equals(r.str("IIN"))) account = a;
            }
            String code = "10000", message = "Transaction successful";
            if (empty(r.str("Fingerdata"))) {
                code = "10011";
                message = "Fingerprint data missing";
            } else if (amount <= 0) {
                code = "10013";
                message = "Invalid amount";
            } else if (account == null) {
                code = "10052";
                message = "No account is linked to this Aadhaar number at the bank";
            } else if (account.get("balance").getAsDouble() < amount) {
                code = "10051";
                message = "Insufficient funds";
            } else {
                account.addProperty("balance", account.get("balance").getAsDouble() - amount);
            }
            boolean ok = code.equals("10000");
            JsonObject d = new JsonObject();
            d.addProperty("Bankstatuscode", code);
            d.addProperty("Dt", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).format(new Date()));
            d.addProperty("Terminalid", "T" + r.str("BcId"));
            d.addProperty("Rrn", String.format(Locale.ROOT, "%012d", (long) (random.nextDouble() * 1e12)));
            d.addProperty("StanNo", String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
            d.addProperty("TxnStatus", ok ? "Success" : "Failed");
            d.addProperty("Txnamount", String.format(Locale.ROOT, "%.2f", amount));
            d.addProperty("Custno", r.str("Custno"));
            d.addProperty("Bcmobile", r.str("Phone1"));
            d.addProperty("Bankmessage", message);
            d.addProperty("Customeraadharno", "XXXX-XXXX-" + aadhaar.substring(Math.max(0, aadhaar.length() - 4)));
            if (account != null) d.addProperty("BalanceDetails", String.format(Locale.ROOT, "%.2f", account.get("balance").getAsDouble()));
            JsonObject o = answer(ok ? "000" : "006", message);
            JsonArray list = new JsonArray();
            list.add(d);
            o.add("Data", list);
            return o;
        });

        // eKYC: an OTP sent to the customer's mobile, checked, then the fingerprint
        s.on("aeps/IciciEkycSendOtp", r -> {
            String aadhaar = r.str("Aadhar"), mobile = r.str("Mobile");
            if (empty(r.str("Bcid"))) return answer("001", "BC is not authorised");
            if (aadhaar == null || !aadhaar.matches("\\d{12}")) return answer("001", "Invalid Aadhaar number");
            if (mobile == null || !mobile.matches("\\d{10}")) return answer("001", "Invalid mobile number");
            JsonObject t = new JsonObject();
            t.addProperty("EncodeFPTxnId", UUID.randomUUID().toString().replace("-", ""));
            t.addProperty("PrimaryKeyId", String.valueOf(data.getAsJsonArray("ekyc").size() + 1));
            t.addProperty("aadhaar", aadhaar);
            // The OTP is stored only in this record, and nothing delivers it to the customer's
            // mobile, which this endpoint uses just for its reply message.
            t.addProperty("otp", otp());
            t.addProperty("verified", false);
            data.getAsJsonArray("ekyc").add(t);
            JsonObject d = new JsonObject();
            d.add("EncodeFPTxnId", t.get("EncodeFPTxnId"));
            d.add("PrimaryKeyId", t.get("PrimaryKeyId"));
            return withData(answer("000", "OTP sent to " + mobile), d);
        });

        s.on("aeps/IciciEkycInputOtp", r -> {
            JsonObject t = ekyc(r);
            if (t == null) return withData(answer("001", "Transaction not found"), null);
            if (!t.get("otp").getAsString().equals(r.str("Otp"))) return withData(answer("001", "Invalid OTP"), null);
            t.addProperty("verified", true);
            return withData(answer("000", "OTP verified"), message("OTP verified"));
        });

        s.on("aeps/IciciEkycResendOtp", r -> {
            JsonObject t = ekyc(r);
            if (t == null) return withData(answer("001", "Transaction not found"), message("Transaction not found"));
            t.addProperty("otp", otp());
            return withData(answer("000", "OTP sent again"), message("OTP sent again"));
        });

        s.on("aeps/IciciEkycBiometric", r -> {
            JsonObject t = ekyc(r);
            if (t == null) return answer("001", "Transaction not found");
            if (!t.get("verified").getAsBoolean()) return answer("001", "OTP is not verified");
            if (!t.get("aadhaar").getAsString().equals(r.str("Aadhar"))) return answer("001", "Aadhaar number does not match");
            if (empty(r.str("Piddata"))) return answer("002", "Fingerprint data missing, please capture again");
            t.addProperty("done", true);
            return answer("000", "eKYC completed successfully");
        });
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty() || v.equals("null");
    }

    private static JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list))
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject ekyc(ApiServer.Request r) {
        JsonObject t = find("ekyc", "EncodeFPTxnId", r.str("EncodeFPTxnId"));
        return t != null && t.get("PrimaryKeyId").getAsString().equals(r.str("PrimaryKeyId")) ? t : null;
    }

    private static String otp() {
        return String.format(Locale.ROOT, "%07d", random.nextInt(10000000));
    }

    private static JsonObject answer(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Statuscode", code);
        o.addProperty("Message", message);
        return o;
    }

    private static JsonObject message(String text) {
        JsonObject m = new JsonObject();
        m.addProperty("Message", text);
        return m;
    }

    private static JsonObject withData(JsonObject o, JsonObject item) {
        JsonArray list = new JsonArray();
        if (item != null) list.add(item);
        o.add("Data", list);
        return o;
    }
}
