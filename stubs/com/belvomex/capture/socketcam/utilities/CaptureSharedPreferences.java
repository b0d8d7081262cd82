// Stand-in for the SocketCam SDK's CaptureSharedPreferences: string settings kept in the app's shared preferences.
package com.belvomex.capture.socketcam.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class CaptureSharedPreferences {
    private final SharedPreferences m_pPreferences;

    public CaptureSharedPreferences(Context pContext) {
        m_pPreferences = pContext.getSharedPreferences("CaptureSharedPreferences", Context.MODE_PRIVATE);
    }

    public String get(String sKey, String sDefault) { return m_pPreferences.getString(sKey, sDefault); }

    public void set(String sKey, String sValue) { m_pPreferences.edit().putString(sKey, sValue).apply(); }
}
