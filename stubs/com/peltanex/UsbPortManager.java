// Stand-in for the Honeywell SDK's UsbPortManager: the USB port of a Honeywell reader docked over USB. No USB reader is
// attached here (Honeywell readers are stood in over Bluetooth), so no port is found or opened and sending fails.
package com.peltanex;

import android.content.Context;

import com.honeywell.aidc.UnsupportedPropertyException;
import com.honeywell.rfidservice.TriggerMode;

public class UsbPortManager {
    private UsbPort m_pPort = null;
    private UsbDataListener m_pListener = null;
    private TriggerMode m_eTriggerMode = TriggerMode.RFID;
    private TriggerMode m_eCurrentTriggerMode = TriggerMode.RFID;

    public UsbPortManager(Context pContext) { }

    /** The attached reader's port, or null when none is attached. */
    public UsbPort findUsbDevice() { return m_pPort; }

    public boolean isUsbDevice() { return findUsbDevice() != null; }

    public boolean connectUsbPort() { return findUsbDevice() != null; }

    public void closeUsbPort() { m_pListener = null; }

    public void setDataListener(UsbDataListener pListener) { m_pListener = pListener; }

    public void sendData(byte[] aData) throws UnsupportedPropertyException {
        if (m_pPort == null) throw new UnsupportedPropertyException("No USB reader attached");
    }

    public void setTriggerMode(TriggerMode eMode) { m_eTriggerMode = eMode; }

    public void setCurrentTriggerMode(TriggerMode eMode) { m_eCurrentTriggerMode = eMode; }

    public void firmwareLoad(String sFileName, UsbFirmwareUpdateListener pListener) { }

    public String getUsbPortAndBaudrate() { return m_pPort == null ? "" : m_pPort.toString(); }
}
