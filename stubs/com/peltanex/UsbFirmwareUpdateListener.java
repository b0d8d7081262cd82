// Stand-in for the Honeywell SDK's UsbFirmwareUpdateListener: progress of a USB reader's firmware update.
package com.peltanex;

public interface UsbFirmwareUpdateListener {
}
