package org.briradex.aepslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import org.briradex.aepslib.aeps.Aadharpay.CustomerRegistrationActivity;
import org.briradex.aepslib.aeps.Ekyc.EkycSendOtpActivity;
import org.briradex.aepslib.aeps.airtelaeps.AirtelScanverifyactivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakCashWithdrawActivity;
import org.briradex.aepslib.aeps.verification.AadhaarValidationbio;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The library's entry: takes the BC's keys from the app, lets the user pick the fingerprint
 * device and opens each AEPS flow. The result of the last flow goes back to the app.
 */
public class DashboardActivity extends AppCompatActivity {

    /** The Airtel access token of the customer the biometric check verified. */
    public static String accesstokenAirtel;
    /** "BE" for balance enquiry, else mini statement. */
    public static String toCheckBEMS = "BE";

    private static final int FLOW = 1;
    /** The RD devices in the order of the stored SELECTED_DEVICE_INDEX, and their dpIds. */
    private static final String[] DEVICES = {"Mantra", "Morpho", "Tatvik", "Startek", "SecuGen", "Evolute"};
    private static final String[] DP_IDS = {"MANTRA.MSIPL", "Morpho.SmartChip", "TATVIK.TATVIK", "STARTEK.ACPL", "SECUGEN.SGI", "EVOLUTE.EVOLUTE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_dashboard);
        Intent in = getIntent();
        AuthorizedSingleton s = AuthorizedSingleton.getInstance();
        s.setSaltkey(in.getStringExtra("saltKey"));
        s.setSecretkey(in.getStringExtra("secretKey"));
        s.setBcId(in.getStringExtra("BcId"));
        s.setUserId(in.getStringExtra("UserId"));
        s.setEmailidBc(in.getStringExtra("bcEmailId"));
        s.setPhoneBc(in.getStringExtra("Phone1"));
        s.setCpid(in.getStringExtra("cpid"));

        String[] choices = new String[DEVICES.length + 1];
        choices[0] = "Select Device";
        System.arraycopy(DEVICES, 0, choices, 1, DEVICES.length);
        Spinner spinner = findViewById(R.id.device_spinner);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, choices));
        String stored = AllString.getValue(this, AllString.SELECTED_DEVICE_INDEX);
        if (!stored.isEmpty()) {
            spinner.setSelection(Integer.parseInt(stored) + 1);
            s.setDeviceid(DP_IDS[Integer.parseInt(stored)]);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) return;
                AllString.setValue(DashboardActivity.this, AllString.SELECTED_DEVICE_INDEX, "" + (position - 1));
                s.setDeviceid(DP_IDS[position - 1]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.btn_balance_enquiry).setOnClickListener(v -> airtel("BE"));
        findViewById(R.id.btn_mini_statement).setOnClickListener(v -> airtel("MS"));
        findViewById(R.id.btn_cash_withdrawal).setOnClickListener(v -> airtel("CW"));
        findViewById(R.id.btn_aadhaar_validation).setOnClickListener(v ->
                startActivityForResult(new Intent(this, AadhaarValidationbio.class), FLOW));
        findViewById(R.id.btn_aadhaar_pay).setOnClickListener(v -> startActivityForResult(
                new Intent(this, CustomerRegistrationActivity.class).putExtra("TransactionType", "AadharPay"), FLOW));
        findViewById(R.id.btn_kotak_cash_withdrawal).setOnClickListener(v -> startActivityForResult(
                new Intent(this, KotakCashWithdrawActivity.class).putExtra("TransactionType", "KotakCashWithdraw"), FLOW));
        findViewById(R.id.btn_ekyc).setOnClickListener(v -> startActivityForResult(
                new Intent(this, EkycSendOtpActivity.class), FLOW));
    }

    /** Airtel flows start with the customer's biometric check; "CW" ends in cash withdrawal. */
    private void airtel(String type) {
        if (!type.equals("CW")) toCheckBEMS = type;
        startActivityForResult(new Intent(this, AirtelScanverifyactivity.class).putExtra("activityName", type), FLOW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a flow's result (e.g. the back-press code) is the app's result
        if (data != null) setResult(resultCode, data);
    }

    /** A receipt came back (CLEAR_TOP): its transaction is the app's result. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("StatusCode")) setResult(RESULT_OK, intent);
    }

    /**
     * Closes a receipt: back to this screen with the transaction's result in the form the app
     * reads (TransactionType, StatusCode, Message and a Response array): the type without the
     * bank's prefix, and a success ("000") as "009" for a mini statement and "001" otherwise; any
     * other answer goes as "002".
     */
    public static void finishFlow(Activity receipt, String transactionType, String statusCode) {
        Intent in = receipt.getIntent();
        statusCode = !"000".equals(statusCode) ? "002" : in.hasExtra("ministatement") ? "009" : "001";
        JSONObject r = new JSONObject();
        try {
            r.put("Message", "" + in.getStringExtra("TxnStatus"));
            r.put("StatusCode", statusCode);
            r.put("RRN", "" + in.getStringExtra("RRN"));
            r.put("CustNo", "" + in.getStringExtra("customerNo"));
            r.put("bankmessage", "" + in.getStringExtra("bankMessage"));
            r.put("Stan_no", "" + in.getStringExtra("StanNo"));
            r.put("Balance_Details", "" + in.getStringExtra("Balance"));
            if (in.hasExtra("TxnAmount")) r.put("Amount", in.getStringExtra("TxnAmount"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent back = new Intent(receipt, DashboardActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("fromReceipt", true)
                .putExtra("TransactionType", transactionType.replace("Airtel", ""))
                .putExtra("StatusCode", statusCode)
                .putExtra("Message", "" + in.getStringExtra("TxnStatus"))
                .putExtra("Response", new JSONArray().put(r).toString());
        receipt.startActivity(back);
        receipt.finish();
        receipt.overridePendingTransition(R.anim.close1, R.anim.close2);
    }
}
