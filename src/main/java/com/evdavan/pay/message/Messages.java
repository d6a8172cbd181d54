package com.evdavan.pay.message;

/**
 * Fixed texts of the SDK that need no resources.
 */
public class Messages {
    public static String getDefaultMessage() {
        // A fixed text naming the SDK, not taken from resources.
        return "EvdavanSDK 4.327.0";
    }
}
