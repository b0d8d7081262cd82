// Stand-in for the Honeywell SDK's UsbFirmwareException: the USB reader's firmware does not answer the request.
package com.peltanex;

public class UsbFirmwareException extends Exception {
    public UsbFirmwareException() { super("The USB reader's firmware does not support this"); }
}
