/*
 * Collects an Aadhaar number, an amount and a bank, then runs a fingerprint capture and sends an
 * Aadhaar Pay request. The bank comes back from BankSelectionActivity through onActivityResult,
 * and isAllInputValid recomputes the proceed button's state after every input change. A valid
 * proceed shows a consent sheet whose submit calls scanDevice, which launches the RD service app
 * picked by a stored device index. That app returns through onActivityResult, where utilDevices
 * turns PID_DATA into a DeviceDataModel. A model whose error code is "0" goes to AadharPayApi,
 * which posts it with Retrofit and opens AadharpayRecepitActivity on success. The PID options
 * extra, the bank fields and morphoDeviceData are fields shared across these separate callbacks.
 */
package org.briradex.aepslib.aeps.Aadharpay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.Iterator;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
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
 * Also acts as a View.OnClickListener whose onClick rewrites the amount field; the other listeners
 * in this class are anonymous classes.
 */
public class AadhaarpayBankselectionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The same action string builds both the PendingIntent and the IntentFilter in checkInfo; if
     * they differed, mUsbReceiver would never receive the permission reply.
     */
    private static final String ACTION_USB_PERMISSION = "org.briradex.aeps.USB_PERMISSION";
    /**
     * Request codes for startActivityForResult; onActivityResult tells the launches apart only by
     * these values, so each must stay distinct. MORPHODEVICE is the device-info query and
     * MORPHOFINGER the capture that follows it; BANK_INTENT is the bank picker.
     */
    private static final int MORPHODEVICE = 1, MORPHOFINGER = 2, MANTRAFINGER = 3, SECUGENFINGER = 4,TATVIKFINGER=5,
            STARTEKFINGER=6,EVOLUTEFINGER=7,BANK_INTENT=100;
    /**
     * Captured by the anonymous listeners and dialogs below, which cannot use this to mean the
     * activity.
     */
    private Context context=this;
    UsbManager manager;
    UsbDevice device;
    PendingIntent mPermissionIntent;
    /**
     * Manufacturer name of the USB device checkInfo saw last; onFinalClick switches on this exact
     * string. It starts empty and can become null, because getManufacturerName may return null.
     */
    private String Device_to_open = "";
    private RelativeLayout ParentLayout;
    /**
     * IciciPidData is the PID options string from the launching intent, passed unchanged as
     * PID_OPTIONS to every capture app. BankImageUrl comes from the bank picker and is only
     * forwarded to the receipt.
     */
    private String transactionType,IciciPidData,BankImageUrl;
    private EditText edit_amount;
    /**
     * Filled by the MORPHODEVICE result and then read by morphoFingerData on the MORPHOFINGER
     * result, so the info step has to finish before the capture result is parsed.
     */
    private DeviceDataModel morphoDeviceData;
    private EditText AadharNumberEditText;
    private LinearLayout BankLayout;
    private Button btn_cashWithdraw;
    private TextView BankNameTextView,tv_customerName;
    /**
     * 0 means no bank chosen; the bank-row tap resets it to 0, and AadharPayApi sends it as a
     * decimal string.
     */
    private int BankIIN;
    /**
     * Boxed limits compared against the typed amount on proceed; -1.0 is the value when parsing in
     * onCreate fails.
     */
    private Double minAmount,maxAmount;

    {
        // The instance initializer runs before onCreate, so the limits are never null and the
        // comparisons cannot fail on unboxing. If parsing later fails they stay -1.0: an amount of
        // 500 then passes the minimum test (-1.0 > 500 is false) but fails the maximum test (-1.0
        // < 500 is true).
        minAmount = -1.0;
        maxAmount = -1.0;
    }


    // receives the result of the USB permission request
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        // Handles only the custom permission action. A denial is just logged, and a grant has no
        // further effect here.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    // The device extra is used only to name the device in the log line.
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        Log.e("ERROR", "permission denied for device " + device);
                    }
                }
            }
        }
    };
    
    /**
     * Binds the views that every other method reads; it must run after setContentView, or
     * findViewById returns null and the listener setup in onCreate would fail.
     */
    public void init() {

        ParentLayout = findViewById(R.id.parentLayout);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        edit_amount=findViewById(R.id.edit_amount);
        btn_cashWithdraw = findViewById(R.id.btn_proceed);
        tv_customerName=findViewById(R.id.tv_customerName);
        BankLayout=findViewById(R.id.BankLayout);
        BankNameTextView=findViewById(R.id.BankNameTextView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhaarpay_bankselection);
        // getSupportActionBar returns null when the theme supplies no action bar, hence the guard.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        init();
        // The limits arrive as strings from AuthorizedSingleton. A null or non-numeric value makes
        // parseDouble throw, which is caught here, leaving that limit at -1.0.
        try{
            minAmount= Double.parseDouble(AuthorizedSingleton.getInstance().getMinAmount());
            maxAmount= Double.parseDouble(AuthorizedSingleton.getInstance().getMaxAmount());
        }catch (Exception e){
            e.printStackTrace();
        }

        // All three extras are read once here; IciciPidData must be set before any capture method
        // runs, since they all put it into their intents.
        IciciPidData = getIntent().getStringExtra("IciciPidData");
        tv_customerName.setText(getIntent().getStringExtra("customerName"));
        transactionType=getIntent().getStringExtra("TransactionType");
        // The selection is cleared before the picker opens, so the button is disabled while
        // picking. Only a RESULT_OK reply restores it, so backing out of the picker leaves "Select
        // Bank" and BankIIN 0.
        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankNameTextView.setText("Select Bank");
                BankIIN=0;
                    Intent i=new Intent(context,BankSelectionActivity.class);
                    startActivityForResult(i, BANK_INTENT);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // Re-checks right away so the cleared bank name disables the proceed button
                // without waiting for another edit.
                isAllInputValid();

            }
        });
        // Formats the number as groups of four digits split by hyphens, such as 1234-5678-9012,
        // which is 14 characters.
        AadharNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String aadhaar = AadharNumberEditText.getText().toString();
                // setText below would fire this same watcher again; detaching it first stops the
                // recursion, and it is reattached once the text is final.
                AadharNumberEditText.removeTextChangedListener(this);
                // count == 0 means characters were removed, not inserted. If the text then ends
                // right after a hyphen, the hyphen is dropped too: deleting the 5 from "1234-5"
                // leaves "1234-", which becomes "1234".
                if (count == 0) {
                    if (aadhaar.length() == 5 || aadhaar.length() == 10)
                        AadharNumberEditText.setText(aadhaar.substring(0, aadhaar.length() - 1));
                } else {
                    // Typing a 4th or 8th digit appends a hyphen ("1234" becomes "1234-"). A
                    // length of 5 or 10 with no hyphen yet gets one inserted before the last
                    // character: typing 5 after "1234" gives "12345", which becomes "1234-5". Text
                    // longer than 10 characters is left as typed.
                    if (aadhaar.length() >= 1 && aadhaar.length() <= 10) {
                        if (aadhaar.length() == 4 || aadhaar.length() == 9)
                            AadharNumberEditText.setText(aadhaar.substring(0, aadhaar.length()) + "-");
                        else if (aadhaar.length() == 5 || aadhaar.length() == 10) {
                            AadharNumberEditText.setText(aadhaar.substring(0, aadhaar.length() - 1) + "-" + aadhaar.charAt(aadhaar.length() - 1));

                        }
                    }
                }
                AadharNumberEditText.addTextChangedListener(this);
                // Logs the digit count with hyphens removed, which is the same count
                // isAllInputValid tests against 12.
                Log.w("test", "card No: " + AadharNumberEditText.getText().toString().replace("-", "").length() + " digits");
                isAllInputValid();


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The reformatting setText calls move the cursor, so it is put back at the end to
                // let typing continue after the inserted hyphen.
                AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());
            }

        });

        // Only re-validates; the amount is not reformatted while typing.
        edit_amount.addTextChangedListener(new TextWatcher() {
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
        // Checks the minimum, then the maximum, then the Aadhaar checksum, and shows the consent
        // sheet only when all three pass. Float.parseFloat throws on blank text; isAllInputValid
        // makes the button unclickable whenever the amount is blank.
        btn_cashWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The float amount is widened to compare with the Double limit; with a minimum of
                // 100, typing 50 stops here with the lower-limit message.
                if(minAmount >Float.parseFloat(edit_amount.getText().toString())){
                    new util().snackBar(ParentLayout,"Amount should be more than ₹"+ AuthorizedSingleton.getInstance().getMinAmount()+"!",AllString.SnackBarBackGroundColor);
                }else if(maxAmount <Float.parseFloat(edit_amount.getText().toString())){
                    new util().snackBar(ParentLayout,"Amount should be less than ₹"+ AuthorizedSingleton.getInstance().getMaxAmount()+"!",AllString.SnackBarBackGroundColor);
                }else if(AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().replace("-", ""))){
                    consentDialog();
                }else{
                    new util().snackBar(ParentLayout,"Please enter valid Aadhar Number!", AllString.SnackBarBackGroundColor);
                }
            }
        });
        // setOnClickListener makes a view clickable, so this call has to come after it for the
        // button to start disabled on an empty form.
        isAllInputValid();

    }
      /**
       * Enables the proceed button only when there are 12 Aadhaar digits, a bank name other than
       * "Select Bank", and a non-blank amount. The bank test is on the displayed text, not on
       * BankIIN. The button's background colour is switched along with its clickable state.
       */
      private void isAllInputValid() {
        boolean TransactionAccept;
        TransactionAccept = (AadharNumberEditText.getText().toString().replace("-", "").length() == 12
                && !BankNameTextView.getText().toString().equalsIgnoreCase("Select Bank")
                && !TextUtils.isEmpty(edit_amount.getText().toString().trim())) ;

        // 14 characters is a full formatted number, so the keyboard is hidden once the last digit
        // is typed while the field has focus.
        if ((AadharNumberEditText.getText().toString().length() == 14) && (AadharNumberEditText.isFocused())) {
            new util().hideKeyBoard(AadharNumberEditText, this);
        }
        if (TransactionAccept) {
            btn_cashWithdraw.setClickable(true);
            btn_cashWithdraw.setBackgroundColor(getResources().getColor(R.color.adharpay));
        } else {
            btn_cashWithdraw.setClickable(false);
            btn_cashWithdraw.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Parses the amount as a whole number and writes it back when it is within maxAmount, so
     * "0500" becomes "500" and blank text becomes "0". A decimal such as "10.5" makes
     * Integer.parseInt throw. An amount above the maximum leaves the text unchanged and shows the
     * upper-limit message.
     */
    @Override
    public void onClick(View view) {
        int Amount =0;
        if(!edit_amount.getText().toString().equalsIgnoreCase("")){
            Amount = Integer.parseInt(edit_amount .getText().toString().trim());
        }
        if(Amount>maxAmount){
            new util().snackBar(ParentLayout,"Amount Should be less than ₹"+ AuthorizedSingleton.getInstance().getMaxAmount()+"!", AllString.SnackBarBackGroundColor);
        }else{
            edit_amount.setText(""+Amount);
        }

    }

    /**
     * Registers mUsbReceiver, asks permission for each attached USB device and records its
     * manufacturer name. It then hands off to onFinalClick when a name was found, or to scanDevice
     * when none was.
     */
    private void checkInfo() {

        manager = (UsbManager) getSystemService(Context.USB_SERVICE);


        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        registerReceiver(mUsbReceiver, filter);

        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        Iterator<UsbDevice> iterator = deviceList.values().iterator();

        // Each pass overwrites Device_to_open, so only the last device iterated counts. HashMap
        // iteration order is unspecified, so with two readers attached the chosen one is not
        // fixed.
        while (iterator.hasNext()) {
            device = iterator.next();
            manager.requestPermission(device, mPermissionIntent);
            Device_to_open = device.getManufacturerName();

        }


        // The null test covers getManufacturerName returning null, which would make the switch in
        // onFinalClick throw.
        if (Device_to_open != null && !Device_to_open.isEmpty()){
            onFinalClick();
        }
        else{
            scanDevice();
        }

    }
    /**
     * Maps manufacturer strings to capture launchers; some launchers are reached by two different
     * spellings. The match is exact and case-sensitive, so any unlisted string falls to the
     * generic error message.
     */
    private void onFinalClick(){
        switch (Device_to_open){
            case "Morpho":
                MorphoDevice();
                break;
            case "SAGEM SA":
                MorphoDevice();
                break;
            case "MANTRA":
                MantraFinger();
                break;
            case "TATVIK":
                TatvikFinger();
                break;
            case "Startek Eng. Inc.":
                StarTekFinger();
                break;
            case "EVOLUTE.EVOLUTE":
                EvoluteFinger();
                break;
            case "Startek" :
                StarTekFinger();
                break;
            case "" :
                new util().snackBar(ParentLayout, AllString.DeviceNotConnected, AllString.SnackBarBackGroundColor);
                break;
            default:
                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                break;

        }
    }
    /**
     * Picks the capture app from the device index stored under AllString.SELECTED_DEVICE_INDEX
     * rather than from USB. Indices 0 to 5 each start one launcher; for example, a stored "3"
     * calls StarTekFinger.
     */
    private void scanDevice(){
        int index = 50;
        String DeviceIndex = AllString.getValue(this, AllString.SELECTED_DEVICE_INDEX);
        // With no stored index, index stays 50, which matches no case, so nothing is launched and no
        // message is shown.
        if (DeviceIndex != null && DeviceIndex.length() > 0)
            index = Integer.parseInt(DeviceIndex);
        switch (index) {
            case 0:
                MantraFinger();
                break;
            case 1:
                MorphoDevice();
                break;
            case 2:
                TatvikFinger();
                break;
            case 3:
                StarTekFinger();
                break;
            case 4:
                SecuGenFinger();
                break;
            case 5:
                EvoluteFinger();
                break;

        }
    }

    /**
     * First of two steps for this reader: when its RD service package is installed, it sends the
     * RD service INFO action and the reply comes back as MORPHODEVICE. When the package is
     * missing, it offers a dialog that opens the store page instead.
     */
    private void MorphoDevice() {
        boolean isMorphoAppInstalled = util.isPackageInstalled("com.scl.rdservice", context.getPackageManager());
        if (isMorphoAppInstalled) {
            Intent rdServiceIntent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            rdServiceIntent.setPackage("com.scl.rdservice");
            startActivityForResult(rdServiceIntent, MORPHODEVICE);
        } else {
            // service not found.
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        // startActivity throws ActivityNotFoundException when nothing can handle
                        // ACTION_VIEW for the link; the catch turns that into a snackbar.
                        startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));

                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Has no installed-package check; in the shown code it is called only from the MORPHODEVICE
     * result, after the INFO request to the same package has returned RESULT_OK. The explicit
     * component sends the capture straight to that app's activity.
     */
    private void MorphoFinger() {

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", IciciPidData);
        startActivityForResult(intent, MORPHOFINGER);

    }

    /**
     * A single-step capture: the explicit ComponentName skips any chooser, and the result returns
     * as MANTRAFINGER with PID_DATA.
     */
    private void MantraFinger() {
        boolean isMantraAppInstalled = util.isPackageInstalled("com.mantra.rdservice", context.getPackageManager());
        if (isMantraAppInstalled) {

            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, MANTRAFINGER);

        } else {
            // service not found.
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));

                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }
    /**
     * Same install check and capture pattern, returning as SECUGENFINGER; scanDevice reaches it
     * with index 4.
     */
    private void SecuGenFinger() {

        boolean isSecugenAppInstalled = util.isPackageInstalled("com.secugen.rdservice", context.getPackageManager());
        if (isSecugenAppInstalled) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, SECUGENFINGER);
        }else{

            // service not found.
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));

                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();



        }

    }
    /**
     * Capture through the package checked here; the result returns as TATVIKFINGER.
     */
    private void TatvikFinger() {
        boolean isTatvikAppInstalled = util.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager());
        if (isTatvikAppInstalled) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, TATVIKFINGER);
        } else {
            // service not found.
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));

                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();

        }
    }
    /**
     * The action is set before the component, which makes no difference to the Intent. Unlike the
     * other dialogs, a failure to open the store page here only prints the stack trace.
     */
    public void StarTekFinger() {
        boolean isStartekAppInstalled = util.isPackageInstalled("com.acpl.registersdk", context.getPackageManager());
        if (isStartekAppInstalled) {

            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));


            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, STARTEKFINGER);
        } else {
            // service not found.
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();

        }
    }
    /**
     * Capture through the package checked here; the result returns as EVOLUTEFINGER and is parsed
     * by EvoluteData.
     */
    private void EvoluteFinger() {
        boolean isEvoluteAppInstalled = util.isPackageInstalled("com.evolute.rdservice", context.getPackageManager());
        if (isEvoluteAppInstalled) {

            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));


            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, EVOLUTEFINGER);
        }else{

            // service not found.
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));

                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();

        }
    }
    /**
     * Routes each reply by request code. Each capture case parses PID_DATA into a DeviceDataModel.
     * Error code "0" shows a progress dialog and calls AadharPayApi. Any other code either shows
     * the code and message when utilDevices reports no preferred package, or clears that preferred
     * setting. A non-OK result does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case MORPHODEVICE:
                // A cancelled or failed RD service returns some other code, and
                // the flow ends here without a message.
                if (resultCode == RESULT_OK) {
                        String deviceInfo = data.getStringExtra("DEVICE_INFO");
                        morphoDeviceData = new utilDevices().morphoDeviceData(ParentLayout, deviceInfo);
                        // Only a device-info error code equal to "919" goes on to the capture; any
                        // other code launches nothing from here.
                        if ((morphoDeviceData.getErrCode()).equalsIgnoreCase("919")) {
                            MorphoFinger();
                        }

                }
                break;
            case MORPHOFINGER:
                if (resultCode == RESULT_OK) {

                        String result = data.getStringExtra("PID_DATA");

                        // Needs morphoDeviceData from the info step as well as the PID_DATA
                        // string.
                        DeviceDataModel model = new utilDevices().morphoFingerData(ParentLayout, result, morphoDeviceData);
                        if (model.getErrCode().equalsIgnoreCase("0")) {
                            // The dialog is passed into AadharPayApi, which dismisses it in both
                            // the response and failure callbacks.
                            Dialog dialog = new util().showDialog(this);
                            AadharPayApi(dialog, model);
                        } else {

                            // In this branch the preferred package is empty, so appending it to
                            // the message adds nothing; with a non-empty one, the else branch
                            // clears it and shows no message.
                            if (utilDevices.getPreferredPackage(this, "com.scl.rdservice").equalsIgnoreCase(""))
                                new util().snackBar(ParentLayout, model.getErrCode() + " :" + " Morpho " + model.getErrMsg() + utilDevices.getPreferredPackage(this, "com.scl.rdservice"), AllString.SnackBarBackGroundColor);
                            else
                                new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.scl.rdservice"));
                        }
                    // The form is re-checked after every capture, whatever its outcome.
                    isAllInputValid();

                }
                break;
            case MANTRAFINGER:
                if (resultCode == RESULT_OK) {

                        String result = data.getStringExtra("PID_DATA");
                        DeviceDataModel model = new utilDevices().mantraData(ParentLayout, result);
                        if (model.getErrCode().equalsIgnoreCase("0")) {
                            Dialog dialog = new util().showDialog(this);
                            AadharPayApi(dialog, model);
                        } else {

                            if (utilDevices.getPreferredPackage(this, "com.mantra.rdservice").equalsIgnoreCase(""))
                                new util().snackBar(ParentLayout, model.getErrCode() + " :" + " Mantra " + model.getErrMsg() + utilDevices.getPreferredPackage(this, "com.mantra.rdservice"), AllString.SnackBarBackGroundColor);
                            else
                                new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.mantra.rdservice"));
                        }
                    isAllInputValid();

                }
                break;
            case SECUGENFINGER:
                if (resultCode == RESULT_OK) {
                        String result = data.getStringExtra("PID_DATA");
                        // PID_DATA is read again directly from data here, with the same value as
                        // result.
                        DeviceDataModel model = new utilDevices().secugenData(ParentLayout, data.getStringExtra("PID_DATA"));
                        if (model.getErrCode().equalsIgnoreCase("0")) {
                            Dialog dialog = new util().showDialog(this);
                            AadharPayApi(dialog, model);

                        } else {

                            if (utilDevices.getPreferredPackage(this, "com.secugen.rdservice").equalsIgnoreCase(""))
                                new util().snackBar(ParentLayout, model.getErrCode() + " :" + " Secugen " + model.getErrMsg() + utilDevices.getPreferredPackage(this, "com.secugen.rdservice"), AllString.SnackBarBackGroundColor);
                            else
                                new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.secugen.rdservice"));
                        }
                    isAllInputValid();

                }

                break;
            case TATVIKFINGER:

                    if (resultCode == RESULT_OK) {

                            String result = data.getStringExtra("PID_DATA");
                            DeviceDataModel model = new utilDevices().tatvikData(ParentLayout, result);
                            if (model.getErrCode().equalsIgnoreCase("0")) {
                                Dialog dialog = new util().showDialog(this);
                                AadharPayApi(dialog, model);
                            } else {

                                if (utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20").equalsIgnoreCase(""))
                                    new util().snackBar(ParentLayout, model.getErrCode() + " :" + " Tatvik " + model.getErrMsg() + utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"), AllString.SnackBarBackGroundColor);
                                else
                                    new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"));
                            }
                        isAllInputValid();

                    }
                    break;
            // Same flow as the other captures, but the else branch clears the default setting by
            // passing the package name itself instead of the looked-up value.
            case STARTEKFINGER:

                    if (resultCode == RESULT_OK) {

                            String result = data.getStringExtra("PID_DATA");
                            DeviceDataModel deviceData = new utilDevices().starTekData(ParentLayout,result);
                            if ((deviceData.getErrCode()).equalsIgnoreCase("0")) {
                                Dialog dialog = new util().showDialog(this);
                                AadharPayApi(dialog, deviceData);
                            } else {

                                if (utilDevices.getPreferredPackage(this,"com.acpl.registersdk").equalsIgnoreCase(""))
                                    new util().snackBar(ParentLayout, deviceData.getErrCode() + " :" + " Startek " + deviceData.getErrMsg() + utilDevices.getPreferredPackage(this, "com.acpl.registersdk"), AllString.SnackBarBackGroundColor);
                                else
                                    new utilDevices().clearDefaultSetting(this, "com.acpl.registersdk");
                            }
                        isAllInputValid();

                    }
                    break;
            case EVOLUTEFINGER:

                if (resultCode == RESULT_OK) {

                    String result = data.getStringExtra("PID_DATA");
                    DeviceDataModel model = new utilDevices().EvoluteData(ParentLayout, result);
                    if (model.getErrCode().equalsIgnoreCase("0")) {
                        Dialog dialog = new util().showDialog(this);
                        AadharPayApi(dialog, model);
                    } else {

                        if (utilDevices.getPreferredPackage(this, "com.evolute.rdservice").equalsIgnoreCase(""))
                            new util().snackBar(ParentLayout, model.getErrCode() + " :" + " Evolute" + model.getErrMsg() + utilDevices.getPreferredPackage(this, "com.evolute.rdservice"), AllString.SnackBarBackGroundColor);
                        else
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.evolute.rdservice"));
                    }
                    isAllInputValid();

                }
                break;
            // Only RESULT_OK is handled. The name is set before the IIN is parsed, so if parseInt
            // throws, the new name stays on screen while BankIIN keeps its earlier value, and a
            // snackbar reports the failure.
            case BANK_INTENT:
                if(resultCode==RESULT_OK){
                    try{
                        BankNameTextView.setText(data.getStringExtra("BankName"));
                        BankIIN=Integer.parseInt(data.getStringExtra("BankIIN"));
                        BankImageUrl=data.getStringExtra("BankImageUrl");
                    }catch (Exception e){
                        e.printStackTrace();
                        new util().snackBar(ParentLayout, "Something went wrong!", AllString.SnackBarBackGroundColor);
                    }
                    // The bank name is now set, so this can enable the proceed button.
                    isAllInputValid();
                }
                break;

        }
    }
    /**
     * Builds the request body and enqueues it asynchronously; Retrofit on Android runs the
     * callbacks on the main thread, so they can update views directly. The caller's progress
     * dialog is dismissed first on both paths.
     */
    private void AadharPayApi(final Dialog dialog,DeviceDataModel deviceData) {

        // The request combines credentials from AuthorizedSingleton, the capture fields from
        // deviceData and the screen inputs. Aadhaar number and amount are read from the fields
        // again at send time.
        AepsCashWithdrawScanBody body =new AepsCashWithdrawScanBody();
        body.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        body.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        body.setUserid(AuthorizedSingleton.getInstance().getUserId());
        // Concatenation turns the int into text; with no bank chosen this sends "0".
        body.setIIN(""+BankIIN);
        body.setDpid(deviceData.getDpId());
        body.setRdsid(deviceData.getRdsId());
        body.setRdVer(deviceData.getRdsVer());
        body.setMi(deviceData.getMi());
        body.setMc(deviceData.getMc());
        body.setDc(deviceData.getDc());
        body.setDeviceSn(deviceData.getSrno());
        body.setTs(deviceData.getTs());
        body.setSysId(deviceData.getSysid());
        body.setHmac(deviceData.getHmac());
        body.setSkey(deviceData.getSkey());
        body.setCi(deviceData.getCi());
        body.setFingerdata(deviceData.getFingerData());
        body.setBcId(AuthorizedSingleton.getInstance().getBcId());
        body.setIp(new util().getIp(context));
        body.setPhone1(AuthorizedSingleton.getInstance().getPhoneBc());
        body.setAadhar(AadharNumberEditText.getText().toString().replace("-",""));

        body.setAmount(edit_amount.getText().toString().trim());
        body.setFromaccount("000000000");
        // Concatenating with "" turns a missing extra into the text "null" instead of passing null
        // to the body.
        body.setCustno(""+getIntent().getStringExtra("edit_mobile_verify"));
        body.setBnknme(""+BankNameTextView.getText().toString().trim());
        body.setNmPoints(deviceData.getNmPoints());


        // The base URL given to RetroClient chooses the server, and getAadharpay chooses the
        // endpoint under it.
        Call<GetIciciCashWithdrawScanModel> call = RetroClient
                .getApiService("https://uat.aepsservice.example/AEPS/")
                .getAadharpay(body);
        call.enqueue(new Callback<GetIciciCashWithdrawScanModel>() {
            @Override
            public void onResponse(Call<GetIciciCashWithdrawScanModel> call, Response<GetIciciCashWithdrawScanModel> response) {
                dialog.dismiss();

                // Only HTTP 200 is parsed; any other status, whatever its body, shows the generic
                // message.
                if (response.code() == 200) {

                    try{
                        // A null body throws inside this try and is caught below as "Server
                        // Error". Null or empty data shows the server's own message instead.
                        if (response.body().getData()!=null && !response.body().getData().isEmpty()) {
                                // This bank status code keeps the user on this screen with a retry
                                // message; every other code in the first data entry opens the
                                // receipt.
                                if (response.body().getData().get(0).getBankstatuscode().equalsIgnoreCase("10006")){
                                    new util().snackBar(ParentLayout,"Re-initiate the transaction BC is now active at bank end!", AllString.SnackBarBackGroundColor);
                                }else{

                                    // Each extra is prefixed with "" so a null getter result
                                    // becomes "null" instead of a missing extra. The receipt also
                                    // gets the screen values and the original launch extras.
                                    Intent i = new Intent(context, AadharpayRecepitActivity.class);
                                    i.putExtra("TransactionType", "IciciCashWithdrawActivity");

                                    i.putExtra("StatusCode", "" + response.body().getStatuscode());
                                    i.putExtra("BankStatusCode", "" + response.body().getData().get(0).getBankstatuscode());
                                    i.putExtra("Message", "" + response.body().getMessage());
                                    i.putExtra("DateTime", "" + response.body().getData().get(0).getDt());
                                    i.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalid());
                                    i.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                                    i.putExtra("Stan", "" + response.body().getData().get(0).getStanNo());
                                    i.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                                    i.putExtra("TxnAmount", "" + response.body().getData().get(0).getTxnamount());
                                    i.putExtra("BCName", "" + response.body().getData().get(0).getBcname());
                                    i.putExtra("BCLocation", "" + response.body().getData().get(0).getBcloc());
                                    i.putExtra("customerNo", "" + response.body().getData().get(0).getCustno());
                                    i.putExtra("bankName", "" + BankNameTextView.getText().toString());
                                    i.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                                    i.putExtra("bcMobile", "" + response.body().getData().get(0).getBcmobile());
                                    i.putExtra("bcEmail", "" + response.body().getData().get(0).getBcemail());
                                    i.putExtra("Remarks", "" + response.body().getMessage());
                                    i.putExtra("bankMessage", "" + response.body().getData().get(0).getBankmessage());
                                    i.putExtra("customerName", "" + tv_customerName.getText().toString());
                                    i.putExtra("customeraadharno","" + response.body().getData().get(0).getCustomeraadharno());
                                    i.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                                    i.putExtra("BalanceDetails", "" + response.body().getData().get(0).getBalanceDetails());
                                    i.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                                    i.putExtra("BankImageUrl","" + BankImageUrl);
                                    // FLAG_ACTIVITY_FORWARD_RESULT hands the result slot of this
                                    // activity's caller to the receipt, so whatever the receipt
                                    // returns reaches that caller.
                                    i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                    startActivity(i);
                                    // Finishing here removes this screen from the back stack, so
                                    // going back from the receipt does not return to this form.
                                    finish();
                                    new util().OpenActivityAnimation(AadhaarpayBankselectionActivity.this);
                                }
                        }else{
                            new util().snackBar(ParentLayout,response.body().getMessage(), AllString.SnackBarBackGroundColor);

                        }
                    }catch (Exception e){
                        new util().snackBar(ParentLayout,"Server Error.Please try again later", AllString.SnackBarBackGroundColor);

                        e.printStackTrace();
                    }
                } else {
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                }
            }
            // Called for network errors and response conversion failures; the progress dialog must
            // still be dismissed here.
            @Override
            public void onFailure(Call<GetIciciCashWithdrawScanModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }

        });

    }
    /**
     * Shows a non-cancellable bottom sheet whose submit stays disabled until the checkbox is
     * ticked. Submit dismisses the sheet and calls scanDevice to start the capture; the cross icon
     * only dismisses it. A new sheet is built on each call, so the consent starts unticked every
     * time.
     */
    public void consentDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setCancelable(false);
        // requestFeature has to run before any content is set, so it comes before setContentView
        // below.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.consent_dialog, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CheckBox consentPermission = dialog.findViewById(R.id.consentPermission);
        ImageView ivCrossIcon = dialog.findViewById(R.id.ivCrossIcon);
        LinearLayout consentSubmitButton = dialog.findViewById(R.id.consentSubmitButton);
        TextView tv_success_message = dialog.findViewById(R.id.tv_success_message);
        tv_success_message.setText(getResources().getString(R.string.icici_consentString));
        // The disabled state and grey background are set explicitly because the layout's own state
        // is not relied on; the listener below switches both together.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundResource(R.drawable.curve_rect_gray);
        consentPermission.setChecked(false);

        consentPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    consentSubmitButton.setEnabled(true);
                    consentSubmitButton.setBackgroundResource(R.drawable.layout_button_aadhar_pay);
                } else {
                    consentSubmitButton.setEnabled(false);
                    consentSubmitButton.setBackgroundResource(R.drawable.curve_rect_gray);
                }
            }
        });

        consentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                scanDevice();

            }
        });

        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Back shows util's confirmation dialog instead of calling super, so the key alone does not
     * finish this activity.
     */
    @Override
    public void onBackPressed() {
        new util().confirmationDialog(this);
    }
}
