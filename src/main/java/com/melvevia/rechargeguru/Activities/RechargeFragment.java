/*
 * Collects a mobile number and amount for a prepaid or postpaid recharge, works out the operator
 * and circle, checks the input and submits the recharge with the device location. The operator
 * comes from one of several paths: a local prefix lookup on the first four digits, a remote HLR
 * lookup once ten digits are typed, the operator list screen, or ItemClick. Each path writes the
 * same shared fields (operatorSelectedId, Length, minLength, maxLength, OpRefOp, OpRefCircleID),
 * and the validators and click handlers read them. The recharge button runs validateMobile, then
 * validateAmount, then a confirmation dialog whose PIN goes to UtilMethods.Recharge. Bus messages
 * fill the amount from plan or offer pickers, and HitApi lists recent recharges under the form.
 */
package com.melvevia.rechargeguru.Activities;

import static android.app.Activity.RESULT_OK;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.melvevia.rechargeguru.Api.Object.OperatorList;
import com.melvevia.rechargeguru.Api.Object.RechargeStatus;
import com.melvevia.rechargeguru.Api.Response.CircleList;
import com.melvevia.rechargeguru.Api.Response.CircleZoneListResponse;
import com.melvevia.rechargeguru.Api.Response.OperatorListResponse;
import com.melvevia.rechargeguru.Api.Response.RechargeReportResponse;
import com.melvevia.rechargeguru.Fragments.Adapter.RechargeReportAdapter;
import com.melvevia.rechargeguru.HLRLookup.dto.HLRLookUp;
import com.melvevia.rechargeguru.Login.dto.LoginResponse;
import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.ActivityActivityMessage;
import com.melvevia.rechargeguru.Util.ApplicationConstant;
import com.melvevia.rechargeguru.Util.FragmentActivityMessage;
import com.melvevia.rechargeguru.Util.GetLocation;
import com.melvevia.rechargeguru.Util.GlobalBus;
import com.melvevia.rechargeguru.Util.ListScreen;
import com.melvevia.rechargeguru.Util.RechargeAlertUtils;
import com.melvevia.rechargeguru.Util.UtilMethods;
import com.melvevia.rechargeguru.usefull.CustomLoader;
import com.melvevia.rechargeguru.usefull.Preferences;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles its own clicks through onClick. Some of its state is static, so it is shared with any
 * other instance of this fragment and outlives this one.
 */
public class RechargeFragment extends Fragment implements View.OnClickListener {
    View circleDivider;
    public String Page = "1";
    /**
     * "1" means prepaid and "2" means postpaid. Only the radio handlers set it; it is sent as
     * opType to the operator list and checked in ItemClick to decide whether the circle row shows.
     */
    public static String mobileType = "1";
    public static String mobileFrom = "mobile";
    /**
     * Written only by ItemClick and cleared by the postpaid branch of SelectOperator.
     */
    public static String OpName = "";
    /**
     * Zero means no operator is chosen. The circle picker, R-offer, browse plan and validateAmount
     * all refuse to proceed while it is 0.
     */
    public static int operatorSelectedId = 0;
    /**
     * Request code for the operator list screen.
     */
    static final int PICK_OPERATOR = 1;
    TextView tvName, tvOperator, desc, tvCircle, tvBrowsePlan, tv_roffer_plan;
    RadioButton radioPrepaid, radioPostpaid;
    ImageView opImg;
    /**
     * With minLength, fed from the operator's Max and Min values and used as the amount range in
     * validateAmount.
     */
    int maxLength;
    int minLength;
    /**
     * Required digit count for the number. Zero turns off the length check in validateMobile.
     */
    int Length;
    String Startwith;
    String AccountName = "";
    String AccountRemark = "";
    TextView AmountError;
    TextView MobileNoError;
    RecyclerView recycler_view;
    CustomLoader loader;
    LinearLayout ll_browse_plan;
    Preferences pref;
    /**
     * OpRefOp holds the operator short code and OpRefCircleID the circle id that browse plan sends
     * to ViewPlan. Empty strings mean "not known".
     */
    String OpCircleName = "", OpRefOp = "", OpRefCircleID = "";
    String Number = "";
    String operatorSelected = "";
    String operatorUrl = "";
    String SeldeToId = "";
    String icanvalue = "";
    /**
     * True for prepaid. Only then does SelectOperator look up the operator from the number prefix;
     * postpaid leaves the operator to the list screen.
     */
    boolean flagOperatorFetch = true;
    SwipeRefreshLayout mSwipeRefreshLayout;
    View view;
    private LoginResponse LoginDataResponse;
    private Button btRecharge;
    private EditText etNumber, etAmount;
    private GetLocation mGetLocation;
    /* voice to num */
    private TextView txtSpeechInput;
    private ImageButton btnSpeak;
    private ImageButton btnSpeakamt;
    /**
     * Request codes for the number and amount speech results, handled in onActivityResult.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private final int REQ_CODE_SPEECH_AMT = 101;
    private AppCompatDelegate mDelegate;
    private RecyclerView recyclerView;
    private AppCompatTextView viewMore;
    private String rechargeType = "";
    private String filterChildNumber = "";
    private String filterAccountNo = "";
    private String filterTransctionId = "";
    private String fromDate = "";
    private String toDate = "";
    /**
     * Passed with the empty filters and filterTopValue to RechargeReport, so HitApi asks for at
     * most 10 recent rows.
     */
    private boolean isRecent = true;
    private LinearLayout ll_recentRechargeLayout;
    private int filterTopValue = 10;
    /**
     * Chooses how the number watcher finds the operator: remote lookup at ten characters when
     * true, local prefix lookup at four when false.
     */
    private boolean hlrLookUp = false;
    private ArrayList<RechargeStatus> transactionsObjects = new ArrayList<>();

