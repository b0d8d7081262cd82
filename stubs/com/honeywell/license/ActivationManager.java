// Stand-in for the SwiftDecoder SDK's ActivationManager with the licence server behind it. A licence server can't be had
// here, so the stand-in refuses every entitlement: the licence check stays in force.
package com.honeywell.license;

import android.content.Context;

public class ActivationManager {

    public static ActivationResult activateEntitlement(Context pContext, String sEntitlementId) {
        return ActivationResult.INVALID_ENTITLEMENT;
    }

    /** False: no entitlement is ever activated. */
    public static boolean isActivated() { return false; }
}
