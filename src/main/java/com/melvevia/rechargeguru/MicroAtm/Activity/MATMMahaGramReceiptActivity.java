/*
 * Shows a receipt screen for a micro ATM transaction, built from values passed in the launching
 * Intent's extras, and lets the user share a picture of it. onCreate sets up the window and layout
 * and then calls getIds. getIds reads every extra into fields, binds the views, fills the operator
 * line from the saved login JSON and the company block from the stored company profile, and hides
 * each row whose value is null or empty. Tapping the share text renders shareView into a bitmap.
 * saveBitmap writes it as a PNG into the shared Pictures collection, and the resulting content URI
 * goes either to a chooser or to one targeted app.
 */
package com.melvevia.rechargeguru.MicroAtm.Activity;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.gson.Gson;
import com.melvevia.rechargeguru.Api.Object.CompanyProfileResponse;
import com.melvevia.rechargeguru.Api.Response.AppUserListResponse;
import com.melvevia.rechargeguru.Login.dto.LoginResponse;
import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.UtilMethods;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Holds the parsed extras as fields, so getIds can read them once and the display step can test
 * each one for null or empty.
 */
public class MATMMahaGramReceiptActivity extends AppCompatActivity {
    /**
     * Read with getInt, which yields 0 when the "type" extra is absent.
     */
    int type;
    TextView address;
    /**
     * Filled from the "respCode" extra: "00" selects the success icon, "999" the pending icon, and
     * anything else, null included, the failure icon.
     */
    String statusCode;
    /**
     * The view rendered into the shared image; its current width and height set the bitmap size in
     * shareit.
     */
    View shareView;
    RelativeLayout rlCancel;
    AppCompatImageView appLogoIv;
    TextView tv_pdate, tv_time;
    TextView tv_txntype, tv_bankmessage, tv_txnid, tv_invoiceno, tv_referenceid, tv_amount;
    TextView tvShare;
    TextView tv_rrn, tv_bankname, tv_txnamount, tv_cardType, tv_cardno, tv_terminalId, outletDetail;
    AppCompatImageView statusImage;
    LinearLayout manin_lin, ll_terminalId, ll_rrn, ll_txnamount, ll_date, llVia, ll_reffrenceid, ll_txnid, ll_invoiceno, ll_Amount, ll_txntype, ll_bankmessage, ll_bankname, ll_cardno, ll_cardType;
    AppUserListResponse profileResponse;
    /**
     * These empty defaults are overwritten in getIds by getString, which returns null for a
     * missing key, so the display checks must test null as well as empty.
     */
    String requesttxn = "", bankremarks = "", refstan = "", cardno = "", date = "", amount = "", invoicenumber = "", mid = "", tid = "", clientrefid = "", vendorid = "", udf1 = "", udf2 = "", udf3 = "", udf4 = "", txnamount = "", rrn = "", bankName = "", cardType = "", terminalId = "", fpId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for dark system bar icons, which suit light content drawn behind the bars.
        WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(getWindow(),getWindow().getDecorView());
        windowInsetsControllerCompat.setAppearanceLightStatusBars(true);
        windowInsetsControllerCompat.setAppearanceLightNavigationBars(true);

