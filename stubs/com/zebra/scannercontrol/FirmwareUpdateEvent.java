// Stand-in for the Zebra scanner-control SDK's FirmwareUpdateEvent: a firmware update progress notification.
package com.zebra.scannercontrol;

public class FirmwareUpdateEvent {
}
