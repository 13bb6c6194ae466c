/*
 * Collects a customer's mobile number, looks it up remotely and routes to the next screen by the
 * reply. A text watcher keeps the field in a spaced 3-3-4 layout and hides the keyboard once it is
 * full. The proceed button strips the spaces, requires ten characters and calls
 * CustomersDetailsbyMobile. That method posts the number with credentials from AuthorizedSingleton
 * through Retrofit. On status 001 it opens the bank selection screen and on 002 the registration
 * screen, finishing this activity either way; other replies and failures only show a snackbar.
 */
package org.briradex.aepslib.aeps.Aadharpay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.CustomerRegisterActivity;
import org.briradex.aepslib.apiService.Body.AepsCustomersDetailsbyMobileBody;
import org.briradex.aepslib.apiService.DataModel.GetCustomersDetailsbyMobileModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerRegistrationActivity extends AppCompatActivity {
    private Context context = this;
    private Button btn_proceed;
    private EditText edit_mobile_verify;
    private ImageView AepsTypeLogo;
    private LinearLayout ParentLayout;
    private String status = "Exist", intentData;

    private void init() {
        btn_proceed = findViewById(R.id.btn_proceed);
        edit_mobile_verify = findViewById(R.id.edit_mobile_verify);
        AepsTypeLogo = findViewById(R.id.AepsTypeLogo);
        ParentLayout = findViewById(R.id.ParentLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_registration);
        init();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }


        // Each call removes the watcher before setText and adds it back afterwards. Without that,
        // setText would fire onTextChanged again and the formatting would recurse.
        edit_mobile_verify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formats the number as "XXX XXX XXXX" while it is typed. For example, typing
                // 1234567890 gives "123 456 7890", which is 12 characters. A space is added after
                // the third digit and before the seventh. When a deletion leaves the number ending
                // on a separator (trimmed length 3 or 7), the trailing space is dropped.
                String editTextAfter = edit_mobile_verify.getText().toString().trim();
                edit_mobile_verify.removeTextChangedListener(this);
                // count is the number of characters just inserted, so zero means text was deleted.
                if (count == 0) {
                    // For example, deleting the 4 from "123 4" leaves "123 ". That trims to "123"
                    // and is set back without the space, so the next deletion removes a digit.
                    if (editTextAfter.length() == 3 || editTextAfter.length() == 7) {
                        edit_mobile_verify.setText(editTextAfter);
                    }
                } else {
                    // The trimmed length must be between 1 and 10, so no separator is inserted
                    // once the field holds 11 or 12 characters.
                    if (editTextAfter.length() >= 1 && editTextAfter.length() <= 10) {
                        if (editTextAfter.length() == 3 || editTextAfter.length() == 9) {

                            edit_mobile_verify.setText(editTextAfter.substring(0, editTextAfter.length()) + " ");
                        }
                        // This is how the second space appears while typing: "123 4567" (8
                        // characters) becomes "123 456 7". A 4-character "1234" likewise becomes
                        // "123 4".
                        if (editTextAfter.length() == 4 || editTextAfter.length() == 8) {
                            edit_mobile_verify.setText(editTextAfter.substring(0, editTextAfter.length() - 1) + " " + editTextAfter.charAt(editTextAfter.length() - 1));
                        }
                    }

                }

                edit_mobile_verify.addTextChangedListener(this);
                // Twelve characters is ten digits plus two spaces, so the keyboard is hidden once
                // the number is complete.
                if (edit_mobile_verify.getText().toString().length() == 12) {
                    if (edit_mobile_verify.isFocused()) {
                        util util = new util();
                        util.hideKeyBoard(edit_mobile_verify, CustomerRegistrationActivity.this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText moves the cursor to the start, so it is put back at the end after every
                // change.
                edit_mobile_verify.setSelection(edit_mobile_verify.getText().toString().length());
            }
        });

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status.equalsIgnoreCase("Exist")) {
                    // The formatter's spaces are stripped before the checks, so "123 456 7890"
                    // becomes "1234567890". An empty field and a wrong length give the same
                    // message.
                    String mobile = edit_mobile_verify.getText().toString().replace(" ", "");
                    if (TextUtils.isEmpty(mobile)) {
                        new util().snackBar(ParentLayout, "Please enter customer's 10 digit mobile number!", AllString.SnackBarBackGroundColor);
                    } else if (mobile.length() != 10) {
                        new util().snackBar(ParentLayout, "Please enter customer's 10 digit mobile number!", AllString.SnackBarBackGroundColor);
                    } else {
                        CustomersDetailsbyMobile(mobile);
                    }

                }
            }
        });

        // When the intent has fromInside set to true, a prompt to enter the number is shown as
        // soon as the screen opens.
        if (getIntent().getBooleanExtra("fromInside", false)) {
            util util = new util();
            util.snackBar(ParentLayout, "Please Enter Customer Mobile Number!", AllString.SnackBarBackGroundColor);
        }

    }

    /**
     * Shows a progress dialog and sends the number with the bcId, salt key and secret key held by
     * AuthorizedSingleton. The reply arrives later in the callback, so this method returns at once
     * with the dialog still showing.
     */
    private void CustomersDetailsbyMobile(String mobile) {
        util util = new util();
        Dialog dialog = util.showDialog(context);
        AepsCustomersDetailsbyMobileBody body = new AepsCustomersDetailsbyMobileBody();
        body.setBcId(AuthorizedSingleton.getInstance().getBcId());
        body.setCustno(mobile);
        body.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        body.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        RetroClient.getApiService("https://uat.payments.example/AEPS/").getCustomersDetailsbyMobile(body)
                .enqueue(new Callback<ArrayList<GetCustomersDetailsbyMobileModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<GetCustomersDetailsbyMobileModel>> call, Response<ArrayList<GetCustomersDetailsbyMobileModel>> response) {
                        try {
                            // Only an HTTP 200 reply with a non-empty list is examined, and only
                            // its first element decides the route.
                            if (response.code() == 200) {
                                if (response.body() != null && !response.body().isEmpty()) {
                                    // Status 001 goes to bank selection with the transaction type
                                    // this screen received, the returned customer name, the typed
                                    // mobile and the PID data from the singleton.
                                    if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                                        dialog.dismiss();
                                        // Prefixing an empty string makes a null PID value travel
                                        // as the text "null".
                                        String icicipidData = "" + AuthorizedSingleton.getInstance().getBiopidtxn();
                                        Intent intent = new Intent(context, AadhaarpayBankselectionActivity.class);
                                        intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                        intent.putExtra("customerName", response.body().get(0).getCustName());
                                        intent.putExtra("IciciPidData", icicipidData);
                                        intent.putExtra("edit_mobile_verify", mobile);
                                        // FLAG_ACTIVITY_FORWARD_RESULT passes this screen's result
                                        // target on to the next screen. This matters because this
                                        // screen finishes right after.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intent);
                                        finish();
                                        new util().OpenActivityAnimation(CustomerRegistrationActivity.this);
                                    } else if (response.body().get(0).getStatusCode().equalsIgnoreCase("002")) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(context, CustomerRegisterActivity.class);
                                        intent.putExtra("edit_mobile_verify", mobile);
                                        intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intent);
                                        finish();
                                        new util().OpenActivityAnimation(CustomerRegistrationActivity.this);
                                    } else {
                                        // Any other status code shows the server's message, and a
                                        // null message appears as "null". The user stays here to
                                        // retry.
                                        util.snackBar(ParentLayout, "" + response.body().get(0).getMessage(), AllString.SnackBarBackGroundColor);
                                    }
                                } else {
                                    util.snackBar(ParentLayout, "Data not found!", AllString.SnackBarBackGroundColor);
                                }
                            } else {
                                util.snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            util.snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        }
                        // Reached on every path of onResponse, so the dialog is closed even for
                        // the snackbar branches that never dismissed it.
                        dialog.dismiss();


                    }

                    @Override
                    public void onFailure(Call<ArrayList<GetCustomersDetailsbyMobileModel>> call, Throwable t) {
                        // Network or conversion failures end here and nothing is retried; the user
                        // can press proceed again.
                        dialog.dismiss();
                        util.snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);

                    }
                });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The field is cleared each time the screen becomes visible again, so returning to it
        // starts from an empty number.
        edit_mobile_verify.setText("");
    }

    @Override
    public void onBackPressed() {
        util util = new util();
        // Back does not close the screen directly; util shows a confirmation dialog instead.
        util.confirmationDialog(CustomerRegistrationActivity.this);
    }

}
