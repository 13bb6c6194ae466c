/*
 * Runs a biometric balance-inquiry or mini-statement screen: the user types a 12-digit Aadhaar
 * number, picks a bank in a separate picker activity and accepts a consent sheet, then a
 * fingerprint capture is launched in an external RD service app chosen by the device id held in
 * AuthorizedSingleton. onActivityResult is the hub that joins the steps: the bank result fills the
 * bank label and bankIinNumber, and each capture result is parsed by utilDevices into a
 * DeviceDataModel. On error code "0" that model goes to balanceInquiryApi or miniStatementApi,
 * depending on the static DashboardActivity.toCheckBEMS flag. Both API methods post asynchronously
 * through RetroClient, dismiss the progress dialog they were handed, and on success open a result
 * activity with the response fields as extras and finish this one. isAllInputValid is re-run after
 * each input change to enable or gray out the submit button.
 */
package org.briradex.aepslib.aeps.airtelaeps;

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
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.Random;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.aeps.AirtelBankSelectionacitiy;
import org.briradex.aepslib.aeps.IciciMiniStatement;
import org.briradex.aepslib.apiService.Body.AepsMiniStatementBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsInitiateTransactionBody;
import org.briradex.aepslib.apiService.Body.UdfParamsAirtelAepsInitiateTxnBody;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsTxnBeRecepitModel;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.apiService.DataModel.MiniStatementDataModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;
import org.briradex.aepslib.other.utilDevices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the state of one inquiry across several callbacks: onCreate reads the launching intent,
 * the bank picker result sets the IIN and label, and the capture result supplies device data.
 * Later steps read what earlier ones stored, so the order bank selection, consent, capture, then
 * API call is required.
 */
public class Airtelbalanceinquiryactivity extends AppCompatActivity {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so every value
     * here must stay distinct. The value 1 is the device-info step and 2 its capture step; 3 to 7
     * are single-step captures.
     */
    private static final int BANK_INTENT = 100;
    private static final int MORPHODEVICE = 1;
    private static final int MORPHOFINGER = 2;
    private static final int MANTRAFINGER = 3;
    private static final int SECUGENFINGER = 4;
    private static final int TATVIKFINGER = 5;
    private static final int STARTEKFINGER = 6;
    private static final int EVOLUTEFINGER = 7;


    /**
     * Initialised during construction to the activity itself, so it is the same object as this and
     * is used wherever a Context is needed inside anonymous listeners.
     */
    private Context context = this;
    private View cross;
    private EditText AadharNumberEditText;
    private RelativeLayout ParentLayout_BE;
    private LinearLayout btn_inquiry_submit_airtel;
    private TextView tv_customerName, BankNameTextView, btn_airtel_text;
    /**
     * The PID options string comes from the launching intent and is passed unchanged as the
     * PID_OPTIONS extra to every capture intent. bankIinNumber is set to empty on each bank-row
     * tap and filled only by a successful picker result; BankImageUrl is forwarded to the
     * statement screen.
     */
    private String IciciPidData, transactionType, bankIinNumber, BankImageUrl;
    private LinearLayout BankLayout;
    private ImageView logo_appHeader;
    private Spinner spinnerBankName, spinnerDevice;
    private ArrayAdapter<String> deviceAdaptor;
    private String[] deviceType = {"Select Device", "Mantra", "Morpho", "Tatvik", "Startek"};
    private String strDeviceText;
    /**
     * Set by the device-info result and read again when the matching capture result arrives, so
     * that capture can only be parsed correctly after the info step has run in the same activity
     * instance.
     */
    private DeviceDataModel morphoDeviceData;


