/*
 * Takes an Aadhaar number, a bank and a withdrawal amount, captures a fingerprint through an
 * installed RD service app, and sends a cash-withdrawal ("CW") request over Retrofit.
 * isAllInputValid enables or disables the submit button after every text change and every returned
 * result. The submit button checks the amount limits and the Aadhaar checksum, then opens
 * consentDialog; confirming consent runs onFinalClick, which picks a capture method from the
 * singleton's device id. Each capture method starts an external activity, and onActivityResult
 * parses its PID data; on error code "0" it calls AirtelcashWithdrawApi, whose success response
 * opens AirtelAepsReceipt and finishes this screen. Bank selection also returns through
 * onActivityResult and fills bankIinNumber, which the request later sends.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import static org.briradex.aepslib.DashboardActivity.accesstokenAirtel;
import static org.briradex.aepslib.other.AllString.DeviceNotRegister;
import static org.briradex.aepslib.other.AllString.SnackBarBackGroundColor;
import static org.briradex.aepslib.other.AuthorizedSingleton.getInstance;
import static org.briradex.aepslib.other.util.isPackageInstalled;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.aeps.AirtelBankSelectionacitiy;
import org.briradex.aepslib.apiService.Body.AirtelAepsInitiateTransactionBody;
import org.briradex.aepslib.apiService.Body.UdfParamsAirtelAepsInitiateTxnBody;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsInitiateTxnModel;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.util;
import org.briradex.aepslib.other.utilDevices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.math.BigDecimal;

public class Airtelcashwithdrawlactivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the activity itself so that anonymous listeners can build intents, dialogs and Glide
     * requests without writing Airtelcashwithdrawlactivity.this.
     */
    private Context context = this;
    private EditText edit_amount_airtel;
    private RelativeLayout ParentLayout_cash;
    private View cross;
    private TextView btn_airtel_text;
    private EditText AadharNumberEditText_airtel;
    private TextView BankNameTextView_airtel;
    private LinearLayout BankLayout;
    private LinearLayout btn_cash_submit_airtel;
    /**
     * Both limits start at -1.0 and stay there if parsing in onCreate fails. The submit and
     * denomination checks then treat every positive amount as above the maximum.
     */
    private Double minLimit = -1.0, maxLimit = -1.0;
    private Spinner spinnerDevice, spinnerBankName;
    private String[] deviceType = {"Select Device", "Mantra", "Morpho", "Tatvik", "Startek"};
    private ArrayAdapter<String> deviceAdaptor;
    private String strDeviceText;
    /**
     * Request codes for startActivityForResult. Each one is distinct so that onActivityResult can
     * tell which capture app or the bank picker has returned.
     */
    private static final int MORPHODEVICE = 1;
    private static final int MORPHOFINGER = 2;
    private static final int MANTRAFINGER = 3;
    private static final int SECUGENFINGER = 4;
    private static final int TATVIKFINGER = 5;
    private static final int STARTEKFINGER = 6;
    private static final int EVOLUTEFINGER = 7;
    private static final int BANK_INTENT = 100;
    /**
     * Filled by the MORPHODEVICE result and passed into morphoFingerData when the MORPHOFINGER
     * result arrives, so that device's capture result is parsed with the info step's data.
     */
    private DeviceDataModel morphoDeviceData;
    private TextView tv_customerName;
    private AppCompatButton buttonColor1, buttonColor2, buttonColor3, buttonColor4, buttonColor5;
    private View addDenomination1, addDenomination2, addDenomination3, addDenomination4, addDenomination5;
    private ImageView logo_appHeader;
    private String transactionType;
    /**
     * Read from the launching intent. It is passed as the PID_OPTIONS extra to every capture
     * intent and forwarded to the receipt.
     */
    private String IciciPidData;
    /**
     * Cleared when the bank picker opens and set from the BankIIN extra when it returns. The
     * withdrawal request sends it as the customer's bank IIN.
     */
    private String bankIinNumber;
    private String BankImageUrl;

    /**
     * Binds the views, routes the denomination views to this activity's onClick and loads the
     * header logo. It must run after setContentView, because findViewById returns null before a
     * layout is set.
     */
    public void init() {
        edit_amount_airtel = findViewById(R.id.edit_amount_airtel);
        ParentLayout_cash = findViewById(R.id.ParentLayout_cash);
        cross = findViewById(R.id.cross);
        AadharNumberEditText_airtel = findViewById(R.id.AadharNumberEditText_airtel);
        btn_cash_submit_airtel = findViewById(R.id.btn_cash_submit_airtel);
        tv_customerName = findViewById(R.id.tv_customerName);
        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView_airtel = findViewById(R.id.BankNameTextView_airtel);
        btn_airtel_text = findViewById(R.id.btn_airtel_text);
        buttonColor1 = findViewById(R.id.buttonColor1);
        buttonColor2 = findViewById(R.id.buttonColor2);
        buttonColor3 = findViewById(R.id.buttonColor3);
        buttonColor4 = findViewById(R.id.buttonColor4);
        buttonColor5 = findViewById(R.id.buttonColor5);
        addDenomination1 = findViewById(R.id.addDenomination1);
        addDenomination2 = findViewById(R.id.addDenomination2);
        addDenomination3 = findViewById(R.id.addDenomination3);
        addDenomination4 = findViewById(R.id.addDenomination4);
        addDenomination5 = findViewById(R.id.addDenomination5);
        logo_appHeader = findViewById(R.id.logo_appHeader);

        // The buttonColor views are registered too, but onClick adds money only for the
        // addDenomination ids. Tapping a buttonColor view just rewrites the parsed amount, for
        // example "0500" becomes "500".
        buttonColor1.setOnClickListener(this);
        buttonColor2.setOnClickListener(this);
        buttonColor3.setOnClickListener(this);
        buttonColor4.setOnClickListener(this);
        buttonColor5.setOnClickListener(this);
        addDenomination1.setOnClickListener(this);
        addDenomination2.setOnClickListener(this);
        addDenomination3.setOnClickListener(this);
        addDenomination4.setOnClickListener(this);
        addDenomination5.setOnClickListener(this);

        // The logo URL comes from the shared singleton; the bundled drawable is shown while Glide
        // loads it.
        Glide.with(context).load(getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
    }

    /**
     * Order matters here: setContentView, then init to bind views, then the limits, extras and
     * listeners. The final isAllInputValid call sets the starting button state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtelcashwithdrawlactivity);

        // The action bar is configured and then hidden, so the layout's own header and cross view
        // provide navigation.
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        init();

        try
        {
            // Limits come from the singleton as strings. A null or non-numeric value throws, is
            // printed, and leaves the -1.0 defaults.
            minLimit = Double.parseDouble(getInstance().getMinAmount());
            maxLimit = Double.parseDouble(getInstance().getMaxAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Extras from the launching screen: the PID options for capture, the customer's name for
        // the greeting, and a transaction type label.
        IciciPidData = getIntent().getStringExtra("IciciPidData");
        tv_customerName.setText("Welcome " + getIntent().getStringExtra("customerName") + " !");
        transactionType = getIntent().getStringExtra("TransactionType");

        // Each keystroke in the amount field re-evaluates the submit gate, so clearing the amount
        // disables submit at once.
        edit_amount_airtel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The cross shows the same confirmation dialog as the back button instead of finishing
        // directly.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new util().confirmationDialog(Airtelcashwithdrawlactivity.this);
            }
        });

        // Resetting the label and IIN before the picker opens keeps submit disabled until a bank
        // actually comes back. If the picker is cancelled, the label stays on the placeholder and
        // the gate stays closed.
        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BankNameTextView_airtel.setText("Select Your Bank Account");
                bankIinNumber = "";
                Intent in = new Intent(context, AirtelBankSelectionacitiy.class);
                startActivityForResult(in, BANK_INTENT);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                isAllInputValid();
            }
        });

        // Formats the Aadhaar number as "XXXX XXXX XXXX" while typing
        AadharNumberEditText_airtel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the full current text rather than the CharSequence argument, because the
                // setText calls below replace that text.
                String input = AadharNumberEditText_airtel.getText().toString();
                // The watcher is detached while it calls setText. Otherwise each setText would
                // re-enter onTextChanged recursively. It is attached again before the gate check.
                AadharNumberEditText_airtel.removeTextChangedListener(this);

                // A count of zero means characters were removed, not inserted. Deleting the digit
                // after a separator, for example "1234 5" to "1234 ", gives length 5, so the
                // trailing space is trimmed as well and "1234" remains.
                if (count == 0) {
                    if (input.length() == 5 || input.length() == 10)
                        AadharNumberEditText_airtel.setText(input.substring(0, input.length() - 1));
                } else {
                    // Only the first two groups are handled. Reaching length 4 appends a space
                    // ("1234" to "1234 "), and so does length 9 ("1234 5678" to "1234 5678 ").
                    if (input.length() >= 1 && input.length() <= 10) {
                        if (input.length() == 4 || input.length() == 9) {
                            AadharNumberEditText_airtel.setText(input.substring(0, input.length()) + " ");
                        } else if (input.length() == 5 || input.length() == 10) {
                            AadharNumberEditText_airtel.setText(input.substring(0, input.length() - 1) + " " + input.charAt(input.length() - 1));
                        }
                    }
                }
                AadharNumberEditText_airtel.addTextChangedListener(this);
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText moves the cursor to the start, so it is put back at the end after every
                // change to keep typing in order.
                AadharNumberEditText_airtel.setSelection(AadharNumberEditText_airtel.getText().length());
            }
        });

        // Checks run in order: minimum amount, maximum amount, then the Verhoeff checksum on the
        // 12 digits without spaces. Only an input that passes all three reaches the consent
        // dialog.
        btn_cash_submit_airtel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is parsed as a float and compared with the double limits. For
                // example, with a minimum of 100, "50" shows the minimum message and "100" passes.
                if (minLimit > Float.parseFloat(edit_amount_airtel.getText().toString())) {
                    new util().snackBar(ParentLayout_cash, "Amount should be more than \u20b9" + getInstance().getMinLimit() + "!", AllString.SnackBarBackGroundColor);
                } else if (maxLimit < Float.parseFloat(edit_amount_airtel.getText().toString())) {
                    new util().snackBar(ParentLayout_cash, "Amount should be less than \u20b9" + getInstance().getMaxLimit() + "!", AllString.SnackBarBackGroundColor);
                } else if (AadhaarVerify.validateVerhoeff(AadharNumberEditText_airtel.getText().toString().replace(" ", ""))) {
                    consentDialog();
                } else {
                    new util().snackBar(ParentLayout_cash, "Please enter valid Aadhar Number!", AllString.SnackBarBackGroundColor);
                }
            }
        });
        // setOnClickListener makes a view clickable, so this call runs after the listeners are
        // attached. It switches submit back off while the form is still empty.
        isAllInputValid();
    }

    private void isAllInputValid() {
        // Submit is enabled only when all three hold: exactly 12 Aadhaar digits once spaces are
        // stripped, a picked bank (not the placeholder label), and a non-blank amount.
        Boolean isAllValid = AadharNumberEditText_airtel.getText().toString().replace(" ", "").length() != 12 ||
                BankNameTextView_airtel.getText().toString().trim().equalsIgnoreCase("Select Your Bank Account")
                || TextUtils.isEmpty(edit_amount_airtel.getText().toString().trim()) ? false : true;

        // Length 14 means 12 digits plus the two separators the watcher inserts. Once the number
        // is complete, the keyboard is hidden, but only while the field has focus.
        if (AadharNumberEditText_airtel.getText().toString().length() == 14 && AadharNumberEditText_airtel.isFocused())
        {
            new util().hideKeyBoard(AadharNumberEditText_airtel, this);
        }

        // Both clickability and background are switched together, so the gray background always
        // matches a button that ignores taps.
        if (isAllValid) {
            btn_cash_submit_airtel.setClickable(true);
            btn_cash_submit_airtel.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            btn_cash_submit_airtel.setClickable(false);
            btn_cash_submit_airtel.setBackgroundResource(R.drawable.curve_rect_gray);
        }
    }

    /**
     * Adds a fixed denomination to the current amount and writes it back unless the sum goes over
     * maxLimit. For example, "1500" plus the 2000 view gives "3500".
     */
    @Override
    public void onClick(View v) {
        double addValue = 0;

        // A decimal amount keeps its paise: "99.50" and the 500 button give "599.5". An empty
        // field counts as 0.
        if (!edit_amount_airtel.getText().toString().equalsIgnoreCase("")) {
            addValue = Double.parseDouble(edit_amount_airtel.getText().toString().trim());
        } else {
            addValue = 0;
        }
        int id = v.getId();
        // Each denomination view adds its fixed sum and animates its matching buttonColor view.
        // For example, the field "1000" plus addDenomination1 gives 1500.
        if (id == R.id.addDenomination1) {
            addValue = addValue + 500;
            Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor1.startAnimation(animation1);
        } else if (id == R.id.addDenomination2) {
            addValue = addValue + 1000;
            Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor2.startAnimation(animation2);
        } else if (id == R.id.addDenomination3) {
            addValue = addValue + 2000;
            Animation animation3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor3.startAnimation(animation3);
        } else if (id == R.id.addDenomination4) {
            addValue = addValue + 3000;
            Animation animation4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor4.startAnimation(animation4);
        } else if (id == R.id.addDenomination5) {
            addValue = addValue + 3000;
            Animation animation5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor5.startAnimation(animation5);
        }

        // A sum over the maximum leaves the field unchanged and only shows the snackbar. For
        // example, with a maximum of 10000, "9000" plus 2000 is rejected and the field keeps 9000.
        if (addValue > maxLimit) {
            new util().snackBar(ParentLayout_cash,
                    "Amount Should be less than \u20b9" + getInstance().getMaxAmount() + "!", AllString.SnackBarBackGroundColor);
        } else {
            // stripTrailingZeros turns 1500.0 into "1500" instead of "1500.0". toPlainString keeps
            // it from printing as "1.5E+3", which toString would give after stripping.
            edit_amount_airtel.setText(BigDecimal.valueOf(addValue).stripTrailingZeros().toPlainString());
        }
    }

    /**
     * Called only after consent. It chooses the capture path by an exact, case-sensitive match on
     * the stored device id string.
     */
    private void onFinalClick() {
        String deviceId = "";

        // Appending "" turns a null device id into the text "null", which falls to the default
        // branch. The "" case is reached only when the stored id is an empty string.
        deviceId = getInstance().getDeviceid() + "";
        switch (deviceId) {
            case "EVOLUTE.EVOLUTE":
                EvoluteFinger();
                break;
            case "TATVIK.TATVIK":
                TatvikFinger();
                break;
            case "Morpho.SmartChip":
                MorphoDevice();
                break;
            case "MANTRA.MSIPL":
                MantraFinger();
                break;
            case "SECUGEN.SGI":
                SecuGenFinger();
                break;
            case "STARTEK.ACPL":
                StarTekFinger();
                break;
            case "" :
                new util().snackBar(ParentLayout_cash, DeviceNotRegister, SnackBarBackGroundColor);
                break;
            default:
                new util().snackBar(ParentLayout_cash, "Something went wrong.Please try again later.", SnackBarBackGroundColor);
                break;
        }
    }

    /**
     * Checks that the vendor's RD service package is installed, then sends an INFO action rather
     * than CAPTURE. The result comes back under MORPHODEVICE and must succeed before MorphoFinger
     * starts the capture.
     */
    private void MorphoDevice() {
        if (isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, MORPHODEVICE);
        } else {
            // When the service app is missing, an OK/Cancel dialog offers the app's store page
            // instead of capturing.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The VIEW intent can fail, for example when no app can open the store link.
                    // The failure is caught and shown as a snackbar rather than crashing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout_cash, "Something went wrong.Please try again later.", SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Has no install check of its own; in this class it is reached only from the MORPHODEVICE
     * result, after the same package has already answered.
     */
    private void MorphoFinger() {
        Intent intent = new Intent();
        // An explicit component plus the CAPTURE action sends the request to that vendor's capture
        // activity, with the PID options passed as PID_OPTIONS.
        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", IciciPidData);
        startActivityForResult(intent, MORPHOFINGER);
    }

    /**
     * Same pattern as the other capture methods: if the package is installed, start its capture
     * activity with the PID options under MANTRAFINGER; otherwise offer the store page.
     */
    private void MantraFinger() {
        if (isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, MANTRAFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout_cash, "Something went wrong.Please try again later.", SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Starts the vendor's capture activity under SECUGENFINGER when its package is installed;
     * otherwise it shows the download dialog.
     */
    private void SecuGenFinger() {
        if (isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, SECUGENFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout_cash, "Something went wrong.Please try again later.", SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Starts the vendor's capture activity under TATVIKFINGER when its package is installed;
     * otherwise it shows the download dialog.
     */
    private void TatvikFinger() {
        if (isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, TATVIKFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout_cash, "Something went wrong.Please try again later.", SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Starts the vendor's capture activity under STARTEKFINGER when its package is installed.
     * Unlike the others, a failed store launch here is only printed and no snackbar is shown.
     */
    public void StarTekFinger() {
        if (isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, STARTEKFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Startek RD Service not found. Click OK to download now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Starts the vendor's capture activity under EVOLUTEFINGER when its package is installed;
     * otherwise it shows the download dialog.
     */
    private void EvoluteFinger() {
        if (isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, EVOLUTEFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout_cash, "Something went wrong.Please try again later.", SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Builds the agent, PID block, customer and extra-parameter objects, then posts them
     * asynchronously. The caller's progress dialog is dismissed in both the response and failure
     * callbacks, so it must already be showing.
     */
    public void AirtelcashWithdrawApi(Dialog dialog, DeviceDataModel deviceData) {
        AirtelAepsInitiateTransactionBody.AgentDetails agentDetails = new AirtelAepsInitiateTransactionBody.AgentDetails();
        AirtelAepsInitiateTransactionBody.PidBlock pidBlock = new AirtelAepsInitiateTransactionBody.PidBlock();
        AirtelAepsInitiateTransactionBody.CustomerDetails customerDetails = new AirtelAepsInitiateTransactionBody.CustomerDetails();
        AirtelAepsInitiateTransactionBody transactionBody = new AirtelAepsInitiateTransactionBody();
        UdfParamsAirtelAepsInitiateTxnBody udfParams = new UdfParamsAirtelAepsInitiateTxnBody();

        // A terminal id is produced on each call from generateRandom(8) in the balance-inquiry
        // activity and sent as text.
        agentDetails.setTerminalId(Airtelbalanceinquiryactivity.generateRandom(8)+"");
        agentDetails.setAgentName("");
        agentDetails.setShopName("e gram");
        agentDetails.setLocalAddress("");
        agentDetails.setCity("");
        agentDetails.setState("");
        agentDetails.setCountryCode("IN");
        agentDetails.setPincode("");
        // Coordinates come from the singleton; appending "" sends the text "null" when a value is
        // absent.
        agentDetails.setLatitude(getInstance().getLatitude()+"");
        agentDetails.setLongitude(getInstance().getLongitude()+"");

        // Copies each field parsed from the capture app's PID data into the request's PID block,
        // so this block is only as complete as the DeviceDataModel passed in.
        pidBlock.setCi(deviceData.getCi());
        pidBlock.setHmac(deviceData.getHmac());
        pidBlock.setPid(deviceData.getFingerData());
        pidBlock.setMc(deviceData.getMc());
        pidBlock.setPidTs(deviceData.getTs());
        pidBlock.setRegisteredDeviceCode(deviceData.getDc());
        pidBlock.setRegisteredDeviceModelID(deviceData.getMi());
        pidBlock.setRegisteredDeviceProviderCode(deviceData.getDpId());
        pidBlock.setRegisteredDevicePublicKeyCertificate(deviceData.getMc());
        pidBlock.setRegisteredDeviceServiceID(deviceData.getRdsId());
        pidBlock.setRegisteredDeviceServiceVersion(deviceData.getRdsVer());
        pidBlock.setServiceType("abc");
        pidBlock.setSkey(deviceData.getSkey());
        pidBlock.setSubType("1");
        pidBlock.setUdc(deviceData.getDc()+"");

        // The customer's mobile number comes from the launching intent's extra, not from a field
        // on this screen.
        customerDetails.setCustomerMobileNo(getIntent().getStringExtra("edit_mobile_verify")+"");
        // The Aadhaar number is sent as 12 bare digits, because the display separators are
        // stripped; the submit gate guarantees that count.
        customerDetails.setAadhaarId(AadharNumberEditText_airtel.getText().toString().replace(" ", ""));
        customerDetails.setCustomerBankIin(bankIinNumber);
        customerDetails.setPidBlock(pidBlock);

        transactionBody.setTranType("CW");
        // The amount is sent as the trimmed text exactly as shown, for example "599.5" after a
        // decimal entry plus a 500 tap.
        transactionBody.setAmount(edit_amount_airtel.getText().toString().trim());
        transactionBody.setAgentDetails(agentDetails);
        transactionBody.setCustomerDetails(customerDetails);

        udfParams.setBcId(""+getInstance().getBcId());
        udfParams.setBcIP(""+new util().getIp(this));
        udfParams.setBcMobile(getInstance().getPhoneBc());
        udfParams.setClientRefId("test123");
        udfParams.setDevice_sn(""+deviceData.getSrno());
        udfParams.setRouteType("APP");
        udfParams.setUserid(""+getInstance().getUserId());

        // The extra parameters are serialized with Gson into a JSON string and passed to the API
        // call alongside the secret key, salt key and access token.
        String udfParamsJson = new Gson().toJson(udfParams);
        // enqueue runs the request off the main thread. Retrofit on Android delivers these
        // callbacks on the main thread, so they can update views directly.
        RetroClient.getApiService("").getAirtelAepsInitiateTransactionFinancial("" + getInstance().getSecretkey(),
                "" + getInstance().getSaltkey(), udfParamsJson, accesstokenAirtel, transactionBody)
                .enqueue(new Callback<AirtelAepsInitiateTxnModel>() {
                    @Override
                    public void onResponse(Call<AirtelAepsInitiateTxnModel> call, Response<AirtelAepsInitiateTxnModel> response) {
                        // The dialog is dismissed first so that it closes whatever branch follows.
                        dialog.dismiss();
                        // Only HTTP 200 is read. Any other code shows a generic server error
                        // without looking at the body.
                        if (response.code() == 200) {
                            // An empty data list means there is no transaction record, so the
                            // server's message is shown and the screen stays open.
                            if (response.body().getData().isEmpty()) {
                                new util().snackBar(ParentLayout_cash, "" + response.body().getMessage(), SnackBarBackGroundColor);
                            } else if (response.body().getStatuscode().equals("000") || response.body().getStatuscode().equals("001")
                                    || response.body().getStatuscode().equals("002")) {
                                // The receipt gets transaction fields from the first data item,
                                // agent details from the singleton, and the original extras so it
                                // can start further transactions.
                                Intent intent = new Intent(context, AirtelAepsReceipt.class);
                                intent.putExtra("ActivityName", "AirtelCashWithdrawActivity");
                                intent.putExtra("StatusCode", "" + response.body().getStatuscode());
                                intent.putExtra("StanNo", "" + response.body().getStanno());
                                intent.putExtra("BankCode", "" + response.body().getData().get(0).getCode());
                                intent.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                                intent.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalid());
                                // Balance and BalanceDetails both carry the same available-balance
                                // value.
                                intent.putExtra("Balance", "" + response.body().getData().get(0).getAvailablebalance());
                                intent.putExtra("BalanceDetails", "" + response.body().getData().get(0).getAvailablebalance());
                                intent.putExtra("BCName", "" + response.body().getData().get(0).getBcname());
                                intent.putExtra("BCLocation", "" + response.body().getData().get(0).getBclocation());
                                intent.putExtra("customerNo", "" + getIntent().getStringExtra("edit_mobile_verify"));
                                intent.putExtra("customerNamee", "" + response.body().getData().get(0).getCustomername());
                                intent.putExtra("TxnAmount", "" + response.body().getData().get(0).getAmount());
                                intent.putExtra("bankName", "" + BankNameTextView_airtel.getText().toString());
                                intent.putExtra("bcCode", "" + getInstance().getBcId());
                                intent.putExtra("bcMobile", "" + getInstance().getPhoneBc());
                                intent.putExtra("bcEmail", "" + getInstance().getEmailidBc());
                                intent.putExtra("TxnStatus", "" + response.body().getMessage());
                                intent.putExtra("dateTime", "" + response.body().getData().get(0).getTxndate());
                                intent.putExtra("bankMessage", "" + response.body().getData().get(0).getDescription());
                                intent.putExtra("customerName", "" + tv_customerName.getText().toString());
                                intent.putExtra("customerAadharNo", "" + response.body().getData().get(0).getAadhaarid());
                                intent.putExtra("uidaiauthcode", "" + response.body().getData().get(0).getUidaiauthcode());
                                intent.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                                intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                                intent.putExtra("AepsIntent", "" + getIntent().getStringExtra("AepsIntent"));
                                // The activity finishes after starting the receipt, so back from
                                // the receipt does not return to this already-submitted form.
                                startActivity(intent);
                                finish();
                                new util().OpenActivityAnimation(Airtelcashwithdrawlactivity.this);
                            } else {
                                new util().snackBar(ParentLayout_cash, "" + response.body().getData().get(0).getDescription(), SnackBarBackGroundColor);
                            }
                        } else {
                            new util().snackBar(ParentLayout_cash, "Server Error.Please try again later", SnackBarBackGroundColor);
                        }
                    }

                    @Override
                    public void onFailure(Call<AirtelAepsInitiateTxnModel> call, Throwable t) {
                        // Covers network and conversion failures; the form stays filled in so the
                        // user can try again.
                        dialog.dismiss();
                        new util().snackBar(ParentLayout_cash, "Connection Problem.Please try again later.", SnackBarBackGroundColor);
                    }
                });
    }

    /**
     * Dispatches on the request code. A result other than RESULT_OK is ignored for every code,
     * which leaves the form as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Parses the device-info reply. Only when its error code equals "919" does capture
            // start; any other code stops the flow here.
            case MORPHODEVICE:
                if (resultCode == RESULT_OK) {
                    utilDevices utilDevices = new utilDevices();
                    String deviceInfo = data.getStringExtra("DEVICE_INFO");
                    morphoDeviceData = utilDevices.morphoDeviceData(ParentLayout_cash, deviceInfo);
                    if (morphoDeviceData.getErrCode().equalsIgnoreCase("919"))
                        MorphoFinger();
                }
                break;

            // Parses the capture reply using the info stored earlier. Error code "0" opens a
            // progress dialog and sends the withdrawal; any other code leads to one of the two
            // branches below.
            case MORPHOFINGER:
                if (resultCode == RESULT_OK) {
                    utilDevices utilDevices = new utilDevices();
                    String PIDDATA = data.getStringExtra("PID_DATA");
                    DeviceDataModel deviceData = utilDevices.morphoFingerData(ParentLayout_cash, PIDDATA, morphoDeviceData);
                    // After a failed capture, an empty preferred package shows the vendor's error
                    // code and message in a snackbar. Otherwise the default setting for that
                    // preferred package is cleared and no snackbar is shown.
                    if (deviceData.getErrCode().equalsIgnoreCase("0"))
                        AirtelcashWithdrawApi(new util().showDialog(this), deviceData);
                    else if (utilDevices.getPreferredPackage(this, "com.scl.rdservice").equalsIgnoreCase(""))
                        new util().snackBar(ParentLayout_cash, deviceData.getErrCode() + " : Morpho " + deviceData.getErrMsg() +
                                utilDevices.getPreferredPackage(this, "com.scl.rdservice"), SnackBarBackGroundColor);
                    else
                        new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.scl.rdservice"));
                    // Re-runs the gate after every capture result so the submit button's state is
                    // refreshed.
                    isAllInputValid();
                }
                break;

            // Same handling as above, with this vendor's own parser and package name.
            case MANTRAFINGER:
                if (resultCode == RESULT_OK) {
                    utilDevices utilDevices = new utilDevices();
                    String PIDDATA = data.getStringExtra("PID_DATA");
                    DeviceDataModel deviceData = utilDevices.mantraData(ParentLayout_cash, PIDDATA);
                    if (deviceData.getErrCode().equalsIgnoreCase("0"))
                        AirtelcashWithdrawApi(new util().showDialog(this), deviceData);
                    else if (utilDevices.getPreferredPackage(this, "com.mantra.rdservice").equalsIgnoreCase(""))
                        new util().snackBar(ParentLayout_cash, deviceData.getErrCode() + " : Mantra " + deviceData.getErrMsg() +
                                utilDevices.getPreferredPackage(this, "com.mantra.rdservice"), SnackBarBackGroundColor);
                    else
                        new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.mantra.rdservice"));
                    isAllInputValid();
                }
                break;

            // Same handling as above, with this vendor's own parser and package name.
            case SECUGENFINGER:
                if (resultCode == RESULT_OK) {
                    utilDevices utilDevices = new utilDevices();
                    String PIDDATA = data.getStringExtra("PID_DATA");
                    DeviceDataModel deviceData = utilDevices.secugenData(ParentLayout_cash, PIDDATA);
                    if (deviceData.getErrCode().equalsIgnoreCase("0"))
                        AirtelcashWithdrawApi(new util().showDialog(this), deviceData);
                    else if (utilDevices.getPreferredPackage(this, "com.secugen.rdservice").equalsIgnoreCase(""))
                        new util().snackBar(ParentLayout_cash, deviceData.getErrCode() + " : Secugen " + deviceData.getErrMsg() +
                                utilDevices.getPreferredPackage(this, "com.secugen.rdservice"), SnackBarBackGroundColor);
                    else
                        new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.secugen.rdservice"));
                    isAllInputValid();
                }
                break;

            // Same handling as above, with this vendor's own parser and package name.
            case TATVIKFINGER:
                if (resultCode == RESULT_OK) {
                    utilDevices utilDevices = new utilDevices();
                    String PIDDATA = data.getStringExtra("PID_DATA");
                    DeviceDataModel deviceData = utilDevices.tatvikData(ParentLayout_cash, PIDDATA);
                    if (deviceData.getErrCode().equalsIgnoreCase("0"))
                        AirtelcashWithdrawApi(new util().showDialog(this), deviceData);
                    else if (utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20").equalsIgnoreCase(""))
                        new util().snackBar(ParentLayout_cash, deviceData.getErrCode() + " : Tatvik " + deviceData.getErrMsg() +
                                utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"), SnackBarBackGroundColor);
                    else
                        new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"));
                    isAllInputValid();
                }
                break;

            // Same handling as above, except that the else branch clears the default for the fixed
            // package name rather than for the value getPreferredPackage returned.
            case STARTEKFINGER:
                if (resultCode == RESULT_OK) {
                    utilDevices utilDevices = new utilDevices();
                    String PIDDATA = data.getStringExtra("PID_DATA");
                    DeviceDataModel deviceData = utilDevices.starTekData(ParentLayout_cash, PIDDATA);
                    if (deviceData.getErrCode().equalsIgnoreCase("0"))
                        AirtelcashWithdrawApi(new util().showDialog(this), deviceData);
                    else if (utilDevices.getPreferredPackage(this, "com.acpl.registersdk").equalsIgnoreCase(""))
                        new util().snackBar(ParentLayout_cash, deviceData.getErrCode() + " : Startek " + deviceData.getErrMsg() +
                                utilDevices.getPreferredPackage(this, "com.acpl.registersdk"), SnackBarBackGroundColor);
                    else {
                        new utilDevices().clearDefaultSetting(this, "com.acpl.registersdk");
                    }
                    isAllInputValid();
                }
                break;

            // Same handling as above, with this vendor's own parser and package name.
            case EVOLUTEFINGER:
                if (resultCode == RESULT_OK) {
                    utilDevices utilDevices = new utilDevices();
                    String PIDDATA = data.getStringExtra("PID_DATA");
                    DeviceDataModel deviceData = utilDevices.EvoluteData(ParentLayout_cash, PIDDATA);
                    if (deviceData.getErrCode().equalsIgnoreCase("0"))
                        AirtelcashWithdrawApi(new util().showDialog(this), deviceData);
                    else if (utilDevices.getPreferredPackage(this, "com.evolute.rdservice").equalsIgnoreCase(""))
                        new util().snackBar(ParentLayout_cash, deviceData.getErrCode() + " : Evolute" + deviceData.getErrMsg() +
                                utilDevices.getPreferredPackage(this, "com.evolute.rdservice"), SnackBarBackGroundColor);
                    else
                        new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.evolute.rdservice"));
                    isAllInputValid();
                }
                break;

            // A returned bank fills the label, IIN and image URL, which opens the gate once the
            // Aadhaar number and amount are also present.
            case BANK_INTENT:
                if (resultCode == RESULT_OK) {
                    try {
                        BankNameTextView_airtel.setText(data.getStringExtra("BankName"));
                        bankIinNumber = data.getStringExtra("BankIIN");
                        BankImageUrl = data.getStringExtra("BankImageUrl");
                    } catch (Exception e) {
                        e.printStackTrace();
                        new util().snackBar(ParentLayout_cash, "Something went wrong.Please try again later.", SnackBarBackGroundColor);
                    }
                    isAllInputValid();
                }
                break;
        }
    }

    /**
     * Shows a bottom sheet that cannot be dismissed by tapping outside or pressing back. Capture
     * starts only when its submit button is pressed after the box is checked.
     */
    public void consentDialog() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setCancelable(false);
        // Window features must be requested before content is set; calling requestFeature after
        // setContentView throws, so this order is fixed.
        mBottomSheetDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mBottomSheetDialog.setContentView(LayoutInflater.from(context).inflate(R.layout.consent_dialog, null));
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CheckBox checkBox = mBottomSheetDialog.findViewById(R.id.consentPermission);
        ImageView ivCrossIcon = mBottomSheetDialog.findViewById(R.id.ivCrossIcon);
        LinearLayout consentSubmitButton = mBottomSheetDialog.findViewById(R.id.consentSubmitButton);
        TextView tv_success_message = mBottomSheetDialog.findViewById(R.id.tv_success_message);
        tv_success_message.setText(getResources().getString(R.string.Airtel_constent_string));
        // The submit button starts disabled and unchecked on every opening, so consent must be
        // given again for each attempt.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        checkBox.setChecked(false);
        // Checking or unchecking the box enables or disables the submit button and switches its
        // color to match.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    consentSubmitButton.setEnabled(true);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.blue1));
                } else {
                    consentSubmitButton.setEnabled(false);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
                }
            }
        });
        consentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before onFinalClick, so any download dialog or capture
                // activity appears without the sheet on top.
                mBottomSheetDialog.dismiss();
                onFinalClick();
            }
        });
        // The cross closes the sheet without capturing; the user has to press submit again to get
        // back here.
        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        mBottomSheetDialog.show();
    }

    /**
     * Back goes through the same confirmation dialog as the cross instead of closing the screen
     * straight away.
     */
    @Override
    public void onBackPressed() {
        new util().confirmationDialog(Airtelcashwithdrawlactivity.this);
    }
}
