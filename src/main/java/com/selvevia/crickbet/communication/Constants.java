/*
 * Pool of support phone numbers, without country code, from which ScrHome picks one at random.
 */
package com.selvevia.crickbet.communication;

public class Constants {
    public static String contact_number[] =
            {"9000000001", "9000000002", "9000000003", "9000000004", "9000000005", "9000000006", "9000000007"};


}
