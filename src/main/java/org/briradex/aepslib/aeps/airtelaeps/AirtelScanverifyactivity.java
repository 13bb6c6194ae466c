/*
 * Collects a 12-digit Aadhaar number, checks it with a Verhoeff checksum and asks for consent in a
 * bottom sheet. It then launches the fingerprint capture app that matches the device id held in
 * AuthorizedSingleton. Capture results come back through onActivityResult, where utilDevices
 * parses them into a DeviceDataModel; on error code "0", AirtelAeps posts the PID block, the
 * Aadhaar digits and the verification token from the launching intent to the Airtel biometric
 * endpoint. On status "000" the returned access token goes into
 * DashboardActivity.accesstokenAirtel and MobileVerifyActivity replaces this screen. Morpho needs
 * two round trips: an INFO request whose parsed device data is kept in a field and reused when the
 * capture result arrives.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.aeps.MobileVerifyActivity;
import org.briradex.aepslib.apiService.Body.AirtelAepsBiometricBody;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsBiometricModel;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;
import org.briradex.aepslib.other.utilDevices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the scan button and the cross icon share one onClick, which
 * tells them apart by view id.
 */
public class AirtelScanverifyactivity extends AppCompatActivity implements View.OnClickListener {

    private EditText EditText_Aadhar_Number;
    private LinearLayout btn_scan_verify;
    private View cross;
    private RelativeLayout ParentLayout;
    private boolean isValid = false;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Each must
     * stay distinct, or a returning result would be parsed by the wrong device branch.
     */
    private static final int MORPHODEVICE = 1;
    private static final int MORPHOFINGER = 2;
    private static final int MANTRAFINGER = 3;
    private static final int TATVIKFINGER = 5;
    private static final int STARTEKFINGER = 6;
    /**
     * PID options XML sent unchanged as the PID_OPTIONS extra to every capture app. It asks for
     * one fingerprint (fCount 1, iCount and pCount 0) with a timeout of 10000.
     */
    private static String pidOptions = "<?xml version=\"1.0\"?> " +
            "<PidOptions ver=\"1.0\"> " +
            "<Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" " +
            "format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> " +
            "<CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> " +
            "</PidOptions>";
    /**
     * Set by the MORPHODEVICE result and passed to morphoFingerData when the MORPHOFINGER result
     * arrives. It stays null until the INFO step has returned, so the capture step depends on that
     * order.
     */
    private DeviceDataModel morphoDeviceData;
    private String Device_to_open = "";
    /**
     * Read from the "activityName" intent extra and forwarded unchanged as the "AepsIntent" extra
     * to MobileVerifyActivity after a successful verification.
     */
    private String activityName = "";
    /**
     * Field initializer that captures this activity instance; dialogs, the bottom sheet and the
     * next-screen intent are all built from it.
     */
    private Context context = this;
    /**
     * Replaced in init by the "verificationtoken" intent extra, which is null when the launching
     * intent lacks it, and sent as the request's verification token.
     */
    private String verificationtoken="";

    /**
     * Binds views and reads intent extras. It must run after setContentView, because findViewById
     * searches the inflated layout. The consentSubmitButton and consentPermissionCheckBox fields
     * are bound here from the activity layout, while consentDialog looks up its own local views
     * inside the dialog.
     */
    private void init() {
        EditText_Aadhar_Number = findViewById(R.id.EditText_Aadhar_Number);
        btn_scan_verify = findViewById(R.id.btn_scan_verify);
        cross = findViewById(R.id.cross);
        ParentLayout = findViewById(R.id.ParentLayout);
        consentSubmitButton = findViewById(R.id.consentSubmitButton);
        consentPermissionCheckBox = findViewById(R.id.consentPermission);
        activityName = getIntent().getStringExtra("activityName");
        verificationtoken=getIntent().getStringExtra("verificationtoken");


        btn_scan_verify.setOnClickListener(this);
        cross.setOnClickListener(this);
    }

