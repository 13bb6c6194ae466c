/*
 * Collects a customer's mobile number and a 12-digit Aadhaar number, captures one fingerprint
 * through an external RD capture app and submits the capture for verification. Text watchers group
 * the Aadhaar digits in fours and keep the Verify button's look in step with the input. The Verify
 * click checks the input again and calls scanDevice, which picks a capture method from the stored
 * device index. Each capture method starts an external activity under its own request code;
 * onActivityResult parses the returned data and calls sendValidation, which observes the view
 * model and shows a success or failure dialog. The MorphoDevice path needs two round trips, an
 * info request and then a capture, and keeps the parsed info in a field between them.
 */
package org.briradex.aepslib.aeps.verification;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;
import org.briradex.aepslib.other.utilDevices;

/**
 * Activity state lives in the view fields, the view model and morphoDeviceData; leaving through
 * back or the cross returns RESULT_CANCELED to the caller.
 */
public class AadhaarValidationbio  extends AppCompatActivity {


    /**
     * Self-reference used as the Context or owner for Glide, the ViewModelProvider and the
     * dialogs; it is set in init, so it is null until onCreate has called init.
     */
    private AadhaarValidationbio aadhaarValidationbio;
    /**
     * isAllInputValid switches this button's clickable flag and background, and its click listener
     * repeats the checks before scanning.
     */
    private LinearLayout btnVerify;
    /**
     * Root layout that every snackbar in this class is anchored to.
     */
    private RelativeLayout paren_layout;
    /**
     * Wrappers whose background swaps between the focused and unfocused drawables as their fields
     * gain and lose focus.
     */
    private LinearLayout linear_Aadhaar, linear_Mobile;
    private ImageView logo_appHeader;
    /**
     * The mobile field is read as typed and must be exactly 10 characters; the Aadhaar field holds
     * spaces inserted by its watcher, which are stripped before each length check and before
     * submission.
     */
    private EditText EditMobile, EditAddhar;
    private View cross;
    /**
     * Consent checkbox; it must be checked before scanning starts.
     */
    private CheckBox CheckBoxpermissionVar;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. MORPHODEVICE
     * marks the info query and the others mark capture results. They are not the device indexes
     * used in scanDevice: stored index 0 leads to MANTRAFINGER (3), and index 1 leads to
     * MORPHODEVICE (1).
     */
    private static final int MORPHODEVICE = 1;
    private static final int MORPHOFINGER = 2;
    private static final int MANTRAFINGER = 3;
    private static final int SECUGENFINGER = 4;
    private static final int TATVIKFINGER = 5;
    private static final int STARTEKFINGER = 6;
    private static final int EVOLUTEFINGER = 7;

    private static final String ACTION_USB_PERMISSION = "org.briradex.aeps.USB_PERMISSION";

    /**
     * Scoped to this activity by ViewModelProvider; getValidatebio returns the LiveData that
     * sendValidation observes.
     */
    private VerificationModel viewModel;

    /**
     * Parsed info from the MORPHODEVICE result. The MORPHOFINGER branch passes it to
     * morphoFingerData, so that capture result depends on the info step having finished earlier in
     * this activity instance.
     */
    private DeviceDataModel morphoDeviceData;

    /**
     * Options string sent as the PID_OPTIONS extra to every capture app; it asks for a single
     * finger (fCount 1), and all six capture methods share it unchanged.
     */
    String pidOptions = "<?xml version=\"1.0\"?> " +
            "<PidOptions ver=\"1.0\"> " +
            "<Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> " +
            "<CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> " +
            "</PidOptions>";

