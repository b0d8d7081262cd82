// Stand-in for the Belvomex Capture SDK's CaptureError: an error code.
package com.belvomex.capture;

public class CaptureError {
    private final int m_nCode;

    public CaptureError(int nCode) { m_nCode = nCode; }

    public int getCode() { return m_nCode; }

    public String getMessage() { return "Capture error " + m_nCode; }
}
