package com.belvomex.capture.socketcam.utilities;

import android.content.Context;

import java.util.UUID;

/**
 * Utilities
 */
public class Utilities {

    /**
     * Get current SDK version
     * @param ctx current context
     * @return version
     */
    public static String getSdkVersion(Context ctx)
    {
        return "1.8.5";
    }

    /**
     * Get SDK Token
     * @param ctx current context
     * @return token
     */
    public static String getSdkToken(Context ctx)
    {
        CaptureSharedPreferences pref = new CaptureSharedPreferences(ctx);
        // An empty stored value counts as absent, so a fresh token is generated and persisted on
        // first use; later calls return the same token.
        String sdkToken = pref.get("Token" , "");
        if(sdkToken.isEmpty())
        {
            // create new token...
            sdkToken = UUID.randomUUID().toString();
            pref.set("Token" , sdkToken);
        }

        return sdkToken;
    }

}
