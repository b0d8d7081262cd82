// Stand-in for the Zebra ASCII SDK's ENUM_SPECTRAL_MASK_INDICATOR: the values its callers name, in the order they imply.
package com.zebra.ASCII_SDK;

public enum ENUM_SPECTRAL_MASK_INDICATOR {
    SMI_DI, SMI_MI, SMI_SI, SMI_UNKNOWN;
}
