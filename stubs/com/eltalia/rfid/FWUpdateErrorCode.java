// Stand-in for the EltaLia RFID SDK's FWUpdateErrorCode: why a firmware update was refused, with the code carried in the service's broadcast.
package com.eltalia.rfid;

public enum FWUpdateErrorCode {
    SameVersion(1);

    private final int m_nValue;

    FWUpdateErrorCode(int nValue) { m_nValue = nValue; }

    public int getValue() { return m_nValue; }
}