        // Must run before getIds, since getIds looks up views by id and would get null from an
        // unset layout.
        setContentView(R.layout.activity_slip_micro_atm_report);
        // Empty VM policy so that file URIs can be handed to other apps when sharing
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The VM policy is process-wide, so it stays in effect after this screen closes.
        StrictMode.setVmPolicy(builder.build());
        // getIds assigns tvShare, so it has to run before the listener below is attached.
        getIds();
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false sends the saved image to the general chooser in sendMail rather
                // than to openWhatsapp.
                shareit(false);
            }
        });
    }

    /**
     * Copies every extra into its field, binds the views, fills the company and operator text,
     * then shows or hides each receipt row based on its value.
     */
    private void getIds() {
        // Some extras map to fields with other names: "msg" goes to bankremarks, and "respCode" is
        // read further down into statusCode.
        requesttxn = getIntent().getExtras().getString("requesttxn");
        bankremarks = getIntent().getExtras().getString("msg");
        refstan = getIntent().getExtras().getString("refstan");
        cardno = getIntent().getExtras().getString("cardno");
        date = getIntent().getExtras().getString("date");
        amount = getIntent().getExtras().getString("amount");
        invoicenumber = getIntent().getExtras().getString("invoicenumber");
        mid = getIntent().getExtras().getString("mid");
        tid = getIntent().getExtras().getString("tid");
        clientrefid = getIntent().getExtras().getString("clientrefid");
        vendorid = getIntent().getExtras().getString("vendorid");
        udf1 = getIntent().getExtras().getString("udf1");
        udf2 = getIntent().getExtras().getString("udf2");
        udf3 = getIntent().getExtras().getString("udf3");
        udf4 = getIntent().getExtras().getString("udf4");
        txnamount = getIntent().getExtras().getString("txnamount");
        rrn = getIntent().getExtras().getString("rrn");
        bankName = getIntent().getExtras().getString("bankName");
        cardType = getIntent().getExtras().getString("cardType");
        terminalId = getIntent().getExtras().getString("terminalId");
        fpId = getIntent().getExtras().getString("fpId");
        type = getIntent().getExtras().getInt("type");
        statusCode = getIntent().getExtras().getString("respCode");


        shareView = findViewById(R.id.shareView);
        outletDetail = findViewById(R.id.outletDetail);
        // Called as soon as outletDetail is bound, because it writes straight into that view.
        setOutletDetail();
        manin_lin = findViewById(R.id.manin_lin);
        statusImage = findViewById(R.id.statusImage);
        rlCancel = findViewById(R.id.rl_cancel);
        llVia = findViewById(R.id.ll_via);
        ll_cardType = findViewById(R.id.ll_cardType);
        ll_cardno = findViewById(R.id.ll_cardno);
        ll_terminalId = findViewById(R.id.ll_terminalId);
        tvShare = findViewById(R.id.tv_share);
        tv_txntype = findViewById(R.id.tv_txntype);
        tv_bankmessage = findViewById(R.id.tv_bankmessage);
        tv_amount = findViewById(R.id.tv_amount);
        tv_invoiceno = findViewById(R.id.tv_invoiceno);
        tv_txnid = findViewById(R.id.tv_txnid);
        tv_referenceid = findViewById(R.id.tv_referenceid);
        tv_pdate = findViewById(R.id.tv_date);
        tv_time = findViewById(R.id.tv_time);
        tv_txnamount = findViewById(R.id.tv_txnamount);
        tv_rrn = findViewById(R.id.tv_rrn);
        tv_bankname = findViewById(R.id.tv_bankname);
        tv_cardType = findViewById(R.id.tv_cardType);
        tv_cardno = findViewById(R.id.tv_cardno);
        tv_terminalId = findViewById(R.id.tv_terminalId);

        ll_rrn = findViewById(R.id.ll_rrn);
        ll_txnamount = findViewById(R.id.ll_txnamount);
        ll_date = findViewById(R.id.ll_date);
        ll_reffrenceid = findViewById(R.id.ll_reffrenceid);
        ll_txnid = findViewById(R.id.ll_txnid);
        ll_invoiceno = findViewById(R.id.ll_invoiceno);
        ll_Amount = findViewById(R.id.ll_Amount);
        ll_txntype = findViewById(R.id.ll_txntype);
        ll_bankmessage = findViewById(R.id.ll_bankmessage);
        ll_bankname = findViewById(R.id.ll_bankname);

        appLogoIv = findViewById(R.id.appLogoIv);

        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the receipt and returns to whatever screen launched it.
                finish();
            }
        });
        address = findViewById(R.id.address);
        String addressText = "";
        // When no company profile is stored, addressText stays empty and the address view is
        // cleared.
        CompanyProfileResponse companyProfileResponse = UtilMethods.INSTANCE.getCompanyProfileDetails(this);
        if (companyProfileResponse != null) {
            // Html.fromHtml turns the stored address markup into styled text, and string
            // concatenation keeps only its plain characters. For example, "<b>Shop</b> 12" becomes
            // "Shop 12".
            addressText = companyProfileResponse.getCompanyProfile().getName() + "\n" + Html.fromHtml(companyProfileResponse.getCompanyProfile().getAddress());
            // Each contact line is appended on its own line, and only when its value is non-null
            // and non-empty.
            if (companyProfileResponse.getCompanyProfile().getPhoneNo() != null && !companyProfileResponse.getCompanyProfile().getPhoneNo().isEmpty())
                addressText += "\nLandline No : " + companyProfileResponse.getCompanyProfile().getPhoneNo();
            if (companyProfileResponse.getCompanyProfile().getMobileNo() != null && !companyProfileResponse.getCompanyProfile().getMobileNo().isEmpty())
                addressText += "\nMobile No : " + companyProfileResponse.getCompanyProfile().getMobileNo();
            if (companyProfileResponse.getCompanyProfile().getEmailId() != null && !companyProfileResponse.getCompanyProfile().getEmailId().isEmpty())
                addressText += "\nEmail : " + companyProfileResponse.getCompanyProfile().getEmailId();
        }
        address.setText(addressText);
        // Wraps all row filling, so an exception is only printed and any rows not yet handled keep
        // their layout defaults.
        try { 
            // Compares with equals on the string, so " 00" or "0" would fall through to the
            // failure icon.
            if (statusCode != null && statusCode.equals("00")) {
                statusImage.setImageResource(R.drawable.ic_check_mark_outline);
            } else if (statusCode != null && statusCode.equals("999")) {
                statusImage.setImageResource(R.drawable.ic_pending_outline);
            } else {
                statusImage.setImageResource(R.drawable.ic_cross_mark_outline);
            }

            // The same pattern follows for every row. A usable value is written into its TextView;
            // otherwise the whole row is set to GONE, so it takes no space and later rows move up.
            if (terminalId != null && !terminalId.isEmpty())
                tv_terminalId.setText(terminalId);
            else ll_terminalId.setVisibility(View.GONE);

            if (cardno != null && !cardno.isEmpty())
                tv_cardno.setText(cardno);
            else ll_cardno.setVisibility(View.GONE);

            if (cardType != null && !cardType.isEmpty())
                tv_cardType.setText(cardType);
            else ll_cardType.setVisibility(View.GONE);


            if (rrn != null && !rrn.isEmpty())
                tv_rrn.setText(rrn);
            else ll_rrn.setVisibility(View.GONE);

            if (requesttxn != null && !requesttxn.isEmpty())
                tv_txntype.setText(requesttxn);
            else ll_txntype.setVisibility(View.GONE);

            if (bankName != null && !bankName.isEmpty())
                tv_bankname.setText(bankName);
            else ll_bankname.setVisibility(View.GONE);

            if (txnamount != null && !txnamount.isEmpty())
                tv_txnamount.setText(txnamount);
            else ll_txnamount.setVisibility(View.GONE);


            if (bankremarks != null && !bankremarks.isEmpty())
                tv_bankmessage.setText(bankremarks);
            else ll_bankmessage.setVisibility(View.GONE);


            // equalsIgnoreCase("") has the same effect here as isEmpty.
            if (date != null && !date.equalsIgnoreCase(""))
                tv_pdate.setText(date);
            else ll_date.setVisibility(View.GONE);



            // Shows the R.string.rupiya text, a space, and then the amount, so "500" is displayed
            // after that prefix as " 500".
            if (amount != null && !amount.isEmpty())
                tv_amount.setText(getString(R.string.rupiya) + " " + amount);
            else ll_Amount.setVisibility(View.GONE);

            // The client reference id fills the reference row.
            if (clientrefid != null && !clientrefid.isEmpty())
                tv_referenceid.setText(clientrefid);
            else ll_reffrenceid.setVisibility(View.GONE);

            // tid fills the transaction id row; mid, vendorid, udf1 to udf4 and fpId are read but
            // not shown.
            if (tid != null && !tid.isEmpty())
                tv_txnid.setText(tid);
            else ll_txnid.setVisibility(View.GONE);

            if (invoicenumber != null && !invoicenumber.isEmpty())
                tv_invoiceno.setText(invoicenumber);
            else ll_invoiceno.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one pipe-separated line from the login JSON saved in preferences. Name "A" and mobile
     * "9" give "Name : A | Contact No : 9". If the name is empty, the text begins with " | Shop
     * Name".
     */
    void setOutletDetail(){
        String profileText = "";
        Gson gson = new Gson();
        // Gson parses the stored JSON each time this runs; getData supplies the profile fields
        // checked below.
        LoginResponse loginResponse = gson.fromJson(UtilMethods.INSTANCE.getLoginPref(this), LoginResponse.class);
        if (loginResponse.getData().getName() != null && !loginResponse.getData().getName().isEmpty())
            profileText += "Name : " + loginResponse.getData().getName();

        if (loginResponse.getData().getOutletName() != null && !loginResponse.getData().getOutletName().isEmpty())
            profileText += " | Shop Name : " + loginResponse.getData().getOutletName();

        if (loginResponse.getData().getMobileNo() != null && !loginResponse.getData().getMobileNo().isEmpty())
            profileText += " | Contact No : " + loginResponse.getData().getMobileNo();

        if (loginResponse.getData().getEmailID() != null && !loginResponse.getData().getEmailID().isEmpty())
            profileText += " | Email : " + loginResponse.getData().getEmailID();

        if (loginResponse.getData().getAddress() != null && !loginResponse.getData().getAddress().isEmpty())
            profileText += " | Address : " + loginResponse.getData().getAddress();

        outletDetail.setText(profileText);
    }

    /**
     * Captures shareView as it is currently laid out, so the view must already have a non-zero
     * size. Bitmap.createBitmap rejects a zero width or height.
     */
    public void shareit(boolean sendover_whatsapp) {
        Bitmap b = Bitmap.createBitmap(shareView.getWidth(), shareView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Lays the view out at the origin with its own size, so drawing starts at the bitmap's
        // top-left corner.
        shareView.layout(0, 0, shareView.getWidth(), shareView.getHeight());
        // Draws the view and its children onto the canvas backed by b, which becomes the saved
        // PNG.
        shareView.draw(c);
        saveBitmap(b, sendover_whatsapp);
    }

    /**
     * Picks the storage route by API level and then hands the resulting content URI to the chosen
     * share method.
     */
    private void saveBitmap(Bitmap bitmap, boolean sendover_whatsapp) {
        // Devices below Android 11 take the direct-file route.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Older devices: write the file directly and register it with the media store
            File path = new File(Environment.getExternalStorageDirectory().toString() + "/Pictures/" + getString(R.string.app_name));

            if (!path.exists()) {
                // mkdirs also creates any missing parent folders.
                path.mkdirs();
            }
            // The file is named with the current time in milliseconds, followed by ".png".
            String fileName = System.currentTimeMillis() + ".png";
            File file = new File(path, fileName);
            try {
                saveImageToStream(bitmap, new FileOutputStream(file));
                ContentValues values = new ContentValues();
                // Putting the absolute path in the DATA column registers the file already written.
                // The content URI returned by insert is what gets shared, not a file URI.
                values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
                Uri savedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (sendover_whatsapp)
                    openWhatsapp(savedImageURI);
                else sendMail(savedImageURI);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // Scoped storage: insert a pending entry, write through the resolver, then publish it
            ContentValues values = contentValues();
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + getString(R.string.app_name));
            // While IS_PENDING is true, other apps cannot see the entry, so they never read a
            // half-written image.
            values.put(MediaStore.Images.Media.IS_PENDING, true);
            String fileName = System.currentTimeMillis() + ".png";
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            // insert can return null, and in that case nothing is written or shared.
            Uri savedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (savedImageURI != null) {
                try {
                    saveImageToStream(bitmap, getContentResolver().openOutputStream(savedImageURI));
                    // After writing, IS_PENDING is cleared and the same values are written back
                    // with update, which publishes the image before it is shared.
                    values.put(MediaStore.Images.Media.IS_PENDING, false);
                    getContentResolver().update(savedImageURI, values, null, null);
                    if (sendover_whatsapp)
                        openWhatsapp(savedImageURI);
                    else sendMail(savedImageURI);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * DATE_ADDED is stored in seconds, hence the division by 1000, while DATE_TAKEN is stored in
     * milliseconds. DATE_TAKEN is added only from Android 10 (Q) on.
     */
    private ContentValues contentValues() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        }
        return values;
    }

    /**
     * Does nothing for a null stream. PNG is lossless, so the quality value of 100 has no effect.
     * The stream is closed after compressing, and errors are logged under the tag "GREC" without
     * reaching the caller, so sharing still goes ahead.
     */
    private void saveImageToStream(Bitmap bitmap, OutputStream outputStream) {
        if (outputStream != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (FileNotFoundException e) {
                Log.e("GREC", e.getMessage(), e);
            } catch (IOException e) {
                Log.e("GREC", e.getMessage(), e);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Despite its name, this offers the image to any app that accepts an image/png ACTION_SEND,
     * through a chooser titled "Share via...".
     */
    public void sendMail(Uri uri) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mini ATM Receipt");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Mini ATM Receipt");
        emailIntent.setType("image/png");
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(emailIntent, "Share via..."));
    }

    /**
     * Sends the image straight to one app package. If that package cannot handle the intent, the
     * ActivityNotFoundException branch opens the app's store page with ACTION_VIEW instead.
     */
    void openWhatsapp(Uri uri) {
        try {
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "Mini ATM Receipt");
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Receipt");
            whatsappIntent.setType("image/png");
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // setPackage limits resolution to this single package, so no chooser is shown.
            whatsappIntent.setPackage("com.whatsapp");
            startActivity(whatsappIntent);
        } catch (ActivityNotFoundException ex) {
            // Opens the store listing URL in whatever app handles ACTION_VIEW for http links.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp"));
            startActivity(browserIntent);
        }
    }
}
