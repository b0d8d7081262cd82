// Stand-in for the Belvomex Capture SDK's Property: a device property value.
package com.belvomex.capture;

public class Property {
    private final int m_nId;

    public Property(int nId) { m_nId = nId; }
}
