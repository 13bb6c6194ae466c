/*
 * Wraps the shopping server calls in one enum singleton. Each server method builds a request from
 * the shared static session fields plus its own arguments, enqueues it on a Retrofit service
 * created from ACH.getClient(), and sends the outcome to a caller callback and a user-facing
 * dialog. A reply counts as success only when the HTTP status is 2xx, the body is present and its
 * status code is 1. Transport failures split into network, timeout and other cases; where the
 * callback takes a retry flag, it is 1 for the first two. The dialog, link and logout helpers at
 * the end serve these paths.
 */
package com.seldeto.shoppinglib.ApiHits;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seldeto.shoppinglib.Api.Request.AddShippingAddressRequest;
import com.seldeto.shoppinglib.Api.Request.AddToCartRequest;
import com.seldeto.shoppinglib.Api.Request.BasicRequest;
import com.seldeto.shoppinglib.Api.Request.ChangeQuantityRequest;
import com.seldeto.shoppinglib.Api.Request.CitiesRequest;
import com.seldeto.shoppinglib.Api.Request.GetProductDescriptionRequest;
import com.seldeto.shoppinglib.Api.Request.GetProductRequest;
import com.seldeto.shoppinglib.Api.Request.OrderDetailRequest;
import com.seldeto.shoppinglib.Api.Request.PincodeAreaRequest;
import com.seldeto.shoppinglib.Api.Request.PlaceOrderRequest;
import com.seldeto.shoppinglib.Api.Request.RemoveFromCartRequest;
import com.seldeto.shoppinglib.Api.Request.ShoppingFilterRequest;
import com.seldeto.shoppinglib.Api.Response.AddressListResponse;
import com.seldeto.shoppinglib.Api.Response.BasicResponse;
import com.seldeto.shoppinglib.Api.Response.CartDetailResponse;
import com.seldeto.shoppinglib.Api.Response.GetProductResponse;
import com.seldeto.shoppinglib.Api.Response.GetTrendingProductsResponse;
import com.seldeto.shoppinglib.Api.Response.OrderDetailResponse;
import com.seldeto.shoppinglib.Api.Response.OrderListResponse;
import com.seldeto.shoppinglib.Api.Response.PincodeAreaResponse;
import com.seldeto.shoppinglib.Api.Response.PlaceOrderResponse;
import com.seldeto.shoppinglib.Api.Response.ProductDescriptionResponse;
import com.seldeto.shoppinglib.Api.Response.ShoppingFilterResponse;
import com.seldeto.shoppinglib.Api.Response.ShoppingMenuResponse;
import com.seldeto.shoppinglib.Api.Response.StatesCitiesResponse;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Util.AppPreferences;
import com.seldeto.shoppinglib.Util.CustomAlertDialog;
import com.seldeto.shoppinglib.Util.CustomLoader;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single-constant enum gives one process-wide object, reached as AUM.INSTANCE. Because the
 * session values are static, every caller and every request shares them.
 */
public enum AUM {

    INSTANCE;

    /**
     * These identity and session values are copied into each request body at the moment a server
     * method is called, so they must be set first. A request already enqueued keeps the values it
     * was built with. mRegKey and mBaseUrl start as empty strings and APP_ID has a preset value;
     * the other strings stay null until assigned.
     */
    public static String
            mDeviceId,
            mUserID,
            mRegKey="",
            mBaseUrl="",
            /**
             * APP_ID is sent in every request. The pincode request places it second, right after
             * the pincode, while the other requests place it after the user id and login type.
             */
            APP_ID="YOUR_APP_ID",
            mVersionName,
            mDeviceSerialNum,
            /**
             * mSessionID and mSession are the last two arguments of every request constructor in
             * this file.
             */
            mSessionID,
            mSession;
    public static boolean isFilterBottomSheetDialogShowing=false,
            isSocialEmailVerfiedChecked=false,
            isPassChangeDialogShowing=false;
    AlertDialog alertDialogVersion,alertDialog;
    public static double getLattitude, getLongitude;
    /**
     * Login type sent as an int with every request; it is 0 until assigned.
     */
    public static int mLoginTypeID;

    private AlertDialog alertDialogMobile, alertDialogAdvertisement;
    private CountDownTimer countDownTimer;
    EditText edMobileOtp;
    AppPreferences pref;

