// Stand-in for the TSL ASCII SDK's UsbDeviceTransport: the USB-serial transport of the SDK's own USB readers; the committed UsbTransport2 does the work.
package com.uk.tsl.rfid.asciiprotocol.device;

import android.content.Context;
import android.hardware.usb.UsbDevice;

class UsbDeviceTransport extends UsbTransport2
{
    UsbDeviceTransport(UsbDevice device, String serialNumber, UsbTransportManager manager, Context context)
    {
        super(device, serialNumber, manager, context);
    }
}
