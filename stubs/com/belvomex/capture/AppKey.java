// Stand-in for the Belvomex Capture SDK's AppKey: the app's signature, id and developer id.
package com.belvomex.capture;

public class AppKey {
    private final String m_sSignature;
    private final String m_sAppId;
    private final String m_sDeveloperId;

    public AppKey(String sSignature, String sAppId, String sDeveloperId) {
        m_sSignature = sSignature;
        m_sAppId = sAppId;
        m_sDeveloperId = sDeveloperId;
    }
}