    /**
     * Binds the views and sets the submit label; it must run after setContentView, otherwise every
     * findViewById here returns null.
     */
    public void init() {
        ParentLayout_BE = findViewById(R.id.ParentLayout_BE);
        cross = findViewById(R.id.cross);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        btn_inquiry_submit_airtel = findViewById(R.id.btn_inquiry_submit_airtel);
        tv_customerName = findViewById(R.id.tv_customerName);
        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        btn_airtel_text = findViewById(R.id.btn_airtel_text);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        // equals is called on the static flag, so the flag must be set before this screen opens.
        // Any value other than "BE" is treated as a mini statement here and again in
        // onActivityResult, where the same test picks the API to call.
        if (DashboardActivity.toCheckBEMS.equals("BE")) {
            btn_airtel_text.setText("Balance Inquiry");
        } else {
            btn_airtel_text.setText("Mini Statement");
        }


        // Loads the logo from the URL held in AuthorizedSingleton into the header; the bundled
        // drawable is shown while the request is pending.
        Glide.with(context)
                .load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);

    }

    /**
     * Wires every listener and then runs one validation pass, so the submit button starts in its
     * disabled look until both the Aadhaar number and the bank are filled in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtelbalanceinquiryactivity);
        // The screen draws its own header with a logo and a close control, so any theme action bar
        // is hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        // init must come before the intent extras are read, because the welcome text is written
        // into a view that init binds.
        init();

        IciciPidData = getIntent().getStringExtra("IciciPidData");
        tv_customerName.setText("Welcome " + getIntent().getStringExtra("customerName") + " !");
        transactionType = getIntent().getStringExtra("TransactionType");

        // The close control and the back button both go through util's confirmation dialog instead
        // of simply finishing the activity.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().confirmationDialog(Airtelbalanceinquiryactivity.this);
            }
        });


        // Tapping the bank row first resets the label to its placeholder and clears the IIN. If
        // the picker then returns without RESULT_OK, the label still reads "Select Your Bank
        // Account", which isAllInputValid treats as no bank, so the button stays disabled.
        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankNameTextView.setText("Select Your Bank Account");
                bankIinNumber = "";
                Intent i = new Intent(context, AirtelBankSelectionacitiy.class);
                startActivityForResult(i, BANK_INTENT);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // Runs at once, so the button grays out while the picker is open, before any
                // result comes back.
                isAllInputValid();
            }
        });

        // Formats the Aadhaar number as "xxxx xxxx xxxx" while typing
        AadharNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // count is the number of characters just inserted, so 0 means a deletion. Deleting the
            // digit after an auto-inserted space, for example "1234 5" to "1234 " (length 5), also
            // drops that space and leaves "1234". Typing the 4th or 9th digit appends a space, for
            // example "1234" becomes "1234 ". A 5th or 10th character without a preceding space,
            // such as "12345", gets one inserted and becomes "1234 5".
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                String aadhaar = AadharNumberEditText.getText().toString();
                // The listener removes itself before calling setText, because setText fires this
                // same callback and would otherwise recurse. It is re-added just below.
                AadharNumberEditText.removeTextChangedListener(this);
                if (count == 0) {
                    if (aadhaar.length() == 5 || aadhaar.length() == 10) {
                        AadharNumberEditText.setText(aadhaar.substring(0, aadhaar.length() - 1));
                    }
                } else {
                    // Only lengths 1 to 10 are reformatted. The last group is added with no
                    // further spaces, so a complete number reads "xxxx xxxx xxxx" at 14
                    // characters.
                    if (aadhaar.length() >= 1 && aadhaar.length() <= 10) {
                        if (aadhaar.length() == 4 || aadhaar.length() == 9) {
                            AadharNumberEditText.setText(aadhaar.substring(0, aadhaar.length()) + " ");
                        } else if (aadhaar.length() == 5 || aadhaar.length() == 10) {
                            AadharNumberEditText.setText(aadhaar.substring(0, aadhaar.length() - 1) + " " + aadhaar.charAt(aadhaar.length() - 1));
                        }

                    }
                }

                AadharNumberEditText.addTextChangedListener(this);
                // Logs the digit count with spaces stripped, which is the same measure
                // isAllInputValid compares against 12.
                Log.w("test", "card No: " + AadharNumberEditText.getText().toString().replace(" ", "").length() + " digits");
                // Revalidates on every keystroke, so the button turns active the moment the 12th
                // digit is entered if a bank is already chosen.
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText in onTextChanged moves the caret, so it is put back at the end of the
                // text after each change.
                AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());
            }
        });

        // Registering a click listener makes the view clickable again, which is why the validation
        // pass at the end of onCreate must run after this line to restore the disabled state.
        btn_inquiry_submit_airtel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed and the 12 digits are checked with the Verhoeff checksum. A
                // number that is 12 digits long but fails the checksum still enables the button,
                // yet it is stopped here with a snackbar instead of reaching the consent sheet.
                if (AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().replace(" ", ""))) {
                    consentDialog();
                }else {
                    new util().snackBar(ParentLayout_BE,"Please enter valid Aadhar Number!", AllString.SnackBarBackGroundColor);
                }

            }
        });

        // Sets the initial disabled state; it must follow the setOnClickListener call above.
        isAllInputValid();

    }


    /**
     * Decides whether the submit button works. Both the digit count and the bank label must pass,
     * for example "1234 5678 9012" has 12 digits and any label other than the placeholder counts
     * as a bank. The result is applied through clickability plus a background drawable, not
     * setEnabled.
     */
    private void isAllInputValid() {
        boolean flag = true;
        if (AadharNumberEditText.getText().toString().replace(" ", "").length() != 12)
            flag = false;
        // The bank check compares the placeholder text case-insensitively after trimming, so it
        // relies on the exact string written by the bank-row tap.
        if (BankNameTextView.getText().toString().trim().equalsIgnoreCase("Select Your Bank Account"))
            flag = false;
        // 14 characters is a full formatted number including its two spaces. The keyboard is
        // hidden only while this field has focus, so revalidations started from elsewhere do not
        // touch it.
        if (AadharNumberEditText.getText().toString().length() == 14 && AadharNumberEditText.isFocused()) {
            new util().hideKeyBoard(AadharNumberEditText, Airtelbalanceinquiryactivity.this);
        }
        if (flag) {
            btn_inquiry_submit_airtel.setClickable(true);
            btn_inquiry_submit_airtel.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            btn_inquiry_submit_airtel.setClickable(false);
            btn_inquiry_submit_airtel.setBackgroundResource(R.drawable.curve_rect_gray);
        }
    }

    //Start the capture for the registered fingerprint device
    private void onFinalClick() {
        // Prefixing with an empty string turns a missing device id into the text "null", which
        // falls to the default branch. An empty id reaches the not-registered message instead.
        String deviceid = "" + AuthorizedSingleton.getInstance().getDeviceid();
        // Each recognised id launches its own capture method. The first case in the list that
        // differs goes through a separate device-info step before capture; the rest capture
        // directly.
        switch (deviceid) {
            case "MANTRA.MSIPL":
                MantraFinger();
                break;
            case "Morpho.SmartChip":
                MorphoDevice();
                break;
            case "STARTEK.ACPL":
                StarTekFinger();
                break;
            case "SECUGEN.SGI":
                SecuGenFinger();
                break;
            case "TATVIK.TATVIK":
                TatvikFinger();
                break;
            case "EVOLUTE.EVOLUTE":
                EvoluteFinger();
                break;
            case "":
                new util().snackBar(ParentLayout_BE, AllString.DeviceNotRegister, AllString.SnackBarBackGroundColor);
                break;
            default:
                new util().snackBar(ParentLayout_BE, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
        }
    }

    //*************** Get Morpho Device Details and Check it is Allowed or not ***************
    private void MorphoDevice() {
        // The installed-package check comes first, so an intent is only sent to an RD service app
        // that is present.
        boolean isMorpho = util.isPackageInstalled("com.scl.rdservice", context.getPackageManager());
        if (isMorpho) {
            // Sends the INFO action to the RD service to read device details. The reply arrives in
            // onActivityResult under the info request code, which then decides whether capture is
            // launched.
            Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            rdIntent.setPackage("com.scl.rdservice");
            startActivityForResult(rdIntent, MORPHODEVICE);
        } else {
            // When the service app is missing, the user is offered its store listing.
            // startActivity is wrapped in try/catch because the view intent can fail when no app
            // can handle it, and that failure is shown as a snackbar.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout_BE, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

    }


    //*************** Morpho Device Fingure Print Scan using Morpho Device Intent ***************
    private void MorphoFinger() {
        // Capture step reached only from the device-info result with error code "919", so it does
        // not repeat the install check. It targets an explicit component with the standard CAPTURE
        // action and the PID options.
        Intent rdIntent = new Intent();
        rdIntent.setComponent(new ComponentName("com.scl.rdservice",
                "com.scl.rdservice.FingerCaptureActivity"));
        rdIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        rdIntent.putExtra("PID_OPTIONS", IciciPidData);
        startActivityForResult(rdIntent, MORPHOFINGER);
    }

    //*************** Mantra Device Fingure Print Scan, or offer to install the RD service ***************
    private void MantraFinger() {

        // Checks that the RD service package is installed, then sends the standard CAPTURE action
        // to an explicit activity in that package with the PID options. Otherwise it shows the
        // same download dialog pattern used by the other capture methods.
        boolean isMantra = util.isPackageInstalled("com.mantra.rdservice", context.getPackageManager());
        if (isMantra) {
            Intent rdIntent = new Intent();
            rdIntent.setComponent(new ComponentName("com.mantra.rdservice",
                    "com.mantra.rdservice.RDServiceActivity"));
            rdIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            rdIntent.putExtra("PID_OPTIONS", IciciPidData);
            // The capture reply is handled in onActivityResult under this method's own request
            // code, which selects the parser for its PID data.
            startActivityForResult(rdIntent, MANTRAFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout_BE, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                        Log.e("deviceerror", "" + e);
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    //*************** SecuGen Device Fingure Print Scan, or offer to install the RD service ***************
    private void SecuGenFinger() {
        // Same pattern as the other capture methods: install check, explicit component, CAPTURE
        // action, PID options, and its own request code so onActivityResult picks the matching
        // parser.
        boolean isSecuGen = util.isPackageInstalled("com.secugen.rdservice", context.getPackageManager());
        if (isSecuGen) {
            Intent rdIntent = new Intent();
            rdIntent.setComponent(new ComponentName("com.secugen.rdservice",
                    "com.secugen.rdservice.Capture"));
            rdIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            rdIntent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(rdIntent, SECUGENFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout_BE, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

    }

    //*************** Tatvik Device Fingure Print Scan, or offer to install the RD service ***************
    private void TatvikFinger() {
        // Same install-check-then-capture pattern. Here the RD service package name is also the
        // component's package, and the failure path logs the exception under the "deviceerror" tag
        // as well as showing a snackbar.
        boolean isTatvik = util.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager());
        if (isTatvik) {
            Intent rdIntent = new Intent();
            rdIntent.setComponent(new ComponentName(
                    "com.tatvik.bio.tmf20",
                    "com.tatvik.bio.tmf20.RDMainActivity"));
            rdIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            rdIntent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(rdIntent, TATVIKFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout_BE, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                        Log.e("deviceerror", "" + e);
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    //*************** StarTek Device Fingure Print Scan, or offer to install the RD service ***************

    public void StarTekFinger() {
        // The only capture method declared public. Its store-link failure path only prints the
        // stack trace, so the user sees no message if the view intent cannot be opened.
        boolean isAppInstalled = util.isPackageInstalled("com.acpl.registersdk", context.getPackageManager());
        if (isAppInstalled) {
            Intent i = new Intent();
            i.setAction("in.gov.uidai.rdservice.fp.CAPTURE");   // Action for all RD SERVICE

            i.setComponent(new ComponentName("com.acpl.registersdk",
                    "com.acpl.registersdk.MainActivity"));  // the package name and activity name of RD SERVICE

            // The PID options are the same string every capture method sends, taken from the
            // launching intent in onCreate.
            i.putExtra("PID_OPTIONS", IciciPidData);

            startActivityForResult(i, STARTEKFINGER);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    //*************** Evolute Device Fingure Print Scan, or offer to install the RD service ***************
    private void EvoluteFinger() {

        // Same install-check-then-capture pattern, with its own request code so the reply is
        // parsed by its own utilDevices method.
        boolean isevolute = util.isPackageInstalled("com.evolute.rdservice", context.getPackageManager());
        if (isevolute) {
            Intent rdIntent = new Intent();
            rdIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");   // Action for all RD SERVICE
            rdIntent.setComponent(new ComponentName("com.evolute.rdservice",
                    "com.evolute.rdservice.RDserviceActivity"));  // the package name and activity name of RD SERVICE
            rdIntent.putExtra("PID_OPTIONS", IciciPidData);

            startActivityForResult(rdIntent, EVOLUTEFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout_BE, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

    }


    /**
     * Single entry point for every result this screen asks for. Each branch acts only on
     * RESULT_OK, so a cancelled picker or capture leaves the screen unchanged apart from the bank
     * reset done on tap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Picker result: it returns the bank name, IIN and image URL as extras. If reading
            // them throws, the error is shown as a snackbar, and validation still runs afterwards
            // so the button reflects whatever label ended up set.
            case BANK_INTENT:
                if (resultCode == RESULT_OK) {
                    try {
                        BankNameTextView.setText(data.getStringExtra("BankName"));
                        bankIinNumber = data.getStringExtra("BankIIN");
                        BankImageUrl = data.getStringExtra("BankImageUrl");
                    } catch (Exception e) {
                        e.printStackTrace();
                        new util().snackBar(ParentLayout_BE, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                    isAllInputValid();
                }
                break;
            // Device-info reply: the info string is parsed and kept in morphoDeviceData for the
            // capture step. Only error code "919" moves on to capture; any other code stops the
            // flow at this point.
            case MORPHODEVICE:
                if (resultCode == RESULT_OK) {
                    String deviceInfo = data.getStringExtra("DEVICE_INFO");
                    morphoDeviceData = new utilDevices().morphoDeviceData(ParentLayout_BE, deviceInfo);
                    if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                        MorphoFinger();
                    }
                }
                break;
            // The capture reply is parsed together with the device data saved by the info step, so
            // this branch depends on that step having run first.
            case MORPHOFINGER:
                if (resultCode == RESULT_OK) {
                    String PID = data.getStringExtra("PID_DATA");
                    DeviceDataModel modelDevice = new utilDevices().morphoFingerData(ParentLayout_BE, PID, morphoDeviceData);

                    // Error code "0" means the capture parsed successfully. The flag picks the API
                    // to call, and each call gets a fresh progress dialog from util.showDialog,
                    // which that API's callbacks dismiss on response or failure.
                    if (modelDevice.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BE")) {
                            balanceInquiryApi(new util().showDialog(this), modelDevice);
                        } else {
                            miniStatementApi(new util().showDialog(this), modelDevice);
                        }
                    } else {

                        // For a non-zero code, the preferred package for the RD service is looked
                        // up. If it is empty, the code and message are shown in a snackbar;
                        // otherwise clearDefaultSetting is called for that package instead of
                        // showing a message.
                        String MorphopackageName = utilDevices.getPreferredPackage(Airtelbalanceinquiryactivity.this, "com.scl.rdservice");
                        if (MorphopackageName.equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout_BE, modelDevice.getErrCode() + " : Morpho " + modelDevice.getErrMsg() + utilDevices.getPreferredPackage(this, "com.scl.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, "com.scl.rdservice");

                        }
                    }
                    // Revalidation after the capture attempt leaves the button state matching the
                    // current inputs whether or not an API call was started.
                    isAllInputValid();
                }
                break;
            // Single-step capture reply: the PID data is parsed by mantraData, then it follows the
            // same success dispatch and failure handling as the branch above.
            case MANTRAFINGER:
                if (resultCode == RESULT_OK) {
                    String PID = data.getStringExtra("PID_DATA");
                    DeviceDataModel deviceData = new utilDevices().mantraData(ParentLayout_BE, PID);
                    if (deviceData.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BE")) {
                            balanceInquiryApi(new util().showDialog(this), deviceData);
                        } else {
                            miniStatementApi(new util().showDialog(this), deviceData);
                        }
                    } else {
                        String MorphopackageName = utilDevices.getPreferredPackage(Airtelbalanceinquiryactivity.this, "com.scl.rdservice");
                        if (MorphopackageName.equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout_BE, deviceData.getErrCode() + " : Morpho " + deviceData.getErrMsg() + utilDevices.getPreferredPackage(this, "com.scl.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, "com.scl.rdservice");

                        }
                    }
                    isAllInputValid();
                }
                break;

            // Same flow as the previous capture branches, with the PID data parsed by secugenData.
            case SECUGENFINGER:
                if (resultCode == RESULT_OK) {
                    String PID = data.getStringExtra("PID_DATA");
                    DeviceDataModel modelDevice = new utilDevices().secugenData(ParentLayout_BE, PID);

                    if (modelDevice.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BE")) {
                            balanceInquiryApi(new util().showDialog(this), modelDevice);
                        } else {
                            miniStatementApi(new util().showDialog(this), modelDevice);
                        }
                    } else {
                        String MorphopackageName = utilDevices.getPreferredPackage(Airtelbalanceinquiryactivity.this, "com.scl.rdservice");
                        if (MorphopackageName.equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout_BE, modelDevice.getErrCode() + " : Morpho " + modelDevice.getErrMsg() + utilDevices.getPreferredPackage(this, "com.scl.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, "com.scl.rdservice");
                        }
                    }
                    isAllInputValid();
                }
                break;
            // Same flow as the previous capture branches, with the PID data parsed by tatvikData.
            case TATVIKFINGER:
                if (resultCode == RESULT_OK) {
                    String PID = data.getStringExtra("PID_DATA");
                    DeviceDataModel deviceModel = new utilDevices().tatvikData(ParentLayout_BE, PID);
                    if (deviceModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BE")) {
                            balanceInquiryApi(new util().showDialog(this), deviceModel);
                        } else {
                            miniStatementApi(new util().showDialog(this), deviceModel);
                        }
                    } else {
                        String MorphopackageName = utilDevices.getPreferredPackage(Airtelbalanceinquiryactivity.this, "com.scl.rdservice");
                        if (MorphopackageName.equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout_BE, deviceModel.getErrCode() + " : Morpho " + deviceModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.scl.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, "com.scl.rdservice");
                        }
                    }
                    isAllInputValid();
                }
                break;
            // Same flow as the previous capture branches, with the PID data parsed by starTekData.
            case STARTEKFINGER:
                if (resultCode == RESULT_OK) {
                    String PID = data.getStringExtra("PID_DATA");
                    DeviceDataModel model = new utilDevices().starTekData(ParentLayout_BE, PID);

                    if (model.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BE")) {
                            balanceInquiryApi(new util().showDialog(this), model);
                        } else {
                            miniStatementApi(new util().showDialog(this), model);
                        }
                    } else {
                        String MorphopackageName = utilDevices.getPreferredPackage(Airtelbalanceinquiryactivity.this, "com.scl.rdservice");
                        if (MorphopackageName.equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout_BE, model.getErrCode() + " : Morpho " + model.getErrMsg() + utilDevices.getPreferredPackage(this, "com.scl.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, "com.scl.rdservice");
                        }
                    }
                    isAllInputValid();
                }
                break;
            // Same flow as the previous capture branches, with the PID data parsed by EvoluteData.
            case EVOLUTEFINGER:
                if (resultCode == RESULT_OK) {
                    String PID = data.getStringExtra("PID_DATA");
                    DeviceDataModel modelEvolute = new utilDevices().EvoluteData(ParentLayout_BE, PID);
                    if (modelEvolute.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BE")) {
                            balanceInquiryApi(new util().showDialog(this), modelEvolute);
                        } else {
                            miniStatementApi(new util().showDialog(this), modelEvolute);
                        }
                    } else {
                        String MorphopackageName = utilDevices.getPreferredPackage(Airtelbalanceinquiryactivity.this, "com.scl.rdservice");
                        if (MorphopackageName.equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout_BE, modelEvolute.getErrCode() + " : Morpho " + modelEvolute.getErrMsg() + utilDevices.getPreferredPackage(this, "com.scl.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, "com.scl.rdservice");
                        }
                    }
                    isAllInputValid();
                }
                break;

        }
    }

    /*******************AIRTEL AEPS API'S************************/
    // Random number with the given count of digits, first digit never zero
    public static long generateRandom(int length) {
        // Builds a decimal string of exactly length digits and parses it. The first digit is drawn
        // from 1 to 9, so no leading zero is lost and the value keeps its full width; for length 8
        // the result lies between 10000000 and 99999999. length must be at least 1, or the first
        // assignment goes past the array end. Up to 18 digits always fit in a long, while 19 can
        // overflow in parseLong.
        Random random = new Random();
        char[] digits = new char[length];
        digits[0] = (char) (random.nextInt(9) + '1');
        for (int i = 1; i < length; i++) {
            digits[i] = (char) (random.nextInt(10) + '0');
        }
        return Long.parseLong(new String(digits));
    }

    //*************** Airtel Balance Inquiry API ***************
    public void balanceInquiryApi(Dialog dialog, DeviceDataModel modelDevice) {
        // Agent details for the request. Most address fields are sent as empty strings, the
        // country is fixed, and the coordinates are the values stored in AuthorizedSingleton,
        // turned into strings.
        AirtelAepsInitiateTransactionBody.AgentDetails agentDetails = new AirtelAepsInitiateTransactionBody.AgentDetails();
        // A new 8-digit terminal id is drawn on every call, so two inquiries from the same screen
        // carry different ids.
        agentDetails.setTerminalId("" + generateRandom(8));
        agentDetails.setAgentName("");
        agentDetails.setShopName("e gram");
        agentDetails.setLocalAddress("");
        agentDetails.setCity("");
        agentDetails.setState("");
        agentDetails.setCountryCode("IN");
        agentDetails.setPincode("");
        agentDetails.setLatitude("" + AuthorizedSingleton.getInstance().getLatitude());
        agentDetails.setLongitude("" + AuthorizedSingleton.getInstance().getLongitude());

        // The PID block is filled field by field from the parsed capture. The encrypted finger
        // data goes in as pid, alongside the session key, hmac, timestamp and registered-device
        // fields the capture returned.
        AirtelAepsInitiateTransactionBody.PidBlock pidBlock = new AirtelAepsInitiateTransactionBody.PidBlock();
        pidBlock.setCi(modelDevice.getCi());
        pidBlock.setHmac(modelDevice.getHmac());
        pidBlock.setPid(modelDevice.getFingerData());
        pidBlock.setMc(modelDevice.getMc());
        pidBlock.setPidTs(modelDevice.getTs());
        pidBlock.setRegisteredDeviceCode(modelDevice.getDc());
        pidBlock.setRegisteredDeviceModelID(modelDevice.getMi());
        pidBlock.setRegisteredDeviceProviderCode(modelDevice.getDpId());
        pidBlock.setRegisteredDevicePublicKeyCertificate(modelDevice.getMc());
        pidBlock.setRegisteredDeviceServiceID(modelDevice.getRdsId());
        pidBlock.setRegisteredDeviceServiceVersion(modelDevice.getRdsVer());
        pidBlock.setServiceType("abc");
        pidBlock.setSkey(modelDevice.getSkey());
        pidBlock.setSubType("1");
        pidBlock.setUdc("1234");

        // The customer mobile comes from the launching intent's "edit_mobile_verify" extra, with
        // an empty-string prefix so a missing extra becomes "null". The Aadhaar number has its
        // spaces removed and the IIN comes from the bank picker.
        AirtelAepsInitiateTransactionBody.CustomerDetails customerDetails = new AirtelAepsInitiateTransactionBody.CustomerDetails();
        customerDetails.setCustomerMobileNo("" + getIntent().getStringExtra("edit_mobile_verify"));
        customerDetails.setAadhaarId(AadharNumberEditText.getText().toString().replace(" ", ""));
        customerDetails.setCustomerBankIin(bankIinNumber);
        customerDetails.setPidBlock(pidBlock);

        // Transaction type "BE" with amount "0.00", since a balance inquiry moves no money.
        AirtelAepsInitiateTransactionBody initiateTransactionBody = new AirtelAepsInitiateTransactionBody();
        initiateTransactionBody.setTranType("BE");
        initiateTransactionBody.setAmount("0.00");
        initiateTransactionBody.setAgentDetails(agentDetails);
        initiateTransactionBody.setCustomerDetails(customerDetails);


        // These extra parameters are serialised to a JSON string with Gson and passed to the API
        // call as their own argument, separate from the typed request body.
        UdfParamsAirtelAepsInitiateTxnBody udfParams = new UdfParamsAirtelAepsInitiateTxnBody();
        udfParams.setBcId("" + AuthorizedSingleton.getInstance().getBcId());
        udfParams.setBcIP("" + new util().getIp(this));
        udfParams.setBcMobile(AuthorizedSingleton.getInstance().getPhoneBc());
        udfParams.setClientRefId("test123");
        udfParams.setDevice_sn("" + modelDevice.getSrno());
        udfParams.setRouteType("APP");
        udfParams.setUserid("" + AuthorizedSingleton.getInstance().getUserId());

        String strUdfParams = new Gson().toJson(udfParams);

        // The secret and salt keys come from AuthorizedSingleton and the access token from a
        // static field on DashboardActivity. enqueue runs the call asynchronously, and Retrofit on
        // Android delivers these callbacks on the main thread, so views can be updated directly.
        RetroClient.getApiService("").getAirtelAepsInitiateTransaction("" + AuthorizedSingleton.getInstance().getSecretkey(), "" + AuthorizedSingleton.getInstance().getSaltkey()
                , strUdfParams, DashboardActivity.accesstokenAirtel, initiateTransactionBody).enqueue(new Callback<AirtelAepsTxnBeRecepitModel>() {
            @Override
            public void onResponse(Call<AirtelAepsTxnBeRecepitModel> call, Response<AirtelAepsTxnBeRecepitModel> response) {
                // The dialog is dismissed first, so it closes on every branch below.
                dialog.dismiss();
                // Only HTTP 200 is parsed; any other status shows a generic server message without
                // reading the body.
                if (response.code() == 200) {
                    // An empty data list is reported with the top-level message. Every later
                    // branch reads the first element of that list.
                    if (response.body().getData().isEmpty()) {
                        new util().snackBar(ParentLayout_BE, response.body().getMessage(), AllString.SnackBarBackGroundColor);
                    } else {
                        // Any of these three status codes opens the receipt. Any other code shows
                        // the first data element's description as the error.
                        if (response.body().getStatuscode().equalsIgnoreCase("000") || response.body().getStatuscode().equalsIgnoreCase("001") || response.body().getStatuscode().equalsIgnoreCase("002")) {

                            // The receipt is filled from the first data element plus values from
                            // this screen and AuthorizedSingleton. The empty-string prefixes store
                            // missing values as the text "null" rather than leaving the extra
                            // absent. The launching intent's extras are also copied forward.
                            Intent i = new Intent(context, AirtelAepsReceipt.class);
                            i.putExtra("ActivityName", "AirtelBalanceInquiryActivity");
                            i.putExtra("StatusCode", "" + response.body().getStatuscode());
                            i.putExtra("BankStatusCode", "" + response.body().getData().get(0).getStatus());
                            i.putExtra("StanNo", "" + response.body().getStanno());
                            i.putExtra("BankCode", "" + response.body().getData().get(0).getCode());
                            i.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                            i.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalid());
                            i.putExtra("Balance", "" + response.body().getData().get(0).getAvailablebalance());
                            i.putExtra("BCName", "" + response.body().getData().get(0).getBcname());
                            i.putExtra("BCLocation", "" + response.body().getData().get(0).getBclocation());
                            i.putExtra("customerNo", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            i.putExtra("customerNamee", "" + response.body().getData().get(0).getCustomername());
                            i.putExtra("bankName", "" + BankNameTextView.getText().toString());

                            i.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            i.putExtra("bcMobile", "" + AuthorizedSingleton.getInstance().getPhoneBc());
                            i.putExtra("bcEmail", "" + AuthorizedSingleton.getInstance().getEmailidBc());

                            i.putExtra("TxnStatus", "" + response.body().getMessage());
                            i.putExtra("dateTime", "" + response.body().getData().get(0).getTxndate());
                            i.putExtra("bankMessage", "" + response.body().getData().get(0).getDescription());
                            i.putExtra("customerName", "" + tv_customerName.getText().toString());
                            i.putExtra("customerAadharNo", "" + response.body().getData().get(0).getAadhaarid());
                            i.putExtra("uidaiauthcode", "" + response.body().getData().get(0).getUidaiauthcode());
                            i.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            i.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            i.putExtra("AepsIntent", "" + getIntent().getStringExtra("AepsIntent"));
                            // finish right after startActivity removes this screen from the back
                            // stack, so going back from the receipt does not return to a finished
                            // inquiry.
                            startActivity(i);
                            finish();
                            new util().OpenActivityAnimation(Airtelbalanceinquiryactivity.this);

                        } else {
                            new util().snackBar(ParentLayout_BE, response.body().getData().get(0).getDescription(), AllString.SnackBarBackGroundColor);
                        }
                    }
                } else {
                    new util().snackBar(ParentLayout_BE, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<AirtelAepsTxnBeRecepitModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout_BE, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });


    }

    /**
     * Builds the mini-statement request. Unlike the balance inquiry, the secret and salt keys
     * travel inside the body, every device field is copied flat from the parsed capture, and the
     * amount is "0".
     */
    private void miniStatementApi(Dialog dialog, DeviceDataModel modelDevice) {

        AepsMiniStatementBody body = new AepsMiniStatementBody();
        body.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        body.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        body.setIIN(bankIinNumber);
        body.setDpid(modelDevice.getDpId());
        body.setRdsid(modelDevice.getRdsId());
        body.setRdVer(modelDevice.getRdsVer());
        body.setMi(modelDevice.getMi());
        body.setMc(modelDevice.getMc());
        body.setDc(modelDevice.getDc());
        body.setDeviceSn(modelDevice.getSrno());
        body.setTs(modelDevice.getTs());
        body.setSysId(modelDevice.getSysid());
        body.setHmac(modelDevice.getHmac());
        body.setSkey(modelDevice.getSkey());
        body.setCi(modelDevice.getCi());
        body.setFingerdata(modelDevice.getFingerData());
        body.setBcId(AuthorizedSingleton.getInstance().getBcId());
        body.setIp(new util().getIp(context));
        // The same space-stripped Aadhaar number and picker bank label that the balance path uses;
        // the label is trimmed before sending.
        body.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
        body.setPhone1(AuthorizedSingleton.getInstance().getPhoneBc());
        body.setCustno("" + getIntent().getStringExtra("edit_mobile_verify"));
        body.setBnknme("" + BankNameTextView.getText().toString().trim());
        body.setUserid(AuthorizedSingleton.getInstance().getUserId());
        body.setAmount("0");
        body.setNmPoints(modelDevice.getNmPoints());
        body.setClientRefId("");
        body.setUdf1("");
        body.setUdf2("");
        body.setUdf3("");
        body.setUdf4("");

        // Uses a fixed base URL passed to RetroClient rather than the empty one used by
        // balanceInquiryApi, and its own endpoint method. The call is asynchronous like the other.
        RetroClient.getApiService("https://uat.aeps-service.example/AEPS/").getIciciBalInquiryScan(body).enqueue(new Callback<MiniStatementDataModel>() {
            @Override
            public void onResponse(Call<MiniStatementDataModel> call, Response<MiniStatementDataModel> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    // Only status "000" counts as success here. Any other code shows the body's
                    // message, and the first data element supplies every field sent to the
                    // statement screen.
                    if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                        Intent i = new Intent(context, IciciMiniStatement.class);
                        i.putExtra("TransactionType", "IciciBalanceInquiryActivity");
                        i.putExtra("StanNo", "" + response.body().getData().get(0).getStanNo());
                        i.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                        i.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                        i.putExtra("Balance", "" + response.body().getData().get(0).getBalanceDetails());
                        i.putExtra("customerNo", "" + response.body().getData().get(0).getCustno());
                        i.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                        i.putExtra("bcMobile", "" + response.body().getData().get(0).getBcmobile());
                        i.putExtra("bcEmail", "" + response.body().getData().get(0).getBcemail());
                        i.putExtra("BCName", "" + response.body().getData().get(0).getBcname());
                        i.putExtra("bankMessage", "" + response.body().getData().get(0).getBankmessage());
                        i.putExtra("bankName", "" + BankNameTextView.getText().toString());
                        i.putExtra("customerName", "" + tv_customerName.getText().toString());
                        i.putExtra("dateTime", "" + response.body().getData().get(0).getDt());
                        i.putExtra("aadharNo", "" + response.body().getData().get(0).getCustomeraadharno());
                        i.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                        i.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                        i.putExtra("ministatement", "" + response.body().getData().get(0).getMinistatment());
                        i.putExtra("BankImageUrl", "" + BankImageUrl);
                        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the
                        // statement screen, so if this screen was started for a result, the
                        // statement screen's result goes to the original caller.
                        i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(i);
                        // Finishing right after the launch keeps this screen out of the back
                        // stack, the same as in the balance path.
                        finish();
                        new util().OpenActivityAnimation(Airtelbalanceinquiryactivity.this);
                    } else {
                        new util().snackBar(ParentLayout_BE, response.body().getMessage(), AllString.SnackBarBackGroundColor);
                    }
                } else {
                    new util().snackBar(ParentLayout_BE, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<MiniStatementDataModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout_BE, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }


    /**
     * Shows the consent sheet and starts the capture only after explicit agreement. The sheet is
     * not cancelable, so only the close icon or the submit button can dismiss it.
     */
    public void consentDialog() {

        BottomSheetDialog bottomSheet = new BottomSheetDialog(context);
        bottomSheet.setCancelable(false);
        // requestFeature must be called before setContentView on the window, which is why it comes
        // ahead of inflating the consent layout.
        bottomSheet.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        bottomSheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bottomSheet.setContentView(LayoutInflater.from(context).inflate(R.layout.consent_dialog, null));
        bottomSheet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CheckBox consentPermission = bottomSheet.findViewById(R.id.consentPermission);
        ImageView ivCrossIcon = bottomSheet.findViewById(R.id.ivCrossIcon);
        LinearLayout consentSubmitButton = bottomSheet.findViewById(R.id.consentSubmitButton);

        TextView tv_success_message = bottomSheet.findViewById(R.id.tv_success_message);
        tv_success_message.setText(getResources().getString(R.string.Airtel_constent_string));

        // Submit starts disabled with an unchecked box. The checkbox listener switches both the
        // enabled state and the colour, so they always match the box.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        consentPermission.setChecked(false);
        consentPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
            public void onClick(View view) {
                // The sheet is dismissed before onFinalClick, so the capture activity or any
                // download dialog opens over the bare screen.
                bottomSheet.dismiss();
                onFinalClick();
            }
        });
        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
            }
        });

        bottomSheet.show();
    }

    /**
     * Back goes to the same confirmation dialog as the close control instead of the default
     * finish.
     */
    @Override
    public void onBackPressed() {
        new util().confirmationDialog(this);
    }
}
