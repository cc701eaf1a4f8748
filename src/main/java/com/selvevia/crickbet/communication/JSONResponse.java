/*
 * Key names for fields read from server JSON responses.
 */
package com.selvevia.crickbet.communication;

public class JSONResponse {
    public static final String status = "status    ";
    public static final String message = "message";
    public static final String data = "data";
}
