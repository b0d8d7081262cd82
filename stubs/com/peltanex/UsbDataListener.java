// Stand-in for the Honeywell SDK's UsbDataListener: bytes received from a USB reader.
package com.peltanex;

public interface UsbDataListener {
    void onDataReceive(byte[] data, int length);
}
