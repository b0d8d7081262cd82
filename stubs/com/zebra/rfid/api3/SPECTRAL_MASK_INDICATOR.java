// Stand-in for the Zebra RFID API3 SDK's SPECTRAL_MASK_INDICATOR: the spectral mask an RF mode meets.
package com.zebra.rfid.api3;

public enum SPECTRAL_MASK_INDICATOR {
    SMI_UNKNOWN(0), SMI_SI(1), SMI_MI(2), SMI_DI(3);

    private final int code;

    SPECTRAL_MASK_INDICATOR(int code) { this.code = code; }

    public int getCode() { return code; }

    public static SPECTRAL_MASK_INDICATOR GetSpectralMaskIndicatorValue(int code) {
        for (SPECTRAL_MASK_INDICATOR value : values()) {
            if (value.code == code) return value;
        }
        return SMI_UNKNOWN;
    }
}
