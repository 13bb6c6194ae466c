/*
 * Runs one biometric eKYC step: it has an external fingerprint RD-service app capture a finger,
 * then submits the captured PID block to an eKYC biometric API. A tap on the submit button calls
 * scanDevice, which picks a capture method from a stored device index. That method either starts
 * the service app for a result or offers to install it. onActivityResult parses the returned XML
 * through utilDevices and, on error code "0", calls getInputBiometric, whose Retrofit callback
 * opens devicEkycDoneDailog. IciciPidDatas is read from the launching intent once and sent as
 * PID_OPTIONS to every capture, while morphoDeviceData carries device info between the two Morpho
 * steps.
 */
package org.briradex.aepslib.aeps.Ekyc;

import android.app.Activity;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Iterator;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.GetAepsEkybiometric;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.apiService.DataModel.GetEkycResendInputBiometriModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;
import org.briradex.aepslib.other.utilDevices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaptureEkycBIometric extends AppCompatActivity {
    /**
     * The same action string builds the permission PendingIntent and the receiver's IntentFilter,
     * so the granted or denied broadcast reaches mUsbReceiver only while the two match.
     */
    private static final String ACTION_USB_PERMISSION = "org.briradex.aeps.USB_PERMISSION";
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so each value
     * must stay distinct. MORPHODEVICE is an info query rather than a capture, and MORPHOFINGER is
     * only started from its result.
     */
    private static final int MORPHODEVICE = 1,MORPHOFINGER = 2, MANTRAFINGER = 3,SECUGENFINGER = 4,TATVIKFINGER = 5,STARTEKFINGER=6;
    private static final int EVOLUTEFINGER = 7;//Evolute Call
    /**
     * Holding this is valid in a field initializer because the instance already exists; it serves
     * Glide, the package manager and dialog building.
     */
    private Context context = this;
    private View cross;
    /**
     * manager, device and mPermissionIntent are written and read only inside checkInfo.
     */
    UsbManager manager;
    UsbDevice device;
    PendingIntent mPermissionIntent;
    RelativeLayout parentlayoutesd;
    LinearLayout btn_submit_aadhar;
    private ImageView logo_appHeader;
    /**
     * PID options XML from the "icipiddata" extra, passed unchanged as PID_OPTIONS to every
     * capture intent; it stays null when the extra is absent.
     */
    String IciciPidDatas;
    /**
     * Written by the MORPHODEVICE result and read by the MORPHOFINGER result, so the info step
     * must finish before the capture result is parsed.
     */
    private DeviceDataModel morphoDeviceData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_ekyc_b_iometric);
        // The null check covers themes without an action bar; when one exists it is hidden, so
        // only the layout's own header shows.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        btn_submit_aadhar = findViewById(R.id.btn_submit_aadhar);
        parentlayoutesd = findViewById(R.id.Parentlayoutesd);
        cross = findViewById(R.id.cross);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        // The logo URL comes from the shared AuthorizedSingleton, and the bundled drawable shows
        // while the load is pending.
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);

        IciciPidDatas = getIntent().getStringExtra("icipiddata");

        // Each tap re-reads the stored device index inside scanDevice, so a device changed in
        // settings applies to the next tap without restarting this screen.
        btn_submit_aadhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanDevice();
            }
        });

        // The close icon and the back key both open the same confirmation dialog instead of
        // finishing directly.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().confirmationDialog(CaptureEkycBIometric.this);
            }
        });

    }

    /**
     * Dispatches by attached USB hardware rather than by stored index: it asks permission for
     * every attached device and keeps the manufacturer name of the last one iterated. A non-empty
     * name goes to onFinalClick; otherwise it falls back to scanDevice.
     */
    private void checkInfo() {
        manager = (UsbManager) getSystemService(Context.USB_SERVICE);

        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        // The receiver only logs refusals; a granted permission needs no handling here because the
        // capture itself is done by the external service app.
        registerReceiver(mUsbReceiver, filter);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        Iterator<UsbDevice> iterator = deviceList.values().iterator();
        while (iterator.hasNext()) {
            device = iterator.next();
            // requestPermission returns at once and the answer arrives later as a broadcast, so
            // the loop and the dispatch below do not wait for it.
            manager.requestPermission(device, mPermissionIntent);
            // getManufacturerName may return null, which the check below sends to the scanDevice
            // fallback; with no devices attached the field keeps its previous value.
            Device_to_open = device.getManufacturerName();
        }
        if(Device_to_open!=null && !Device_to_open.isEmpty()){
            onFinalClick();
        } else {
            scanDevice();
        }
    }

    /**
     * Only logs a refusal; when permission is granted nothing happens here.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                // Locks on the receiver instance, so two permission broadcasts are handled one
                // after the other.
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        Log.e("ERROR", "permission denied for device " + device);
                    }
                }
            }
        }
    };

    /**
     * Manufacturer name set by checkInfo; it starts as "" so onFinalClick never switches on null.
     */
    private String Device_to_open = "";
    /**
     * Maps the exact, case-sensitive manufacturer string to a capture method, with two spellings
     * each for the Morpho and Startek paths; for example "SAGEM SA" calls MorphoDevice.
     * SecuGenFinger has no case here, and any unknown name shows the generic error snackbar.
     */
    private void onFinalClick() {

        switch (Device_to_open){

            case "Morpho":
                MorphoDevice();//Morpho Call
                break;
            case "MANTRA":
                MantraFinger();
                break;
            case "TATVIK":
                TatvikFinger();
                break;
            case "EVOLUTE.EVOLUTE":
                EvoluteFinger();
                break;
            case "SAGEM SA":
                MorphoDevice();//Morpho Call
                break;
            case "Startek Eng. Inc.":
                StarTekFinger();
                break;
            case "Startek":
                StarTekFinger();
                break;
            case "":
                new util().snackBar(parentlayoutesd, AllString.DeviceNotConnected, AllString.SnackBarBackGroundColor);
                break;
            default:
                new util().snackBar(parentlayoutesd, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
        }
    }

    /**
     * With no stored index, scannerType stays 50, which matches no case, so the tap does nothing
     * and shows no message. A stored value that is not a number makes parseInt throw
     * NumberFormatException.
     */
    private void scanDevice() {
        int scannerType=50 ;
        String Devicetype = AllString.getValue(CaptureEkycBIometric.this, AllString.SELECTED_DEVICE_INDEX);
        if (Devicetype != null && Devicetype.length() > 0) {
            scannerType = Integer.parseInt(Devicetype);
        }

        // stored index of the selected device, not a request code
        switch (scannerType) {
            // Example: a stored "0" selects MantraFinger even though MANTRAFINGER is 3, because
            // the index order and the request-code order differ.
            case 0://MANTRA
                MantraFinger();
                break;
            case 1://MORPHO Call
                MorphoDevice();
                break;
            case 2:
                TatvikFinger();
                break;
            case 3: //StarTek
                StarTekFinger();
                break;
            case 4:
                SecuGenFinger();
                break;
            case 5:
                EvoluteFinger(); //Evolute
                break;
        }
    }



    /**
     * Unlike the other devices, this path first sends the RD-service INFO intent instead of a
     * capture. The capture is started later, from onActivityResult, once the device info is back.
     */
    private void MorphoDevice() {
        // Each capture method first checks that its service package is installed, because an
        // explicit intent to a missing package would throw ActivityNotFoundException.
        if (util.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, MORPHODEVICE);
        } else {

            // The install prompt is the same for every device: OK opens the package's store page
            // through ACTION_VIEW, and Cancel only dismisses.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_VIEW can fail when no app handles the store link, so the
                            // exception is caught and shown as a snackbar instead of crashing.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(parentlayoutesd, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                                e.printStackTrace();
                            }
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }


    /**
     * Needs no install check, because it runs only after the INFO request to the same package has
     * returned RESULT_OK.
     */
    private void MorphoFinger() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        // PID_OPTIONS carries the options XML from the launching intent; the service app reads it
        // to set up the capture.
        intent.putExtra("PID_OPTIONS",IciciPidDatas);
        startActivityForResult(intent, MORPHOFINGER);
    }

    private void MantraFinger() {

        // Starts the service activity by explicit component together with the standard capture
        // action, so no app chooser appears.
        if (util.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", IciciPidDatas);
            startActivityForResult(intent, MANTRAFINGER);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(parentlayoutesd, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                                e.printStackTrace();
                            }
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }


    /**
     * Reached only from scanDevice index 4, because onFinalClick has no manufacturer name mapped
     * to it.
     */
    private void SecuGenFinger() {
        if (util.isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS",IciciPidDatas);
            startActivityForResult(intent, SECUGENFINGER);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(parentlayoutesd, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                                e.printStackTrace();
                            }
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }

    }

    /**
     * Uses the same install-check, capture and install-prompt pattern as MantraFinger, with its
     * own package, activity and TATVIKFINGER request code.
     */
    private void TatvikFinger() {
        if (util.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS",IciciPidDatas);
            startActivityForResult(intent, TATVIKFINGER);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                            } catch (Exception e) {
                                new util().snackBar(parentlayoutesd, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                                e.printStackTrace();
                            }
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    /**
     * Unlike the other capture methods this one is public, and a failed store launch is only
     * printed, with no snackbar.
     */
    public void StarTekFinger() {

        if (util.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS",IciciPidDatas);
            startActivityForResult(intent, STARTEKFINGER);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    //Evolute Call
    private void EvoluteFinger() {

        // Sets the capture action before the component; the order does not matter, because both
        // end up on the same intent.
        if (util.isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent.putExtra("PID_OPTIONS",IciciPidDatas);
            startActivityForResult(intent, EVOLUTEFINGER);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(parentlayoutesd, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                                e.printStackTrace();
                            }
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result = null;
        switch (requestCode) {


            case MORPHODEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    // On the info step the service returns device info under DEVICE_INFO rather
                    // than PID_DATA.
                    result = data.getStringExtra("DEVICE_INFO");

                    DeviceDataModel deviceDataModel = new utilDevices().morphoDeviceData(parentlayoutesd, result);
                    // Saved so the later capture result can be parsed together with this device
                    // info.
                    morphoDeviceData = deviceDataModel;
                    // Capture starts only when the parsed error code equals "919"; any other code
                    // ends the Morpho flow here with nothing further shown by this method.
                    if (deviceDataModel.getErrCode().equalsIgnoreCase("919")) {
                        MorphoFinger();
                    }
                }
                break;

            case MORPHOFINGER:
                if (resultCode == Activity.RESULT_OK) {
                    result = data.getStringExtra("PID_DATA");

                    // Unlike the other parsers, this one also takes the saved info-step model to
                    // build the final device data.
                    DeviceDataModel deviceDataModel = new utilDevices().morphoFingerData(parentlayoutesd, result, morphoDeviceData);

                    // Code "0" opens a progress dialog and hands it to getInputBiometric, whose
                    // callbacks dismiss it.
                    if (deviceDataModel.getErrCode().equalsIgnoreCase("0")) {

                        Dialog dialog = new util().showDialog(this);
                        getInputBiometric(dialog,deviceDataModel);

                    } else {
                        // Any non-zero code depends on the preferred package lookup: with none
                        // set, it shows a snackbar such as "C : Morpho M" for code C and message
                        // M; otherwise it only clears that preferred setting and shows nothing.
                        if (utilDevices.getPreferredPackage(this, "com.scl.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(parentlayoutesd, deviceDataModel.getErrCode() + " : " + "Morpho " + deviceDataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.scl.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.scl.rdservice"));
                        }
                    }
                }
                break;

            case MANTRAFINGER:
                if (resultCode == Activity.RESULT_OK) {
                    result = data.getStringExtra("PID_DATA");
                    // Each non-Morpho parser works from the PID_DATA string alone, with no earlier
                    // info step.
                    DeviceDataModel deviceDataModel = new utilDevices().mantraData(parentlayoutesd, result);


                    if (deviceDataModel.getErrCode().equalsIgnoreCase("0")) {
                        Dialog dialog = new util().showDialog(this);
                        getInputBiometric(dialog,deviceDataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(parentlayoutesd, deviceDataModel.getErrCode() + " : " + "Mantra " + deviceDataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.mantra.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.mantra.rdservice"));
                        }
                    }
                }
                break;

            case STARTEKFINGER:
                if (resultCode == Activity.RESULT_OK) {
                    result = data.getStringExtra("PID_DATA");

                    // This local variable shadows the utilDevices class name, so
                    // getPreferredPackage below is called through the instance and still resolves
                    // as the static method.
                    utilDevices utilDevices = new utilDevices();
                    DeviceDataModel deviceDataModel = utilDevices.starTekData(parentlayoutesd, result);

                    if (deviceDataModel.getErrCode().equalsIgnoreCase("0")) {
                        Dialog dialog = new util().showDialog(this);
                        getInputBiometric(dialog,deviceDataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                            new util().snackBar(parentlayoutesd, deviceDataModel.getErrCode() + " : " + "Startek " + deviceDataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.acpl.registersdk"), AllString.SnackBarBackGroundColor);
                        } else {
                            // Unlike the other branches, this one clears the package name literal
                            // rather than the result of the preferred-package lookup.
                            new utilDevices().clearDefaultSetting(this, "com.acpl.registersdk");
                        }
                    }
                }
                break;

            case TATVIKFINGER:
                if (resultCode == Activity.RESULT_OK) {
                    result = data.getStringExtra("PID_DATA");

                    // Parsing and error handling follow the Mantra branch, with the Tatvik package
                    // name in the lookup and the message.
                    DeviceDataModel deviceDataModel = new utilDevices().tatvikData(parentlayoutesd, result);

                    if (deviceDataModel.getErrCode().equalsIgnoreCase("0")) {

                        Dialog dialog = new util().showDialog(this);
                        getInputBiometric(dialog,deviceDataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                            new util().snackBar(parentlayoutesd, deviceDataModel.getErrCode() + " : " + "Tatvik " + deviceDataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"));
                        }
                    }
                }
                break;

            case SECUGENFINGER:
                if (resultCode == Activity.RESULT_OK) {
                    result = data.getStringExtra("PID_DATA");

                    // Follows the same parse-then-branch pattern with the SecuGen package.
                    DeviceDataModel deviceDataModel = new utilDevices().secugenData(parentlayoutesd, result);
                    if (deviceDataModel.getErrCode().equalsIgnoreCase("0")) {
                        Dialog dialog = new util().showDialog(this);
                        getInputBiometric(dialog,deviceDataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(parentlayoutesd, deviceDataModel.getErrCode() + " : " + "Secugen " + deviceDataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.secugen.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.secugen.rdservice"));
                        }
                    }
                }
                break;

            case EVOLUTEFINGER:
                if (resultCode == Activity.RESULT_OK) {
                    result = data.getStringExtra("PID_DATA");

                    // Follows the same pattern with the Evolute package and its own parser.
                    DeviceDataModel deviceDataModel = new utilDevices().EvoluteData(parentlayoutesd, result);

                    if (deviceDataModel.getErrCode().equalsIgnoreCase("0")) {

                        Dialog dialog = new util().showDialog(this);
                        getInputBiometric(dialog,deviceDataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(parentlayoutesd, deviceDataModel.getErrCode() + " : " + "Evolute" + deviceDataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.evolute.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.evolute.rdservice"));
                        }
                    }
                }
                break;
        }

    }

    /**
     * Builds the request from the three intent extras and the parsed device fields, then posts it
     * on a background thread. The ""+ prefix turns a missing extra into the text "null" rather
     * than a null field.
     */
    private void getInputBiometric(Dialog dialog, DeviceDataModel deviceDataModel) {

        GetAepsEkybiometric biometricInput = new GetAepsEkybiometric();

        biometricInput.setAadhar(""+getIntent().getStringExtra("AaddharNumber"));
        biometricInput.setBcid("" + AuthorizedSingleton.getInstance().getBcId());
        biometricInput.setCi(deviceDataModel.getCi());
        biometricInput.setDc(deviceDataModel.getDc());
        biometricInput.setDevicesrno(deviceDataModel.getSrno());
        biometricInput.setDpid(deviceDataModel.getDpId());
        biometricInput.setEncodeFPTxnId(""+getIntent().getStringExtra("Encodefptxnid"));
        biometricInput.setHmac(deviceDataModel.getHmac());
        biometricInput.setMc(deviceDataModel.getMc());
        biometricInput.setMi(deviceDataModel.getMi());
        biometricInput.setNmPoints(deviceDataModel.getNmPoints());
        biometricInput.setRdsid(deviceDataModel.getRdsId());
        biometricInput.setRdver(deviceDataModel.getRdsVer());
        biometricInput.setSkey(deviceDataModel.getSkey());
        // The finger type is sent as the fixed value "1" for every device.
        biometricInput.setfType("1");
        biometricInput.setPrimaryKeyId(""+getIntent().getStringExtra("PrimaryKeyId"));
        // The encrypted PID payload from the parsed device data goes in the piddata field.
        biometricInput.setPiddata(deviceDataModel.getFingerData());

        // enqueue runs the call off the main thread, and on Android Retrofit delivers both
        // callbacks back on the main thread, so they can touch views.
        Call<GetEkycResendInputBiometriModel> call = RetroClient.getApiService("http://uat.payservice.example/aeps/").getIciciekycBiometric(biometricInput);
        call.enqueue(new Callback<GetEkycResendInputBiometriModel>() {
            @Override
            public void onResponse(Call<GetEkycResendInputBiometriModel> call, Response<GetEkycResendInputBiometriModel> response) {

                // The dismiss comes first in both callbacks so the progress dialog closes whatever
                // the outcome.
                dialog.dismiss();


                // Only HTTP 200 is parsed; a null body or null status code throws inside the try
                // and is only printed, with no message to the user.
                if(response.code()==200){
                    try {
                        // Both branches make the same call; devicEkycDoneDailog picks the success
                        // or failure look from the status code itself.
                        if(response.body().getStatuscode().equals("000")){
                            devicEkycDoneDailog(response.body().getMessage(),response.body().getStatuscode());
                        }else {
                            devicEkycDoneDailog(response.body().getMessage(),response.body().getStatuscode());
                        }

                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                else {
                    new util().snackBar(parentlayoutesd, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }

            }

            @Override
            public void onFailure(Call<GetEkycResendInputBiometriModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(parentlayoutesd, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    @Override
    public void onBackPressed() {
        new util().confirmationDialog(CaptureEkycBIometric.this);
    }

    /**
     * Shows a non-cancelable, full-screen result dialog: status "000" gets the success icon and
     * title, and any other code gets the failure ones. The button alone decides whether the flow
     * leaves this screen.
     */
    public void devicEkycDoneDailog(String message, String statusCode) {
        final Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        // requestFeature has to run before setContentView; Android throws once content has been
        // added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = LayoutInflater.from(context).inflate(R.layout.change_pass_dialog2, null);
        dialog.setContentView(view);
        // The transparent window background lets the inflated layout's own shape and margins show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //get the dialog's views here
        TextView tv_success_message = dialog.findViewById(R.id.tv_success_message);
        ImageView iv_statusImage = dialog.findViewById(R.id.iv_statusImage);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView btn_verify = dialog.findViewById(R.id.btn_verify);
        tv_success_message.setText(message);

        if (statusCode.equalsIgnoreCase("000")) {
            iv_statusImage.setImageResource(R.drawable.hotel_booked_success);
            tv_title.setText("Success");
            // The ""+ prefix shows a null message as the text "null" rather than failing.
            tv_success_message.setText(""+message);
        } else {
            iv_statusImage.setImageResource(R.drawable.icon_wrong);
            tv_title.setText("Failed");
            tv_success_message.setText(""+message);
        }
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Status "001" is shown as Failed yet still returns to the dashboard like "000";
                // any other code only dismisses the dialog, leaving the user here to capture
                // again.
                if(statusCode.equalsIgnoreCase("001")||statusCode.equalsIgnoreCase("000")){
                    dialog.dismiss();

                    Intent intent = new Intent(context, DashboardActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing dashboard in the task and
                    // removes the activities above it, instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("fromReceipt", true);
                    // FORWARD_RESULT passes this activity's result target on to the dashboard, so
                    // whoever waits for a result gets it from there.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    // finish runs before overridePendingTransition, so the slide animations apply
                    // to this switch to the dashboard.
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }else {
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

}
