/*
 * Retrofit endpoint paths, relative to the server base URL. Every call returns the raw response
 * body as a String, which callers parse as JSON. Login and register send their fields as query
 * parameters.
 */
package com.selvevia.crickbet.communication;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiInterface {


    @GET("get_all_customers_for_adim.php")
    Call<String> get_all_Customers();

    @GET("sq-leaderboard.php")
    Call<String> leaderboard();

    @GET("customer_login.php")
    Call<String> login(@QueryMap Map<String, String> options);

    @GET("customer_register.php")
    Call<String> register(@QueryMap Map<String, String> options);

}
