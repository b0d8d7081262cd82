// Stand-in for the Zebra RFID API3 SDK's IReaders: the SDK-wide reader list state; the transports take from it the application context that Readers was created with.
package com.zebra.rfid.api3;

import android.content.Context;

public class IReaders {
    public static Context getContext() {
        return Readers.m_scontext;
    }
    private static final IReaders sInstance = new IReaders();
    private String m_sNGEDevice;
    public static IReaders getInstance() { return sInstance; }

    /** An NGE radio (by name) was attached. */
    public synchronized void NGEDeviceAttached(String sName) { m_sNGEDevice = sName; }

    /** The NGE radio (by name) was detached. */
    public synchronized void NGEDeviceDeAttached(String sName) { m_sNGEDevice = null; }
}
