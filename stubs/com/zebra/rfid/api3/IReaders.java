// Stand-in for the Zebra RFID API3 SDK's IReaders: the SDK-wide reader list state; the transports take from it the application context that Readers was created with.
package com.zebra.rfid.api3;

import android.content.Context;

public class IReaders {
    public static Context getContext() {
        return Readers.m_scontext;
    }
}
