/*
 * Numeric result codes that the server returns in the JSON message field. Each operation has its
 * own hundred range: 200s for register, 300s for login and 400s for the customer listing. Match
 * exact values, not ranges, because the already-exists code 202 sits above the failure code 201.
 */
package com.selvevia.crickbet.communication;

public class Messages {


    //Register
    public static final int MESSAGE_CUSTOMER_REGISTER_SUCCESS = 200;
    public static final int MESSAGE_CUSTOMER_ALREADY_EXIST = 202;
    public static final int MESSAGE_CUSTOMER_REGISTER_FAILED = 201;

    //Login
    public static final int MESSAGE_CUSTOMER_LOGIN_SUCCESS = 300;
    public static final int MESSAGE_CUSTOMER_LOGIN_FAILED = 301;

    //Get all customers
    public static final int MESSAGE_ALL_CUSTOMER_SUCCESS = 400;
    public static final int MESSAGE_ALL_CUSTOMER_FAILED = 401;
    public static final int MESSAGE_ALL_CUSTOMER_NO_DATA = 402;



}
