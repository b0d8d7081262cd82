// Stand-in for FTDI's D2xx Android library D2xxManager: finds FTDI USB-serial devices (vendor 0x0403) through Android's UsbManager and opens one by serial number as an FT_Device.
package com.ftdi.j2xx;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class D2xxManager
{
    public static final byte FT_BITMODE_RESET = 0x00;
    public static final short FT_FLOW_RTS_CTS = 0x0100;

    public static class D2xxException extends Exception
    {
        public D2xxException(String message)
        {
            super(message);
        }
    }

    private static D2xxManager instance;
    private final UsbManager usbManager;

    private D2xxManager(UsbManager usbManager)
    {
        this.usbManager = usbManager;
    }

    public static synchronized D2xxManager getInstance(Context context) throws D2xxException
    {
        if (instance == null)
        {
            UsbManager usbManager = (UsbManager) context.getApplicationContext().getSystemService(Context.USB_SERVICE);
            if (usbManager == null)
                throw new D2xxException("USB host is not available");
            instance = new D2xxManager(usbManager);
        }
        return instance;
    }

    public boolean setRequestPermission(boolean request)
    {
        // Permission is asked for by the caller; nothing is requested here.
        return true;
    }

    public boolean setUsbRegisterBroadcast(boolean register)
    {
        // Attach/detach broadcasts are watched by the caller; nothing is registered here.
        return true;
    }

    public int createDeviceInfoList(Context context)
    {
        return ftdiDevices().size();
    }

    public FT_Device openBySerialNumber(Context context, String serialNumber)
    {
        for (UsbDevice device : ftdiDevices())
        {
            UsbDeviceConnection connection = usbManager.openDevice(device);
            if (connection == null)
                continue;
            if (serialNumber != null && serialNumber.equals(connection.getSerial()))
                return new FT_Device(device, connection);
            connection.close();
        }
        return null;
    }

    private List<UsbDevice> ftdiDevices()
    {
        List<UsbDevice> found = new ArrayList<>();
        // Only devices with vendor 0x0403 that the app already has permission for are listed. The
        // library's own list also takes in vendor and product pairs added with setVIDPID.
        for (UsbDevice device : usbManager.getDeviceList().values())
            if (device.getVendorId() == 0x0403 && usbManager.hasPermission(device))
                found.add(device);
        return found;
    }
}
