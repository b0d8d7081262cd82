// Stand-in for the Zebra RFID API3 SDK's DeviceStatus: the status of a reader device.
package com.zebra.rfid.api3;

public class DeviceStatus {
}
