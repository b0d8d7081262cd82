// Stand-in for the SwiftDecoder SDK's ActivationResult: the outcome of an entitlement activation.
package com.honeywell.license;

public enum ActivationResult {
    SUCCESS, INVALID_ENTITLEMENT
}