    private int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Fetches the shopping menu. loader may be null; when present it is shown before the request
     * is sent and closed as the first step of the reply handler, so every later callback or dialog
     * runs with it already closed. Apart from GetPincodeAreaRequest, this is the only server
     * method that checks isVersionValid on a non-success status and can show the update prompt.
     */
    public void getMenu(Activity mContext, CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            if(loader!=null)
                loader.show();
            // A new service proxy and a new BasicRequest are built on every call. enqueue returns
            // at once, and the handlers below run later when the reply or the failure arrives.
            ACH.getClient().create(EP.class).GetShoppingMenu(new BasicRequest(mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<ShoppingMenuResponse>() {
                        @Override
                        public void onResponse(Call<ShoppingMenuResponse> call, Response<ShoppingMenuResponse> response) {
                            try {
                                // Closing the loader before anything else means no branch below
                                // has to close it again on the normal path.
                                if (loader!=null && loader.isShowing())
                                    loader.dismiss();
                                // isSuccessful is true for HTTP codes 200 to 299. A 401 or a 500,
                                // for example, skips the body and goes to apiErrorHandle.
                                if (response.isSuccessful()) {

                                    ShoppingMenuResponse resp = response.body();
                                    // A 2xx reply with a null body matches neither branch here, so
                                    // neither a callback nor a dialog follows; the loader is
                                    // already closed.
                                    if (resp != null) {

                                        // Status code 1 is the only success value. onSucess
                                        // receives the body typed as Object, so the caller casts
                                        // it back to ShoppingMenuResponse.
                                        if (resp.getStatuscode() == 1) {


                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);


                                        }
                                        else {

                                                // The callback is told first, so it hears onError(0)
                                                // whether the update prompt or the server message is
                                                // shown next.
                                                if (mApiCallBack != null)
                                                    mApiCallBack.onError(0);

                                            // Example: status 0 with isVersionValid false gives
                                            // onError(0) and then the update prompt. Status 0 with
                                            // isVersionValid true gives onError(0) and then the
                                            // server message in an Error dialog.
                                            if (!response.body().isVersionValid())
                                                versionDialog(mContext);
                                            else
                                                Error(mContext, "" + resp.getMsg());

                                        }
                                    }

                                } else {

                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);

                                    apiErrorHandle(mContext, response.code(), response.message());
                                }
                            } catch (Exception e) {
                                // Any exception while handling the reply lands here, including one
                                // thrown by the caller's own onSucess; in that case the caller
                                // gets onError(0) after onSucess has already run.
                                e.printStackTrace();
                                if (loader!=null && loader.isShowing())
                                    loader.dismiss();
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                Error(mContext, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<ShoppingMenuResponse> call, Throwable t) {
                            // onFailure is reached when no HTTP reply could be read, for example
                            // when the host cannot be resolved or the connection times out. The
                            // stack trace is printed before the failure is classified.
                            t.printStackTrace();
                            try {
                                if (loader!=null && loader.isShowing())
                                    loader.dismiss();
                                // UnknownHostException and SocketTimeoutException are both
                                // IOException subclasses, so the explicit exclusion is what sends
                                // timeouts to the next branch. Example: an UnknownHostException
                                // gives onError(1) and the network dialog, while a
                                // SocketTimeoutException fails this test and is treated as a
                                // timeout.
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                       NetworkError(mContext);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                    ErrorWithTitle(mContext, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    // Any other throwable gets retry flag 0. Its message is shown
                                    // when non-empty; a null or empty message falls back to the
                                    // shared some_thing_error string.
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(mContext, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(mContext, mContext.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                // An IllegalStateException thrown inside the classification block
                                // is caught here. The loader is closed and the caller gets
                                // onError(0), which can follow an onError(1) already sent above.
                                if (loader!=null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(mContext, "" + e.getMessage());
                            }
                        }
                    });
        }catch (Exception e){
            // Covers failures before the reply stage, such as building the service or the request.
            // In this method onError(0) is sent before the loader is closed.
            e.printStackTrace();
            if (mApiCallBack != null)
                mApiCallBack.onError(0);
            if (loader!=null && loader.isShowing())
                loader.dismiss();
            Error(mContext,""+e.getMessage());
        }
    }
    /**
     * Places an order for addressId. There is no loader parameter, so any progress indicator is
     * managed by the caller around this call and its callback.
     */
    public void placeOrder(Activity context, int addressId,  ApiResponseCallBack mApiCallBack){
        try {
            // addressId is the first PlaceOrderRequest argument, ahead of the shared session
            // fields.
            ACH.getClient().create(EP.class).PlaceOrder(new PlaceOrderRequest(addressId, mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<PlaceOrderResponse>() {
                        @Override
                        public void onResponse(Call<PlaceOrderResponse> call, Response<PlaceOrderResponse> response) {
                            try {
                                if (response.isSuccessful()) {
                                    // The isCartChange flag on AC.INSTANCE is set for every 2xx
                                    // reply, before the body or its status code is checked. It
                                    // therefore becomes true even when the server answers with a
                                    // status other than 1.
                                    AC.INSTANCE.isCartChange=true;
                                    PlaceOrderResponse resp = response.body();
                                    if (resp != null) {

                                        // Only status 1 passes the PlaceOrderResponse to onSucess;
                                        // the caller casts the Object back to that type.
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else {

                                            // A non-1 status gives onError(0) and the server's own
                                            // message.
                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        // Here a 2xx reply with no body is reported as an error
                                        // with the generic string, whereas getMenu stays quiet in
                                        // that case.
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                            } catch (Exception e) {
                                // Exceptions while handling the reply, including any from the
                                // caller's onSucess, end in onError(0) and the exception text.
                                // With no loader in this method, nothing else needs closing.
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<PlaceOrderResponse> call, Throwable t) {
                            try {
                                // This uses the same split as the other handlers: network problems
                                // and timeouts give onError(1), and everything else gives
                                // onError(0).
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                    NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                    ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                // If the classification block throws IllegalStateException, only
                                // the generic error dialog is attempted.
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // Reached if building the service or the request throws before enqueue.
            e.printStackTrace();
            if (mApiCallBack != null)
                mApiCallBack.onError(0);
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Loads the trending products. The loader is only dismissed here and never shown, so a caller
     * that wants one shows it before calling; null is accepted.
     */
    public void getTrendingProductList(Activity context, CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            // This BasicRequest carries nothing but session fields, so the endpoint alone selects
            // the trending list.
            ACH.getClient().create(EP.class).GetTrendingProducts(new BasicRequest(mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<GetTrendingProductsResponse>() {
                        @Override
                        public void onResponse(Call<GetTrendingProductsResponse> call, Response<GetTrendingProductsResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    GetTrendingProductsResponse resp = response.body();
                                    if (resp != null) {

                                        // Example: status 1 calls onSucess with the
                                        // GetTrendingProductsResponse. Status -1, 0 or any other
                                        // value, such as 5, calls onError(0) and shows getMsg(),
                                        // because all three non-success branches act the same.
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else if (response.body().getStatuscode() == -1 ) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        } else if (response.body().getStatuscode() == 0 ) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        } else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        // A 2xx reply with a null body gives onError(0) and the
                                        // generic error string.
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // The loader closes only after the branch has run, so onSucess or
                                // onError runs while it is still visible.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                // If the handler or the caller's onSucess throws, the caller gets
                                // onError(0), the loader closes and the exception text is shown.
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<GetTrendingProductsResponse> call, Throwable t) {
                            try {
                                // In onFailure the loader closes before classification, so the
                                // dialogs below appear after it has gone.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                    NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                    ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                // Reached when the classification block throws
                                // IllegalStateException. The loader is closed and onError(0) is
                                // sent, possibly after an onError(1) already made.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // Catches failures before enqueue, closing the loader and showing the exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Loads the newest products through its own endpoint. It uses the same BasicRequest and the
     * same GetTrendingProductsResponse type as getTrendingProductList, so callers cast onSucess
     * results to that class. Like that method, it only dismisses the loader and never shows it.
     */
    public void getNewArrivalProductList(Activity context, CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            // Only the endpoint differs from getTrendingProductList; the request body is
            // identical.
            ACH.getClient().create(EP.class).GetNewArrivalProducts(new BasicRequest(mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<GetTrendingProductsResponse>() {
                        @Override
                        public void onResponse(Call<GetTrendingProductsResponse> call, Response<GetTrendingProductsResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    GetTrendingProductsResponse resp = response.body();
                                    if (resp != null) {

                                        // Status 1 is success. -1, 0 and any other value all lead
                                        // to onError(0) and the server message.
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else if (response.body().getStatuscode() == -1 ) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        } else if (response.body().getStatuscode() == 0 ) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        } else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        // A present-but-empty reply slot, meaning a null body on a
                                        // 2xx reply, shows the generic resource string.
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // Closing after the branches keeps the loader on screen while the
                                // caller's handler runs.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<GetTrendingProductsResponse> call, Throwable t) {
                            try {
                                // Transport failures close the loader first, then pick a dialog
                                // and a retry flag by exception type.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                    NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                    ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                // An IllegalStateException from the block above still closes the
                                // loader and sends onError(0).
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // Failures before enqueue close the loader and show the exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Fetches the filters available for a category, sub-category and search key. This method shows
     * the loader itself without a null check, so loader must be non-null. A null loader throws at
     * show(), the outer catch handles it, and no request is sent.
     */
    public void GetAllFiltersList(Activity context,String categoryId,String subCategoryId,String searchkey, CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            loader.show();
            // ShoppingFilterRequest takes categoryId, subCategoryId and searchkey first, then the
            // session fields. The three strings are passed through as given.
            ACH.getClient().create(EP.class).AllAvailableFilter(new ShoppingFilterRequest(categoryId, subCategoryId, searchkey, mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName, mDeviceSerialNum, mSessionID, mSession))
                    .enqueue(new Callback<ShoppingFilterResponse>() {
                        @Override
                        public void onResponse(Call<ShoppingFilterResponse> call, Response<ShoppingFilterResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    ShoppingFilterResponse resp = response.body();
                                    if (resp != null) {

                                        // Status 1 hands the ShoppingFilterResponse to onSucess;
                                        // any other status gives onError(0) and the server's
                                        // message.
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        // A 2xx reply with a null body is reported with the
                                        // generic error string.
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    // Non-2xx replies are described by apiErrorHandle, whose
                                    // dialog title depends on the status code.
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // The loader shown at the top of this method is closed here, after
                                // the callback.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<ShoppingFilterResponse> call, Throwable t) {
                            try {
                                // onFailure closes the loader before choosing among the network,
                                // timeout and generic dialogs.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // A failure after show() but before enqueue closes the loader here and shows the
            // exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Requests one page of products. pageNo, pageSize, sortBy, searchKey and filters go unchanged
     * into GetProductRequest. Nothing is checked here, so any range or value rules are left to the
     * server.
     */
    public void getProductList(Activity context ,int pageNo, int pageSize, int sortBy, String searchKey, ArrayList<String> filters, CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            // Arguments to GetProductRequest keep the parameter order, with filters last before
            // the session fields.
            ACH.getClient().create(EP.class).GetProducts(new GetProductRequest(pageNo, pageSize, sortBy, searchKey, filters, mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<GetProductResponse>() {
                        @Override
                        public void onResponse(Call<GetProductResponse> call, Response<GetProductResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    GetProductResponse resp = response.body();
                                    if (resp != null) {

                                        // Status 1 passes the GetProductResponse to onSucess; -1,
                                        // 0 and every other value take identical error branches.
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else if (response.body().getStatuscode() == -1 ) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        } else if (response.body().getStatuscode() == 0 ) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        } else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        // A 2xx reply with no body gives onError(0) and the
                                        // generic message.
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // The caller's handler runs before the loader closes.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<GetProductResponse> call, Throwable t) {
                            try {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                // Example: a SocketException, which is an IOException, gives
                                // onError(1) and the network dialog. A SocketTimeoutException
                                // gives onError(1) and the timeout dialog instead.
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                // If classification throws IllegalStateException, the loader is
                                // closed and the caller gets onError(0).
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // A failure before enqueue closes the loader and shows the exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Fetches one page of the user's orders. The result arrives as an OrderListResponse on status
     * 1.
     */
    public void getOrderList(Activity context , int page, CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            // OrderDetailRequest is built here with page as its first value. getOrderDetails
            // builds the same class with an order id in that slot.
            ACH.getClient().create(EP.class).GetOrders(new OrderDetailRequest(page, mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<OrderListResponse>() {
                        @Override
                        public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    OrderListResponse resp = response.body();
                                    if (resp != null) {

                                        // Only status 1 delivers the OrderListResponse; other
                                        // statuses show the server message after onError(0).
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // The loader closes once the branch and its callback have run.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<OrderListResponse> call, Throwable t) {
                            try {
                                // Transport failures close the loader before the dialog is chosen.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // A failure before enqueue closes the loader and shows the exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Fetches the full description of one product as offered by one seller; both ids are sent as
     * given.
     */
    public void getProductDescription(Activity context , int productId, int sellerId, CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            // This is the GetProductDescriptionRequest constructor without a filter list. The
            // filter-change variant below uses the overload that adds one.
            ACH.getClient().create(EP.class).ProductDescription(new GetProductDescriptionRequest(productId, sellerId, mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<ProductDescriptionResponse>() {
                        @Override
                        public void onResponse(Call<ProductDescriptionResponse> call, Response<ProductDescriptionResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    ProductDescriptionResponse resp = response.body();
                                    if (resp != null) {

                                        // Status 1 hands over the ProductDescriptionResponse;
                                        // anything else gives onError(0) and the server message.
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // The loader closes after the callback has handled the
                                // description.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<ProductDescriptionResponse> call, Throwable t) {
                            try {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                // Network and timeout failures give onError(1); any other
                                // throwable gives onError(0).
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // A failure before enqueue closes the loader and shows the exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Re-fetches a product description after the filter choices change, sending the selected
     * filter strings to a separate endpoint. The reply has the same ProductDescriptionResponse
     * type and the same handling as getProductDescription, so one caller handler can serve both.
     */
    public void getProductDescriptionOnChnageFilter(Activity context , int productId, int sellerId,ArrayList<String> filters, CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            // filters sits between sellerId and the session fields, which selects the filter-aware
            // constructor overload.
            ACH.getClient().create(EP.class).ProductDescriptionOnChnageFilter(new GetProductDescriptionRequest(productId, sellerId,filters, mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<ProductDescriptionResponse>() {
                        @Override
                        public void onResponse(Call<ProductDescriptionResponse> call, Response<ProductDescriptionResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    ProductDescriptionResponse resp = response.body();
                                    if (resp != null) {

                                        // Status 1 passes the updated description to onSucess;
                                        // other statuses show the server message.
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // Closed after the branches, as in the other loader-bearing
                                // methods.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<ProductDescriptionResponse> call, Throwable t) {
                            try {
                                // The loader closes first, then the failure is classified by type.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // A failure before enqueue closes the loader and shows the exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Adds quantity units of productId from sellerId to the cart. Status 1 on the BasicResponse is
     * the only success, and the body is passed to onSucess unchanged.
     */
    public void addToCart(Activity context , int productId, int quantity, int sellerId, CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            // AddToCartRequest takes productId, quantity and sellerId in the same order as this
            // method's parameters.
            ACH.getClient().create(EP.class).AddToCart(new AddToCartRequest(productId, quantity, sellerId, mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<BasicResponse>() {
                        @Override
                        public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    BasicResponse resp = response.body();
                                    if (resp != null) {

                                        // A rejected add, meaning any status other than 1, gives
                                        // onError(0) and the server's reason text.
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // The loader stays visible until the callback returns.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<BasicResponse> call, Throwable t) {
                            try {
                                // The failure dialogs appear only after the loader has been
                                // closed.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // A failure before enqueue closes the loader and shows the exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Loads the cart into a CartDetailResponse. Like the product lists, it splits status -1, 0 and
     * the rest into separate branches that behave the same.
     */
    public void getCartDetails(Activity context , CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            // The cart request body holds only the shared session fields.
            ACH.getClient().create(EP.class).CartDetail(new BasicRequest(mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<CartDetailResponse>() {
                        @Override
                        public void onResponse(Call<CartDetailResponse> call, Response<CartDetailResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    CartDetailResponse resp = response.body();
                                    if (resp != null) {

                                        // Example: status 1 calls onSucess; status -1 or 0 or 3
                                        // each give onError(0) and the server message.
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else if (response.body().getStatuscode() == -1 ) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        } else if (response.body().getStatuscode() == 0 ) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        } else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // The loader closes after whichever branch ran.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<CartDetailResponse> call, Throwable t) {
                            try {
                                // The loader closes before the network, timeout or generic dialog
                                // is chosen.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // A failure before enqueue closes the loader and shows the exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Fetches one order's details. orderId fills the first slot of OrderDetailRequest, the same
     * slot getOrderList uses for the page number.
     */
    public void getOrderDetails(Activity context , int orderId,  CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            ACH.getClient().create(EP.class).Orderdetail(new OrderDetailRequest(orderId,mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<OrderDetailResponse>() {
                        @Override
                        public void onResponse(Call<OrderDetailResponse> call, Response<OrderDetailResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    OrderDetailResponse resp = response.body();
                                    if (resp != null) {

                                        // Status 1 passes the OrderDetailResponse to onSucess; any
                                        // other status gives onError(0) and getMsg().
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // Closed after the callback, so the caller's handler sees the
                                // loader still showing.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<OrderDetailResponse> call, Throwable t) {
                            try {
                                // The loader closes first on the transport-failure path.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // A failure before enqueue closes the loader and shows the exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Loads the user's saved shipping addresses with a plain BasicRequest; the list arrives as an
     * AddressListResponse on status 1.
     */
    public void getAddressList(Activity context ,  CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            ACH.getClient().create(EP.class).GetShippingAddresses(new BasicRequest(mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<AddressListResponse>() {
                        @Override
                        public void onResponse(Call<AddressListResponse> call, Response<AddressListResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    AddressListResponse resp = response.body();
                                    if (resp != null) {

                                        // Only status 1 reaches onSucess; other statuses report
                                        // the server's message.
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // The loader closes after the address callback has run.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<AddressListResponse> call, Throwable t) {
                            try {
                                // The loader closes before classification, as in the other failure
                                // handlers.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // A failure before enqueue closes the loader and shows the exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Loads the state list. With isFromClick false, every failure path keeps its loader and
     * callback handling but shows no dialog; with true, it behaves like the other server methods.
     */
    public void getStatesList(Activity context , CustomLoader loader, boolean isFromClick, ApiResponseCallBack mApiCallBack){
        try {
            ACH.getClient().create(EP.class).GetStates(new BasicRequest(mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<StatesCitiesResponse>() {
                        @Override
                        public void onResponse(Call<StatesCitiesResponse> call, Response<StatesCitiesResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    StatesCitiesResponse resp = response.body();
                                    if (resp != null) {

                                        // Status 1 delivers a StatesCitiesResponse, the same type
                                        // that getCitiesList returns.
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            // isFromClick only controls the dialog. The callback
                                            // still gets onError on every failure path.
                                            if(isFromClick)
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        if(isFromClick)
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if(isFromClick)
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // The loader closes after the callback, whether or not a dialog
                                // was shown.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if(isFromClick)
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<StatesCitiesResponse> call, Throwable t) {
                            try {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                // When isFromClick is false, a transport failure shows no dialog;
                                // the callback is still told, with the same codes.
                                if(isFromClick){
                                // Inside the click path the usual three-way split applies. On the
                                // silent path that follows, a SocketTimeoutException counts as an
                                // IOException and gives 1, as does a TimeoutException, while any
                                // other throwable gives 0.
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } else if (mApiCallBack != null)
                                mApiCallBack.onError(t instanceof IOException || t instanceof TimeoutException ? 1 : 0);
                            } catch (IllegalStateException e) {
                                // If classification throws IllegalStateException, the loader
                                // closes and onError(0) is sent; the generic dialog again depends
                                // on isFromClick.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if(isFromClick)
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // The message dialog on this pre-enqueue path also depends on isFromClick.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            if(isFromClick)
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Looks up the areas for a pincode. It takes an ApiCallBack, which has only onSucess, so the
     * caller is called back only on a successful lookup; every other outcome surfaces as a dialog
     * or, in some cases, nothing at all.
     */
    public void GetPincodeAreaRequest(Activity context , String pincode, CustomLoader loader, ApiCallBack mApiCallBack){
        try {
            // PincodeAreaRequest takes the shared fields in its own order: the pincode, then the
            // app id and device fields, then the login type before the user id, then the two
            // session values. Keep this order in step with that constructor when editing.
            ACH.getClient().create(EP.class).GetAreabyPincodeRequest(new PincodeAreaRequest( pincode, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mLoginTypeID,  mUserID,mSessionID,mSession))
                    .enqueue(new Callback<PincodeAreaResponse>() {
                        @Override
                        public void onResponse(Call<PincodeAreaResponse> call, Response<PincodeAreaResponse> response) {
                            try {
                                // The loader closes before any branch, so every dialog below
                                // appears after it has gone.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                // Non-2xx replies are reported through apiErrorHandle, and the
                                // method returns early.
                                if (!response.isSuccessful()) {
                                    apiErrorHandle(context, response.code(), response.message());
                                    return;
                                }
                                // By Java's dangling-else rule, the else below binds to the inner
                                // if. A null body therefore matches neither branch and nothing
                                // further happens, while a non-null body with a status other than
                                // 1 takes the else.
                                if (response.body() != null) if (response.body().getStatuscode()==1) {
                                    // A success status with a null or empty area list is still
                                    // treated as a failure: a fixed message is shown and the
                                    // callback is skipped. Example: status 1 with zero areas shows
                                    // the message, while status 1 with two areas calls onSucess.
                                    if(response.body().getAreas()==null || response.body().getAreas().size()<=0){
                                        Error(context, "Area not available or may be pincode doesn't exist.");
                                        return;
                                    }
                                     // Status 1 with at least one area is the only case that
                                     // reaches the callback.
                                     if (mApiCallBack != null)
                                        mApiCallBack.onSucess(response.body());
                                    return;
                                }
                                else {
                                    // When the version is valid, the server's message is shown;
                                    // when it is not, the update prompt replaces it.
                                    if (response.body().isVersionValid()){
                                        Error(context, "" + response.body().getMsg());
                                    }
                                else
                                {
                                    versionDialog(context);
                                }
                                    return;
                                }
                            } catch (Exception e) {
                                // Exceptions in the reply handler, including any from onSucess,
                                // only close the loader, and no dialog is shown.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<PincodeAreaResponse> call, Throwable t) {
                            // The loader closes before the failure dialog is chosen.
                            if (loader != null && loader.isShowing())
                                loader.dismiss();
                            try {
                                // apiFailureError applies the same network, timeout and other
                                // split as the inline handlers, but has no callback to notify.
                                apiFailureError(context,t);

                            } catch (IllegalStateException e) {
                                // If apiFailureError throws IllegalStateException, that
                                // exception's message goes to a plain Error dialog.
                                Error(context, e.getMessage());
                            }
                        }
                    });
        }catch (Exception e){
            // Failures before enqueue are only printed; no dialog or callback follows.
            e.printStackTrace();
        }
    }
    /**
     * Loads the cities of one state. Unlike getStatesList, it has no isFromClick switch, so its
     * error dialogs are shown on every failure path.
     */
    public void getCitiesList(Activity context , CustomLoader loader,int stateId, ApiResponseCallBack mApiCallBack){
        try {
            // stateId is sent as the first value in CitiesRequest, ahead of the session fields.
            ACH.getClient().create(EP.class).GetCities(new CitiesRequest(stateId, mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<StatesCitiesResponse>() {
                        @Override
                        public void onResponse(Call<StatesCitiesResponse> call, Response<StatesCitiesResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    StatesCitiesResponse resp = response.body();
                                    if (resp != null) {

                                        // Status 1 delivers the StatesCitiesResponse; any other
                                        // status gives onError(0) and the server message.
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                                Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // The loader closes after the callback has received the cities.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<StatesCitiesResponse> call, Throwable t) {
                            try {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                // Network and timeout failures give onError(1); every other
                                // throwable gives onError(0).
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // A failure before enqueue closes the loader and shows the exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Saves a shipping address; the reply is decoded as a StatesCitiesResponse. Unlike the other
     * server methods, it shows a success dialog as well as calling onSucess.
     */
    public void AddAddress(Activity context , boolean isDefault,boolean IsBillingAddressSame,int addressType,  String fullName, String mobile, String address1, String address2, int stateID, int cityId, String pincode, String landmark, String otherInfo, CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            // AddShippingAddressRequest takes the twelve caller values in parameter order before
            // the session fields. None is checked here, so an empty name or pincode reaches the
            // server as given.
            ACH.getClient().create(EP.class).AddShippingAddress(new AddShippingAddressRequest(isDefault, IsBillingAddressSame, addressType, fullName, mobile, address1, address2, stateID, cityId, pincode, landmark, otherInfo, mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<StatesCitiesResponse>() {
                        @Override
                        public void onResponse(Call<StatesCitiesResponse> call, Response<StatesCitiesResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    StatesCitiesResponse resp = response.body();
                                    if (resp != null) {

                                        // Only status 1 counts as a saved address.
                                        if (resp.getStatuscode() == 1) {

                                            // The server message appears in a success dialog
                                            // before the callback runs, so both happen for the
                                            // same reply.
                                            Successful(context, "" + resp.getMsg());
                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // The loader closes after both the success dialog and the
                                // callback.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<StatesCitiesResponse> call, Throwable t) {
                            try {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                // The same transport split applies: network or timeout gives
                                // onError(1), anything else gives onError(0).
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // A failure before enqueue closes the loader and shows the exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Sets a cart line's quantity. The response is a BasicResponse handled like the cart and
     * product lists, with separate but identical -1, 0 and other branches.
     */
    public void cahangeQuantity(Activity context , int quantity,int cartId, CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            // ChangeQuantityRequest receives cartId first and quantity second, the reverse of this
            // method's parameters, so the two orders must be kept in step when either changes.
            ACH.getClient().create(EP.class).ChangeQuantity(new ChangeQuantityRequest(cartId, quantity, mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<BasicResponse>() {
                        @Override
                        public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    BasicResponse resp = response.body();
                                    if (resp != null) {

                                        // Status 1 passes the BasicResponse to onSucess; -1, 0 and
                                        // any other value each give onError(0) and getMsg().
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else if (response.body().getStatuscode() == -1 ) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        } else if (response.body().getStatuscode() == 0 ) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        } else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // The loader closes after the quantity callback returns.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<BasicResponse> call, Throwable t) {
                            try {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                // Transport failures are split by type after the loader has
                                // closed.
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // A failure before enqueue closes the loader and shows the exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }
    /**
     * Removes one cart line by its cartId, with the same status branches as cahangeQuantity.
     */
    public void RemoveFromCart(Activity context , int cartId, CustomLoader loader, ApiResponseCallBack mApiCallBack){
        try {
            // cartId is the only caller value in RemoveFromCartRequest.
            ACH.getClient().create(EP.class).RemoveFromCart(new RemoveFromCartRequest(cartId, mUserID, mLoginTypeID, APP_ID, mDeviceId, mRegKey, mVersionName,mDeviceSerialNum, mSessionID,mSession))
                    .enqueue(new Callback<BasicResponse>() {
                        @Override
                        public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                            try {
                                if (response.isSuccessful()) {

                                    BasicResponse resp = response.body();
                                    if (resp != null) {

                                        // Example: status 1 calls onSucess, while status 0 or -1
                                        // calls onError(0) and shows the server's reason.
                                        if (resp.getStatuscode() == 1) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onSucess(resp);
                                        }
                                        else if (response.body().getStatuscode() == -1 ) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        } else if (response.body().getStatuscode() == 0 ) {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        } else {

                                            if (mApiCallBack != null)
                                                mApiCallBack.onError(0);
                                            Error(context, "" + resp.getMsg());
                                        }
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError(0);
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                    }
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    apiErrorHandle(context, response.code(), response.message());
                                }
                                // The loader closes after the removal callback has run.
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                            } catch (Exception e) {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                Error(context, "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<BasicResponse> call, Throwable t) {
                            try {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                // The loader closes before the failure is classified.
                                if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        NetworkError(context);
                                } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(1);
                                                                                        ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError(0);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty())
                                        ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
                                    else
                                        Error(context, context.getResources().getString(R.string.some_thing_error));
                                }
                            } catch (IllegalStateException e) {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError(0);
                                Error(context, context.getResources().getString(R.string.some_thing_error));
                            }
                        }
                    });
        }catch (Exception e){
            // A failure before enqueue closes the loader and shows the exception text.
            e.printStackTrace();
            if (loader != null && loader.isShowing())
                loader.dismiss();
            Error(context,""+e.getMessage());
        }
    }

    /**
     * Shows a plain titled message with one OK button. The button's listener is empty, and an
     * AlertDialog closes itself when one of its buttons is pressed, so OK only dismisses the
     * dialog.
     */
    public void dialogOk(Activity parent, String title, String msg, final int requestCode){

        new AlertDialog.Builder(parent)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();

    }



    /**
     * Shows the update prompt through CustomAlertDialog. Choosing Update opens the store page via
     * goToVersionUpdate; the other choice has an empty handler.
     */
    public void versionDialog(final Activity context) {
        new CustomAlertDialog(context).WarningWithCallBack("New update is available",
                "New Update", "Update", false, new CustomAlertDialog.DialogCallBack() {
                    @Override
                    public void onPositiveClick() {
                        goToVersionUpdate(context);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }


    /**
     * Opens this app's store listing. It first tries a market: URI; when no installed app can
     * handle that scheme, startActivity throws ActivityNotFoundException and the web listing URL
     * is opened instead. The package name comes from the context, so the same code serves any app
     * that embeds this library.
     */
    private void goToVersionUpdate(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }



    /**
     * Replaces one URLSpan with a ClickableSpan over the same range and with the same flags, so a
     * tap opens the link through an ACTION_VIEW intent.
     */
    protected void makeLinkClickable(final Activity context, SpannableStringBuilder strBuilder, final URLSpan span) {
        // start, end and flags must be read before removeSpan runs, because a detached span
        // reports -1 for its start and end and 0 for its flags.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            // FLAG_ACTIVITY_SINGLE_TOP is set on the view intent. If no app handles the URL, the
            // ActivityNotFoundException is swallowed and the tap does nothing.
            public void onClick(View view) {
                // Handle click here
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(span.getURL()))
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                } catch (ActivityNotFoundException anfe) {

                }
            }
        };
        // The new span goes in before the old one is removed, reusing the saved range.
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Renders html into the TextView with every link routed through makeLinkClickable.
     */
    public void setTextViewHTML(Activity activity, TextView text, String html) {
        // Html.fromHtml turns anchor tags into URLSpan objects, which the getSpans call below
        // collects over the whole text.
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // An html string without links gives an empty array, and the loop then does nothing.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(activity, strBuilder, span);
        }
        text.setText(strBuilder);
        // LinkMovementMethod is what lets a ClickableSpan receive taps in a TextView; without it,
        // the links render but do not respond.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }




    /**
     * Each dialog helper below builds a fresh CustomAlertDialog on the given activity, so no state
     * is kept between dialogs. This one uses fixed title and body text for network failures.
     */
    public void NetworkError(Activity context) {
        new CustomAlertDialog(context).NetworkError("Network Error!", "Slow or No Internet Connection.");
    }


    /**
     * Processing forwards only a message to CustomAlertDialog.Warning; ProcessingWithTitle below
     * uses the two-argument overload.
     */
    public void Processing(Activity context, String msg) {
        new CustomAlertDialog(context).Warning(msg);
    }


    public void ProcessingWithTitle(Activity context, String title, String msg) {
        new CustomAlertDialog(context).Warning(title, msg);
    }


    public void Failed(Activity context, String msg) {
        new CustomAlertDialog(context).Failed(msg);
    }


    /**
     * Successful is the helper that AddAddress calls with the server's message on status 1.
     */
    public void Successful(Activity context, String msg) {
        new CustomAlertDialog(context).Successful(msg);
    }


    /**
     * Note the argument order: message first, then title and button text. These are passed
     * unchanged to SuccessfulWithCallBack along with the flag and the callback.
     */
    public void SuccessfulWithTwoButton(Activity context, String msg, String title,
                                        String button, boolean extendCancleButton,
                                        CustomAlertDialog.DialogCallBack dialogCallBack) {
         new CustomAlertDialog(context).
                SuccessfulWithCallBack(msg, title, button, extendCancleButton, dialogCallBack);
    }


    /**
     * The title comes first here, the reverse of SuccessfulWithTwoButton.
     */
    public void SuccessfulWithTitle(Activity context, String title, String msg) {
        new CustomAlertDialog(context).SuccessfulWithTitle(title, msg);
    }


    public void SuccessfulWithFinsh(Activity context, String msg) {
        new CustomAlertDialog(context).SuccessfulWithFinsh(msg);
    }


    /**
     * Successfulok takes the message before the activity, the reverse of most helpers here. It
     * hands the activity to CustomAlertDialog twice: to the constructor and to Successfulok.
     */
    public void Successfulok(String msg, Activity context) {
        new CustomAlertDialog(context).Successfulok(msg, context);
    }


    /**
     * SuccessfulWithFinish forwards to the SuccessfulWithFinsh overload that takes a boolean,
     * while SuccessfulWithFinsh above uses the message-only overload.
     */
    public void SuccessfulWithFinish(String msg, Activity context, boolean finish) {
        new CustomAlertDialog(context).SuccessfulWithFinsh(msg, finish);
    }


    /**
     * Errorok builds the dialog on context but passes contextfinish separately to
     * CustomAlertDialog.Errorok, so the two activities may differ.
     */
    public void Errorok(Activity context, String msg, Activity contextfinish) {
        new CustomAlertDialog(context).Errorok(msg, contextfinish);
    }


    /**
     * Error is the dialog most server methods use for a non-1 status, a null body or an exception
     * message; the text is passed unchanged.
     */
    public void Error(Activity context, String msg) {
        new CustomAlertDialog(context).Error(msg);
    }


    /**
     * ErrorWithTitle is used by apiErrorHandle and by the timeout and fatal branches of the
     * failure handlers.
     */
    public void ErrorWithTitle(Activity context, String title, String msg) {
        new CustomAlertDialog(context).ErrorWithTitle(title, msg);
    }


    /**
     * Clears stored preferences and restarts the app at its launch activity. The given
     * AppPreferences is cleared when present; otherwise a new one is built from context and
     * cleared.
     */
    public void logout(Context context, AppPreferences pref) {
        if (pref != null)
            pref.clear();
        else
            new AppPreferences(context).clear();
        // getLaunchIntentForPackage gives the intent for this package's launcher activity.
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance of the launch
        // activity in its task when that activity is started again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * Maps a non-2xx HTTP status to a titled error dialog, with the code appended to the title and
     * the reason text as the body. The order of tests matters: 401 and 404 are checked before the
     * 4xx range, so they get their own titles.
     */
    public void apiErrorHandle(Activity context, int code, String msg) {

        if (code == 401) {
            ErrorWithTitle(context, "UNAUTHENTICATED " + code, "" + msg);
        } else if (code == 404) {
            ErrorWithTitle(context, "API ERROR " + code, "" + msg);
        } else if ((code >= 400) && (code < 500)) {
            // Example: 403 gives CLIENT ERROR 403 and 503 gives SERVER ERROR 503, while 302 or 0
            // falls through to FATAL/UNKNOWN ERROR.
            ErrorWithTitle(context, "CLIENT ERROR " + code, "" + msg);
        } else if ((code >= 500) && (code < 600)) {
            ErrorWithTitle(context, "SERVER ERROR " + code, "" + msg);
        } else {
            ErrorWithTitle(context, "FATAL/UNKNOWN ERROR " + code, "" + msg);
        }
    }


    /**
     * Shows the dialog for a transport failure without any callback; it is the shared form of the
     * classification the other handlers repeat inline. Example: UnknownHostException shows the
     * network dialog, SocketTimeoutException shows the timeout dialog, and an exception with a
     * null message shows the generic string.
     */
    public void apiFailureError(Activity context, Throwable t) {
        if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof java.net.SocketTimeoutException)) {
            NetworkError(context);
        } else if (t instanceof java.net.SocketTimeoutException || t instanceof TimeoutException) {
            ErrorWithTitle(context, "TIME OUT ERROR", "" + t.getMessage());

        } else {
            if (t.getMessage() != null && !t.getMessage().isEmpty())
                ErrorWithTitle(context, "FATAL ERROR", "" + t.getMessage());
            else
                Error(context, context.getResources().getString(R.string.some_thing_error));
        }
    }


    /**
     * Success-only callback, used by GetPincodeAreaRequest; failures never reach it.
     */
    public interface ApiCallBack {
        void onSucess(Object resp);
    }

    /**
     * Callback used by most server methods. onSucess receives the parsed body as an Object, and
     * the caller casts it to the response type of the method it called.
     */
    public interface ApiResponseCallBack {
        void onSucess(Object resp);

        /**
         * retry is 1 when onFailure saw a network or timeout problem and 0 for every other
         * failure, including non-1 status codes and HTTP errors. A single request can produce more
         * than one callback call when a handler throws.
         */
        void onError(int retry);
    }

    /**
     * Callback form whose error side carries an Object rather than a retry flag.
     */
    public interface ApiCallBackTwoMethod {
        void onSucess(Object resp);

        void onError(Object resp);
    }

    /**
     * Dialog callback with positive and reset methods that carry text. versionDialog uses
     * CustomAlertDialog.DialogCallBack instead, which is a separate type.
     */
    public interface DialogCallBack {
        void onPositiveClick(String text);

        void onCancelClick();

        void onResetCallback(String pass);
    }

}
