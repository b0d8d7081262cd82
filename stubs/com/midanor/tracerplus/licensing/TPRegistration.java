// Stand-in for the maker's registration scheme, which TPDeviceMgr checks registration codes with. The scheme
// can't be had here, so the stand-in refuses every code: the licence check stays in force.
package com.midanor.tracerplus.licensing;

public class TPRegistration {

    /** False: no code is ever valid. */
    public boolean PTS_ValidateRegistration(boolean bOemNoRegRequired, String sCreatorId, String sId, String sRegCode, char cFirstMode, String sOtherModes) {
        return false;
    }

    /** -1: no code gives an operating mode. */
    public int PTS_GetOperatingModeFromRegistration(boolean bOemNoRegRequired, String sCreatorId, String sId, String sRegCode) {
        return -1;
    }
}