    /**
     * Must run after setContentView, because each findViewById here reads the inflated layout, and
     * the listeners added in onCreate use these fields. Glide loads the logo URL held by
     * AuthorizedSingleton and shows the bundled logo as a placeholder until the image arrives.
     */
    void init() {
        aadhaarValidationbio = this;
        btnVerify = findViewById(R.id.btn_valid_verify);
        linear_Aadhaar= findViewById(R.id.linear_Aadhaar);
        linear_Mobile= findViewById(R.id.linear_Mobile);
        paren_layout = findViewById(R.id.paren_layout);
        EditAddhar = findViewById(R.id.EditText_Aadhar_Number_var);
        EditMobile = findViewById(R.id.EditText_Mobile_Number_ver);
        CheckBoxpermissionVar = findViewById(R.id.consentPermission_var);
        cross = findViewById(R.id.cross);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        Glide.with(aadhaarValidationbio)
                .load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);
        viewModel = new ViewModelProvider(aadhaarValidationbio).get(VerificationModel.class);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhaar_validationbio);
        init();
        // The cross button and the back key both go through confirmationDialog, so leaving the
        // screen always asks first.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmationDialog();
            }
        });
        // The focus listeners only restyle the wrapper layouts; they do no validation.
        EditMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    linear_Mobile.setBackground(getResources().getDrawable(R.drawable.layout_bg));
                }
                else{
                    linear_Mobile.setBackground(getResources().getDrawable(R.drawable.edit_background));
                }
            }
        });
        EditAddhar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    linear_Aadhaar.setBackground(getResources().getDrawable(R.drawable.layout_bg));
                }
                else{
                    linear_Aadhaar.setBackground(getResources().getDrawable(R.drawable.edit_background));
                }
            }
        });
        EditMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = EditMobile.getText().toString().trim();
                EditMobile.removeTextChangedListener(this);
                EditMobile.addTextChangedListener(this);
                // Once the field holds ten characters the keyboard is hidden, but only while this
                // field has focus.
                if(EditMobile.getText().toString().length()==10)
                {
                    if(EditMobile.isFocused()){
                        new util().hideKeyBoard(EditMobile,AadhaarValidationbio.this);
                    }
                }
                // Runs on every edit so the button state follows both fields.
                isAllInputValid();
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after each change.
                EditMobile.setSelection(EditMobile.getText().toString().length());
            }
        });
        EditAddhar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Puts a space after each group of four digits as the user types and drops a
               // trailing space on deletion, so twelve digits appear as 1234 5678 9012, which is
               // 14 characters.
               try {
                   String str = EditAddhar.getText().toString();
                   // The watcher is detached while setText runs, because setText fires this same
                   // watcher again and would recurse; it is attached again before validation.
                   EditAddhar.removeTextChangedListener(this);
                   // A count of 0 means characters were removed. Example: deleting the 5 from
                   // "1234 5" leaves "1234 " (length 5), which is trimmed to "1234"; "1234 5678 "
                   // (length 10) is trimmed the same way.
                   if (count == 0) {
                       if (str.length() == 5 || str.length() == 10) {
                           EditAddhar.setText(str.substring(0, str.length() - 1));
                       }
                   } else {
                       // On insertion, lengths 4 and 9 get a space appended, so "1234" becomes
                       // "1234 ". At lengths 5 and 10 the last character sits where a space
                       // belongs, so it is moved behind a new space: "12345" becomes "1234 5".
                       // Text longer than 10 characters is not reformatted.
                       if (str.length() >= 1 && str.length() <= 10) {
                           if (str.length() == 4 || str.length() == 9) {
                               EditAddhar.setText(str.substring(0, str.length()) + " ");
                           } else if (str.length() == 5 || str.length() == 10) {
                               EditAddhar.setText(str.substring(0, str.length() - 1) + " " + str.charAt(str.length() - 1));
                           }
                       }
                   }
                   EditAddhar.addTextChangedListener(this);
                   isAllInputValid();
               }
               catch (Exception e)
               {
                   // Exceptions from the edits are printed and swallowed, and isAllInputValid is
                   // skipped for that change.
                   e.printStackTrace();
               }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // setText moves the cursor to the start, so it is put back at the end after every
                // change, including the ones made above.
                EditAddhar.setSelection(EditAddhar.getText().length());
            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: an empty mobile number or one that is not 10
                // characters long, then a failed Verhoeff checksum on the Aadhaar digits, then an
                // unchecked consent box. The first failure shows its snackbar and returns.
                // scanDevice runs only when all pass.
                String Mobileno=EditMobile.getText().toString();
                if(TextUtils.isEmpty(Mobileno)){

                    new util().snackBar(paren_layout, "Please enter customer's 10 digit mobile number!",AllString.SnackBarBackGroundColor);
                    return;
                }
                else if(Mobileno.length()!=10)
                {
                    new util().snackBar(paren_layout, "Please enter customer's 10 digit mobile number!",AllString.SnackBarBackGroundColor);
                    return;
                }
                // validateVerhoeff gets the digits without spaces, so "1234 5678 9012" is checked
                // as 123456789012.
                if (!AadhaarVerify.validateVerhoeff(EditAddhar.getText().toString().replace(" ", ""))) {
                    new util().snackBar(paren_layout, "Please enter valid Aadhar Number!",AllString.SnackBarBackGroundColor);
                    return;
                }
                if (!CheckBoxpermissionVar.isChecked()) {
                    new util().snackBar(paren_layout, "Please Enable the checkbox",AllString.SnackBarBackGroundColor);
                    return;
                }
                scanDevice();

            }
        });
    }
    /**
     * Submits the space-free Aadhaar number, the mobile number and the parsed capture data through
     * the view model, and observes the returned LiveData with this activity as lifecycle owner.
     * The progress dialog passed in is dismissed first on each result.
     */
    public void sendValidation(String MobileNumber,Dialog dialog,DeviceDataModel deviceDataModel) {
        viewModel.getValidatebio(aadhaarValidationbio, "" + EditAddhar.getText().toString().replace(" ",""), "" + MobileNumber, deviceDataModel).observe(this, result -> {
            dialog.dismiss();
            try {
                // Both branches make the same call, and validationDoneDialog picks the success or
                // failure styling from the code. If getStatuscode returns null, the comparison
                // throws and the catch shows the message in a snackbar instead.
                if (result.getStatuscode().equals("000")) {
                    validationDoneDialog(result.getMessage(),result.getStatuscode());
                } else {
                    validationDoneDialog(result.getMessage(),result.getStatuscode());
                }
            } catch (Exception e) {
                e.printStackTrace();
                new util().snackBar(paren_layout, result.getMessage(),AllString.SnackBarBackGroundColor);
            }
        });
    }


    /**
     * Shows a non-cancelable, full-screen result dialog with no title bar. A code of 000, compared
     * ignoring case, gets the success image and the Success title; every other code, including
     * 001, is shown as Failed.
     */
    public void validationDoneDialog(String msg, String statusCode ) {
        Dialog dialog = new Dialog(aadhaarValidationbio, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        // requestFeature has to come before setContentView, because the window rejects feature
        // requests once content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(LayoutInflater.from(aadhaarValidationbio).inflate(R.layout.change_pass_dialog2, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvMessage=dialog.findViewById(R.id.tv_success_message);
        ImageView ivStatus=dialog.findViewById(R.id.iv_statusImage);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView btnOk = dialog.findViewById(R.id.btn_verify);
        tvMessage.setText(msg);
        if (statusCode.equalsIgnoreCase("000")) {
            ivStatus.setImageResource(R.drawable.hotel_booked_success);
            tv_title.setText("Success");
            tvMessage.setText(""+msg);
        } else {
            ivStatus.setImageResource(R.drawable.icon_wrong);
            tv_title.setText("Failed");
            tvMessage.setText(""+msg);
        }



        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Codes 000 and 001 both leave this screen. The dashboard is started with
                // CLEAR_TOP and SINGLE_TOP, so activities above an existing dashboard are cleared;
                // fromReceipt is set to true and this activity finishes. Any other code only
                // closes the dialog and leaves the filled form for another try.
                if(statusCode.equalsIgnoreCase("001") || statusCode.equalsIgnoreCase("000")){
                    dialog.dismiss();
                    Intent dashboard = new Intent(aadhaarValidationbio, DashboardActivity.class);
                    dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    dashboard.putExtra("fromReceipt", true);
                    dashboard.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(dashboard);
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
                else{
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Makes the button clickable only when the Aadhaar field has 12 characters once spaces are
     * removed and the mobile field has exactly 10. It checks lengths only; digits and the checksum
     * are checked in the click handler. Example: "1234 5678 901" has 11 characters, so the button
     * turns gray and unclickable.
     */
    private void isAllInputValid() {
        boolean result = true;
        if (EditAddhar.getText().toString().replace(" ","").length()!=12 || EditMobile.getText().toString().length() != 10 ) {
            result = false;
        }
        // 14 is the fully formatted length, 12 digits plus two spaces; at that length the keyboard
        // is hidden if this field has focus.
        if(EditAddhar.getText().toString().length() == 14){
            if(EditAddhar.isFocused()){
                new util().hideKeyBoard(EditAddhar,AadhaarValidationbio.this);
            }
        }
        if (result) {
            btnVerify.setClickable(true);
            btnVerify.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            btnVerify.setClickable(false);
            btnVerify.setBackgroundResource(R.drawable.curve_rect_gray);
        }
    }


    /**
     * Maps the stored device index to a capture method: 0 MantraFinger, 1 MorphoDevice, 2
     * TatvikFinger, 3 StarTekFinger, 4 SecuGenFinger, 5 EvoluteFinger. A null or empty stored
     * value becomes 50, and any index outside 0 to 5 matches no case, so the click starts nothing.
     * Example: a stored 3 calls StarTekFinger, whose result comes back with request code
     * STARTEKFINGER (6).
     */
    private void scanDevice() {
        String selectedDevice = AllString.getValue(this, AllString.SELECTED_DEVICE_INDEX);
        int index;
        if (selectedDevice != null && selectedDevice.length() > 0) {
            index = Integer.parseInt(selectedDevice);
        } else {
            index = 50;
        }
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
     * Unlike the other device methods this one does not capture. It sends the info action to the
     * installed service and waits for DEVICE_INFO in onActivityResult, which starts MorphoFinger
     * only when the parsed error code is 919. If the package is missing, a dialog offers its store
     * page; if that view cannot start, the error is reported in a snackbar.
     */
    private void MorphoDevice() {
        if (util.isPackageInstalled("com.scl.rdservice", aadhaarValidationbio.getPackageManager())) {
            Intent intentFinger = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intentFinger.setPackage("com.scl.rdservice");
            startActivityForResult(intentFinger, MORPHODEVICE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice"));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                       new util().snackBar(paren_layout,"Something went wrong.Please try again later.",AllString.SnackBarBackGroundColor);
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
     * Second step of the two-step flow, reached only from the MORPHODEVICE result. It makes no
     * install check of its own; the info step already required the same package.
     */
    private void MorphoFinger() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", pidOptions);
        startActivityForResult(intent, MORPHOFINGER);
    }
    /**
     * Each capture method follows one pattern. If the service package is installed, an explicit
     * component is started with the capture action and pidOptions under the method's own request
     * code, so no chooser appears. If it is not installed, an AlertDialog offers to open the
     * package's store page.
     */
    private void MantraFinger() {
        if (util.isPackageInstalled("com.mantra.rdservice", aadhaarValidationbio.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, MANTRAFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice"));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        new util().snackBar(paren_layout,"Something went wrong.Please try again later.",AllString.SnackBarBackGroundColor);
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
     * Same pattern as MantraFinger, with request code SECUGENFINGER.
     */
    private void SecuGenFinger() {
        if (util.isPackageInstalled("com.secugen.rdservice", aadhaarValidationbio.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, SECUGENFINGER);
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice"));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        new util().snackBar(paren_layout,"Something went wrong.Please try again later.",AllString.SnackBarBackGroundColor);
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
     * Same pattern, with request code TATVIKFINGER.
     */
    private void TatvikFinger() {
        if (util.isPackageInstalled("com.tatvik.bio.tmf20", aadhaarValidationbio.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, TATVIKFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20"));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        new util().snackBar(paren_layout,"Something went wrong.Please try again later.",AllString.SnackBarBackGroundColor);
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
     * Public, unlike its siblings, but it follows the same pattern with request code
     * STARTEKFINGER. When opening the store page fails, the error is only printed and no snackbar
     * is shown.
     */
    public void StarTekFinger() {
        if (util.isPackageInstalled("com.acpl.registersdk", aadhaarValidationbio.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, STARTEKFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk"));
                        startActivity(browserIntent);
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
    /**
     * Same pattern, with request code EVOLUTEFINGER.
     */
    private void EvoluteFinger() {
        if (util.isPackageInstalled("com.evolute.rdservice", aadhaarValidationbio.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, EVOLUTEFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice"));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        new util().snackBar(paren_layout,"Something went wrong.Please try again later.",AllString.SnackBarBackGroundColor);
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
     * Dispatches on the request code, and every branch acts only on RESULT_OK, so a canceled
     * capture leaves the form as it was with no message. Each capture branch parses PID_DATA with
     * its device's parser and submits on error code 0. On any other code it either shows the code
     * and message or calls clearDefaultSetting.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MORPHODEVICE:
                if (resultCode == RESULT_OK) {
                    // The parsed info is kept in the field because the later MORPHOFINGER result
                    // needs it.
                    String deviceInfo = data.getStringExtra("DEVICE_INFO");
                    utilDevices utilDevices = new utilDevices();
                    morphoDeviceData = utilDevices.morphoDeviceData(paren_layout,deviceInfo);
                    // Only error code 919 goes on to capture; for any other code this branch does
                    // nothing more.
                    if(morphoDeviceData.getErrCode().equalsIgnoreCase("919")){
                        MorphoFinger();
                    }
                }
                break;
            case MORPHOFINGER:
                if (resultCode == RESULT_OK) {
                    String piddata = data.getStringExtra("PID_DATA");
                    utilDevices utilDevices = new utilDevices();
                    DeviceDataModel deviceDataModel = utilDevices.morphoFingerData(paren_layout,piddata,morphoDeviceData);
                    // On error code 0 the mobile text is read now, not when Verify was clicked. A
                    // progress dialog is opened and handed to sendValidation, which dismisses it
                    // when the result arrives.
                    if(deviceDataModel.getErrCode().equalsIgnoreCase("0")){
                        String mobileNumber=EditMobile.getText().toString();
                        Dialog progressDialog = new util().showDialog(AadhaarValidationbio.this);
                        sendValidation(mobileNumber,progressDialog,deviceDataModel);

                    } else {
                        // If getPreferredPackage returns an empty string, the error is shown as
                        // the code, the device name and the message. Otherwise clearDefaultSetting
                        // is called with that preferred package, and no message is shown.
                        if (utilDevices.getPreferredPackage(this,"com.scl.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(paren_layout, deviceDataModel.getErrCode()+" : Morpho " +deviceDataModel.getErrMsg() + utilDevices.getPreferredPackage(this,"com.scl.rdservice"),AllString.SnackBarBackGroundColor);
                        } else{
                            new utilDevices().clearDefaultSetting(this,utilDevices.getPreferredPackage(this,"com.scl.rdservice"));
                        }
                    }
                }
                break;
            case MANTRAFINGER:
                if (resultCode == RESULT_OK) {
                    String piddata = data.getStringExtra("PID_DATA");
                    utilDevices utilDevices = new utilDevices();
                    DeviceDataModel deviceDataModel = utilDevices.mantraData(paren_layout,piddata);
                    if(deviceDataModel.getErrCode().equalsIgnoreCase("0")){
                        String mobileNumber=EditMobile.getText().toString();
                        Dialog progressDialog = new util().showDialog(AadhaarValidationbio.this);
                        sendValidation(mobileNumber,progressDialog,deviceDataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this,"com.mantra.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(paren_layout, deviceDataModel.getErrCode()+" : Mantra " +deviceDataModel.getErrMsg() + utilDevices.getPreferredPackage(this,"com.mantra.rdservice"),AllString.SnackBarBackGroundColor);
                        } else{
                            new utilDevices().clearDefaultSetting(this,utilDevices.getPreferredPackage(this,"com.mantra.rdservice"));
                        }
                    }
                }
                break;
            case SECUGENFINGER:
                if (resultCode == RESULT_OK) {
                    String piddata = data.getStringExtra("PID_DATA");

                    utilDevices utilDevices = new utilDevices();
                    DeviceDataModel deviceDataModel = utilDevices.secugenData(paren_layout,piddata);
                    if(deviceDataModel.getErrCode().equalsIgnoreCase("0")){
                        String mobileNumber=EditMobile.getText().toString();
                        Dialog progressDialog = new util().showDialog(AadhaarValidationbio.this);
                        sendValidation(mobileNumber,progressDialog,deviceDataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this,"com.secugen.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(paren_layout, deviceDataModel.getErrCode()+" : Secugen " +deviceDataModel.getErrMsg() + utilDevices.getPreferredPackage(this,"com.secugen.rdservice"),AllString.SnackBarBackGroundColor);
                        } else{
                            new utilDevices().clearDefaultSetting(this,utilDevices.getPreferredPackage(this,"com.secugen.rdservice"));
                        }
                    }

                }
                break;
            case TATVIKFINGER:
                if (resultCode == RESULT_OK) {
                    String piddata = data.getStringExtra("PID_DATA");

                    utilDevices utilDevices = new utilDevices();
                    DeviceDataModel deviceDataModel = utilDevices.tatvikData(paren_layout,piddata);
                    if(deviceDataModel.getErrCode().equalsIgnoreCase("0")){
                        String mobileNumber=EditMobile.getText().toString();
                        Dialog progressDialog = new util().showDialog(AadhaarValidationbio.this);
                        sendValidation(mobileNumber,progressDialog,deviceDataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this,"com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                            new util().snackBar(paren_layout, deviceDataModel.getErrCode()+" : Tatvik " +deviceDataModel.getErrMsg() + utilDevices.getPreferredPackage(this,"com.tatvik.bio.tmf20"),AllString.SnackBarBackGroundColor);
                        } else{
                            new utilDevices().clearDefaultSetting(this,utilDevices.getPreferredPackage(this,"com.tatvik.bio.tmf20"));
                        }
                    }
                }
                break;
            case STARTEKFINGER:
                if (resultCode == RESULT_OK) {
                    String piddata = data.getStringExtra("PID_DATA");
                    utilDevices utilDevices = new utilDevices();
                    DeviceDataModel deviceDataModel = utilDevices.starTekData(paren_layout,piddata);
                    if(deviceDataModel.getErrCode().equalsIgnoreCase("0")){
                        String mobileNumber=EditMobile.getText().toString();
                        Dialog progressDialog = new util().showDialog(AadhaarValidationbio.this);
                        sendValidation(mobileNumber,progressDialog,deviceDataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this,"com.acpl.registersdk").equalsIgnoreCase("")) {
                            new util().snackBar(paren_layout, deviceDataModel.getErrCode()+" : Startek " +deviceDataModel.getErrMsg() + utilDevices.getPreferredPackage(this,"com.acpl.registersdk"),AllString.SnackBarBackGroundColor);
                        } else{
                            // This branch passes the service package name straight to
                            // clearDefaultSetting, not the value from getPreferredPackage as the
                            // other branches do.
                            new utilDevices().clearDefaultSetting(this,"com.acpl.registersdk");
                        }
                    }
                }
                break;
            case EVOLUTEFINGER:
                if (resultCode == RESULT_OK) {
                    String piddata = data.getStringExtra("PID_DATA");
                    utilDevices utilDevices = new utilDevices();
                    DeviceDataModel deviceDataModel = utilDevices.EvoluteData(paren_layout,piddata);
                    if(deviceDataModel.getErrCode().equalsIgnoreCase("0")){
                        String mobileNumber=EditMobile.getText().toString();
                        Dialog progressDialog = new util().showDialog(AadhaarValidationbio.this);
                        sendValidation(mobileNumber,progressDialog,deviceDataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this,"com.evolute.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(paren_layout, deviceDataModel.getErrCode()+" : Evolute" +deviceDataModel.getErrMsg() + utilDevices.getPreferredPackage(this,"com.evolute.rdservice"),AllString.SnackBarBackGroundColor);
                        } else{
                            new utilDevices().clearDefaultSetting(this,utilDevices.getPreferredPackage(this,"com.evolute.rdservice"));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Back goes through the confirmation dialog and does not finish the activity at once.
     */
    @Override
    public void onBackPressed() {
        confirmationDialog();

    }

    public void confirmationDialog() { //Confirmation dialog for going back of page in application.
        final Dialog dialog = new Dialog(aadhaarValidationbio, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        // The dialog is not cancelable, so only Yes or No closes it.
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(LayoutInflater.from(aadhaarValidationbio).inflate(R.layout.confirmation_dialog, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btnYes = dialog.findViewById(R.id.btn_yes);
        TextView btnNo = dialog.findViewById(R.id.btn_no);

        // RESULT_CANCELED is returned together with the back-press
        // status code and message. The calling screen therefore gets a status even when the user
        // leaves without verifying.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("StatusCode", AllString.BackPressErrorCode);
                intent.putExtra("Message", AllString.BackPressErrorMsg);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
