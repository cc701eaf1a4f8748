/*
 * Holds the root URL of the server scripts as a mutable static string.
 */
package com.selvevia.crickbet.communication;

public class CommunicationConstant {
    public static String BASE_URL = "https://api.example/cricket_app_dont_delete/cricket_jackpot/";
}
