// Stand-in for FTDI's D2xx Android library FT_Device: an opened FTDI device read and written through the bulk endpoints of its first interface.
// The line settings (baud rate, latency, bit mode, data characteristics, flow control) are accepted while open; they are not sent to a chip.
package com.ftdi.j2xx;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.ByteArrayOutputStream;

public class FT_Device
{
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint in;
    private UsbEndpoint out;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    FT_Device(UsbDevice device, UsbDeviceConnection connection)
    {
        this.connection = connection;
        if (device.getInterfaceCount() > 0)
        {
            usbInterface = device.getInterface(0);
            connection.claimInterface(usbInterface, true);
            for (int i = 0; i < usbInterface.getEndpointCount(); i++)
            {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
                    continue;
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN)
                    in = endpoint;
                else
                    out = endpoint;
            }
        }
    }

    public synchronized boolean isOpen()
    {
        return connection != null && in != null && out != null;
    }

    public synchronized void close()
    {
        if (connection != null)
        {
            if (usbInterface != null)
                connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }
    }

    public synchronized int write(byte[] data, int length)
    {
        return isOpen() ? connection.bulkTransfer(out, data, length, 100) : -1;
    }

    /** Bytes waiting to be read, after taking in what the device has sent. */
    public synchronized int getQueueStatus()
    {
        if (isOpen())
        {
            byte[] buffer = new byte[in.getMaxPacketSize()];
            // Polls for one packet only here and keeps it whole; the D2xx library reads in the
            // background and strips the two status bytes that FTDI chips put at the start of each
            // packet.
            int count = connection.bulkTransfer(in, buffer, buffer.length, 10);
            if (count > 0)
                received.write(buffer, 0, count);
        }
        return received.size();
    }

    public synchronized int read(byte[] data, int length)
    {
        // Returns only bytes that getQueueStatus already queued, with no wait; the D2xx read waits
        // for data up to its timeout.
        byte[] waiting = received.toByteArray();
        int count = Math.min(length, waiting.length);
        System.arraycopy(waiting, 0, data, 0, count);
        received.reset();
        received.write(waiting, count, waiting.length - count);
        return count;
    }

    public boolean setBaudRate(int rate)
    {
        return isOpen();
    }

    public boolean setLatencyTimer(byte latency)
    {
        return isOpen();
    }

    public boolean setBitMode(byte mask, byte mode)
    {
        return isOpen();
    }

    public boolean setDataCharacteristics(byte dataBits, byte stopBits, byte parity)
    {
        return isOpen();
    }

    public boolean setFlowControl(short flowControl, byte xon, byte xoff)
    {
        return isOpen();
    }
}
