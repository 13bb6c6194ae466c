/*
 * Shows the main dashboard inside Dashboard_new: a banner carousel, a news marquee, today's
 * day-book totals, an optional sales target card, an optional virtual account card, and a grid of
 * services or reports picked by the user's role id. Each data set is taken first from a field on
 * Dashboard_new, then from JSON stored through UtilMethods, and only then fetched; fetched results
 * are written back to the activity so the next view can reuse them. A grid tap passes a location
 * check and reaches openNewScreen, which starts an activity, swaps a fragment or calls
 * hitCallOnboarding, whose reply chooses an SDK path by its SDK type. Several of those paths start
 * activities for result, and onActivityResult matches each request code back to its launcher,
 * reading sDKType, mSdkDetail, matmOID and isPaySprintAepsOnBoarding, which the launching path
 * must have set first.
 */
package com.melvevia.rechargeguru.Fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.paysprint.onboardinglib.activities.HostActivity;
import com.seldeto.emoneylib.EMoneyLoginActivity;
import com.seldeto.emoneylib.Object.MiniStatements;
import com.seldeto.shoppinglib.Shopping.Activity.ShopDashboardActivity;
import com.seldeto.shoppinglib.Util.KeyContants;
import com.melvevia.rechargeguru.Activities.AccountOpenActivity;
import com.melvevia.rechargeguru.Activities.AchievedTargetActivity;
import com.melvevia.rechargeguru.Activities.CreateUserActivity;
import com.melvevia.rechargeguru.Activities.DMRReport;
import com.melvevia.rechargeguru.Activities.DisputeReport;
import com.melvevia.rechargeguru.Activities.FundOrderPendingActivity;
import com.melvevia.rechargeguru.Activities.FundRecReport;
import com.melvevia.rechargeguru.Activities.FundReqReport;
import com.melvevia.rechargeguru.Activities.LedgerReport;
import com.melvevia.rechargeguru.Activities.MoveToBankReportActivity;
import com.melvevia.rechargeguru.Activities.PaymentRequest;
import com.melvevia.rechargeguru.Activities.RechargeFragment;
import com.melvevia.rechargeguru.Activities.RechargeHistory;
import com.melvevia.rechargeguru.Activities.RechargeProviderActivity;
import com.melvevia.rechargeguru.Activities.UserDayBookActivity;
import com.melvevia.rechargeguru.AddMoney.UI.AddMoneyScreen;
import com.melvevia.rechargeguru.Aeps.UI.AEPSMiniStatementRPActivity;
import com.melvevia.rechargeguru.Aeps.UI.AEPSReportActivity;
import com.melvevia.rechargeguru.Aeps.UI.AEPSStatusRPActivity;
import com.melvevia.rechargeguru.Aeps.dto.BcResponse;
import com.melvevia.rechargeguru.Aeps.dto.SdkDetail;
import com.melvevia.rechargeguru.Api.Object.Banners;
import com.melvevia.rechargeguru.Api.Object.OperatorList;
import com.melvevia.rechargeguru.Api.Object.TargetAchieved;
import com.melvevia.rechargeguru.Api.Object.UserDaybookReport;
import com.melvevia.rechargeguru.Api.Request.BasicRequest;
import com.melvevia.rechargeguru.Api.Response.AppGetAMResponse;
import com.melvevia.rechargeguru.Api.Response.AppUserListResponse;
import com.melvevia.rechargeguru.Api.Response.Data;
import com.melvevia.rechargeguru.Api.Response.OnboardingResponse;
import com.melvevia.rechargeguru.Api.Response.OperatorListResponse;
import com.melvevia.rechargeguru.AppUser.Activity.AccountStatementReportActivity;
import com.melvevia.rechargeguru.AppUser.Activity.AppUserListNewActivity;
import com.melvevia.rechargeguru.AppUser.Activity.ChannelReportActivity;
import com.melvevia.rechargeguru.AppUser.Activity.FosAreaReportActivity;
import com.melvevia.rechargeguru.AppUser.Activity.FosReportActivity;
import com.melvevia.rechargeguru.AppUser.Activity.FosUserListActivity;
import com.melvevia.rechargeguru.AvailDetail.UserQRInfo;
import com.melvevia.rechargeguru.CommissionSlab.ui.CommissionScreen;
import com.melvevia.rechargeguru.DMRNEW.ui.DMRLogin;
import com.melvevia.rechargeguru.DMTLoginNew.activity.DMTLoginNew;
import com.melvevia.rechargeguru.DTH.Activity.DthSubscriptionReportActivity;
import com.melvevia.rechargeguru.Dashboard_new;
import com.melvevia.rechargeguru.FingPayAEPS.AEPSWebConnectivity;
import com.melvevia.rechargeguru.FingPayAEPS.FingPayAEPSDashBoardActivity;
import com.melvevia.rechargeguru.FingPayAEPS.dto.InitiateMiniBankResponse;
import com.melvevia.rechargeguru.Fragments.Adapter.DashboardOptionListAdapter;
import com.melvevia.rechargeguru.Login.dto.LoginResponse;
import com.melvevia.rechargeguru.MicroAtm.Activity.MicroATMStatusActivity;
import com.melvevia.rechargeguru.MicroAtm.Activity.MicroAtmActivity;
import com.melvevia.rechargeguru.MicroAtm.Activity.MATMMahaGramReceiptActivity;
import com.melvevia.rechargeguru.MicroAtm.Activity.PaySprintMATMActivity;
import com.melvevia.rechargeguru.NSDL.NSDLActivity;
import com.melvevia.rechargeguru.PSA.UI.PanApplicationActivity;
import com.melvevia.rechargeguru.Paynear.Activity.PaynearActivationActivity;
import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.UPIPayment.Activity.QRScanActivity;
import com.melvevia.rechargeguru.UPIPayment.Activity.UPILoginActivity;
import com.melvevia.rechargeguru.UPIPayment.UI.QrBankActivity;
import com.melvevia.rechargeguru.Util.ApiClient;
import com.melvevia.rechargeguru.Util.ApplicationConstant;
import com.melvevia.rechargeguru.Util.AssignedOpType;
import com.melvevia.rechargeguru.Util.ChangePassUtils;
import com.melvevia.rechargeguru.Util.CustomAlertDialog;
import com.melvevia.rechargeguru.Util.EndPointInterface;
import com.melvevia.rechargeguru.Util.FragmentActivityMessage;
import com.melvevia.rechargeguru.Util.GetLocation;
import com.melvevia.rechargeguru.Util.OpTypeResponse;
import com.melvevia.rechargeguru.Util.RefreshCallBack;
import com.melvevia.rechargeguru.Util.ShareActivity;
import com.melvevia.rechargeguru.Util.UtilMethods;
import com.melvevia.rechargeguru.W2RRequest.report.W2RHistory;
import com.melvevia.rechargeguru.usefull.CustomLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.briradex.aepslib.DashboardActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.app.Activity.RESULT_OK;

public class Home extends Fragment implements View.OnClickListener, RefreshCallBack {
    /**
     * Dot labels under the banner pager, one per page. setBannerData rebuilds this array and
     * mDotsCount together, and onPageScrolled indexes into it by page position, so the two must
     * stay the same length.
     */
    public static TextView[] mDotsText;
    public static TextView tv_error;
    /**
     * Banner entries for the pager. After onCreateView this can be the same list object as
     * Dashboard_new.bannerList, and BannerApi clears and refills it in place, so changes show in
     * both places and the adapter built in setBannerData reads it directly.
     */
    public ArrayList<Banners> bannerList = new ArrayList<>();
    /**
     * Created in onStart, or lazily before a grid tap when no coordinates are known; its location
     * callbacks store latitude and longitude in the shared UtilMethods.INSTANCE fields that the
     * SDK launches read. onActivityResult also hands it results for request code 9231 that are not
     * OK or carry no data.
     */
    public GetLocation mGetLocation;
    LinearLayout profile, llPrepaid, llPostpaid, llDth, llLandline, llDMR, llElectricity, llGas, llInsurance, llWater, llAeps, llBroadband,
            rechargeView, reportView, support, btn_CommisionSlab, summaryDashboard;
    LinearLayout btn_RechargeReport, btn_LadgerReport, ll_logout, btn_DisputeReport, btn_FundRecReport, btn_FundRqReport, btn_FundTranReport, btn_UserDayBook,
            btn_FundRequest, btn_FundOrderPendingReport, btn_AppUserList, btn_CreateUser, btn_DmrReport, ll_microATM, ll_Psa;
    TextView titleTv;
    private TextView tv_headerTitle;
    ImageView refreshOperator;
    Button Notification;
    Dialog alertDialog;
    AlertDialog.Builder alertDialog1;
    ViewPager mViewPager;
    CustomPagerAdapter mCustomPagerAdapter;
    LinearLayout dotsLayout;
    TextView todaySalesTv, remainTargetTv, salesTargetTv, successAmountTv, failedAmountTv, pendingAmountTv, commissionAmountTv;
    private TextView tv_bankName, tv_ifsc, tv_virtualAcct;
    private CardView virtualAccountView;
    /**
     * Logged-in user data. onCreateView fills it before anything else, and later code reads the
     * role id, user id, session values and flags such as isTargetShow, isAccountStatement and
     * isAreaMaster from it without null checks, so it must be set before getId and the other
     * methods run.
     */
    LoginResponse LoginPrefResponse;
    private CustomAlertDialog customAlertDialog;
    CustomLoader loader;
    EditText emailaddr;
    /**
     * Service configuration whose assigned op types drive the grid in setDashBoardData; replaced
     * by getActiveService and onRefresh, and also the source of the add-money, payment gateway,
     * UPI, DMT-with-pipe and virtual account flags.
     */
    private OpTypeResponse mActiveServiceData;
    /**
     * Cached target and day-book responses; each parse method reads its field and, when the data
     * is non-empty, copies it back onto Dashboard_new.
     */
    private AppUserListResponse mUserAchieveTarget, mUserDaybookReport;
    private ChangePassUtils mChangePassUtils;
    /**
     * True only when the role id is "3"; it decides whether the adapter gets
     * mAssignedOpTypesActiveService or mAssignedOpTypesReportService.
     */
    boolean isRechargeViewEnable;
    Handler handler;
    WebView NewsWeb;
    /**
     * Target card. getId sets its visibility once from isTargetShow, and onStart and
     * HitDayReportApi then use that visibility as the switch for loading and parsing target data
     * at all.
     */
    private View tragetView;
    /**
     * Both are set to today's date in onStart, so the day-book request covers a single day.
     */
    private String fromDate, toDate;
    private View serviceOptionView, fosMsg, balanceView;
    LinearLayout ll_fos, ll_FosFundReport, ll_fosUserlist, ll_Area, ll_channelreport;
    ImageView llAreaIv;
    private TextView llAreaTv;
    /**
     * Role id compared as a string with "2", "3" and "8" to choose layouts, lists and which
     * services may open. forWhat is set by openNewScreen before some onboarding calls.
     */
    private String userRollId, forWhat = "";
    /**
     * Grid lists filled by setDashBoardData: the first for role "3", the second for other roles;
     * only one of them is handed to the adapter.
     */
    private List<AssignedOpType> mAssignedOpTypesActiveService = new ArrayList<>();
    private List<AssignedOpType> mAssignedOpTypesReportService = new ArrayList<>();
    DashboardOptionListAdapter mDashboardOptionListAdapter;
    private RecyclerView rechargeRecyclerView;
    private Fragment currentFragment;
    /**
     * Area list for service id 123, kept after the first successful load so later taps skip both
     * stored preferences and the network.
     */
    private AppGetAMResponse mAppGetAMResponse;
    /**
     * isDMTWithPipe picks between openDMTWithPipe and the DMRLogin fragment for service 14.
     * isPaySprintAepsOnBoarding is set in onBoardingPaysprint and read when request code 9231
     * returns, to choose the AEPS screen or the mini ATM screen.
     */
    private boolean isDMTWithPipe, isVirtualAccount, isPaySprintAepsOnBoarding;
    /**
     * SDK details from the latest onboarding reply, together with sDKType below.
     * handleAEPSResponse, handleMiniAtmResponse and onBoardingPaysprint overwrite them, and
     * onBoardingSubmit, the PaySprint launch methods and the mini ATM result branch read them
     * later.
     */
    private SdkDetail mSdkDetail;
    private int sDKType;
    /**
     * matmOID comes from the mini ATM onboarding reply and is sent both as the OID extra and to
     * InitiateMiniBank when request code 2531 returns. bankName, ifsc and virtualAcct hold the
     * virtual account values currently shown.
     */
    private String matmOID, bankName, ifsc, virtualAcct;
    /**
     * handler and runnable hold the banner auto-scroll step currently posted;
     * postDelayedScrollNext replaces both on each step, so removing runnable from handler cancels
     * the one pending step.
     */
    Runnable runnable;

