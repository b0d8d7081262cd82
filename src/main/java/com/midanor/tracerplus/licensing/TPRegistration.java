package com.midanor.tracerplus.licensing;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Checks registration codes. A code has 9 characters: 8 that carry the first 40 bits of an
 * HMAC-SHA256, keyed with the creator ID, over the device (or subscription) ID followed by the
 * operating-mode digit (5 bits a character, taken from STR_CODE_CHARS), then that mode digit
 * itself (0 standard, 1 professional). This class only checks codes; it never makes one.
 */
public class TPRegistration {

    private static final int INT_REGCODE_LENGTH = 9;
    private static final int INT_BITS_PER_CHAR = 5;
    private static final String STR_CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final String STR_MAC_ALGORITHM = "HmacSHA256";

    //logging
    private static String STR_LOG_TAG = "TPRegistration";

    /**
     * True when the code was derived from this creator ID and ID for a mode digit that is either
     * cFirstMode or one of sOtherModes (TPDeviceMgr passes '0' and "1": standard or professional).
     * The OEM no-registration flag is the caller's to act on: it passes no code here.
     */
    public boolean PTS_ValidateRegistration(boolean bOemNoRegRequired, String sCreatorId, String sId, String sRegCode, char cFirstMode, String sOtherModes) {
        if (sRegCode == null || sRegCode.length() != INT_REGCODE_LENGTH)
            return false;

        char cMode = sRegCode.charAt(INT_REGCODE_LENGTH - 1);
        if (cMode != cFirstMode && (sOtherModes == null || sOtherModes.indexOf(cMode) < 0))
            return false;

        return _codeMatches(sCreatorId, sId, sRegCode);
    }

    /**
     * The mode digit of a valid code (0 standard, 1 professional), else -1. The OEM
     * no-registration flag passes no code here.
     */
    public int PTS_GetOperatingModeFromRegistration(boolean bOemNoRegRequired, String sCreatorId, String sId, String sRegCode) {
        if (sRegCode == null || sRegCode.length() != INT_REGCODE_LENGTH)
            return -1;

        char cMode = sRegCode.charAt(INT_REGCODE_LENGTH - 1);
        if (cMode != '0' && cMode != '1')
            return -1;

        if (!_codeMatches(sCreatorId, sId, sRegCode))
            return -1;

        return cMode - '0';
    }

    /********** Private methods ***********/

    /**
     * Decodes the first 8 characters of the code to 40 bits and compares them with the first 40
     * bits of the MAC over the ID and the code's mode digit. A character outside STR_CODE_CHARS
     * (lower case is read as upper case), an empty creator ID or an empty ID fails the check.
     */
    private boolean _codeMatches(String sCreatorId, String sId, String sRegCode) {
        if (sCreatorId == null || sCreatorId.length() <= 0 || sId == null || sId.length() <= 0)
            return false;

        try {
            int nChars = INT_REGCODE_LENGTH - 1;
            long nCodeBits = 0;
            for (int i = 0; i < nChars; i++) {
                int nValue = STR_CODE_CHARS.indexOf(Character.toUpperCase(sRegCode.charAt(i)));
                if (nValue < 0)
                    return false;
                nCodeBits = (nCodeBits << INT_BITS_PER_CHAR) | nValue;
            }

            Mac mac = Mac.getInstance(STR_MAC_ALGORITHM);
            mac.init(new SecretKeySpec(sCreatorId.getBytes(StandardCharsets.UTF_8), STR_MAC_ALGORITHM));
            byte[] aMac = mac.doFinal((sId + sRegCode.charAt(nChars)).getBytes(StandardCharsets.UTF_8));

            int nBytes = nChars * INT_BITS_PER_CHAR / 8;
            byte[] aCode = new byte[nBytes];
            for (int i = nBytes - 1; i >= 0; i--) {
                aCode[i] = (byte) nCodeBits;
                nCodeBits >>>= 8;
            }

            byte[] aExpected = new byte[nBytes];
            System.arraycopy(aMac, 0, aExpected, 0, nBytes);
            return MessageDigest.isEqual(aCode, aExpected);
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "_codeMatches: Exception: " + ex.getMessage());
        }

        return false;
    }
}