    public RechargeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must be assigned before getIds, which looks every widget up from this view.
        view = inflater.inflate(R.layout.activity_recharge, container, false);
        loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        // Rebuilt from the stored login JSON. ROffer and ViewPlan take it, and HitApi reads the
        // role id from it.
        LoginDataResponse = new Gson().fromJson(UtilMethods.INSTANCE.getLoginPref(getActivity()), LoginResponse.class);

        getIds();
        // The two microphone buttons start recognizers whose results land in the number or amount
        // field.
        btnSpeak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });
        btnSpeakamt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                promptSpeechInputForAmt();
            }
        });
        // The fragment expects a "Recharge" argument. setListners, which getIds has already run,
        // reads it as well to pick the radio button.
        Bundle bundle = getArguments();
        rechargeType = bundle.getString("Recharge");

        // Postpaid hides the browse-plan row. The radio click simulated in setListners has already
        // run by this point.
        if (rechargeType != null && rechargeType.length() > 0 && rechargeType.equalsIgnoreCase("Postpaid")) {
            ll_browse_plan.setVisibility(View.GONE);
        }

        if (UtilMethods.INSTANCE.getROfferPref(getActivity())) {
            tv_roffer_plan.setVisibility(View.VISIBLE);
        }

        // Runs after the simulated radio click, so the stored preference, not the radio handler,
        // decides whether the R-offer link shows.
        if (UtilMethods.INSTANCE.getROfferPref(getActivity())) {
            tv_roffer_plan.setVisibility(View.VISIBLE);
        } else {
            tv_roffer_plan.setVisibility(View.GONE);
        }

        // Read after the watchers are installed. The watcher checks this field on each keystroke,
        // so the value set here applies from the first character.
        hlrLookUp = UtilMethods.INSTANCE.getIsLookUpFromAPIPref(getActivity());

        /* Recent recharges */
        HitApi();


        // Coordinates are cached on UtilMethods. When either is 0, updates start now (only if
        // location settings allow) so that RechargeDialog can usually send the cached values
        // without waiting.
        mGetLocation = new GetLocation(getActivity(), loader);
        if (UtilMethods.INSTANCE.getLattitude == 0 || UtilMethods.INSTANCE.getLongitude == 0) {
            mGetLocation.startLocationUpdatesIfSettingEnable((latitude, longitude) -> {

                UtilMethods.INSTANCE.getLattitude = latitude;
                UtilMethods.INSTANCE.getLongitude = longitude;
            });
        }

        return view;
    }

    /**
     * Launches the system recognizer with the device locale. The result returns to
     * onActivityResult under code 100 and fills the number. Without a recognizer app, the
     * ActivityNotFoundException branch shows a "not supported" toast.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            Toast.makeText(getActivity(),"",Toast.LENGTH_SHORT).show();
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as promptSpeechInput, but uses code 101 so the result fills the amount field.
     */
    private void promptSpeechInputForAmt() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_AMT);
            Toast.makeText(getActivity(),"",Toast.LENGTH_SHORT).show();
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds every widget from view, sets the arrow and rupee drawables, and installs the two text
     * watchers. It ends with setListners, which simulates a radio click, so every widget that
     * click touches must already be bound.
     */
    private void getIds() {
        recycler_view = view.findViewById(R.id.recycler_view);
        pref = new Preferences(getActivity());
        /* Voice to inputs */
        btnSpeak = view.findViewById(R.id.btnSpeak);

        btnSpeakamt = view.findViewById(R.id.btnSpeakamt);

        loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

        tvName = view.findViewById(R.id.tv_name);

        desc = view.findViewById(R.id.desc);

        tvOperator = view.findViewById(R.id.tv_operator);

        // Arrow at the end of the operator and circle rows marks them as pickers. The same
        // drawable is fetched again for the circle row.
        Drawable img = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_keyboard_arrow_down_black_24dp);

        tvOperator.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

        tvCircle = view.findViewById(R.id.tv_circle);

        img = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_keyboard_arrow_down_black_24dp);
        tvCircle.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

        tvBrowsePlan = view.findViewById(R.id.tv_browse_plan);

        tvBrowsePlan.setVisibility(View.VISIBLE);

        tv_roffer_plan = view.findViewById(R.id.tv_roffer_plan);

        AmountError = view.findViewById(R.id.Amounterror);

        MobileNoError = view.findViewById(R.id.MobileNoError);

        opImg = view.findViewById(R.id.opImg);

        radioPrepaid = view.findViewById(R.id.radio_prepaid);

        radioPostpaid = view.findViewById(R.id.radio_postpaid);

        ll_browse_plan = view.findViewById(R.id.ll_browse_plan);

        ll_recentRechargeLayout = view.findViewById(R.id.ll_recentRechargeLayout);

        recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        viewMore = view.findViewById(R.id.viewMore);

        ll_browse_plan.setVisibility(View.VISIBLE);

        btRecharge = view.findViewById(R.id.bt_recharge);

        circleDivider = view.findViewById(R.id.view1);

        etNumber = view.findViewById(R.id.et_number);

        etAmount = view.findViewById(R.id.et_amount);

        // Rupee sign at the start of the amount field.
        img = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_rupee_indian);

        etAmount.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

        // Drives operator detection from the number. Every branch ends by clearing the amount, so
        // a changed number never keeps an amount checked against another operator's range.
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Remote path: nothing happens until the text is exactly 10 characters long. On
                // success the HLR operator and circle ids go through fetchingCircleOperator, then
                // validateMobile checks the length against the new operator's Length.
                if (hlrLookUp) {
                    if (s.length() == 10) {
                        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                            // The dialog is handed to getHLRLookUp with the callback. An exception
                            // thrown while starting the call is shown through
                            // displayingOnFailuireMessage.
                            ProgressDialog dialog = new ProgressDialog(getActivity());
                            dialog.setIndeterminate(true);
                            dialog.setMessage("Loading...");
                            dialog.show();
                            try {
                                UtilMethods.INSTANCE.getHLRLookUp(getActivity(), etNumber.getText().toString(), dialog, new UtilMethods.ApiCallBack() {
                                    @Override
                                    public void onSucess(Object object) {
                                        if (object != null) {
                                            HLRLookUp lookUp = (HLRLookUp) object;
                                            if (lookUp != null) {
                                                fetchingCircleOperator(String.valueOf(lookUp.getOid()), String.valueOf(lookUp.getCircleID()));
                                                validateMobile();
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                UtilMethods.INSTANCE.displayingOnFailuireMessage(getActivity(), e.getMessage());
                            }

                        } else {
                            UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));

                        }
                    }
                } else {
                    // Local path: only the fourth character triggers a lookup. Typing "9876" calls
                    // SelectOperator("9876") once, and later digits do not look it up again.
                    if (s.length() == 4) {
                        String prefix = etNumber.getText().toString();
                        SelectOperator(prefix);
                        validateMobile();
                    } else if (s.length() < 4) {
                        operatorSelected = "";
                        operatorSelectedId = 0;
                        OpRefOp = "";
                        OpRefCircleID = "";
                        OpCircleName = "";
                        MobileNoError.setVisibility(View.GONE);
                    } else if (s.length() == Length) {
                        MobileNoError.setVisibility(View.GONE);
                        etAmount.requestFocus();
                    } else if (s.length() == 0) {
                        opImg.setVisibility(View.GONE);
                        tvName.setText("");
                    }
                }
                // Also runs when SetNumber, speech input or the radio handlers set the text.
                etAmount.setText("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs in both lookup modes. Below four characters it resets the operator and
                // circle labels to hints, disables recharge and hides the operator icon.
                if (s.length() < 4) {
                    tvOperator.setText("");
                    tvCircle.setText("");
                    tvOperator.setHint("Select Operator");
                    tvCircle.setHint("Select Circle");
                    btRecharge.setEnabled(false);
                    tvBrowsePlan.setVisibility(View.VISIBLE);
                    ll_browse_plan.setVisibility(View.VISIBLE);
                    OpRefOp = "";
                    OpRefCircleID = "";
                    OpCircleName = "";
                    tvCircle.setVisibility(View.VISIBLE);
                    circleDivider.setVisibility(View.GONE);
                    opImg.setVisibility(View.GONE);
                }
            }
        });

        // Any amount edit hides the R-offer description and re-enables the button. Range checking
        // waits until the button is tapped.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                desc.setVisibility(View.GONE);
                btRecharge.setEnabled(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Must come after all bindings above, because the simulated radio click clears etNumber,
        // etAmount and the operator labels.
        setListners();
        circleDivider.setVisibility(View.GONE);

    }

    /**
     * Request codes: 100 and 101 are speech input, PICK_OPERATOR (1) is the operator list with
     * result 1, and 4 is the circle screen with result 3. Every other result, including those two
     * with other result codes, goes to mGetLocation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognizer or a null intent leaves the number unchanged.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (txtSpeechInput == null) {
                        // Only the first, most likely match is used. Setting it runs the number
                        // watcher, which may start an operator lookup.
                        etNumber.setText(result.get(0));
                    } else {
                        etNumber.setError("Please Enter The number ");
                        etNumber.requestFocus();
                    }
                }
                break;
            }

            case REQ_CODE_SPEECH_AMT: {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The spoken text goes in unparsed, and validateAmount parses it when recharge
                    // is tapped.
                    etAmount.setText(result.get(0));
                }
                break;
            }

            case PICK_OPERATOR: {
                // The list screen replies with result code 1 on a pick. Its extras carry the
                // operator's bounds, length and icon path, which replace whatever prefix detection
                // found.
                if (resultCode == 1) {
                    operatorSelected = data.getExtras().getString("selected");
                    operatorSelectedId = data.getExtras().getInt("selectedId");
                    Startwith = data.getExtras().getString("startwith");
                    minLength = data.getExtras().getInt("Min");
                    maxLength = data.getExtras().getInt("Max");
                    Length = data.getExtras().getInt("length");
                    AccountName = data.getExtras().getString("AccountName");
                    AccountRemark = data.getExtras().getString("AccountRemark");
                    String strUrl = data.getExtras().getString("Icon");

                    tvOperator.setText(operatorSelected);
                    opImg.setVisibility(View.VISIBLE);
                    // The short code is derived from the chosen name. The circle picker accepts
                    // either it or operatorSelectedId.
                    OpRefOp = UtilMethods.INSTANCE.fetchShortCode(getActivity(), operatorSelected);
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Icon URL is baseIconUrl plus the returned relative path, cropped to a
                    // circle, with defaultlogo shown until it loads.
                    Glide.with(getActivity())
                            .load(ApplicationConstant.INSTANCE.baseIconUrl + strUrl)
                            .apply(RequestOptions.circleCropTransform())
                            .apply(RequestOptions.placeholderOf(R.drawable.defaultlogo))
                            .into(opImg);

                } else if (mGetLocation != null) {
                    mGetLocation.onActivityResult(requestCode, resultCode, data);
                }

            }
            break;

            case 4: {
                // The circle screen replies with result code 3. The chosen id becomes
                // OpRefCircleID, which browse plan requires.
                if (resultCode == 3) {
                    String circleSelected = data.getExtras().getString("selectedCircleName");
                    OpRefCircleID = data.getExtras().getString("selectedCircleId");
                    tvCircle.setText(circleSelected);
                    // Leaves early so a handled circle pick is not also passed to GetLocation.
                    break;
                }
                if (mGetLocation != null) {
                    mGetLocation.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }

            default: {
                if (mGetLocation != null) {
                    mGetLocation.onActivityResult(requestCode, resultCode, data);
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded so that GetLocation can carry on after its location
        // prompt.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mGetLocation != null) {
            mGetLocation.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPause() {
        // Forwarded before super.onPause so that GetLocation sees the pause first.
        if (mGetLocation != null) {
            mGetLocation.onPause();
        }
        super.onPause();
    }


    /**
     * Strips "+91" wherever it occurs, then spaces, parentheses, underscores and hyphens, e.g.
     * "+91 (987) 654-3210" becomes "9876543210" and "9876" goes to SelectOperator; a non-empty
     * result shorter than 4 characters goes whole. Setting the text also runs the number watcher,
     * which clears the amount.
     */
    public void SetNumber(String number) {
        String mynum = number.replace("+91", "");
        mynum = mynum.replace(" ", "");
        mynum = mynum.replace("(", "");
        mynum = mynum.replace(")", "");
        mynum = mynum.replace("_", "");
        mynum = mynum.replace("-", "");
        etNumber.setText(mynum);

        String mobileNumber = etNumber.getText().toString();
        if (mobileNumber.length() > 0) {
            mobileNumber = mobileNumber.substring(0, Math.min(4, mobileNumber.length()));
            SelectOperator(mobileNumber);
        }
    }

    /**
     * Returns true without checks when Length is 0, meaning no operator config is loaded. With
     * Length 10, "98765" shows "Number should be 10 digit", disables the button and returns false.
     * Any trimmed length other than Length fails.
     */
    private boolean validateMobile() {
        if (!(Length == 0)) {
            if (etNumber.getText().toString().trim().isEmpty() || etNumber.getText().toString().trim().length() != Length) {
                btRecharge.setEnabled(false);
                MobileNoError.setText("Number should be " + Length + " digit");
                MobileNoError.setVisibility(View.VISIBLE);
                etNumber.requestFocus();
                return false;
            } else {
                etAmount.requestFocus();
                btRecharge.setEnabled(true);
                MobileNoError.setVisibility(View.GONE);
            }
        }

        return true;
    }

    /**
     * The amount must lie in [minLength, maxLength] inclusive; despite their names these two bound
     * the amount, not the number length. With Min 10 and Max 5000, "5000" passes and "5001" fails.
     * Text that Double.parseDouble cannot read, such as a spoken "1,000", counts as out of range. In
     * range it returns true whichever way it sets the button.
     */
    private boolean validateAmount() {
        // The range check runs only when an operator is chosen and the amount is non-empty.
        // Otherwise an error dialog names what is missing, with the operator checked first.
        if ((operatorSelectedId != 0) && (!etAmount.getText().toString().trim().equals(""))) {
            double amont;
            try {
                amont = Double.parseDouble(etAmount.getText().toString().trim());
            } catch (NumberFormatException e) {
                // NaN compares false with every bound, so the range test below rejects it without
                // a separate case.
                amont = Double.NaN;
            }
            if (!((amont >= minLength) && (amont <= maxLength))) {
                btRecharge.setEnabled(false);
                AmountError.setText("Enter Amount between " + minLength + " to " + maxLength);
                return false;
            } else {
                // In range, the button is enabled only if the number has exactly Length characters
                // and an operator is known. The method still returns true when the button is
                // disabled, and onClick goes by the return value.
                if (!(etNumber.getText().toString().isEmpty() || etNumber.getText().toString().trim().length() != Length) &&
                        (!OpRefOp.equals("") || operatorSelectedId != 0)) {
                    btRecharge.setEnabled(true);
                    AmountError.setText("");
                } else {
                    btRecharge.setEnabled(false);
                }
            }
        } else {
            if (operatorSelectedId == 0) {
                UtilMethods.INSTANCE.Error(getActivity(), "Please select Operator");
                return false;
            } else if (etAmount.getText().toString().trim().equals("")) {
                UtilMethods.INSTANCE.Error(getActivity(), "Please Enter Amount");
                return false;
            }
        }

        return true;
    }

    /**
     * Every interactive view routes to onClick. The radio is then chosen from the "Recharge"
     * argument: "Prepaid" in any letter case selects prepaid, and any other value selects
     * postpaid.
     */
    private void setListners() {
        tvOperator.setOnClickListener(this);
        tvCircle.setOnClickListener(this);
        tvBrowsePlan.setOnClickListener(this);
        radioPrepaid.setOnClickListener(this);
        radioPostpaid.setOnClickListener(this);
        btRecharge.setOnClickListener(this);
        tv_roffer_plan.setOnClickListener(this);
        viewMore.setOnClickListener(this);
        if (getArguments().getString("Recharge").equalsIgnoreCase("Prepaid")) {
            radioPrepaid.performClick();
        } else {
            radioPostpaid.performClick();
        }
    }

    /**
     * Dispatches on the clicked view. viewMore is tested in its own if, outside the else-if chain
     * that handles the other controls.
     */
    @Override
    public void onClick(View v) {

        {
            if (v == viewMore) {
                Intent intent = new Intent(getActivity(), RechargeHistory.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            // Opens the operator list filtered by mobileType. The pick comes back under
            // PICK_OPERATOR.
            if (v == tvOperator) {
                Intent operatorScreen = new Intent(getActivity(), ListScreen.class);
                operatorScreen.putExtra("from", "mobile");
                operatorScreen.putExtra("opType", "" + mobileType);
                startActivityForResult(operatorScreen, PICK_OPERATOR);
            } else if (v == tvCircle) {
                // Needs an operator from any path, either by short code or by id, before circles
                // can be listed.
                if ((OpRefOp.equals("")) && (operatorSelectedId == 0)) {
                    UtilMethods.INSTANCE.Error(getActivity(), "Please Select the Operator.");
                } else {

                    Intent circleScreen = new Intent(getActivity(), CircleZoneActivity.class);
                    circleScreen.putExtra("from", "zoneOp");
                    circleScreen.putExtra("opList", 1);
                    circleScreen.putExtra("opListName", operatorSelected);
                    circleScreen.putExtra("operatorId", OpRefOp);
                    // The pick comes back under request code 4 with result code 3.
                    startActivityForResult(circleScreen, 4);

                }


            } else if (v == radioPrepaid) {
                // Prepaid resets the form, turns prefix lookup back on and shows the circle,
                // browse-plan and R-offer controls.
                radioPrepaid.setChecked(true);
                radioPostpaid.setChecked(false);
                mobileType = "1";
                flagOperatorFetch = true;
                tvCircle.setVisibility(View.VISIBLE);
                circleDivider.setVisibility(View.GONE);
                // Clearing the number runs the watcher, which drops the detected operator and
                // circle ids.
                etNumber.setText("");
                tvOperator.setText("Select Operator");
                tvCircle.setText("Select Circle");
                etAmount.setText("");
                OpRefOp = "";
                tvBrowsePlan.setVisibility(View.VISIBLE);
                tv_roffer_plan.setVisibility(View.VISIBLE);
            } else if (v == radioPostpaid) {
                // Postpaid uses type "2" and turns prefix lookup off, so the operator must come
                // from the list screen. The circle row and both plan links are hidden.
                radioPrepaid.setChecked(false);
                radioPostpaid.setChecked(true);
                mobileType = "2";
                flagOperatorFetch = false;
                tvCircle.setVisibility(View.GONE);
                circleDivider.setVisibility(View.GONE);
                etNumber.setText("");
                tvOperator.setText("Select Operator");
                etAmount.setText("");
                OpRefOp = "";
                tvBrowsePlan.setVisibility(View.GONE);
                tv_roffer_plan.setVisibility(View.GONE);
                tv_roffer_plan.setVisibility(View.GONE);
            } else if (v == tv_roffer_plan) {

                // R-offer needs a chosen operator and some number text. The number's length is not
                // checked here.
                if ((operatorSelectedId != 0) && !(etNumber.getText().toString().trim().equals(""))) {
                    if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                        loader.show();
                        loader.setCancelable(false);
                        loader.setCanceledOnTouchOutside(false);
                        // The operator id goes as a string. The loader is handed over, and
                        // whatever comes back arrives later as an "rOffer_Amount" bus message.
                        UtilMethods.INSTANCE.ROffer(getActivity(), LoginDataResponse, LoginDataResponse.isPlanServiceUpdated(), operatorSelectedId +"", etNumber.getText().toString().trim(), loader);
                    } else {

                        UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));

                    }

                } else {
                    UtilMethods.INSTANCE.Error(getActivity(), "Please enter Number and select Operator both");
                }
            } else if (v == tvBrowsePlan) {
                // Browse plan needs both an operator id and a circle id, from detection, the
                // circle screen or CircleClick.
                if ((operatorSelectedId != 0) && !(OpRefCircleID.equals(""))) {
                    if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                        loader.show();
                        loader.setCancelable(false);
                        loader.setCanceledOnTouchOutside(false);
                        UtilMethods.INSTANCE.ViewPlan(getActivity(), LoginDataResponse, LoginDataResponse.isPlanServiceUpdated(), operatorSelectedId +"", OpRefCircleID, loader);
                    } else {

                        UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));

                    }

                } else {
                    UtilMethods.INSTANCE.Error(getActivity(), "Please select Operator and Circle both");
                }
            } else if (v == btRecharge) {
                // The && means the amount is checked only when the number passes. The VPN check
                // runs only after both pass.
                if (validateMobile() && validateAmount()) {
                    if (UtilMethods.INSTANCE.isVpnConnected(getActivity())) {
                        UtilMethods.INSTANCE.Error(getActivity(), "VPN is Connected, please disable before using this service");
                    } else {
                        RechargeDialog();
                    }
                }
            }
        }
    }

    /**
     * Inflates R.menu.main through the inflater of the lazily created delegate.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return true;
    }

    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    /**
     * Created on first use and reused afterwards, so the menu inflater always comes from the same
     * delegate.
     */
    public AppCompatDelegate getDelegate() {
        if (mDelegate == null) {
            mDelegate = AppCompatDelegate.create(getActivity(), null);
        }
        return mDelegate;
    }

    /**
     * Shows a summary of number, amount and operator in a confirmation dialog. The double-factor
     * preference is passed to it, and the PIN it returns is sent with the recharge.
     */
    private void RechargeDialog() {
        String message = "Mobile No: " + etNumber.getText().toString() + "\nAmount   : " +
                getResources().getString(R.string.rupiya) + etAmount.getText().toString()
                + "\nOperator : " + operatorSelected;
        RechargeAlertUtils rechargeAlertUtils = new RechargeAlertUtils(getActivity());

        rechargeAlertUtils.RechargeAlert(UtilMethods.INSTANCE.getDoubleFactorPref(getActivity()), message, new RechargeAlertUtils.OkBtnClick() {
            @Override
            public void onOkClick(String pin) {
                // Disabled before any network work. It stays disabled until an amount edit or
                // validateMobile enables it again.
                btRecharge.setEnabled(false);
                if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                    loader.show();
                    loader.setCancelable(false);
                    loader.setCanceledOnTouchOutside(false);

                    // Without cached coordinates, the recharge is sent from the location callback
                    // as "latitude,longitude", so it waits for the first fix. With coordinates, it
                    // is sent at once.
                    if (UtilMethods.INSTANCE.getLattitude == 0 || UtilMethods.INSTANCE.getLongitude == 0) {
                        if (mGetLocation != null) {
                            mGetLocation.startLocationUpdates((latitude, longitude) -> {

                                UtilMethods.INSTANCE.getLattitude = latitude;
                                UtilMethods.INSTANCE.getLongitude = longitude;

                                UtilMethods.INSTANCE.Recharge(getActivity(),
                                        operatorSelectedId,
                                        etNumber.getText().toString().trim(),
                                        etAmount.getText().toString().trim(),
                                        "", "", "",
                                        "", "", "",
                                        UtilMethods.INSTANCE.getLattitude + "," + UtilMethods.INSTANCE.getLongitude, pin, 0, loader);
                            });
                        } else {
                            // Creates a GetLocation when there is none, so a location fix is still
                            // requested before the recharge is sent.
                            mGetLocation = new GetLocation(getActivity(), loader);
                            mGetLocation.startLocationUpdates((latitude, longitude) -> {

                                UtilMethods.INSTANCE.getLattitude = latitude;
                                UtilMethods.INSTANCE.getLongitude = longitude;

                                UtilMethods.INSTANCE.Recharge(getActivity(),
                                        operatorSelectedId,
                                        etNumber.getText().toString().trim(),
                                        etAmount.getText().toString().trim(),
                                        "", "", "",
                                        "", "", "",
                                        UtilMethods.INSTANCE.getLattitude + "," + UtilMethods.INSTANCE.getLongitude, pin, 0, loader);
                            });
                        }

                    } else {
                        UtilMethods.INSTANCE.Recharge(getActivity(),
                                operatorSelectedId,
                                etNumber.getText().toString().trim(),
                                etAmount.getText().toString().trim(),
                                "", "", "",
                                "", "", "",
                                UtilMethods.INSTANCE.getLattitude + "," + UtilMethods.INSTANCE.getLongitude, pin, 0, loader);
                    }
                } else {
                    UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
                }
            }
        });
    }

    /**
     * Prefix lookup, used only in prepaid mode. fetchOperator's result must split into exactly two
     * comma parts; "12,5" gives operator id "12" and circle "5". Any other shape clears both ids,
     * so no operator will match below.
     */
    private void SelectOperator(String number) {
        if (flagOperatorFetch) {
            String result = UtilMethods.INSTANCE.fetchOperator(getActivity(), number);
            String[] SplitValue = result.split(",");
            if (SplitValue.length == 2) {
                opid = SplitValue[0];
                OpCircleCode = SplitValue[1];
                // The circle id used by browse plan is replaced only on a successful split. A
                // failed lookup keeps the earlier value.
                OpRefCircleID = OpCircleCode;
            } else {
                opid = "";
                OpCircleCode = "";
            }

            Gson gson = new Gson();
            // The stored circle list is searched for the id. With no match, the circle label keeps
            // its previous text.
            CircleZoneListResponse circleList = gson.fromJson(UtilMethods.INSTANCE.getCirceZoneList(getActivity()), CircleZoneListResponse.class);
            for (CircleList list : circleList.getCirlces()) {
                if (list.getId().equals(OpCircleCode)) {
                    tvCircle.setText("" + list.getCircle());
                    tvCircle.setVisibility(View.VISIBLE);
                }
            }
            OperatorListResponse operatorListResponse = gson.fromJson(UtilMethods.INSTANCE.getOperatorList(getActivity()), OperatorListResponse.class);
            // There is no break, so if several entries share the id the last one wins. With no
            // match operatorSelectedId stays 0 and the earlier operator is dropped.
            operatorSelectedId = 0;
            for (OperatorList list : operatorListResponse.getOperators()) {
                if (("" + list.getOid()).equalsIgnoreCase(opid)) {
                    operatorSelected = list.getName();
                    operatorSelectedId = list.getOid();
                    Startwith = list.getStartWith();
                    minLength = list.getMin();
                    maxLength = list.getMax();
                    Length = list.getLength();
                    AccountName = list.getAccountName();
                    AccountRemark = list.getAccountRemak();
                    operatorUrl = list.getImage();
                }
            }

            // No operator matched: the labels and icon are reset so the user must pick from the
            // list.
            if (operatorSelectedId == 0) {
                tvOperator.setText("");
                tvOperator.setHint("Select Operator");
                OpCircleName = "";
                operatorSelected = "";
                operatorSelectedId = 0;
                opImg.setVisibility(View.GONE);
            } else {
                tvOperator.setText("" + operatorSelected);
                opImg.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(getActivity())
                        .load(ApplicationConstant.INSTANCE.baseIconUrl + operatorUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .apply(RequestOptions.placeholderOf(R.drawable.defaultlogo))
                        .into(opImg);
            }
            circleDivider.setVisibility(View.GONE);
            tvBrowsePlan.setVisibility(View.VISIBLE);
        } else {

            // Postpaid path: only a prefix under four characters clears state. The watcher always
            // passes exactly four, so this reset comes from SetNumber with a short number.
            if (number.length() < 4) {
                tvOperator.setHint("Select Operator");
                tvCircle.setHint("Select Circle");
                OpName = "";
                OpCircleName = "";
                OpRefOp = "";
                OpRefCircleID = "";
                operatorSelected = "";
                operatorSelectedId = 0;
                opImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies an operator picked elsewhere and posts "setValue" on GlobalBus. The circle row shows
     * only for prepaid (mobileType "1") with a short code.
     */
    public void ItemClick(String name, int id, String code, String startWith, String min, String max, String payId, String icanValue) {
        tvOperator.setText(name);
        OpName = name;
        operatorSelectedId = id;
        SeldeToId = payId;
        icanvalue = icanValue;
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Unlike the other icon loads, no circle crop or placeholder is applied here.
        Glide.with(getActivity())
                .load(ApplicationConstant.INSTANCE.baseIconUrl + icanvalue)
                .apply(options)
                .into(opImg);

        // The short code decides whether the circle row shows below. An empty code hides it even
        // for prepaid.
        OpRefOp = UtilMethods.INSTANCE.fetchShortCode(getActivity(), name);

        FragmentActivityMessage message = new FragmentActivityMessage("ok", "setValue");
        GlobalBus.getBus().post(message);
        if (mobileType.equals("1")) {
            if (OpRefOp.isEmpty()) {
                tvCircle.setVisibility(View.GONE);
                circleDivider.setVisibility(View.GONE);
            } else {
                tvCircle.setVisibility(View.VISIBLE);
                circleDivider.setVisibility(View.VISIBLE);
            }
        } else {
            tvCircle.setVisibility(View.GONE);
            circleDivider.setVisibility(View.GONE);
        }
        tvOperator.setText("" + OpName);
    }

    /**
     * Stores the circle id that browse plan needs, makes browse plan visible and posts "setCircle"
     * on GlobalBus.
     */
    public void CircleClick(String name, String codes) {
        tvCircle.setText(name);
        OpRefCircleID = codes;
        tvBrowsePlan.setVisibility(View.VISIBLE);

        FragmentActivityMessage message = new FragmentActivityMessage("ok", "setCircle");
        GlobalBus.getBus().post(message);
    }

    /**
     * Operator and circle ids from the latest prefix or HLR lookup. They are matched against the
     * stored operator and circle lists.
     */
    String opid = "", OpCircleCode = "";

    /**
     * Registers the subscriber each time the fragment starts. onDestroy unregisters it.
     */
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {//if already registered, nothing happens
            GlobalBus.getBus().register(this);
        }
    }


    /**
     * Unregistering only here means bus messages still reach the fragment while it is stopped.
     */
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }


    /**
     * Handles four message kinds. The reset branch tests getFrom() rather than getMessage(), so it
     * is reached when no earlier message name matched.
     */
    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage message) {
        if (message.getMessage().equalsIgnoreCase("planSelected")) {
            // The plan picker's amount arrives in getFrom() and replaces the current amount.
            etAmount.setText("" + message.getFrom());
        } else if (message.getMessage().equalsIgnoreCase("view_bill_post")) {
            // The payload is "amount,number". "499,9876543210" puts 499 in the amount field. A
            // payload with no comma makes the index 1 read throw.
            String[] AmountNumber = message.getFrom().split(",");
            String amount = AmountNumber[0];
            String mobileNo = AmountNumber[1];
            etAmount.setText(amount);
            etAmount.setEnabled(true);
        } else if (message.getFrom().equalsIgnoreCase("refreshvalue")) {
            // Clearing the number runs its watcher, which also resets the operator and circle
            // state.
            etAmount.setText("");
            etNumber.setText("");
            tvName.setText("");
            tvOperator.setHint("Select Operator");
        } else if (message.getMessage().equalsIgnoreCase("rOffer_Amount")) {
            // "199_Unlimited calls" sets amount 199 and description "Unlimited calls". Text after
            // a second underscore is dropped, and a missing description is caught below before desc
            // is made visible, so it stays hidden.
            String[] amount_desc = message.getFrom().split("_");
            etAmount.setText("" + amount_desc[0]);
            try {
                desc.setText("" + amount_desc[1]);
                desc.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the HLR result with the same list matching as SelectOperator, but takes the ids
     * directly. OpRefCircleID is set even when the circle id is missing from the stored list. Null
     * ids reset all three ids, so no operator matches.
     */
    private void fetchingCircleOperator(String opID, String circleID) {
        if (opID != null && circleID != null) {
            opid = opID;
            OpCircleCode = circleID;
            OpRefCircleID = circleID;
        } else {
            opid = "";
            OpCircleCode = "";
            OpRefCircleID = "";
        }

        Gson gson = new Gson();
        CircleZoneListResponse circleList = gson.fromJson(UtilMethods.INSTANCE.getCirceZoneList(getActivity()), CircleZoneListResponse.class);
        OperatorListResponse operatorListResponse = gson.fromJson(UtilMethods.INSTANCE.getOperatorList(getActivity()), OperatorListResponse.class);
        for (CircleList list : circleList.getCirlces()) {
            if (list.getId().equals(OpCircleCode)) {
                tvCircle.setText("" + list.getCircle());
                tvCircle.setVisibility(View.VISIBLE);
            }
        }

        // Reset before the scan, so a miss clears the previous operator. If several entries share
        // the id, the last one wins.
        operatorSelectedId = 0;
        for (OperatorList list : operatorListResponse.getOperators()) {
            if (("" + list.getOid()).equalsIgnoreCase(opid)) {
                operatorSelected = list.getName();
                operatorSelectedId = list.getOid();
                Startwith = list.getStartWith();
                minLength = list.getMin();
                maxLength = list.getMax();
                Length = list.getLength();
                AccountName = list.getAccountName();
                AccountRemark = list.getAccountRemak();
                operatorUrl = list.getImage();
            }
        }

        // A miss hides the icon and shows the hint, leaving the operator to the list screen.
        if (operatorSelectedId == 0) {
            tvOperator.setText("");
            tvOperator.setHint("Select Operator");
            OpCircleName = "";
            operatorSelected = "";
            operatorSelectedId = 0;
            opImg.setVisibility(View.GONE);
        } else {
            tvOperator.setText("" + operatorSelected);
            opImg.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(getActivity())
                    .load(ApplicationConstant.INSTANCE.baseIconUrl + operatorUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .apply(RequestOptions.placeholderOf(R.drawable.defaultlogo))
                    .into(opImg);
        }
        circleDivider.setVisibility(View.GONE);
        tvBrowsePlan.setVisibility(View.VISIBLE);
    }

    /**
     * Requests recent recharges with filterTopValue as the row count and empty filters. The rows
     * are shown only when the list is non-empty; a null or empty result hides the section.
     */
    public void HitApi() {

        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
            try {
                UtilMethods.INSTANCE.RechargeReport(getActivity(), "0", filterTopValue + "", 0, fromDate, toDate, filterTransctionId, filterAccountNo, filterChildNumber, "false", isRecent, loader, new UtilMethods.ApiCallBackMutiMethod() {
                    @Override
                    public void onSucess(Object object) {
                        if (object != null) {
                            RechargeReportResponse rechargeReportResponse = (RechargeReportResponse) object;
                            transactionsObjects = rechargeReportResponse.getRechargeReport();
                            if (transactionsObjects != null && transactionsObjects.size() > 0) {
                                ll_recentRechargeLayout.setVisibility(View.VISIBLE);
                                // The adapter gets this fragment and the login role id, so
                                // LoginDataResponse must hold data here.
                                RechargeReportAdapter rechargeReportAdapter = new RechargeReportAdapter(transactionsObjects, getActivity(), RechargeFragment.this, false, LoginDataResponse.getData().getRoleID());
                                recyclerView.setAdapter(rechargeReportAdapter);
                            } else {
                                ll_recentRechargeLayout.setVisibility(View.GONE);
                            }
                        } else {
                            ll_recentRechargeLayout.setVisibility(View.GONE);
                        }
                    }

                    // Errors are ignored, so the recent section keeps whatever visibility it had.
                    @Override
                    public void onError(Object object) {

                    }
                });
            } catch (Exception e) {
                // Exceptions raised while starting the request are only printed, and the section
                // keeps its state.
                e.printStackTrace();
            }
        } else {
            UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));

        }
    }
}