    int AEPSFLAG = 0;
    int mDotsCount;
    SharedPreferences myPrefs;
    /**
     * Request codes for startActivityForResult: 2531 is used by showMicroATMBCDetail, 5480 by the
     * type-3 path of handleMiniAtmResponse, 2907 by the type-3 path of handleAEPSResponse and 520
     * by showBCDetail; onActivityResult branches on the same values.
     */
    private int INTENT_MINI_ATM = 2531;
    private final Integer INTENT_MINI_ATM_RP = 5480;
    private final Integer INTENT_AEPS_RP = 2907;
    private int INTENT_CODE_APES = 520;
    /**
     * These string fields are filled from a BcResponse by showBCDetail and passed as extras to the
     * AEPS dashboard it starts.
     */
    private String mobileno = "";
    private String secretKey = "";
    private String saltKey = "";
    private String cpid = "";
    private String aepsOutletId = "";
    private String emailId = "";
    private String userId = "";
    private String bcid = "";
    private String merchantId = "";
    private String password = "";
    private int apiPartnerID;
    private BcResponse bcResponse;
    private int outletID;
    private String IMEI = "";
    private String ApiOutletMob = "";
    private String pin = "";
    private int parentID = 0;
    private int notificationCount;
    /**
     * Status string sent to UpdateMiniBankStatus: the request code 2531 branch sets it to "2", "1"
     * or "3" from the returned response code before the update call reads it.
     */
    private String APIStatus = "";
    Boolean bool = false;
    private String opID;
    private Boolean isAddMoneyEnable, isPaymentGatway, isUPI;
    private double latitude = 0.0, longitude = 0.0;
    /**
     * Guards onStart so the data loading runs once per created view; onDestroyView clears it.
     */
    private boolean isScreenOpen = false;
    /**
     * DMT operators cached by openDMTWithPipe once they are found in storage or fetched.
     */
    private ArrayList<OperatorList> dmtOperatorList = new ArrayList<>();
    private ArrayList<MiniStatements> miniStatements;
    /**
     * Request code used by onBoardingSubmit when it starts HostActivity, and matched by the last
     * branch of onActivityResult.
     */
    private int INTENT_MATM_AEPS_PAYS_PRINT = 9231;

    /**
     * Inflates the dashboard, resolves the login data, binds views through getId, then reuses what
     * Dashboard_new already holds (dialog helper, password helper, banners, virtual account flag),
     * falling back to new objects or stored values when the activity is missing. Data that needs
     * requests is left to onStart.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.cell_home_fragment, container, false);
        // A null activity makes the field access throw NullPointerException and a host of another
        // type throws ClassCastException, caught by the general catch; both cases, like a null
        // field, parse the stored login JSON instead.
        try {
            LoginPrefResponse = ((Dashboard_new) getActivity()).LoginPrefResponse;
            if (LoginPrefResponse == null) {
                LoginPrefResponse = new Gson().fromJson(UtilMethods.INSTANCE.getLoginPref(getActivity()), LoginResponse.class);
            }
        } catch (NullPointerException e) {
            LoginPrefResponse = new Gson().fromJson(UtilMethods.INSTANCE.getLoginPref(getActivity()), LoginResponse.class);
        } catch (Exception e) {
            LoginPrefResponse = new Gson().fromJson(UtilMethods.INSTANCE.getLoginPref(getActivity()), LoginResponse.class);
        }
        // A missing login object or data section throws here, so stored login data must exist
        // before this fragment is shown.
        userRollId = LoginPrefResponse.getData().getRoleID();
        // getId must run before setBannerData and setVirtualAccount below, because they use
        // mViewPager, dotsLayout and virtualAccountView.
        getId(v);

        // Shares the activity's dialog helper when it exists; the grid dialogs, onboarding prompts
        // and RefreshApi's balance check use this helper.
        try {
            customAlertDialog = ((Dashboard_new) getActivity()).customAlertDialog;
            if (customAlertDialog == null) {
                customAlertDialog = new CustomAlertDialog(getActivity(), true);
            }
        } catch (NullPointerException e) {
            customAlertDialog = new CustomAlertDialog(getActivity(), true);
        } catch (Exception e) {
            customAlertDialog = new CustomAlertDialog(getActivity(), true);
        }

        try {
            mChangePassUtils = ((Dashboard_new) getActivity()).mChangePassUtils;
            if (mChangePassUtils == null) {
                mChangePassUtils = new ChangePassUtils(getActivity());
            }
        } catch (NullPointerException e) {
            mChangePassUtils = new ChangePassUtils(getActivity());
        } catch (Exception e) {
            mChangePassUtils = new ChangePassUtils(getActivity());
        }

        // Stored value only as a starting point; setDashBoardData, getActiveService and onRefresh
        // overwrite it from fresher service data.
        isDMTWithPipe = UtilMethods.INSTANCE.getIsDMTWithPipe(getActivity());
        try {
            // Banners the activity already loaded are drawn right away; otherwise an empty list
            // waits for BannerApi, which onStart calls.
            bannerList = ((Dashboard_new) getActivity()).bannerList;
            if (bannerList != null && bannerList.size() > 0) {
                setBannerData();
            } else {
                bannerList = new ArrayList<>();
            }
        } catch (NullPointerException e) {
            bannerList = new ArrayList<>();
        } catch (Exception e) {
            bannerList = new ArrayList<>();
        }
        // Only NullPointerException is caught here, so a null activity falls back to the stored
        // virtual account flag.
        try {
            isVirtualAccount = ((Dashboard_new) getActivity()).isVirtualAccount;

        } catch (NullPointerException e) {
            isVirtualAccount = UtilMethods.INSTANCE.getVirtualAccountEnable(getActivity());
        }
        setVirtualAccount(isVirtualAccount);
        return v;
    }

    void setVirtualAccount(boolean isVirtualAccount) {
        if (isVirtualAccount) {
            if (UtilMethods.INSTANCE.getAvDetailsData(getActivity()) == null) {
                UtilMethods.INSTANCE.getVADetail(getActivity(), new UtilMethods.ApiCallBack() {
                    @Override
                    public void onSucess(Object o) {
                        if (o != null) {
                            UserQRInfo mRpAVDetail = (UserQRInfo) o;
                            setVertualAccountInfo(mRpAVDetail);
                        }
                    }
                });
            } else {
                UserQRInfo mRpAVDetail = new Gson().fromJson(UtilMethods.INSTANCE.getAvDetailsData(getActivity()), UserQRInfo.class);
                setVertualAccountInfo(mRpAVDetail);
            }
        } else {
            virtualAccountView.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing the flag lets onStart reload everything for the next view; stopping and restarting
     * with the same view keeps it set and skips the reload.
     */
    @Override
    public void onDestroyView() {
        isScreenOpen = false;
        super.onDestroyView();
    }