    private View bottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_scanverifyactivity);
        init();

        // Formats the Aadhaar number as groups of four digits separated by spaces
        EditText_Aadhar_Number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Worked example: typing the fourth digit gives "1234", length 4, which becomes
                // "1234 ". Typing into a spaceless "12345" (length 5) gives "1234 5". Deleting so
                // that "1234 5" becomes "1234 " (count 0, length 5) trims the trailing space to
                // "1234". Lengths above 10 are left alone, so the third group simply follows, e.g.
                // "1234 5678 9012".
                try {
                    String str = EditText_Aadhar_Number.getText().toString();
                    EditText_Aadhar_Number.removeTextChangedListener(this);
                    if (count == 0) {
                        if (str.length() == 5 || str.length() == 10) {
                            EditText_Aadhar_Number.setText(str.substring(0, str.length() - 1));
                        }
                    } else {
                        if (str.length() < 1 || str.length() > 10) {
                        } else if (str.length() == 4 || str.length() == 9) {
                            EditText_Aadhar_Number.setText(str.substring(0, str.length()) + " ");
                        } else if (str.length() == 5 || str.length() == 10) {

                            EditText_Aadhar_Number.setText(str.substring(0, str.length() - 1) + " " + str.charAt(str.length() - 1));
                        }
                    }
                    EditText_Aadhar_Number.addTextChangedListener(this);
                    // Logs only the digit count, spaces removed, never the number itself.
                    Log.w("ztest", "card No: " + EditText_Aadhar_Number.getText().toString().replace(" ", "").length() + " digits");
                    // Re-evaluates the scan button after each edit, once the text is in its
                    // formatted form.
                    isAllInputValid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText during formatting moves the cursor, so it is put back at the end to let
                // typing continue after the inserted space.
                EditText_Aadhar_Number.setSelection(EditText_Aadhar_Number.getText().length());


            }
        });

        // Runs once at start-up so that an empty field leaves the scan button gray and
        // unclickable.
        isAllInputValid();

    }

    /**
     * Enables the scan button only when the text holds exactly 12 characters once spaces are
     * stripped; otherwise it is made unclickable with the gray background. Full formatted input is
     * 14 characters (12 digits and two spaces), and at that length the keyboard is hidden while
     * the field has focus.
     */
    private void isAllInputValid() {

        int count = 0;
        if (EditText_Aadhar_Number.getText().toString().replace(" ", "").length() == 12)
            count++;

        if (EditText_Aadhar_Number.getText().toString().length() == 14 && EditText_Aadhar_Number.isFocused()) {
            new util().hideKeyBoard(EditText_Aadhar_Number, this);
        }
        if (count == 1) {
            btn_scan_verify.setClickable(true);
            btn_scan_verify.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            btn_scan_verify.setClickable(false);
            btn_scan_verify.setBackgroundResource(R.drawable.curve_rect_gray);
        }


    }

    @Override
    public void onClick(View v) {
        // Handles only the scan button and the cross icon; clicks on any other view fall through
        // with no action.
        int id = v.getId();
        if (id == R.id.btn_scan_verify) {

            // Runs the Verhoeff checksum on the digits alone; a 12-digit number with a wrong check
            // digit gets a snackbar instead of the consent sheet.
            if (AadhaarVerify.validateVerhoeff(EditText_Aadhar_Number.getText().toString()
                    .replace(" ", ""))) {
                consentDialog();
            } else {
                new util().snackBar(ParentLayout, "Please enter valid Aadhar Number!", AllString.SnackBarBackGroundColor);
            }

        } else if (id == R.id.cross) {
            closeActivity();
        }
    }

    private LinearLayout consentSubmitButton;
    private CheckBox consentPermissionCheckBox;

    /**
     * Shows a non-cancelable bottom sheet, so back or outside taps do not close it; only the cross
     * icon or a consented submit dismisses it.
     */
    public void consentDialog() {


        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View view = LayoutInflater.from(context).inflate(R.layout.consent_dialog, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These views come from the dialog's inflated layout, not from the activity fields of the
        // same names.
        CheckBox checkBox = dialog.findViewById(R.id.consentPermission);
        ImageView ivCrossIcon = dialog.findViewById(R.id.ivCrossIcon);
        LinearLayout consentSubmitButton = dialog.findViewById(R.id.consentSubmitButton);
        TextView consentMessage = dialog.findViewById(R.id.tv_success_message);
        consentMessage.setText(getResources().getString(R.string.Airtel_constent_string));
        // Submit starts disabled with the bitGreen background and only becomes usable, turning
        // blue1, while the consent box is checked; unchecking disables it again.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));

        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked == true) {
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
                // Dismisses the sheet before starting the device flow, so its own snackbars or
                // dialogs appear on the activity.
                dialog.dismiss();
                onFinalClick();
            }
        });

        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void onFinalClick() {
        // Prefixing "" turns a null device id into "null", which reaches the default branch
        // instead of throwing. An empty id means no device is registered. Both "Morpho" and
        // "Morpho.SmartChip" take the INFO-first Morpho path.
        switch ("" + AuthorizedSingleton.getInstance().getDeviceid()) {
            case "Morpho":
                MorphoDevice();
                break;
            case "MANTRA.MSIPL":
                MantraFinger();
                break;
            case "TATVIK.TATVIK":
                TatvikFinger();
                break;
            case "":
                new util().snackBar(ParentLayout, AllString.DeviceNotRegister, AllString.SnackBarBackGroundColor);
                break;
            case "STARTEK.ACPL":
                StarTekFinger();
                break;
            case "Morpho.SmartChip":
                MorphoDevice();
                break;
            default:
                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                break;
        }
    }

    /**
     * Morpho first asks the SCL service for device info (action INFO, request MORPHODEVICE);
     * capture happens only after that result returns error code "919". If the package is missing,
     * a dialog offers its Play Store page instead.
     */
    private void MorphoDevice() {
        if (util.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, MORPHODEVICE);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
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
     * Called only from the MORPHODEVICE branch of onActivityResult, after the INFO request has
     * reached the installed service, so it skips the install check. It sends the CAPTURE action to
     * the service's capture activity with the shared PID options.
     */
    private void MorphoFinger() {
        Intent morphoFinger = new Intent();
        morphoFinger.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        morphoFinger.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        morphoFinger.putExtra("PID_OPTIONS", pidOptions);
        startActivityForResult(morphoFinger, MORPHOFINGER);
    }

    /**
     * Sends the CAPTURE action with the shared PID options to Mantra's explicit RD service
     * activity, or offers the Play Store page if the package is missing.
     */
    private void MantraFinger() {
        if (util.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, MANTRAFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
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
     * Same pattern as MantraFinger, aimed at the Tatvik package and activity and returning under
     * TATVIKFINGER.
     */
    private void TatvikFinger() {
        if (util.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, TATVIKFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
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
     * Same pattern for Startek under STARTEKFINGER. Its dialog uses the platform AlertDialog
     * builder, and a failed store launch is only printed, not shown to the user.
     */
    public void StarTekFinger() {
        if (util.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, STARTEKFINGER);
        } else {

            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Startek RD Service not found. Click OK to download now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case MORPHODEVICE:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // Parses DEVICE_INFO into device data and keeps it for the capture step.
                        // Only error code "919" moves on to MorphoFinger; any other code stops
                        // silently.
                        morphoDeviceData = new utilDevices().morphoDeviceData(ParentLayout, data.getStringExtra("DEVICE_INFO"));
                        if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                            MorphoFinger();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case MORPHOFINGER:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // Joins the returned PID_DATA with the device data stored from the INFO
                        // step to build the full capture model.
                        DeviceDataModel morphoFingerData = new utilDevices().morphoFingerData(ParentLayout, data.getStringExtra("PID_DATA"), morphoDeviceData);
                        // Error code "0" means a usable capture. The progress dialog returned by
                        // showDialog is handed to AirtelAeps, whose callbacks dismiss it.
                        if (morphoFingerData.getErrCode().equalsIgnoreCase("0")) {
                            AirtelAeps(new util().showDialog(this), activityName, morphoFingerData);
                        } else {
                            // With no preferred package recorded, the error code and message are
                            // shown; the appended preferred-package value is empty on this branch.
                            // Otherwise the recorded default is cleared. For Morpho the fixed
                            // package name is passed, while the other branches pass whatever
                            // getPreferredPackage returned.
                            if (utilDevices.getPreferredPackage(this, "com.scl.rdservice").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, morphoFingerData.getErrCode() + " : Morpho " + morphoFingerData.getErrMsg() + utilDevices.getPreferredPackage(this, "com.scl.rdservice"), AllString.SnackBarBackGroundColor);
                            } else {
                                new utilDevices().clearDefaultSetting(this, "com.scl.rdservice");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case MANTRAFINGER:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // Mantra needs no separate info step, so the PID_DATA is parsed on its
                        // own.
                        DeviceDataModel mantraData = new utilDevices().mantraData(ParentLayout, data.getStringExtra("PID_DATA"));
                        if (mantraData.getErrCode().equalsIgnoreCase("0")) {
                            AirtelAeps(new util().showDialog(this), activityName, mantraData);
                        } else {
                            if (utilDevices.getPreferredPackage(this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, mantraData.getErrCode() + " : Mantra " + mantraData.getErrMsg() + utilDevices.getPreferredPackage(this, "com.mantra.rdservice"), AllString.SnackBarBackGroundColor);
                            } else {
                                new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.mantra.rdservice"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case TATVIKFINGER:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        DeviceDataModel tatvikData = new utilDevices().tatvikData(ParentLayout, data.getStringExtra("PID_DATA"));
                        if (tatvikData.getErrCode().equalsIgnoreCase("0")) {
                            AirtelAeps(new util().showDialog(this), activityName, tatvikData);
                        } else {
                            if (utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, tatvikData.getErrCode() + " : Tatvik " + tatvikData.getErrMsg() + utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"), AllString.SnackBarBackGroundColor);
                            } else {
                                new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case STARTEKFINGER:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        DeviceDataModel starTekData = new utilDevices().starTekData(ParentLayout, data.getStringExtra("PID_DATA"));
                        if (starTekData.getErrCode().equalsIgnoreCase("0")) {
                            AirtelAeps(new util().showDialog(this), activityName, starTekData);
                        } else {
                            if (utilDevices.getPreferredPackage(this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, starTekData.getErrCode() + " : Startek" + starTekData.getErrMsg() + utilDevices.getPreferredPackage(this, "com.acpl.registersdk"), AllString.SnackBarBackGroundColor);
                            } else {
                                new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.acpl.registersdk"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Copies the capture fields from the DeviceDataModel into an Airtel PidBlock, wraps it with
     * the BC id, the verification token and the Aadhaar digits, and posts it asynchronously. The
     * caller must pass an already shown progress dialog, since every callback path dismisses it.
     */
    public void AirtelAeps(Dialog progressDialog, String AepsType, DeviceDataModel deviceDataModel) {
        AirtelAepsBiometricBody.PidBlock pidBlock = new AirtelAepsBiometricBody.PidBlock();
        pidBlock.setCi(deviceDataModel.getCi());
        pidBlock.setHmac(deviceDataModel.getHmac());
        pidBlock.setPid(deviceDataModel.getFingerData());
        pidBlock.setPidTs(deviceDataModel.getTs());
        pidBlock.setRegisteredDeviceCode(deviceDataModel.getDc());
        pidBlock.setRegisteredDeviceModelID(deviceDataModel.getMi());
        pidBlock.setRegisteredDeviceProviderCode(deviceDataModel.getDpId());
        pidBlock.setRegisteredDevicePublicKeyCertificate(deviceDataModel.getMc());
        pidBlock.setRegisteredDeviceServiceID(deviceDataModel.getRdsId());
        pidBlock.setRegisteredDeviceServiceVersion(deviceDataModel.getRdsVer());
        // Service type "2" and sub type "1" are fixed here for every request.
        pidBlock.setServiceType("2");
        pidBlock.setSkey(deviceDataModel.getSkey());
        pidBlock.setSubType("1");
        // Concatenation turns a null device code into the text "null" instead of a null value.
        pidBlock.setUdc(deviceDataModel.getDc() + "");
        AirtelAepsBiometricBody biometricBody = new AirtelAepsBiometricBody();
        biometricBody.setBcId(AuthorizedSingleton.getInstance().getBcId());
        biometricBody.setVerificationToken(verificationtoken);
        // The Aadhaar number is read again from the field at send time, spaces stripped, so it
        // matches what passed the Verhoeff check only if it was not edited meanwhile.
        biometricBody.setAadhaarId(EditText_Aadhar_Number.getText().toString()
                .replace(" ", ""));
        biometricBody.setPidBlock(pidBlock);
        // The secret and salt keys are prefixed with "" like the device id, so missing values
        // travel as the text "null".
        RetroClient.getApiService("")
                .getAirtelAepsBiometric("" + AuthorizedSingleton.getInstance().getSecretkey()
                        , "" + AuthorizedSingleton.getInstance().getSaltkey(), biometricBody)
                .enqueue(new Callback<AirtelAepsBiometricModel>() {
                    @Override
                    public void onResponse(Call<AirtelAepsBiometricModel> call, Response<AirtelAepsBiometricModel> response) {
                        // Dismisses the progress dialog before branching on the response.
                        progressDialog.dismiss();
                        // Only HTTP 200 is parsed; this path assumes a non-null body with a status
                        // code.
                        if (response.code() == 200) {
                            // Status "000" is success: the first data entry's access token is
                            // stored in the static DashboardActivity field for later screens, and
                            // finish removes this screen so back does not return to it.
                            if (response.body().getStatuscode().equals("000")) {
                                DashboardActivity.accesstokenAirtel=response.body().getData().get(0).getAccesstoken();
                                Intent intent = new Intent(context, MobileVerifyActivity.class);
                                intent.putExtra("AepsIntent", AepsType);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                finish();
                            } else {
                                // Any other status shows the server's description text.
                                new util().snackBar(ParentLayout, "" + response.body().getDescription(), AllString.SnackBarBackGroundColor);
                            }
                        } else {
                            progressDialog.dismiss();
                            new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                        }
                    }

                    @Override
                    public void onFailure(Call<AirtelAepsBiometricModel> call, Throwable t) {
                        progressDialog.dismiss();
                        new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);

                    }
                });
    }

    /**
     * Calls finish first, then sets the closing animation pair for the transition that finish
     * starts.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }
}
