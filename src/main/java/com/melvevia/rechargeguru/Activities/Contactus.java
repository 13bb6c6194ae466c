/*
 * Fills the contact screen with company details taken from the profile that UtilMethods returns.
 * onCreate sets up the toolbar and binds the four text views, then calls setSupportDetails. That
 * call must come after the views are bound, because it writes straight into them. Nothing in this
 * code reloads the values after that.
 */
package com.melvevia.rechargeguru.Activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsControllerCompat;

import com.melvevia.rechargeguru.Api.Object.CompanyProfile;
import com.melvevia.rechargeguru.Api.Object.CompanyProfileResponse;
import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.UtilMethods;

public class Contactus extends AppCompatActivity {

    TextView tv_contactphone, tv_contactMail, tv_contactAddress, tv_contactPaymentEn;
    CompanyProfileResponse companyProfileResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(true);
        windowInsetsController.setAppearanceLightNavigationBars(true);
        setContentView(R.layout.contactus);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        mToolbar.setTitle("Contact Us");
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_contactphone = findViewById(R.id.tv_contactphone);
        tv_contactMail = findViewById(R.id.tv_contactMail);
        tv_contactAddress = findViewById(R.id.tv_contactAddress);
        tv_contactPaymentEn = findViewById(R.id.tv_contactPaymentEn);
        // Runs once per creation; the fields below are only valid after the findViewById calls
        // above.
        setSupportDetails();
    }
    @SuppressLint("SetTextI18n")
    private void setSupportDetails() {
        // If this returns null, the whole if-block is skipped, and every text view keeps its
        // layout text.
        companyProfileResponse = UtilMethods.INSTANCE.getCompanyProfileDetails(this);
        CompanyProfile mCompanyProfile;
        if(companyProfileResponse != null){
            mCompanyProfile = companyProfileResponse.getCompanyProfile();
            // With a response but no profile, the method returns before any view is written, so
            // the layout's text stays.
            if (mCompanyProfile == null) {
                return;
            }
            // The phone view is only written when customer-care numbers exist; otherwise it keeps
            // its layout text.
            if(mCompanyProfile != null && mCompanyProfile.getCustomerCareMobileNos() != null) {
                if (mCompanyProfile.getCustomerCareMobileNos() != null) {
                    // Joining with the empty string turns the value into its String form before
                    // setText.
                    tv_contactphone.setText("" + mCompanyProfile.getCustomerCareMobileNos());
                } else {
                    tv_contactphone.setText("" + mCompanyProfile.getPhoneNo() + "\n" + mCompanyProfile.getMobileNo());
                }
            }
            // Each of the three fields below shows "NA" when its profile value is null, and
            // otherwise shows the value's String form.
            tv_contactMail.setText((mCompanyProfile.getEmailId() != null?""+mCompanyProfile.getEmailId():"NA"));
            tv_contactAddress.setText((mCompanyProfile.getAddress() != null?""+mCompanyProfile.getAddress():"NA"));
            tv_contactPaymentEn.setText((mCompanyProfile.getAccountMobileNo() != null?""+mCompanyProfile.getAccountMobileNo():"NA"));
        }
    }
}