    /**
     * Registers this fragment as the activity's mRefreshCallBack, which is how onRefresh is
     * reached. The context is cast directly, so the host must be Dashboard_new.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((Dashboard_new) context).mRefreshCallBack = Home.this;
    }

    /**
     * mRefreshCallBack holds one callback, so when this fragment is shown again after
     * ChangeFragment hid it, it claims the field back.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((Dashboard_new) getActivity()).mRefreshCallBack = Home.this;
        }
    }

    /**
     * Runs the loading sequence once per view: today's dates, banners, location, service grid,
     * news, day book and target, reading cached data first and then refreshing the day book and
     * target through HitDayReportApi. fromDate and toDate must be set before HitDayReportApi runs,
     * and mGetLocation must exist before a grid tap may need it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isScreenOpen) {
            isScreenOpen = true;
            // Locale.US fixes English month abbreviations in the day, short month, year pattern;
            // fromDate and toDate are the same day.
            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            fromDate = df.format(new Date());
            toDate = fromDate;
            // BannerApi runs each time the view opens, even when onCreateView already drew cached
            // banners, so the carousel is refreshed from the server.
            BannerApi();
            mGetLocation = new GetLocation(getActivity(), loader);
            // A coordinate of exactly 0 counts as unknown; updates start only if location settings
            // allow, and the result goes into the shared fields, not into this fragment's own
            // latitude and longitude fields.
            if (UtilMethods.INSTANCE.getLattitude == 0 || UtilMethods.INSTANCE.getLongitude == 0) {
                mGetLocation.startLocationUpdatesIfSettingEnable((latitude, longitude) -> {
                    UtilMethods.INSTANCE.getLattitude = latitude;
                    UtilMethods.INSTANCE.getLongitude = longitude;
                });
            }
            // Same fallback order as in onCreateView: activity field first, then the stored
            // operator types JSON.
            try {
                mActiveServiceData = ((Dashboard_new) getActivity()).opTypeResponse;
                if (mActiveServiceData == null) {
                    mActiveServiceData = new Gson().fromJson(UtilMethods.INSTANCE.GetOperatortypes(getActivity()), OpTypeResponse.class);
                }
            } catch (NullPointerException e) {
                mActiveServiceData = new Gson().fromJson(UtilMethods.INSTANCE.GetOperatortypes(getActivity()), OpTypeResponse.class);
            } catch (Exception e) {
                mActiveServiceData = new Gson().fromJson(UtilMethods.INSTANCE.GetOperatortypes(getActivity()), OpTypeResponse.class);
            }
            setDashBoardData(mActiveServiceData);
            AppUserListResponse newsList = null;
            try {
                newsList = ((Dashboard_new) getActivity()).newsData;
                if (newsList == null) {
                    newsList = new Gson().fromJson(UtilMethods.INSTANCE.getNewsData(getActivity()), AppUserListResponse.class);
                }
            } catch (NullPointerException e) {
                newsList = new Gson().fromJson(UtilMethods.INSTANCE.getNewsData(getActivity()), AppUserListResponse.class);
            } catch (Exception e) {
                newsList = new Gson().fromJson(UtilMethods.INSTANCE.getNewsData(getActivity()), AppUserListResponse.class);
            }
            // Cached news with non-empty detail is shown at once; otherwise NewsApi is called with
            // NewsWeb when online and its result is cached on the activity.
            if (newsList != null && newsList.getNewsContent() != null && newsList.getNewsContent().getNewsDetail() != null && !newsList.getNewsContent().getNewsDetail().isEmpty()) {
                // The detail is embedded as HTML inside marquee tags with zero body margins and
                // loaded into NewsWeb as text/html in UTF-8 with a null base URL.
                String newsData = "<Marquee>" + "<body style='margin: 0; padding: 0'>" + newsList.getNewsContent().getNewsDetail()
                        + "</body>" + "<Marquee>";
                NewsWeb.loadDataWithBaseURL(null, newsData, "text/html", "UTF-8", null);
            } else {
                try {
                    if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                        UtilMethods.INSTANCE.NewsApi(getActivity(), false, NewsWeb, new UtilMethods.ApiCallBack() {
                            @Override
                            public void onSucess(Object o) {
                                try {
                                    ((Dashboard_new) getActivity()).newsData = (AppUserListResponse) o;
                                } catch (NullPointerException ignored) {
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Cached day-book data is parsed first so figures show immediately; HitDayReportApi
            // below replaces them when its request returns.
            try {
                mUserDaybookReport = ((Dashboard_new) getActivity()).mUserDaybookReport;
                if (mUserDaybookReport == null) {
                    mUserDaybookReport = new Gson().fromJson(UtilMethods.INSTANCE.getDayBookData(getActivity()), AppUserListResponse.class);
                }
            } catch (NullPointerException e) {
                mUserDaybookReport = new Gson().fromJson(UtilMethods.INSTANCE.getDayBookData(getActivity()), AppUserListResponse.class);
            } catch (Exception e) {

                mUserDaybookReport = new Gson().fromJson(UtilMethods.INSTANCE.getDayBookData(getActivity()), AppUserListResponse.class);
            }
            dataDayBookParse();

            // Target data is loaded only when getId made the target card visible.
            if (tragetView.getVisibility() == View.VISIBLE) {
                try {
                    mUserAchieveTarget = ((Dashboard_new) getActivity()).mUserAchieveTarget;
                    if (mUserAchieveTarget == null) {
                        mUserAchieveTarget = new Gson().fromJson(UtilMethods.INSTANCE.getTotalTargetData(getActivity()), AppUserListResponse.class);
                    }
                } catch (NullPointerException e) {
                    mUserAchieveTarget = new Gson().fromJson(UtilMethods.INSTANCE.getTotalTargetData(getActivity()), AppUserListResponse.class);
                } catch (Exception e) {
                    mUserAchieveTarget = new Gson().fromJson(UtilMethods.INSTANCE.getTotalTargetData(getActivity()), AppUserListResponse.class);
                }
                achieveTargetParse();
            }
            HitDayReportApi();
        }
    }

    /**
     * Chooses between the FOS panel and the service grid by role id and fills the grid from the
     * assigned op types. Role "8" gets the ll_fos panel and no grid. Other roles read the money
     * and account flags from the service data, then build the list for their role and an adapter
     * whose taps go through a location check to openNewScreen. With no assigned op types it calls
     * getActiveService, which calls back here only when the list is non-empty, so an empty server
     * answer ends the cycle instead of looping.
     */
    private void setDashBoardData(OpTypeResponse mActiveServiceData) {
        if (userRollId.equalsIgnoreCase("8")) {
            fosMsg.setVisibility(View.GONE);
            ll_fos.setVisibility(View.VISIBLE);
            rechargeRecyclerView.setVisibility(View.GONE);
            serviceOptionView.setVisibility(View.VISIBLE);
        } else {
            ll_fos.setVisibility(View.GONE);
            fosMsg.setVisibility(View.GONE);
            serviceOptionView.setVisibility(View.VISIBLE);
            rechargeRecyclerView.setVisibility(View.VISIBLE);
            if (mActiveServiceData != null) {
                // Only NullPointerException is caught, so a detached fragment just skips updating
                // the activity's e-collect flag.
                try {
                    ((Dashboard_new) getActivity()).isECollectEnable = mActiveServiceData.isECollectEnable();
                } catch (NullPointerException e) {
                }
                isAddMoneyEnable = mActiveServiceData.getAddMoneyEnable();
                isPaymentGatway = mActiveServiceData.getPaymentGatway();
                isUPI = mActiveServiceData.getUPI();
                isDMTWithPipe = mActiveServiceData.getDMTWithPipe();
                isVirtualAccount = mActiveServiceData.isVirtualAccount();
            }
            if (mActiveServiceData != null && mActiveServiceData.getData() != null && mActiveServiceData.getData().getAssignedOpTypes() != null && mActiveServiceData.getData().getAssignedOpTypes().size() > 0) {
                isAddMoneyEnable = mActiveServiceData.getAddMoneyEnable();
                isPaymentGatway = mActiveServiceData.getPaymentGatway();
                isUPI = mActiveServiceData.getUPI();
                isDMTWithPipe = mActiveServiceData.getDMTWithPipe();
                isVirtualAccount = mActiveServiceData.isVirtualAccount();
                serviceOptionView.setVisibility(View.VISIBLE);
                // Role "3" sees the active services under the recharge title; role "2" gets the
                // retailer report list; other roles get the other report list. The two report
                // lists also depend on the account statement flag from login.
                if (userRollId.equalsIgnoreCase("3")) {
                    tv_headerTitle.setText(getActivity().getResources().getString(R.string.Recharge_string));
                    isRechargeViewEnable = true;
                    mAssignedOpTypesActiveService = mActiveServiceData.getData().getShowableActiveSerive(isAddMoneyEnable, isUPI);
                } else if (userRollId.equalsIgnoreCase("2")) {
                    tv_headerTitle.setText(getActivity().getResources().getString(R.string.reports));
                    isRechargeViewEnable = false;
                    mAssignedOpTypesReportService = mActiveServiceData.getData().getRetailerReportSerive(userRollId, LoginPrefResponse.isAccountStatement());
                } else {
                    tv_headerTitle.setText(getActivity().getResources().getString(R.string.reports));
                    isRechargeViewEnable = false;
                    mAssignedOpTypesReportService = mActiveServiceData.getData().getShowableOtherReportSerive(isAddMoneyEnable, LoginPrefResponse.isAccountStatement());
                }
                // The adapter receives one of the two lists and the user id; its click reports the
                // service id, the position and, for a grouped tile, the sub-list.
                mDashboardOptionListAdapter = new DashboardOptionListAdapter(isRechargeViewEnable ? mAssignedOpTypesActiveService : mAssignedOpTypesReportService, getActivity(), LoginPrefResponse.getData().getUserID(), new DashboardOptionListAdapter.ClickView() {
                    @Override
                    public void onClick(int serviceId, int position, String name, ArrayList<AssignedOpType> list) {
                        // A tile with a non-empty sub-list opens a chooser dialog, and the icon
                        // tapped in that dialog reaches openNewScreen; a tile without one opens
                        // directly.
                        if (list != null && list.size() > 0) {
                            customAlertDialog.serviceListDialog(LoginPrefResponse.getData().getUserID(), position, name, list, new CustomAlertDialog.DialogServiceListCallBack() {
                                @Override
                                public void onIconClick(int serviceId, int position, String title) {
                                    // Both coordinates must be above 0 to skip the location
                                    // request; otherwise updates start and openNewScreen runs from
                                    // the callback once a location arrives, with the service id,
                                    // position and title captured from this tap.
                                    if (UtilMethods.INSTANCE.getLattitude > 0 && UtilMethods.INSTANCE.getLongitude > 0) {
                                        openNewScreen(serviceId, position, title);
                                    } else {
                                        if (mGetLocation == null) {
                                            mGetLocation = new GetLocation(getActivity(), loader);
                                        }
                                        mGetLocation.startLocationUpdates((latitude, longitude) -> {
                                            UtilMethods.INSTANCE.getLattitude = latitude;
                                            UtilMethods.INSTANCE.getLongitude = longitude;
                                            openNewScreen(serviceId, position, title);
                                        });
                                    }
                                }
                            });
                        } else {
                            if (UtilMethods.INSTANCE.getLattitude > 0 && UtilMethods.INSTANCE.getLongitude > 0) {
                                openNewScreen(serviceId, position, name);
                            } else {
                                if (mGetLocation == null) {
                                    mGetLocation = new GetLocation(getActivity(), loader);
                                }
                                mGetLocation.startLocationUpdates((latitude, longitude) -> {
                                    UtilMethods.INSTANCE.getLattitude = latitude;
                                    UtilMethods.INSTANCE.getLongitude = longitude;
                                    openNewScreen(serviceId, position, name);
                                });
                            }
                        }
                    }
                });
                rechargeRecyclerView.setAdapter(mDashboardOptionListAdapter);
            } else {
                // No assigned services yet: fetch them when online, or show the network error.
                if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                    getActiveService();
                } else {
                    UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title),
                            getResources().getString(R.string.err_msg_network));
                }
            }
        }

    }

    /**
     * Refreshes target and day-book figures for the fromDate to toDate range, each callback
     * storing its response and calling the matching parse method. Without network it shows the
     * network error and leaves the cached figures on screen.
     */
    private void HitDayReportApi() {

        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
            String mobileNo = "";
            // Roles "3" and "2" send an empty mobile number; other roles send their own login
            // mobile number.
            if (!userRollId.equalsIgnoreCase("3") && !userRollId.equalsIgnoreCase("2")) {
                mobileNo = LoginPrefResponse.getData().getMobileNo();
            }
            // The target request runs only for a visible target card and gets a null loader, while
            // the day-book request gets the shared loader.
            if (tragetView.getVisibility() == View.VISIBLE) {
                UtilMethods.INSTANCE.UserAchieveTarget(getActivity(), true, null, new UtilMethods.ApiCallBack() {
                    @Override
                    public void onSucess(Object o) {
                        mUserAchieveTarget = (AppUserListResponse) o;
                        achieveTargetParse();
                    }
                });
            }
            UtilMethods.INSTANCE.UserDayBook(getActivity(), mobileNo, fromDate, toDate, loader, new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(Object o) {
                    mUserDaybookReport = (AppUserListResponse) o;
                    dataDayBookParse();
                }
            });
        } else {
            UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title),
                    getResources().getString(R.string.err_msg_network));
        }
    }

    /**
     * Fills the target card from the first TargetAchieved entry and caches the response on the
     * activity. Null or empty data leaves the card as it was, and an exception is printed instead
     * of shown.
     */
    public void achieveTargetParse() {
        try {
            if (mUserAchieveTarget != null) {
                List<TargetAchieved> targetAchievedList = mUserAchieveTarget.getTargetAchieveds();
                if (targetAchievedList != null && targetAchievedList.size() > 0) {
                    try {
                        ((Dashboard_new) getActivity()).mUserAchieveTarget = mUserAchieveTarget;
                    } catch (NullPointerException e) {
                    }
                    // Remaining target is the target minus sales till date, cut to an int toward
                    // zero: target 5000.0 and till date 6200.75 give -1200.75, shown as -1200.
                    int target = (int) ((targetAchievedList.get(0).getTarget()) - (targetAchievedList.get(0).getTargetTillDate()));
                    // A negative remainder means sales passed the target, and the text turns dark
                    // green.
                    if (target < 0) {
                        remainTargetTv.setTextColor(getResources().getColor(R.color.darkGreen));
                    }
                    remainTargetTv.setText(getString(R.string.rupiya) + " " + target);
                    // The sales target and today's sale are also truncated to whole units before
                    // display.
                    salesTargetTv.setText(getString(R.string.rupiya) + " " + (int) targetAchievedList.get(0).getTarget());
                    todaySalesTv.setText(getString(R.string.rupiya) + " " + (int) targetAchievedList.get(0).getTodaySale());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the day-book rows into success, failed, pending and commission amounts with hit counts
     * and writes four labels. A null response leaves the labels unchanged; a null or empty row
     * list still writes all four as 0.00 with (0).
     */
    public void dataDayBookParse() {
        try {
            if (mUserDaybookReport != null) {
                List<UserDaybookReport> userDaybookReportList = mUserDaybookReport.getUserDaybookReport();
                double commissionAmount = 0, successAmount = 0, failedAmount = 0, pendingAmount = 0;
                int totalHits = 0, successHits = 0, pendingHits = 0, failedHits = 0;
                if (userDaybookReportList != null && userDaybookReportList.size() > 0) {
                    try {
                        ((Dashboard_new) getActivity()).mUserDaybookReport = mUserDaybookReport;
                    } catch (NullPointerException e) {
                    }
                    // Each addition has its own try, so a NumberFormatException in one getter
                    // drops only that field of that row while the other totals still add up.
                    for (UserDaybookReport userDaybookReport : userDaybookReportList) {
                        try {
                            successAmount = successAmount + userDaybookReport.getSuccessAmount();
                        } catch (NumberFormatException e) {
                        }
                        try {
                            successHits = successHits + userDaybookReport.getSuccessHits();
                        } catch (NumberFormatException e) {
                        }
                        try {
                            // Roles other than "2" and "3" add their self commission; those two
                            // roles add the row commission.
                            commissionAmount = commissionAmount + (!userRollId.equalsIgnoreCase("2") && !userRollId.equalsIgnoreCase("3") ? userDaybookReport.getSelfCommission() : userDaybookReport.getCommission());
                        } catch (NumberFormatException e) {
                        }
                        try {
                            totalHits = totalHits + userDaybookReport.getTotalHits();
                        } catch (NumberFormatException e) {
                        }
                        try {
                            pendingAmount = pendingAmount + userDaybookReport.getPendingAmount();
                        } catch (NumberFormatException e) {
                        }
                        try {
                            pendingHits = pendingHits + userDaybookReport.getPendingHits();
                        } catch (NumberFormatException e) {
                        }
                        try {
                            failedAmount = failedAmount + userDaybookReport.getFailedAmount();
                        } catch (NumberFormatException e) {
                        }
                        try {
                            failedHits = failedHits + userDaybookReport.getFailedHits();
                        } catch (NumberFormatException e) {
                        }
                    }
                }
                // Amounts get two decimals before formatedAmount: rows with success amounts 100.5
                // and 200 and success hits 1 and 2 give "300.50" and "(3)". The commission label
                // shows the total hit count rather than a count of its own.
                successAmountTv.setText(getString(R.string.rupiya) + " " + UtilMethods.INSTANCE.formatedAmount(String.format("%.2f", successAmount)) + " " + "(" + successHits + ")");
                failedAmountTv.setText(getString(R.string.rupiya) + " " + UtilMethods.INSTANCE.formatedAmount(String.format("%.2f", failedAmount)) + " " + "(" + failedHits + ")");
                pendingAmountTv.setText(getString(R.string.rupiya) + " " + UtilMethods.INSTANCE.formatedAmount(String.format("%.2f", pendingAmount)) + " " + "(" + pendingHits + ")");
                commissionAmountTv.setText(getString(R.string.rupiya) + " " + UtilMethods.INSTANCE.formatedAmount(String.format("%.2f", commissionAmount)) + " " + "(" + totalHits + ")");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the service configuration; on success it caches it on Dashboard_new, refreshes the
     * virtual account card and the DMT flag, and redraws the grid only when assigned op types
     * exist. refreshOperator is handed to GetOpTypes along with the callback.
     */
    void getActiveService() {
        try {
            UtilMethods.INSTANCE.GetOpTypes(getActivity(), null, new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(Object o) {
                    mActiveServiceData = (OpTypeResponse) o;
                    try {
                        ((Dashboard_new) getActivity()).opTypeResponse = mActiveServiceData;
                    } catch (NullPointerException e) {
                    }
                    isVirtualAccount = mActiveServiceData.isVirtualAccount();
                    setVirtualAccount(isVirtualAccount);
                    isDMTWithPipe = mActiveServiceData.getDMTWithPipe();
                    if (mActiveServiceData != null && mActiveServiceData.getData() != null && mActiveServiceData.getData().getAssignedOpTypes() != null && mActiveServiceData.getData().getAssignedOpTypes().size() > 0) {
                        setDashBoardData(mActiveServiceData);
                    }
                }
            }, refreshOperator);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the loader, binds the views this fragment uses, sets the starting visibility of the
     * target and virtual account cards, shows a welcome line in the news view, and sets up the
     * grid, the store, share and target links, the dot colouring and the click listeners. It reads
     * LoginPrefResponse, so that must be set before it runs.
     */
    private void getId(View view) {
        // The loader is created first because onStart passes it to GetLocation and several
        // requests show it.
        loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        summaryDashboard = view.findViewById(R.id.summaryDashboard);
        successAmountTv = view.findViewById(R.id.successAmount);
        failedAmountTv = view.findViewById(R.id.failedAmount);
        pendingAmountTv = view.findViewById(R.id.pendingAmount);
        commissionAmountTv = view.findViewById(R.id.commissionAmount);
        todaySalesTv = view.findViewById(R.id.todaySales);
        salesTargetTv = view.findViewById(R.id.salesTarget);
        remainTargetTv = view.findViewById(R.id.remainTarget);
        tragetView = view.findViewById(R.id.tragetView);
        if (LoginPrefResponse.isTargetShow()) {
            tragetView.setVisibility(View.VISIBLE);
        } else {
            tragetView.setVisibility(View.GONE);
        }
        virtualAccountView = view.findViewById(R.id.virtualAccountView);
        tv_bankName = view.findViewById(R.id.tv_bankName);
        tv_ifsc = view.findViewById(R.id.tv_ifsc);
        tv_virtualAcct = view.findViewById(R.id.tv_virtualAcct);
        // Hidden until setVirtualAccount or setVertualAccountInfo has data to show.
        virtualAccountView.setVisibility(View.GONE);

        NewsWeb = view.findViewById(R.id.News);
        // Placeholder text shown until onStart loads cached or fetched news.
        String initData = "<Marquee>Welcome to " + getString(R.string.app_name) + "<Marquee>";
        NewsWeb.loadDataWithBaseURL(null, initData, "text/html", "UTF-8", null);
        reportView = view.findViewById(R.id.reportView);
        mViewPager = view.findViewById(R.id.pager);
        dotsLayout = view.findViewById(R.id.image_count);
        llPrepaid = view.findViewById(R.id.ll_prepaid);
        tv_headerTitle = view.findViewById(R.id.tv_headerTitle);
        btn_RechargeReport = view.findViewById(R.id.btnRechargeReport);
        btn_LadgerReport = view.findViewById(R.id.btnLadgerReport);
        btn_DisputeReport = view.findViewById(R.id.btnDisputeReport);
        btn_FundRecReport = view.findViewById(R.id.btnFundRecReport);
        btn_FundTranReport = view.findViewById(R.id.btnFundTranReport);
        btn_FundRqReport = view.findViewById(R.id.btnFundRqReport);
        btn_UserDayBook = view.findViewById(R.id.btnUserDayBook);
        btn_CommisionSlab = view.findViewById(R.id.btnCommisionSlab);
        btn_FundRequest = view.findViewById(R.id.btnFundRequest);
        btn_FundOrderPendingReport = view.findViewById(R.id.btnFundOrderPendingReport);
        btn_AppUserList = view.findViewById(R.id.btnAppUserList);
        btn_CreateUser = view.findViewById(R.id.btnCreateUser);
        btn_DmrReport = view.findViewById(R.id.dmrReport);
        ll_logout = view.findViewById(R.id.ll_logout);

        serviceOptionView = view.findViewById(R.id.serviceOptionView);
        fosMsg = view.findViewById(R.id.fosMsg);


        ll_fos = view.findViewById(R.id.ll_fos);
        ll_FosFundReport = view.findViewById(R.id.ll_FosFundReport);
        ll_Area = view.findViewById(R.id.ll_Area);
        ll_channelreport = view.findViewById(R.id.ll_channelreport);
        llAreaTv = view.findViewById(R.id.llAreaTv);
        llAreaIv = view.findViewById(R.id.llAreaIv);
        ll_fosUserlist = view.findViewById(R.id.ll_fosUserlist);
        rechargeRecyclerView = view.findViewById(R.id.rechargeRecyclerView);
        // Four tiles per grid row.
        rechargeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        refreshOperator = view.findViewById(R.id.refreshOperator);

        // Opens this app's store page through the store app's market scheme and, when no activity
        // handles that, through the web listing.
        view.findViewById(R.id.playstorelink).setOnClickListener(view1 -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melvevia.rechargeguru")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melvevia.rechargeguru")));
            }
        });
        view.findViewById(R.id.Share).setOnClickListener(view1 -> startActivity(new Intent(getActivity(), ShareActivity.class)));

        view.findViewById(R.id.viewDetailTarget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AchievedTargetActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        // Colouring happens in onPageScrolled, so the dot for the current position turns primary
        // and the others grey while the user is still dragging.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // mDotsText stays null until setBannerData runs, so scrolling before banners load
                // does nothing.
                if (mDotsText != null && mDotsText.length > 0) {
                    for (int i = 0; i < mDotsCount; i++) {
                        mDotsText[i].setTextColor(getResources().getColor(R.color.grey));
                    }
                    mDotsText[position].setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setListners();
    }


    /**
     * Requests banners for the logged-in user with the session values from login. On status code 1
     * it stores the app logo URL and, for a non-empty banner list, replaces bannerList's contents,
     * shares it with the activity and rebuilds the carousel. Other status codes, an empty body and
     * network failures leave the current banners as they are.
     */
    public void BannerApi() {

        try {
            EndPointInterface mApiInterface = ApiClient.getClient().create(EndPointInterface.class);
            Call<AppUserListResponse> bannerCall = mApiInterface.GetAppBanner(new BasicRequest(LoginPrefResponse.getData().getUserID(),
                    LoginPrefResponse.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID, UtilMethods.INSTANCE.getIMEI(getActivity()),
                    "", "4.1", UtilMethods.INSTANCE.getSerialNo(getActivity()), LoginPrefResponse.getData().getSessionID(),
                    LoginPrefResponse.getData().getSession()));

            bannerCall.enqueue(new Callback<AppUserListResponse>() {
                @Override
                public void onResponse(Call<AppUserListResponse> call, Response<AppUserListResponse> response) {
                    try {
                        if (response.body() != null) {
                            if (response.body().getStatuscode() == 1) {
                                UtilMethods.INSTANCE.setAppLogoUrl(getActivity(), response.body().getAppLogoUrl() + "");
                                if (response.body().getBanners() != null && (response.body().getBanners().size() > 0)) {
                                    // The list is cleared and refilled in place instead of
                                    // replaced, so the same object held by the activity and by the
                                    // adapter sees the new entries.
                                    bannerList.clear();
                                    bannerList.addAll(response.body().getBanners());
                                    try {
                                        ((Dashboard_new) getActivity()).bannerList = bannerList;
                                    } catch (NullPointerException ignored) {

                                    }

                                    if (bannerList != null && bannerList.size() > 0) {
                                        setBannerData();
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<AppUserListResponse> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a pager adapter over bannerList and one dot per page, then restarts the auto-scroll.
     * Calling it again, as BannerApi does after a fetch, rebuilds the dots from scratch.
     */
    void setBannerData() {
        mCustomPagerAdapter = new CustomPagerAdapter(bannerList, getActivity(), 1);
        mViewPager.setAdapter(mCustomPagerAdapter);
        // The offscreen limit equals the page count, so every banner page stays created; with 5
        // banners the pager keeps up to 5 pages on each side of the current one.
        mViewPager.setOffscreenPageLimit(mCustomPagerAdapter.getCount());
        mDotsCount = mViewPager.getAdapter().getCount();
        mDotsText = new TextView[mDotsCount];
        // Old dots are removed before the new ones are added, so a second call does not double
        // them.
        dotsLayout.removeAllViews();
        for (int i = 0; i < mDotsCount; i++) {
            mDotsText[i] = new TextView(getActivity());
            mDotsText[i].setText(".");
            mDotsText[i].setTextSize(50);
            mDotsText[i].setTypeface(null, Typeface.BOLD);
            mDotsText[i].setTextColor(getResources().getColor(R.color.grey));
            dotsLayout.addView(mDotsText[i]);
        }
        // One slide loop at a time: the step still pending from banners set before is dropped.
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);
        postDelayedScrollNext();
    }

    /**
     * Starts a balance check and refreshes of number series, operators, circle zones and wallet
     * types, then getActiveService, without waiting for one before the next. The first five get
     * null callbacks here, so only getActiveService updates this screen directly. Offline it shows
     * the network error instead.
     */
    public void RefreshApi() {

        try {
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                try {
                    UtilMethods.INSTANCE.BalancecheckNew(getActivity(), null, customAlertDialog, mChangePassUtils, null);
                    UtilMethods.INSTANCE.NumberSeriesList(getActivity(), null, UtilMethods.INSTANCE.getIMEI(getActivity()),
                            UtilMethods.INSTANCE.getSerialNo(getActivity()), null);
                    UtilMethods.INSTANCE.OperatorList(getActivity(), null, UtilMethods.INSTANCE.getIMEI(getActivity()),
                            UtilMethods.INSTANCE.getSerialNo(getActivity()), LoginPrefResponse, null);
                    UtilMethods.INSTANCE.CircleZoneList(getActivity(), UtilMethods.INSTANCE.getIMEI(getActivity()),
                            UtilMethods.INSTANCE.getSerialNo(getActivity()), null);
                    UtilMethods.INSTANCE.WalletType(getActivity(), loader, null);
                    getActiveService();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title),
                        getResources().getString(R.string.err_msg_network));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the virtual account card with bank name, IFSC and account number, using "NA" for each
     * missing value; a null detail hides the card.
     */
    private void setVertualAccountInfo(UserQRInfo mRpAVDetail) {
        if (mRpAVDetail != null) {
            virtualAccountView.setVisibility(View.VISIBLE);
            bankName = mRpAVDetail.getBankName();
            ifsc = mRpAVDetail.getIfsc();
            virtualAcct = mRpAVDetail.getVirtualAccount();
            tv_bankName.setText(bankName == null ? "NA" : bankName);
            tv_ifsc.setText(ifsc == null ? "NA" : ifsc);
            tv_virtualAcct.setText(virtualAcct == null ? "NA" : virtualAcct);
        } else {
            virtualAccountView.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the report buttons, FOS panel items, logout and refresh icon to onClick, which tells
     * them apart by view identity.
     */
    private void setListners() {
        btn_RechargeReport.setOnClickListener(this);
        btn_LadgerReport.setOnClickListener(this);
        btn_DisputeReport.setOnClickListener(this);
        btn_FundRecReport.setOnClickListener(this);
        btn_CommisionSlab.setOnClickListener(this);
        btn_FundRqReport.setOnClickListener(this);
        btn_UserDayBook.setOnClickListener(this);
        btn_FundTranReport.setOnClickListener(this);
        btn_FundRequest.setOnClickListener(this);
        btn_AppUserList.setOnClickListener(this);
        btn_CreateUser.setOnClickListener(this);

        btn_FundOrderPendingReport.setOnClickListener(this);

        refreshOperator.setOnClickListener(this);
        btn_DmrReport.setOnClickListener(this);
        ll_fosUserlist.setOnClickListener(this);
        ll_FosFundReport.setOnClickListener(this);
        ll_Area.setOnClickListener(this);
        ll_channelreport.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
    }

    /**
     * Dispatches a grid tap by service id. Role "2" gets the NotAuthorized error for ids 1, 2, 3,
     * 11, 14, 22, 24, 28, 29, 44, 45, 47, 104. Ids not listed here do nothing.
     */
    void openNewScreen(int serviceId, int position, String title) {
        // Service 1 opens RechargeFragment with the title as the "Recharge" argument through the
        // activity's ChangeFragment, or through this fragment's copy when the activity is missing.
        if (serviceId == 1) {
            if (userRollId.equalsIgnoreCase("2")) {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("Recharge", title);
                RechargeFragment fragment = new RechargeFragment();
                fragment.setArguments(bundle);
                try {
                    ((Dashboard_new) getActivity()).ChangeFragment(fragment, title);
                } catch (NullPointerException e) {
                    ChangeFragment(fragment, title);
                }
            }
        } else if (serviceId == 2) {
            // Services 2, 3 and 11 share RechargeProviderActivity and differ only in the fromId
            // extra.
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.putExtra("from", title);
                intent.putExtra("fromId", serviceId);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }

        } else if (serviceId == 3) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.putExtra("from", title);
                intent.putExtra("fromId", serviceId);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }

        } else if (serviceId == 11) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(getActivity(), RechargeProviderActivity.class);
                intent.putExtra("from", title);
                intent.putExtra("fromId", serviceId);
                startActivity(intent);

            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        } else if (serviceId == 47) {
            // Service 47 goes to accountOpenSetup, which picks an operator dialog or the
            // account-open screen.
            if (!userRollId.equalsIgnoreCase("2")) {
                accountOpenSetup(serviceId, title);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        } else if (serviceId == 13) {
            // Service 13 has no role check and opens the activation screen.
            openMPOS();
        } else if (serviceId == 14) {
            if (!userRollId.equalsIgnoreCase("2")) {
                // The service opens only after onboarding succeeds; hitCallOnboarding's reply
                // routes by this id.
                hitCallOnboarding(serviceId, false);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }

        } else if (serviceId == 18) {
            // Opens a fixed external page in the browser.
            Intent intentirctc = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.irctc.co.in/nget/train-search"));
            startActivity(intentirctc);

        } else if (serviceId == 22) {
            if (!userRollId.equalsIgnoreCase("2")) {
                // forWhat is recorded before the onboarding call.
                forWhat = "AEPS";
                hitCallOnboarding(serviceId, false);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }

        } else if (serviceId == 24) {
            if (!userRollId.equalsIgnoreCase("2")) {
                // Service 24 is the onboarding call with isPanUpoload true; its reply is expected
                // to carry the PAN id.
                hitCallOnboarding(serviceId, true);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }

        } else if (serviceId == 28) {
            if (!userRollId.equalsIgnoreCase("2")) {
                hitCallOnboarding(serviceId, false);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        } else if (serviceId == 29) {
            if (!userRollId.equalsIgnoreCase("2")) {
                hitCallOnboarding(serviceId, false);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }

        } else if (serviceId == 50) {
            // The payment gateway and UPI flags come from the latest service data.
            Intent intent = new Intent(getActivity(), AddMoneyScreen.class);
            intent.putExtra("isPayment", isPaymentGatway);
            intent.putExtra("isUPI", isUPI);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 44) {
            if (!userRollId.equalsIgnoreCase("2")) {
                forWhat = "Mini Bank";
                hitCallOnboarding(serviceId, false);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        } else if (serviceId == 45) {
            if (!userRollId.equalsIgnoreCase("2")) {
                try {
                    // Passes the session to ShopDashboardActivity. LoginTypeID is parsed as an
                    // int, so a non-numeric value throws NumberFormatException, which is printed
                    // and the screen does not open.
                    startActivity(new Intent(getActivity(), ShopDashboardActivity.class)
                            .putExtra(KeyContants.APP_ID, ApplicationConstant.INSTANCE.APP_ID)
                            .putExtra(KeyContants.IMEI, "" + UtilMethods.INSTANCE.getIMEI(getActivity()))
                            .putExtra(KeyContants.LOGIN_TYPE_ID, Integer.parseInt(LoginPrefResponse.getData().getLoginTypeID()))
                            .putExtra(KeyContants.REG_KEY, "" + UtilMethods.INSTANCE.getFCMRegKey(getActivity()))
                            .putExtra(KeyContants.SERIAL_NO, "" + UtilMethods.INSTANCE.getSerialNo(getActivity()))
                            .putExtra(KeyContants.SESSION, "" + LoginPrefResponse.getData().getSession())
                            .putExtra(KeyContants.SESSION_ID, "" + LoginPrefResponse.getData().getSessionID())
                            .putExtra(KeyContants.USER_ID, "" + LoginPrefResponse.getData().getUserID())
                            .putExtra(KeyContants.VERSION_NAME, "4.1")
                            .putExtra(KeyContants.BASE_URL, ApplicationConstant.INSTANCE.baseUrl));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        } else if (serviceId == 62) {
            startActivity(new Intent(getActivity(), UPILoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (serviceId == 6300) {
            // Service 6300 opens the QR scanner with FROM_SCANPAY set.
            startActivity(new Intent(getActivity(), QRScanActivity.class).putExtra("FROM_SCANPAY", true).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (serviceId == 100 || serviceId == 110) {
            Intent intentPayReq = new Intent(getActivity(), PaymentRequest.class);
            intentPayReq.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intentPayReq);
        } else if (serviceId == 101) {
            Intent intent = new Intent(getActivity(), RechargeHistory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 102) {
            Intent intent = new Intent(getActivity(), LedgerReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 103) {
            Intent intent = new Intent(getActivity(), FundReqReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 104) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(getActivity(), NSDLActivity.class);
                intent.putExtra("from", title);
                intent.putExtra("fromId", serviceId);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        } else if (serviceId == 1004) {
            Intent intent = new Intent(getActivity(), DisputeReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 105) {
            Intent intent = new Intent(getActivity(), DMRReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 107) {
            Intent intent = new Intent(getActivity(), FundRecReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 108) {
            Intent intent = new Intent(getActivity(), UserDayBookActivity.class);
            // Ids 108 and 118 share UserDayBookActivity and are told apart by the Type extra.
            intent.putExtra("Type", "UserDayBook");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 109) {
            Intent intent = new Intent(getActivity(), FundOrderPendingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        } else if (serviceId == 111) {
            Intent intent = new Intent(getActivity(), CreateUserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Ids 111 and 116 share CreateUserActivity and are told apart by KeyFor "User" or
            // "FOS".
            intent.putExtra("KeyFor", "User");
            getActivity().startActivity(intent);
        } else if (serviceId == 116) {
            Intent intent = new Intent(getActivity(), CreateUserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("KeyFor", "FOS");
            getActivity().startActivity(intent);
        } else if (serviceId == 118) {
            Intent intent = new Intent(getActivity(), UserDayBookActivity.class);
            intent.putExtra("Type", "UserDayBookDMT");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 119) {
            Intent intent = new Intent(getActivity(), DthSubscriptionReportActivity.class);
            intent.putExtra("from", "");
            intent.putExtra("fromId", 0);
            // The DTH subscription report is opened with an empty from and id 0.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 112) {
            Intent intent = new Intent(getActivity(), AppUserListNewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        } else if (serviceId == 113) {
            Intent intent = new Intent(getActivity(), CommissionScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 114) {
            Intent intent = new Intent(getActivity(), W2RHistory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 115) {
            Intent intent = new Intent(getActivity(), AEPSReportActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 117) {
            Intent intent = new Intent(getActivity(), QrBankActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 121) {
            Intent intent = new Intent(getActivity(), AccountStatementReportActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (serviceId == 122) {
            startActivity(new Intent(getActivity(), FosReportActivity.class));
        } else if (serviceId == 123) {
            // Area masters get an area dialog, with the list looked up in this order: the field
            // cache, the stored area list JSON, then GetArealist when online. Other users open
            // ChannelReportActivity.
            if (LoginPrefResponse.isAreaMaster()) {
                if (mAppGetAMResponse == null || mAppGetAMResponse.getAreaMaster() == null) {
                    mAppGetAMResponse = new Gson().fromJson(UtilMethods.INSTANCE.getAreaListPref(getActivity()), AppGetAMResponse.class);
                    if (mAppGetAMResponse == null || mAppGetAMResponse.getAreaMaster() == null) {
                        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                            // The loader is shown before the call and handed to GetArealist.
                            loader.show();
                            UtilMethods.INSTANCE.GetArealist(getActivity(), loader, LoginPrefResponse, new UtilMethods.ApiCallBack() {
                                @Override
                                public void onSucess(Object o) {
                                    mAppGetAMResponse = (AppGetAMResponse) o;
                                    // An empty or missing list from the network shows nothing.
                                    if (mAppGetAMResponse != null && mAppGetAMResponse.getAreaMaster() != null && mAppGetAMResponse.getAreaMaster().size() > 0) {
                                        customAlertDialog.channelAreaListDialog(getActivity(), mAppGetAMResponse.getAreaMaster());
                                    }
                                }
                            });
                        } else {
                            UtilMethods.INSTANCE.NetworkError(getActivity());
                        }
                    } else {
                        customAlertDialog.channelAreaListDialog(getActivity(), mAppGetAMResponse.getAreaMaster());
                    }
                } else {
                    customAlertDialog.channelAreaListDialog(getActivity(), mAppGetAMResponse.getAreaMaster());
                }
            } else {
                Intent intent = new Intent(getActivity(), ChannelReportActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        } else if (serviceId == 125) {
            // Service 125 opens the FOS list dialog, which receives the loader and the login data.
            customAlertDialog.channelFosListDialog(getActivity(), loader, LoginPrefResponse);
        } else if (serviceId == 135) {
            Intent intent = new Intent(getActivity(), MoveToBankReportActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Finds DMT operators in the field cache, then in stored operator data, then through a network
     * OperatorList call with the loader shown, and passes the first non-empty list on. If the
     * network also returns none, it shows an error.
     */
    void openDMTWithPipe() {
        if (dmtOperatorList != null && dmtOperatorList.size() > 0) {
            openDMTWithPipe(dmtOperatorList);
        } else {
            dmtOperatorList = UtilMethods.INSTANCE.getDMTOperatorList(getActivity());
            if (dmtOperatorList != null && dmtOperatorList.size() > 0) {
                openDMTWithPipe(dmtOperatorList);
            } else {
                loader.show();
                UtilMethods.INSTANCE.OperatorList(getActivity(), loader, UtilMethods.INSTANCE.getIMEI(getActivity()),
                        UtilMethods.INSTANCE.getSerialNo(getActivity()), LoginPrefResponse, (operatorListResponse, dmtOperatorListLiveData) -> {
                            if (dmtOperatorListLiveData != null && dmtOperatorListLiveData.size() > 0) {
                                dmtOperatorList = dmtOperatorListLiveData;
                                openDMTWithPipe(dmtOperatorListLiveData);
                            } else {
                                UtilMethods.INSTANCE.Error(getActivity(), "DMT Operator is not available");
                            }

                        });
            }
        }
    }

    /**
     * More than one operator shows a chooser; a single one opens DMTLoginNew directly with its op
     * type and OID. Callers pass a non-empty list, so get(0) is reached only with one entry.
     */
    private void openDMTWithPipe(ArrayList<OperatorList> operatorLists) {
        if (operatorLists.size() > 1) {
            customAlertDialog.dmtListDialog("Select DMT", operatorLists, operatorList -> {
                Intent intent = new Intent(getActivity(), DMTLoginNew.class);
                intent.putExtra("OpType", operatorList.getOpType());
                intent.putExtra("OID", operatorList.getOid());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            });
        } else {
            Intent intent = new Intent(getActivity(), DMTLoginNew.class);
            intent.putExtra("OpType", operatorLists.get(0).getOpType());
            intent.putExtra("OID", operatorLists.get(0).getOid());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Opens the service 13 activation screen as single-top.
     */
    private void openMPOS() {
        Intent intent = new Intent(getActivity(), PaynearActivationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Handles the listeners set in setListners. The FOS, channel and logout checks are separate
     * ifs and the report buttons form one else-if chain; the views are distinct objects, so a tap
     * matches one branch.
     */
    @Override
    public void onClick(View view) {
        if (view == ll_fosUserlist) {
            Intent intent = new Intent(getActivity(), FosUserListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        }
        if (view == ll_FosFundReport) {
            Intent intent = new Intent(getActivity(), LedgerReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (view == ll_Area) {
            Intent intent = new Intent(getActivity(), FosAreaReportActivity.class);
            intent.putExtra("ISFromFOS", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (view == ll_channelreport) {
            // Channel report reuses service 123, so area masters get the area dialog here too.
            openNewScreen(123, 0, "");

        }
        // Logout asks for confirmation. Cancel turns the dialog into a "Cancelled!" notice;
        // confirm turns it into a success notice, and UtilMethods.logout runs only when that
        // notice's OK is tapped.
        if (view == ll_logout) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setCancelText("No,cancel!")
                    .setConfirmText("Yes,logout!")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.setTitleText("Cancelled!")
                                    .setConfirmText("OK")
                                    .showCancelButton(false)
                                    .setCancelClickListener(null)
                                    .setConfirmClickListener(null)
                                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.setTitleText("Logout Successfully!")
                                    .setConfirmText("OK")
                                    .showCancelButton(false)
                                    .setCancelClickListener(null)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            UtilMethods.INSTANCE.logout(getActivity());
                                            sDialog.dismiss();
                                        }
                                    })
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }
                    })
                    .show();
        }

        if (view == btn_RechargeReport) {
            startActivity(new Intent(getActivity(), RechargeHistory.class));
        } else if (view == btn_LadgerReport) {
            startActivity(new Intent(getActivity(), LedgerReport.class));
        } else if (view == btn_DisputeReport) {
            Intent intent = new Intent(getActivity(), DisputeReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (view == btn_FundRecReport) {
            startActivity(new Intent(getActivity(), FundRecReport.class));
        } else if (view == btn_CommisionSlab) {
            startActivity(new Intent(getActivity(), CommissionScreen.class));
        } else if (view == btn_FundRqReport) {
            startActivity(new Intent(getActivity(), FundReqReport.class));
        } else if (view == btn_UserDayBook) {
            Intent intent = new Intent(getActivity(), UserDayBookActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (view == btn_DmrReport) {
            Intent intent = new Intent(getActivity(), DMRReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (view == btn_FundRequest) {
            Intent intentPayReq = new Intent(getActivity(), PaymentRequest.class);
            intentPayReq.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intentPayReq);
        } else if (view == btn_FundOrderPendingReport) {
            Intent intent = new Intent(getActivity(), FundOrderPendingActivity.class);
            getActivity().startActivity(intent);
        } else if (view == btn_AppUserList) {
            Intent intent = new Intent(getActivity(), AppUserListNewActivity.class);
            getActivity().startActivity(intent);
        } else if (view == btn_CreateUser) {
            Intent intent = new Intent(getActivity(), CreateUserActivity.class);
            getActivity().startActivity(intent);
        } else if (view == refreshOperator) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                // Spins the icon from 0 to 180 degrees every 500 ms around its centre, repeating
                // until the delayed clear below.
                RotateAnimation anim = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(500);
                anim.setRepeatCount(Animation.INFINITE);
                anim.setInterpolator(new LinearInterpolator());
                refreshOperator.startAnimation(anim);
                RefreshApi();
                // The spin stops after a fixed 5000 ms, whether or not the refresh requests have
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshOperator.clearAnimation();
                    }
                }, 5000);
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title),
                        getResources().getString(R.string.err_msg_network));
            }
        }
    }


    /**
     * Fragment switcher used when the activity's ChangeFragment cannot be reached. A fragment
     * already added under tag is shown and the current one hidden; a new one is added to
     * R.id.frame under tag. This field and Dashboard_new.currentFragment are kept equal.
     */
    public void ChangeFragment(Fragment newFragment, String tag) {

        try {
            currentFragment = ((Dashboard_new) getActivity()).currentFragment;
        } catch (NullPointerException ignored) {
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tags are the lookup keys, so each tag must map to one fragment; service 1 uses the tile
        // title and DMRLogin uses "Dmr".
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
        if (fragmentByTag != null) {
            // Switching to the fragment that is already current commits nothing.
            if (currentFragment != fragmentByTag) {
                transaction.show(fragmentByTag);
                // isAdded keeps the transaction from hiding a fragment that is no longer attached
                // to the manager.
                if (currentFragment != null && currentFragment.isAdded()) {
                    transaction.hide(currentFragment);
                }
                currentFragment = fragmentByTag;
                try {
                    ((Dashboard_new) getActivity()).currentFragment = fragmentByTag;
                } catch (NullPointerException ignored) {
                }
                transaction.commit();
            }
        } else {
            transaction.add(R.id.frame, newFragment, tag);
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment);
            }
            currentFragment = newFragment;
            try {
                ((Dashboard_new) getActivity()).currentFragment = newFragment;
            } catch (NullPointerException ignored) {
            }
            transaction.commit();
        }
    }

    /**
     * Schedules one auto-scroll step 2000 ms ahead; each step moves to the next page, wraps from
     * the last page to 0, and schedules the next. With 3 banners the pages go 0, 1, 2, 0 every two
     * seconds. A pager without an adapter ends the chain.
     */
    private void postDelayedScrollNext() {
        // Both fields are replaced on every step, so they name the step currently pending, which
        // setBannerData and onDestroy remove.
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                if (mViewPager.getAdapter() != null) {
                    if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1) {
                        mViewPager.setCurrentItem(0);
                        postDelayedScrollNext();
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                        postDelayedScrollNext();
                    }
                }
            }
        };
        handler.postDelayed(runnable, 2000);
    }


    /**
     * EventBus delivery is limited to the resumed state: unregistering here pairs with registering
     * in onResume.
     */
    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Removes the pending auto-scroll step so it does not run after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Called by EventBus while resumed; a "Notification" message from a sender other than
     * "videogallery" calls getNews.
     */
    @Subscribe
    public void onFragmentActivityMessage(FragmentActivityMessage fragmentActivityMessage) {
        if (fragmentActivityMessage.getFrom().equalsIgnoreCase("videogallery")) {
            String message = fragmentActivityMessage.getMessage();
        } else if (fragmentActivityMessage.getMessage().equalsIgnoreCase("Notification")) {
            getNews();
        }
    }

    private void getNews() {
        String notification = "";
        SharedPreferences prefs = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        if (prefs.contains(ApplicationConstant.INSTANCE.prefNotificationPref)) {
            notification = prefs.getString(ApplicationConstant.INSTANCE.prefNotificationPref, null);
        }
        Data data = new Gson().fromJson(notification, Data.class);
    }

    /**
     * Routes results by request code to the matching launcher's flow: 520 from showBCDetail, 2531
     * from showMicroATMBCDetail, 5480 and 2907 from the type-3 EMoneyLoginActivity paths, and 9231
     * from onBoardingSubmit. Other codes get only the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_CODE_APES && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                String responseCode, message;
                // TransactionType decides below between the balance dialog and the amount dialog.
                String transType = data.getStringExtra("TransactionType");
                String jsonstring = data.getStringExtra("Response");
                responseCode = data.getStringExtra("StatusCode");
                message = data.getStringExtra("Message");
                String response = data.getStringExtra("Response");
                try {
                    // Response holds a JSON array; getString throws JSONException for a missing
                    // key, which ends the loop and skips the remaining entries.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        message = c.getString("Message");
                        responseCode = c.getString("StatusCode");
                        String RRN = c.getString("RRN");
                        String CustNo = c.getString("CustNo");

                        String bankmsg = c.getString("bankmessage");
                        String Stan_no = c.getString("Stan_no");

                        // "001" shows a result dialog titled with the entry's Message: balance
                        // inquiry needs Balance_Details, other types need Amount, and an entry
                        // without that key shows nothing. "009" shows a dialog without amount;
                        // other codes show nothing. One entry with "001", type
                        // "BalanceInquiryActivity" and Balance_Details gives one dialog listing
                        // RRN, CustNo, balance, Stan_no and bankmessage.
                        if (responseCode.equalsIgnoreCase("001")) {
                            if (transType.equalsIgnoreCase("BalanceInquiryActivity")) {

                                if (c.has("Balance_Details")) {
                                    String balance = c.getString("Balance_Details");
                                    new AlertDialog.Builder(getActivity()).setTitle(message).setMessage("" +
                                            "RRN :" + RRN +
                                            "\nCustNo :" + CustNo +
                                            "\nBalance :" + balance +
                                            "\nStan_no :" + Stan_no +
                                            "\nbankmessage :" + bankmsg
                                    ).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }
                            } else {
                                if (c.has("Amount")) {
                                    String amount = c.getString("Amount");
                                    new AlertDialog.Builder(getActivity()).setTitle(message).setMessage("" +
                                            "RRN :" + RRN +
                                            "\nCustNo :" + CustNo +
                                            "\nAmount :" + amount +
                                            "\nStan_no :" + Stan_no +
                                            "\nbankmessage :" + bankmsg
                                    ).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }
                            }
                        } else if (responseCode.equalsIgnoreCase("009")) {

                            new AlertDialog.Builder(getActivity()).setTitle(message).setMessage("" +
                                    "RRN :" + RRN +
                                    "\nCustNo :" + CustNo +
                                    "\nStan_no :" + Stan_no +
                                    "\nbankmessage :" + bankmsg

                            ).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {

                String responseCode = data.getStringExtra("StatusCode");
                final String message = data.getStringExtra("Message");

            }
        } else if (requestCode == INTENT_MINI_ATM) {
            // Without data there is nothing to report, so the flow stops after an error.
            if (data == null) {
                UtilMethods.INSTANCE.Error(getActivity(), "Sorry, data not found");
                return;
            }
            String responseCode = data.getStringExtra("respcode");
            String rrn = data.getStringExtra("refstan");
            String amount = data.getStringExtra("txnamount");
            String cardNum = data.getStringExtra("cardno");
            String message = data.getStringExtra("msg");
            if (resultCode == RESULT_OK) {
                // The receipt screen gets every extra the external app returned.
                startActivity(new Intent(getActivity(), MATMMahaGramReceiptActivity.class).putExtras(data));
                // Maps the response code to the status sent to the server: "00" gives "2", "999"
                // gives "1", and anything else, including null, gives "3"; for example "51" gives
                // "3".
                if (responseCode != null && responseCode.equals("00")) {
                    APIStatus = "2";
                } else if (responseCode != null && responseCode.equals("999")) {
                    APIStatus = "1";
                } else {
                    APIStatus = "3";
                }

                // The update needs the tid from InitiateMiniBank, so it runs inside that callback;
                // the amount, card number, rrn and message come from the returned extras.
                AEPSWebConnectivity.INSTANCE.InitiateMiniBank(getActivity(), "" + sDKType, "" + matmOID, "" + amount, LoginPrefResponse, loader, new UtilMethods.ApiCallBack() {
                    @Override
                    public void onSucess(Object o) {
                        InitiateMiniBankResponse mInitiateMiniBankResponse = (InitiateMiniBankResponse) o;
                        AEPSWebConnectivity.INSTANCE.UpdateMiniBankStatus(getActivity(), cardNum, "", loader, mInitiateMiniBankResponse.getTid() + "", rrn, APIStatus, message, LoginPrefResponse, new UtilMethods.ApiCallBack() {
                            @Override
                            public void onSucess(Object o) {
                            }
                        });
                    }
                });

            } else {
                String failureCode = data.getStringExtra("statuscode");
                String failureMessage = data.getStringExtra("message");
                // Code "111" opens the store listing of the mini ATM package; any other code shows
                // failureMessage. Either way status "1" is sent, with amount defaulting to "0" and rrn
                // to "NA", and a second error with code and message follows.
                if (failureCode != null && failureCode.equals("111")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.briradex.microatm")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UtilMethods.INSTANCE.Error(getActivity(), "" + failureMessage);
                }
                APIStatus = "1";
                AEPSWebConnectivity.INSTANCE.InitiateMiniBank(getActivity(), "" + sDKType, "" + matmOID, amount == null ? "0" : amount, LoginPrefResponse, loader, new UtilMethods.ApiCallBack() {
                    @Override
                    public void onSucess(Object o) {
                        InitiateMiniBankResponse mInitiateMiniBankResponse = (InitiateMiniBankResponse) o;
                        AEPSWebConnectivity.INSTANCE.UpdateMiniBankStatus(getActivity(), "", "", loader, mInitiateMiniBankResponse.getTid() + "", (rrn == null ? "NA" : rrn), APIStatus, failureMessage, LoginPrefResponse, new UtilMethods.ApiCallBack() {
                            @Override
                            public void onSucess(Object o) {
                            }
                        });
                    }
                });
                UtilMethods.INSTANCE.Error(getActivity(), "StatusCode - " + failureCode + " Message- " + failureMessage);
            }
        } else if (requestCode == INTENT_MINI_ATM_RP) {
            // Result of the type-3 mini ATM launch. A result that is not OK shows the returned
            // code and message, or "Canceled" when data or message is missing.
            if (resultCode != RESULT_OK) {
                if (data != null) {
                    String status = data.getStringExtra("STATUS_CODE");
                    int errorCode = data.getIntExtra("ERROR_CODE", 0);
                    String errorMessage = data.getStringExtra("ERROR_MSG");
                    if (errorMessage != null) {
                        UtilMethods.INSTANCE.Error(getActivity(), "StatusCode - " + errorCode + "\nMessage- " + errorMessage);
                    } else {
                        UtilMethods.INSTANCE.Error(getActivity(), "Canceled");
                    }
                } else {
                    UtilMethods.INSTANCE.Error(getActivity(), "Canceled");
                }

            } else {
                if (data != null) {
                    boolean transStatus = data.getBooleanExtra("TRANS_STATUS", false);
                    String msg = data.getStringExtra("MESSAGE");
                    // An OK result that reports failure with message "Canceled" ends here; other
                    // OK results go to MicroATMStatusActivity with all returned extras.
                    if (!transStatus && msg.equalsIgnoreCase("Canceled")) {
                        UtilMethods.INSTANCE.Error(getActivity(), "Canceled");
                        return;
                    }
                    Intent intent = new Intent(getActivity(), MicroATMStatusActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtras(data);
                    startActivity(intent);
                }
            }
        } else if (requestCode == INTENT_AEPS_RP) {
            String STATUS_CODE, ERROR_MSG, AADHAR_NUM, BANK_NAME, DEVICE_NAME;
            int TYPE, ERROR_CODE;
            double BALANCE;
            // Result of the type-3 AEPS launch. A successful TYPE 7 with a non-empty mini
            // statement opens AEPSMiniStatementRPActivity; other non-zero types, and TYPE 7 with
            // an empty list, open AEPSStatusRPActivity with all extras; TYPE 0 or a failed
            // transaction shows ERROR_CODE and ERROR_MSG.
            if (resultCode == RESULT_OK && data != null) {
                ERROR_CODE = data.getIntExtra("ERROR_CODE", 0);
                ERROR_MSG = data.getStringExtra("ERROR_MSG");
                AADHAR_NUM = data.getStringExtra("AADHAR_NUM");
                BANK_NAME = data.getStringExtra("BANK_NAME");
                DEVICE_NAME = data.getStringExtra("DEVICE_NAME");
                TYPE = data.getIntExtra("TYPE", 0);
                BALANCE = data.getDoubleExtra("BALANCE_AMOUNT", 0);
                ArrayList<MiniStatements> mList = (ArrayList<MiniStatements>) data.getSerializableExtra("MINI_STATEMENT_LIST");
                boolean transStatus = data.getBooleanExtra("TRANS_STATUS", false);
                if (transStatus) {
                    if (TYPE == 7 && mList != null && mList.size() > 0) {
                        Intent intent = new Intent(getActivity(), AEPSMiniStatementRPActivity.class);
                        intent.putExtra("OP_NAME", "" + BANK_NAME);
                        // BALANCE_AMOUNT defaults to 0 and is passed through formatedAmount with a
                        // currency sign in front.
                        intent.putExtra("BALANCE", "\u20b9 " + UtilMethods.INSTANCE.formatedAmount(BALANCE + ""));
                        intent.putExtra("MINI_STATEMENT", mList);
                        intent.putExtra("NUMBER", AADHAR_NUM + "");
                        intent.putExtra("Device_NAME", DEVICE_NAME + "");
                        startActivity(intent);
                    } else if (TYPE != 0) {
                        Intent intent = new Intent(getActivity(), AEPSStatusRPActivity.class);
                        intent.putExtras(data);
                        startActivity(intent);
                    } else {
                        UtilMethods.INSTANCE.Error(getActivity(), "StatusCode - " + ERROR_CODE + "\nMessage- " + ERROR_MSG);
                    }
                } else {
                    UtilMethods.INSTANCE.Error(getActivity(), "StatusCode - " + ERROR_CODE + "\nMessage- " + ERROR_MSG);
                }

            } else {
                // Same error handling as the 5480 branch: code and message when a message exists,
                // otherwise "Canceled".
                if (data != null) {
                    String status = data.getStringExtra("STATUS_CODE");
                    int errorCode = data.getIntExtra("ERROR_CODE", 0);
                    String errorMessage = data.getStringExtra("ERROR_MSG");
                    if (errorMessage != null) {
                        UtilMethods.INSTANCE.Error(getActivity(), "StatusCode - " + errorCode + "\nMessage- " + errorMessage);
                    } else {
                        UtilMethods.INSTANCE.Error(getActivity(), "Canceled");
                    }
                } else {
                    UtilMethods.INSTANCE.Error(getActivity(), "Canceled");
                }
            }
        } else if (requestCode == INTENT_MATM_AEPS_PAYS_PRINT) {
            // Onboarding result from HostActivity. A true status continues to the AEPS dashboard
            // when the onboarding was for service 22, or to the mini ATM screen otherwise; a false
            // status shows the response code and message.
            if (resultCode == RESULT_OK && data != null) {
                boolean status = data.getBooleanExtra("status", false);
                if (status) {
                    if (isPaySprintAepsOnBoarding) {
                        handleAepsPaySprintSDK();
                    } else {
                        handleMiniATMPaySprintSDK();
                    }
                } else {
                    String message = data.getStringExtra("message");
                    if (message != null) {
                        int errorCode = data.getIntExtra("response", 0);
                        UtilMethods.INSTANCE.Error(getActivity(), "StatusCode - " + errorCode + "\nMessage- " + message);
                    } else {
                        UtilMethods.INSTANCE.Error(getActivity(), "Canceled");
                    }
                }
            } else {
                // Results that are not OK or lack data go to GetLocation when it exists, otherwise
                // to a "Failed" error.
                if (mGetLocation != null) {
                    mGetLocation.onActivityResult(requestCode, resultCode, data);
                } else {
                    UtilMethods.INSTANCE.Error(getActivity(), "Failed");
                }
            }
        }
    }

    private void saveBitmap(Bitmap bitmap, Button button) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentValues values = contentValues();
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + getString(R.string.app_name));
            values.put(MediaStore.Images.Media.IS_PENDING, true);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".png");
            Uri uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try {
                    saveImageToStream(bitmap, getActivity().getContentResolver().openOutputStream(uri));
                    values.put(MediaStore.Images.Media.IS_PENDING, false);
                    getActivity().getContentResolver().update(uri, values, null, null);
                    sendMail(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            File sd = new File(Environment.getExternalStorageDirectory().toString() + "/Pictures/" + getString(R.string.app_name));
            if (!sd.exists()) {
                sd.mkdirs();
            }

            String fileName = System.currentTimeMillis() + ".png";
            File dest = new File(sd, fileName);

            try {
                FileOutputStream out = new FileOutputStream(dest);
                saveImageToStream(bitmap, out);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, dest.getAbsolutePath());
                getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                sendMail(Uri.parse("file://" + dest));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    private ContentValues contentValues() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        }
        return values;
    }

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
     * Offers the image at uri through the system share chooser with "Receipt" as subject and text.
     */
    public void sendMail(Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, "Receipt");
        share.putExtra(Intent.EXTRA_TEXT, "Receipt");
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share via..."));
    }

    void openWhatsapp(Uri uri) {
        Intent share = null;
        try {
            share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, "Receipt");
            share.putExtra(Intent.EXTRA_TEXT, "Receipt");
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setPackage("com.whatsapp");
            startActivity(share);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
        }
    }

    /**
     * Same share chooser for a file path, wrapped as a file URI and sent with a different subject.
     */
    public void sendMail(String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, "Money Transaction");
        share.putExtra(Intent.EXTRA_TEXT, "Receipt");
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
        startActivity(Intent.createChooser(share, "Share via Acme..."));
    }

    private void goToVersionUpdate() {
        try {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melvevia.rechargeguru")), 41);
        } catch (ActivityNotFoundException anfe) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melvevia.rechargeguru")), 41);
        }
    }

    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }


    /**
     * Runs the onboarding check for a service with the current user, coordinates, IMEI and serial
     * number, and continues by service id on success; isPanUpoload is passed through. A reply that
     * needs SDK onboarding arrives in onBoardingPaysprint instead. Offline it shows the network
     * error without a request.
     */
    private void hitCallOnboarding(int serviceId, boolean isPanUpoload) {
        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
            // The loader is shown here and passed into CallOnboarding.
            loader.show();
            try {
                UtilMethods.INSTANCE.CallOnboarding(getActivity(), 0, false,
                        getActivity().getSupportFragmentManager(), serviceId, "", 0 + "", "", isPanUpoload,
                        false, true, null, null, null, loader,
                        LoginPrefResponse, UtilMethods.INSTANCE.getLattitude + "", UtilMethods.INSTANCE.getLongitude + "",
                        UtilMethods.INSTANCE.getIMEI(getActivity()), UtilMethods.INSTANCE.getSerialNo(getActivity()), new UtilMethods.ApiCallBackThreeMethod() {
                    @Override
                    public void onSucess(Object o) {
                        if (o != null && o instanceof OnboardingResponse) {
                            OnboardingResponse mOnboardingResponse = (OnboardingResponse) o;
                            // Only 0, 14, 22, 24 and 44 have cases; for other ids a successful
                            // reply ends here.
                            switch (serviceId) {
                                case 0:
                                    UtilMethods.INSTANCE.Error(getActivity(), " Required Data not found !! ");
                                    break;
                                case 44:
                                    handleMiniAtmResponse(mOnboardingResponse);
                                    break;
                                case 22:
                                    handleAEPSResponse(mOnboardingResponse);
                                    break;
                                case 24:
                                    // Service 24 opens the PAN application only with a non-empty
                                    // PAN id.
                                    if (mOnboardingResponse.getPanid() != null && mOnboardingResponse.getPanid().length() > 0) {
                                        Intent i = new Intent(getActivity(), PanApplicationActivity.class);
                                        i.putExtra("PANID", mOnboardingResponse.getPanid());
                                        startActivity(i);
                                    } else {
                                        UtilMethods.INSTANCE.Error(getActivity(), " Required Data not found !! ");
                                    }
                                    break;
                                case 14:
                                    // Service 14 follows isDMTWithPipe as set by the latest
                                    // service data.
                                    if (isDMTWithPipe) {
                                        openDMTWithPipe();
                                    } else {
                                        try {
                                            ((Dashboard_new) getActivity()).ChangeFragment(new DMRLogin(), "Dmr");
                                        } catch (NullPointerException e) {
                                            ChangeFragment(new DMRLogin(), "Dmr");
                                        }
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Object o) {

                    }

                    @Override
                    public void onBoardingPaysprint(OnboardingResponse mOnboardingResponse) {
                        // The flag records whether this onboarding was for service 22, which the
                        // 9231 result branch reads to pick the next screen.
                        if (serviceId == 22) {
                            isPaySprintAepsOnBoarding = true;
                        } else {
                            isPaySprintAepsOnBoarding = false;
                        }
                        mSdkDetail = mOnboardingResponse.getSdkDetail();
                        sDKType = mOnboardingResponse.getSdkType();
                        // Only SDK type 7 with details starts HostActivity through
                        // onBoardingSubmit; other types end here.
                        if (sDKType == 7 && mSdkDetail != null) {
                            onBoardingSubmit();
                        }
                    }
                });
            } catch (Exception e) {
                // An exception thrown while starting the call is shown with its message.
                UtilMethods.INSTANCE.displayingOnFailuireMessage(getActivity(), e.getMessage());
            }
        } else {
            UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title),
                    getResources().getString(R.string.err_msg_network));
        }
    }

    /**
     * Chooses the AEPS entry by SDK type: 1 or 7 with details open FingPayAEPSDashBoardActivity; 2
     * or 4 take the first BcResponse and call showBCDetail when its error code is 0; 3 starts
     * EMoneyLoginActivity for result 2907; anything else shows an SDK type error. sDKType and
     * mSdkDetail are stored for later results.
     */
    private void handleAEPSResponse(OnboardingResponse mOnboardingResponse) {
        sDKType = mOnboardingResponse.getSdkType();
        mSdkDetail = mOnboardingResponse.getSdkDetail();
        if ((sDKType == 1 || sDKType == 7) && mSdkDetail != null) {
            startActivity(new Intent(getActivity(), FingPayAEPSDashBoardActivity.class).putExtra("SDKDetails", mSdkDetail).putExtra("InterfaceType", sDKType).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if ((sDKType == 2 || sDKType == 4) && mOnboardingResponse.getBcResponse() != null) {
            if (mOnboardingResponse.getBcResponse().size() > 0) {
                if (mOnboardingResponse.getBcResponse().get(0).getErrorCode() == 0) {
                    showBCDetail(mOnboardingResponse.getBcResponse().get(0));
                } else {
                    UtilMethods.INSTANCE.Error(getActivity(), "Something went wrong!!");
                }
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), "BcDetails Data not found!!");
            }
        } else if ((sDKType == 2 || sDKType == 4) && mSdkDetail != null && mSdkDetail.getBcResponse() != null) {
            if (mSdkDetail.getBcResponse().size() > 0) {
                if (mSdkDetail.getBcResponse().get(0).getErrorCode() == 0) {
                    showBCDetail(mSdkDetail.getBcResponse().get(0));
                } else {
                    UtilMethods.INSTANCE.Error(getActivity(), "Something went wrong!!");
                }
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), "BcDetails Data not found!!");
            }
        } else if (sDKType == 3 && mSdkDetail != null) {
            int apiPartnerID = 0, outletID = 0;
            try {
                // A non-numeric id shows an error but the launch still happens with 0: partner id
                // "12A" gives USER_ID 0.
                apiPartnerID = Integer.parseInt(mSdkDetail.getApiPartnerID());
            } catch (NumberFormatException e) {
                UtilMethods.INSTANCE.Error(getActivity(), "Invalid partner id its should be integer value");
            }
            try {
                outletID = Integer.parseInt(mSdkDetail.getApiOutletID());
            } catch (NumberFormatException e) {
                UtilMethods.INSTANCE.Error(getActivity(), "Invalid outlat id its should be integer value");
            }
            // PARTNER_ID is fixed at 0 and SERVICE_TYPE 22 marks the AEPS flow; coordinates come
            // from the shared fields.
            Intent intent = new Intent(getActivity(), EMoneyLoginActivity.class).putExtra("USER_ID", apiPartnerID).putExtra("OUTLET_ID", outletID)
                    .putExtra("PARTNER_ID", 0).putExtra("PIN", mSdkDetail.getApiOutletPassword())
                    .putExtra("LATITUDE", UtilMethods.INSTANCE.getLattitude).putExtra("LONGITUDE", UtilMethods.INSTANCE.getLongitude)
                    .putExtra("SERVICE_TYPE", 22);
            startActivityForResult(intent, INTENT_AEPS_RP);
        } else {
            UtilMethods.INSTANCE.Error(getActivity(), "SDK Type Error !! ");
        }

    }

    /**
     * Same selection as handleAEPSResponse for the mini ATM: type 1 opens MicroAtmActivity, 2 or 4
     * go to showMicroATMBCDetail, 3 starts EMoneyLoginActivity with SERVICE_TYPE 44 for result
     * 5480, and 7 opens the PaySprint mini ATM screen directly. The OID is kept in matmOID for the
     * 2531 result branch.
     */
    private void handleMiniAtmResponse(OnboardingResponse mOnboardingResponse) {
        sDKType = mOnboardingResponse.getSdkType();
        matmOID = mOnboardingResponse.getoId();
        mSdkDetail = mOnboardingResponse.getSdkDetail();
        if (sDKType == 1 && mSdkDetail != null) {
            Intent intent = new Intent(getActivity(), MicroAtmActivity.class);
            intent.putExtra("SDKType", sDKType + "");
            intent.putExtra("OID", matmOID + "");
            intent.putExtra("SDKDetails", mSdkDetail);
            startActivity(intent);
        } else if ((sDKType == 2 || sDKType == 4) && mOnboardingResponse.getBcResponse() != null) {
            if (mOnboardingResponse.getBcResponse().size() > 0) {
                if (mOnboardingResponse.getBcResponse().get(0).getErrorCode() == 0) {
                    showMicroATMBCDetail(mOnboardingResponse.getBcResponse().get(0));
                } else {
                    UtilMethods.INSTANCE.Error(getActivity(), "Something went wrong!!");
                }
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), "BcDetails Data not found!!");
            }
        } else if ((sDKType == 2 || sDKType == 4) && mSdkDetail != null && mSdkDetail.getBcResponse() != null) {
            if (mSdkDetail.getBcResponse().size() > 0) {
                if (mSdkDetail.getBcResponse().get(0).getErrorCode() == 0) {
                    showMicroATMBCDetail(mSdkDetail.getBcResponse().get(0));
                } else {
                    UtilMethods.INSTANCE.Error(getActivity(), "Something went wrong!!");
                }
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), "BcDetails Data not found!!");
            }
        } else if (sDKType == 3 && mSdkDetail != null) {
            int apiPartnerID = 0, outletID = 0;
            try {
                apiPartnerID = Integer.parseInt(mSdkDetail.getApiPartnerID());
            } catch (NumberFormatException e) {
                UtilMethods.INSTANCE.Error(getActivity(), "Invalid partner id its should be integer value");
            }
            try {
                outletID = Integer.parseInt(mSdkDetail.getApiOutletID());
            } catch (NumberFormatException e) {
                UtilMethods.INSTANCE.Error(getActivity(), "Invalid outlat id its should be integer value");
            }
            Intent intent = new Intent(getActivity(), EMoneyLoginActivity.class).putExtra("USER_ID", apiPartnerID).putExtra("OUTLET_ID", outletID)
                    .putExtra("PARTNER_ID", 0).putExtra("PIN", mSdkDetail.getApiOutletPassword())
                    .putExtra("LATITUDE", UtilMethods.INSTANCE.getLattitude).putExtra("LONGITUDE", UtilMethods.INSTANCE.getLongitude)
                    .putExtra("SERVICE_TYPE", 44);
            startActivityForResult(intent, INTENT_MINI_ATM_RP);
        } else if (sDKType == 7 && mSdkDetail != null) {
            handleMiniATMPaySprintSDK();
        } else {
            UtilMethods.INSTANCE.Error(getActivity(), "Merchent details is not found or SDK not integrated");
        }

    }

    /**
     * Collects partner id, API key, merchant code, mobile, firm and email from mSdkDetail and
     * starts HostActivity for result 9231. mSdkDetail must be set first, as onBoardingPaysprint
     * does before calling here.
     */
    private void onBoardingSubmit() {
        String mobileno = LoginPrefResponse.getData().getMobileNo();
        String pId = "", apiKey = "", mCode = "", firm = "", mailAddress = "";
        try {
            pId = mSdkDetail.getApiPartnerID();
        } catch (NumberFormatException e) {
            UtilMethods.INSTANCE.Error(getActivity(), "Invalid partner Id ");
        }
        try {
            apiKey = mSdkDetail.getServiceOutletPIN();
        } catch (NumberFormatException e) {
            UtilMethods.INSTANCE.Error(getActivity(), "Invalid API Key provided in credential");
        }
        try {
            mCode = mSdkDetail.getApiOutletID();
        } catch (NumberFormatException e) {
            UtilMethods.INSTANCE.Error(getActivity(), "Invalid API OutletID");
        }
        try {
            // The outlet mobile replaces the login mobile only when it is present and non-empty.
            if (mSdkDetail.getApiOutletMob() != null && !mSdkDetail.getApiOutletMob().isEmpty()) {
                mobileno = mSdkDetail.getApiOutletMob();
            }
        } catch (NumberFormatException e) {
            UtilMethods.INSTANCE.Error(getActivity(), "Invalid Mobile Number");
        }
        try {
            firm = mSdkDetail.getOutletName();
        } catch (NumberFormatException e) {
            UtilMethods.INSTANCE.Error(getActivity(), "Invalid Outlet Name");
        }
        try {
            mailAddress = mSdkDetail.getEmailID();
        } catch (NumberFormatException e) {
            UtilMethods.INSTANCE.Error(getActivity(), "Invalid Email Id");
        }


        // Checks run in order, so an empty partner id is reported before an empty key or code, and
        // one error stops the launch.
        if (pId != null && pId.isEmpty()) {
            UtilMethods.INSTANCE.Error(getActivity(), "Invalid or null partner Id");
        } else if (apiKey != null && apiKey.isEmpty()) {
            UtilMethods.INSTANCE.Error(getActivity(), "Invalid or null ApiKey");
        } else if (mCode != null && mCode.isEmpty()) {
            UtilMethods.INSTANCE.Error(getActivity(), "Invalid or null Merchant Code");
        } else {
            startActivityForResult(new Intent(getActivity(), HostActivity.class).putExtra("pId", pId).putExtra("pApiKey", apiKey)
                    .putExtra("mCode", mCode).putExtra("mobile", mobileno).putExtra("lat", "" + UtilMethods.INSTANCE.getLattitude)
                    .putExtra("lng", "" + UtilMethods.INSTANCE.getLongitude).putExtra("firm", firm).putExtra("email", mailAddress)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION), INTENT_MATM_AEPS_PAYS_PRINT);
        }
    }

    /**
     * Opens the AEPS dashboard with the details and SDK type stored by the last onboarding reply.
     */
    private void handleAepsPaySprintSDK() {
        startActivity(new Intent(getActivity(), FingPayAEPSDashBoardActivity.class).putExtra("SDKDetails", mSdkDetail).putExtra("InterfaceType", sDKType).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * Opens PaySprintMATMActivity with the stored SDK type, matmOID and details as extras.
     */
    private void handleMiniATMPaySprintSDK() {
        Intent intent = new Intent(getActivity(), PaySprintMATMActivity.class);
        intent.putExtra("SDKType", sDKType + "");
        intent.putExtra("OID", matmOID + "");
        intent.putExtra("SDKDetails", mSdkDetail);
        startActivity(intent);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the external mini ATM app for result 2531 with BC credentials and a unique id built
     * from the user id. It needs a non-empty bcid and unique id, and the app must be installed;
     * otherwise a download prompt or an approval error is shown. Exceptions become an error
     * message with their text.
     */
    private void showMicroATMBCDetail(BcResponse mBcResponse) {
        try {
            String mobileno = "";
            String saltKey = "";
            String cpid = "";
            String emailId = "";
            String userId = "";
            String bcid = "";
            mobileno = mBcResponse.getMobileno();
            String secretKey = mBcResponse.getSecretKey();
            saltKey = mBcResponse.getSaltKey();
            bcid = mBcResponse.getBcid();
            userId = mBcResponse.getUserId();
            cpid = mBcResponse.getCpid() != null && mBcResponse.getCpid().length() > 0 ? mBcResponse.getCpid() : "";
            emailId = mBcResponse.getEmailId();
            String uniqueId = "";
            try {
                // A failed unique id lookup shows an error and leaves the id empty, which the
                // check below then rejects.
                uniqueId = UtilMethods.INSTANCE.getUniqueId(LoginPrefResponse.getData().getUserID());
            } catch (Exception e) {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.unique_not_found));
            }

            if (bcid != null && bcid.length() > 0 && uniqueId != null && !uniqueId.isEmpty()) {
                PackageManager pm = getActivity().getPackageManager();
                boolean productInstalled = UtilMethods.INSTANCE.isPackageInstalled("org.briradex.microatm", pm);
                if (productInstalled) {
                    Intent intent = new Intent();
                    // An explicit component inside the external package is started; the udf extras
                    // and vendor id are sent empty.
                    intent.setComponent(new ComponentName("org.briradex.microatm", "org.briradex.microatm.BluetoothMacSearchActivity"));
                    intent.putExtra("saltkey", saltKey);
                    intent.putExtra("secretkey", secretKey);
                    intent.putExtra("bcid", bcid);
                    intent.putExtra("userid", userId);
                    intent.putExtra("bcemailid", emailId);
                    intent.putExtra("phone1", mobileno);
                    intent.putExtra("clientrefid", uniqueId);
                    intent.putExtra("vendorid", "");
                    intent.putExtra("udf1", "");
                    intent.putExtra("udf2", "");
                    intent.putExtra("udf3", "");
                    intent.putExtra("udf4", "");
                    startActivityForResult(intent, INTENT_MINI_ATM);
                } else {
                    // The download choice opens the package's store page; the negative choice does
                    // nothing.
                    customAlertDialog.WarningWithCallBack("MicroATM Service not installed. Click OK to download.", "Get Service", "Download", false, new CustomAlertDialog.DialogCallBack() {
                        @Override
                        public void onPositiveClick() {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.briradex.microatm")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                }
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.microATMApproved));
            }
        } catch (Exception e) {
            UtilMethods.INSTANCE.Error(getActivity(), getString(R.string.some_thing_error) + "due to " + e.getMessage());
        }
    }

    private void gettingOperatorID(int serviceID) {
        OperatorListResponse operatorListResponse = new Gson().fromJson(UtilMethods.INSTANCE.getOperatorList(getActivity()), OperatorListResponse.class);
        if (operatorListResponse != null) {
            ArrayList<OperatorList> operatorLists = operatorListResponse.getOperators();
            if (operatorLists != null && operatorLists.size() > 0) {
                for (OperatorList operator : operatorLists) {
                    if (operator.getOpType() == serviceID && operator.isActive()) {
                        opID = operator.getOid() + "";
                        opID.equalsIgnoreCase("175");
                        break;
                    }
                }

            }
        }

    }

    /**
     * Copies the BC credentials into fields and starts the AEPS DashboardActivity for result 520
     * when bcid and cpid are both non-empty; otherwise shows the not-approved message.
     */
    private void showBCDetail(BcResponse mBcResponse) {
        try {
            mobileno = mBcResponse.getMobileno();
            secretKey = mBcResponse.getSecretKey();
            saltKey = mBcResponse.getSaltKey();
            bcid = mBcResponse.getBcid();
            userId = mBcResponse.getUserId();
            // A null or empty cpid becomes an empty string, so the check below rejects it.
            cpid = (mBcResponse.getCpid() != null && mBcResponse.getCpid().length() > 0) ? mBcResponse.getCpid() : "";
            emailId = mBcResponse.getEmailId();
            aepsOutletId = mBcResponse.getAepsOutletId();
            password = mBcResponse.getPassword();
            merchantId = mBcResponse.getMerchantId();
            if (bcid != null && bcid.length() > 0 && !cpid.isEmpty()) {
                Intent intent = new Intent(getActivity(), DashboardActivity.class);
                intent.putExtra("saltKey", saltKey);
                intent.putExtra("secretKey", secretKey);
                intent.putExtra("BcId", bcid);
                intent.putExtra("UserId", userId);
                intent.putExtra("bcEmailId", emailId);
                intent.putExtra("Phone1", mobileno);
                intent.putExtra("cpid", cpid);
                startActivityForResult(intent, INTENT_CODE_APES);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.AepsNotApproved));
            }
        } catch (Exception e) {
            UtilMethods.INSTANCE.Error(getActivity(), getActivity().getResources().getString(R.string.some_thing_error) + "due to " + e.getMessage());
        }
    }

    /**
     * Called through mRefreshCallBack with new service data: clears the shared account-open
     * operator cache, copies the service flags from Dashboard_new, redraws the grid, and refetches
     * news and banners. The argument is cast to OpTypeResponse.
     */
    @Override
    public void onRefresh(Object o) {
        mActiveServiceData = (OpTypeResponse) o;
        // A new empty map makes accountOpenSetup rebuild its per-service lists from the stored
        // operator list on next use.
        UtilMethods.INSTANCE.mAccountOpenOPTypes = new HashMap<>();

        try {
            isVirtualAccount = ((Dashboard_new) getActivity()).isVirtualAccount;
            isAddMoneyEnable = ((Dashboard_new) getActivity()).isAddMoneyEnable;
            isPaymentGatway = ((Dashboard_new) getActivity()).isPaymentGatway;
            isDMTWithPipe = ((Dashboard_new) getActivity()).isDMTWithPipe;
            isUPI = ((Dashboard_new) getActivity()).isUPI;
        } catch (NullPointerException e) {
        }
        setDashBoardData(mActiveServiceData);

        UtilMethods.INSTANCE.NewsApi(getActivity(), false, NewsWeb, new UtilMethods.ApiCallBack() {
            @Override
            public void onSucess(Object o) {
                try {
                    ((Dashboard_new) getActivity()).newsData = (AppUserListResponse) o;

                } catch (NullPointerException ignored) {
                }
            }
        });
        BannerApi();
    }

    /**
     * When the balance response asks for operator images, shows a dialog of active operators whose
     * op type equals serviceId and opens the chosen one's redirect URL; otherwise opens
     * AccountOpenActivity with the id and title.
     */
    void accountOpenSetup(int serviceId, String title) {
        if (((Dashboard_new) getActivity()).balanceCheckResponse.isDrawOpImage()) {
            // The shared map caches lists by service id and is rebuilt when empty or missing this
            // id; for serviceId 47, active operators A and B with op type 47 plus an inactive one
            // give the list A, B.
            if (UtilMethods.INSTANCE.mAccountOpenOPTypes == null || UtilMethods.INSTANCE.mAccountOpenOPTypes.size() == 0 || !UtilMethods.INSTANCE.mAccountOpenOPTypes.containsKey(serviceId)) {

                OperatorListResponse operatorListResponse = new Gson().fromJson(UtilMethods.INSTANCE.getOperatorList(getActivity()), OperatorListResponse.class);
                if (operatorListResponse != null && operatorListResponse.getOperators() != null && operatorListResponse.getOperators().size() > 0) {
                    ArrayList<OperatorList> operatorLists = new ArrayList<>();
                    for (OperatorList operator : operatorListResponse.getOperators()) {
                        if (operator.isActive() && operator.getOpType() == serviceId) {
                            operatorLists.add(operator);
                        }
                    }
                    // An empty filtered list is stored too, so later taps find the key, skip the
                    // rebuild and show the not-available toast until onRefresh clears the map.
                    UtilMethods.INSTANCE.mAccountOpenOPTypes.put(serviceId, operatorLists);
                }
            }
            if (UtilMethods.INSTANCE.mAccountOpenOPTypes.containsKey(serviceId) && UtilMethods.INSTANCE.mAccountOpenOPTypes.get(serviceId) != null && UtilMethods.INSTANCE.mAccountOpenOPTypes.get(serviceId).size() > 0) {
                customAlertDialog.accountOpenOPListDialog(title, serviceId, UtilMethods.INSTANCE.mAccountOpenOPTypes.get(serviceId), (operatorList, position) -> {
                    try {
                        // A missing or empty redirect URL shows one toast; no app able to open the
                        // URL shows another.
                        if (operatorList.getRedirectURL() != null && !operatorList.getRedirectURL().isEmpty()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(operatorList.getRedirectURL() + ""));
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "Link is not available to open detail", Toast.LENGTH_SHORT).show();

                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), "App is not available to open details", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(getActivity(), "List is not available to open detail", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(getActivity(), AccountOpenActivity.class);
            intent.putExtra("SERVICE_ID", serviceId);
            intent.putExtra("name", title);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
