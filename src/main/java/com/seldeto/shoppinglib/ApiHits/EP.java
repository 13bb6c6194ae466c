/*
 * Declares the shopping endpoints as a Retrofit service interface, which a Retrofit instance turns
 * into a working client through create(). Each method sends its request object as the POST body
 * and returns a Call, which does nothing until the caller runs it with execute() or enqueue().
 * Each Call runs once; clone() gives a fresh one for a retry. The paths have no leading slash, so
 * Retrofit resolves them against the base URL; that base URL must end in "/" for "Shopping/" to be
 * appended rather than replace its last segment.
 */
package com.seldeto.shoppinglib.ApiHits;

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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The shopping API: JSON POSTs under the base URL's Shopping/ path.
 */
public interface EP {
    /**
     * Takes the bare BasicRequest, which carries no fields of its own, as do several endpoints
     * below.
     */
    @POST("Shopping/GetShoppingMenu")
    Call<ShoppingMenuResponse> GetShoppingMenu(@Body BasicRequest request);

    @POST("Shopping/PlaceOrder")
    Call<PlaceOrderResponse> PlaceOrder(@Body PlaceOrderRequest request);

    /**
     * Trending and new-arrival products come back in the same response type, so one parsing path
     * serves both lists.
     */
    @POST("Shopping/GetTrendingProducts")
    Call<GetTrendingProductsResponse> GetTrendingProducts(@Body BasicRequest request);

    @POST("Shopping/GetNewArrivalProducts")
    Call<GetTrendingProductsResponse> GetNewArrivalProducts(@Body BasicRequest request);

    @POST("Shopping/AllAvailableFilter")
    Call<ShoppingFilterResponse> AllAvailableFilter(@Body ShoppingFilterRequest request);

    @POST("Shopping/GetProducts")
    Call<GetProductResponse> GetProducts(@Body GetProductRequest request);

    /**
     * The order list and a single order's detail take the same request type; what each reads from
     * it is decided on the server.
     */
    @POST("Shopping/GetOrders")
    Call<OrderListResponse> GetOrders(@Body OrderDetailRequest request);

    @POST("Shopping/Orderdetail")
    Call<OrderDetailResponse> Orderdetail(@Body OrderDetailRequest request);

    /**
     * The plain product description and the one asked for after a filter change share both request
     * and response types.
     */
    @POST("Shopping/ProductDescription")
    Call<ProductDescriptionResponse> ProductDescription(@Body GetProductDescriptionRequest request);

    @POST("Shopping/ProductDescriptionOnChnageFilter")
    Call<ProductDescriptionResponse> ProductDescriptionOnChnageFilter(@Body GetProductDescriptionRequest request);

    /**
     * Cart changes (add, change quantity, remove) return only a BasicResponse, so callers refetch
     * CartDetail to see the new totals.
     */
    @POST("Shopping/AddToCart")
    Call<BasicResponse> AddToCart(@Body AddToCartRequest request);

    @POST("Shopping/CartDetail")
    Call<CartDetailResponse> CartDetail(@Body BasicRequest request);

    @POST("Shopping/ChangeQuantity")
    Call<BasicResponse> ChangeQuantity(@Body ChangeQuantityRequest request);

    @POST("Shopping/RemoveFromCart")
    Call<BasicResponse> RemoveFromCart(@Body RemoveFromCartRequest request);

    @POST("Shopping/GetShippingAddresses")
    Call<AddressListResponse> GetShippingAddresses(@Body BasicRequest request);

    /**
     * States, cities and the result of adding an address all parse into StatesCitiesResponse.
     */
    @POST("Shopping/GetStates")
    Call<StatesCitiesResponse> GetStates(@Body BasicRequest request);

    @POST("Shopping/GetCities")
    Call<StatesCitiesResponse> GetCities(@Body CitiesRequest request);

    @POST("Shopping/AddShippingAddress")
    Call<StatesCitiesResponse> AddShippingAddress(@Body AddShippingAddressRequest request);

    /**
     * Sends a pincode and gets back the areas under it.
     */
    @POST("Shopping/GetAreabyPincodeRequest")
    Call<PincodeAreaResponse> GetAreabyPincodeRequest(@Body PincodeAreaRequest request);
}
