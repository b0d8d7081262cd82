// Stand-in for the Belvomex Capture SDK's ConnectionState: the state of the link to the Capture service, with the error that ended it.
package com.belvomex.capture.client;

import com.belvomex.capture.CaptureError;

public class ConnectionState {
    public static final int DISCONNECTED = 0;
    public static final int READY = 3;

    private final int m_nState;
    private final CaptureError m_pError;

    public ConnectionState(int nState, CaptureError pError) {
        m_nState = nState;
        m_pError = pError;
    }

    public int intValue() { return m_nState; }

    public boolean hasError() { return m_pError != null; }

    public CaptureError getError() { return m_pError; }
}
