/*
 * Runs a cash withdrawal in three stages. The form is checked in a fixed order: mobile, bank,
 * Aadhaar, then the amount against the AuthorizedSingleton limits. A fingerprint is then captured
 * through the RD service app stored as the selected device. Finally the parsed PID data, the form
 * values and the singleton credentials are posted to the AadharPay endpoint. onActivityResult
 * connects the stages: a bank-picker result fills the bank fields, and a capture result triggers
 * the network call. A reply whose data list is not empty opens KotakAadharPayRecept with the reply
 * fields and this screen's state, then closes this screen.
 */
package org.briradex.aepslib.aeps.kotakAeps;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.aeps.Aadharpay.KotakAadharPayRecept;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.apiService.Body.AepsCashWithdrawScanBody;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.apiService.DataModel.GetIciciCashWithdrawScanModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;
import org.briradex.aepslib.other.utilDevices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Kotak cash withdrawal: the customer's mobile, bank, Aadhaar number and an amount within the
 * limits, a fingerprint from the chosen RD service app, then the withdrawal; its answer opens
 * KotakAadharPayRecept, whose back comes here again with TransactionType, IciciPidData,
 * edit_mobile_verify and customerName.
 */
public class KotakCashWithdrawActivity extends AppCompatActivity {
    /**
     * Request codes that tell the two results apart in onActivityResult.
     */
    private static final int BANK_INTENT = 100, CAPTURE = 101;
    /** The RD service apps by the stored device index: Mantra, Morpho, Tatvik, Startek, SecuGen, Evolute. */
    private static final String[][] RD_SERVICES = {
            {"com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"},
            {"com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"},
            {"com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"},
            {"com.acpl.registersdk", "com.acpl.registersdk.MainActivity"},
            {"com.secugen.rdservice", "com.secugen.rdservice.Capture"},
            {"com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"}};
    private Context context = this;
    private LinearLayout ParentLayout;
    private EditText edit_mobile_verify, AadharNumberEditText, edit_amount;
    private TextView BankNameTextView, tv_customerName;
    /**
     * BankIIN stays null until a bank is picked, and proceed uses that to detect that no bank was
     * chosen. IciciPidData is the PID options string passed to the capture app.
     */
    private String BankIIN, BankImageUrl, IciciPidData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kotak_cash_withdraw);
        ParentLayout = findViewById(R.id.ParentLayout);
        edit_mobile_verify = findViewById(R.id.edit_mobile_verify);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        edit_amount = findViewById(R.id.edit_amount);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        tv_customerName = findViewById(R.id.tv_customerName);
        // The intent extra is used first, so a return from the receipt keeps the value it carried.
        // The singleton value is only a fallback.
        IciciPidData = getIntent().getStringExtra("IciciPidData");
        if (IciciPidData == null) IciciPidData = AuthorizedSingleton.getInstance().getBiopidtxn();
        tv_customerName.setText(getIntent().getStringExtra("customerName"));
        edit_mobile_verify.setText(getIntent().getStringExtra("edit_mobile_verify"));
        findViewById(R.id.BankLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, BankSelectionActivity.class), BANK_INTENT);
            }
        });
        findViewById(R.id.btn_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceed();
            }
        });
    }

    private void proceed() {
        // A blank or non-numeric amount leaves this at 0. For example, "abc" becomes 0 and fails
        // the minimum check whenever the minimum is above 0.
        double amount = 0;
        try {
            amount = Double.parseDouble(edit_amount.getText().toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The checks run in order and only the first failure is shown.
        if (edit_mobile_verify.getText().toString().trim().length() != 10) {
            new util().snackBar(ParentLayout, "Please enter customer's 10 digit mobile number!", AllString.SnackBarBackGroundColor);
        } else if (BankIIN == null) {
            new util().snackBar(ParentLayout, "Please select a bank!", AllString.SnackBarBackGroundColor);
        } else if (!AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().trim())) {
            new util().snackBar(ParentLayout, "Please enter valid Aadhar Number!", AllString.SnackBarBackGroundColor);
        } else if (amount < Double.parseDouble(AuthorizedSingleton.getInstance().getMinAmount())) {
            new util().snackBar(ParentLayout, "Amount should be more than ₹" + AuthorizedSingleton.getInstance().getMinAmount() + "!", AllString.SnackBarBackGroundColor);
        } else if (amount > Double.parseDouble(AuthorizedSingleton.getInstance().getMaxAmount())) {
            new util().snackBar(ParentLayout, "Amount should be less than ₹" + AuthorizedSingleton.getInstance().getMaxAmount() + "!", AllString.SnackBarBackGroundColor);
        } else {
            capture();
        }
    }

    private void capture() {
        // An empty stored index is treated as no device being selected.
        String index = AllString.getValue(context, AllString.SELECTED_DEVICE_INDEX);
        if (index.isEmpty()) {
            new util().snackBar(ParentLayout, AllString.DeviceNotConnected, AllString.SnackBarBackGroundColor);
            return;
        }
        // The index string selects a row; for example, a stored "2" selects the third row.
        String[] rd = RD_SERVICES[Integer.parseInt(index)];
        if (!util.isPackageInstalled(rd[0], getPackageManager())) {
            new util().snackBar(ParentLayout, "RD service " + rd[0] + " is not installed!", AllString.SnackBarBackGroundColor);
            return;
        }
        // The RD capture action is sent with an explicit component, so only the selected app
        // handles it. It receives the PID options under PID_OPTIONS.
        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.setComponent(new ComponentName(rd[0], rd[1]));
        intent.putExtra("PID_OPTIONS", IciciPidData);
        startActivityForResult(intent, CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result is ignored for both request codes, so a previously chosen
        // bank stays as it was.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == BANK_INTENT) {
            BankNameTextView.setText(data.getStringExtra("BankName"));
            BankIIN = data.getStringExtra("BankIIN");
            BankImageUrl = data.getStringExtra("BankImageUrl");
        } else if (requestCode == CAPTURE) {
            // every RD service app answers PID_DATA in the same UIDAI format
            DeviceDataModel model = new utilDevices().mantraData(ParentLayout, data.getStringExtra("PID_DATA"));
            // Only error code "0" goes on to the withdrawal. Any other code is shown to the user
            // together with its message.
            if ("0".equals(model.getErrCode())) {
                CashWithdraw(model);
            } else {
                new util().snackBar(ParentLayout, model.getErrCode() + " : " + model.getErrMsg(), AllString.SnackBarBackGroundColor);
            }
        }
    }

    private void CashWithdraw(DeviceDataModel device) {
        Dialog dialog = new util().showDialog(context);
        // The body combines three sources: credentials and contact details from
        // AuthorizedSingleton, the capture fields from the device model, and the form values.
        AepsCashWithdrawScanBody body = new AepsCashWithdrawScanBody();
        body.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        body.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        body.setUserid(AuthorizedSingleton.getInstance().getUserId());
        body.setBcId(AuthorizedSingleton.getInstance().getBcId());
        body.setPhone1(AuthorizedSingleton.getInstance().getPhoneBc());
        body.setIp(new util().getIp(context));
        body.setIIN(BankIIN);
        body.setDpid(device.getDpId());
        body.setRdsid(device.getRdsId());
        body.setRdVer(device.getRdsVer());
        body.setMi(device.getMi());
        body.setMc(device.getMc());
        body.setDc(device.getDc());
        body.setDeviceSn(device.getSrno());
        body.setTs(device.getTs());
        body.setSysId(device.getSysid());
        body.setHmac(device.getHmac());
        body.setSkey(device.getSkey());
        body.setCi(device.getCi());
        body.setFingerdata(device.getFingerData());
        body.setNmPoints(device.getNmPoints());
        body.setAadhar(AadharNumberEditText.getText().toString().trim());
        // The amount is sent as the trimmed text the user typed, not as the parsed double.
        body.setAmount(edit_amount.getText().toString().trim());
        body.setFromaccount("000000000");
        body.setCustno(edit_mobile_verify.getText().toString().trim());
        body.setBnknme(BankNameTextView.getText().toString());
        RetroClient.getApiService("https://uat.aepsservice.example/AEPS/").getAadharpay(body)
                .enqueue(new Callback<GetIciciCashWithdrawScanModel>() {
                    @Override
                    public void onResponse(Call<GetIciciCashWithdrawScanModel> call, Response<GetIciciCashWithdrawScanModel> response) {
                        dialog.dismiss();
                        if (response.code() == 200 && response.body() != null) {
                            // The reply counts as usable whenever its data list is not empty,
                            // whatever its status code. The status code is passed to the receipt
                            // unchanged.
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                GetIciciCashWithdrawScanModel.Data d = response.body().getData().get(0);
                                Intent i = new Intent(context, KotakAadharPayRecept.class);
                                // TransactionType is forwarded from this screen's own intent, as
                                // it was received.
                                i.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                i.putExtra("StatusCode", "" + response.body().getStatuscode());
                                i.putExtra("BankStatusCode", "" + d.getBankstatuscode());
                                i.putExtra("RRN", "" + d.getRrn());
                                i.putExtra("Stan", "" + d.getStanNo());
                                i.putExtra("bankMessage", "" + d.getBankmessage());
                                i.putExtra("DateTime", "" + d.getDt());
                                i.putExtra("customeraadharno", "" + d.getCustomeraadharno());
                                i.putExtra("TxnAmount", "" + d.getTxnamount());
                                i.putExtra("bankName", BankNameTextView.getText().toString());
                                // Concatenating with an empty string turns a null image URL into
                                // the text "null".
                                i.putExtra("BankImageUrl", "" + BankImageUrl);
                                i.putExtra("customerName", tv_customerName.getText().toString());
                                // The PID options, the mobile and the customer name are carried
                                // along with the receipt so that they survive the round trip.
                                i.putExtra("IciciPidData", IciciPidData);
                                i.putExtra("edit_mobile_verify", edit_mobile_verify.getText().toString().trim());
                                // This screen finishes right after starting the receipt, so
                                // FORWARD_RESULT passes any result the receipt sets back to the
                                // activity that opened this screen.
                                i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(i);
                                finish();
                                new util().OpenActivityAnimation(KotakCashWithdrawActivity.this);
                            } else {
                                new util().snackBar(ParentLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                            }
                        } else {
                            new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetIciciCashWithdrawScanModel> call, Throwable t) {
                        dialog.dismiss();
                        new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back opens the confirmation dialog instead of leaving, which protects a half-filled
        // form.
        new util().confirmationDialog(this);
    }
}
