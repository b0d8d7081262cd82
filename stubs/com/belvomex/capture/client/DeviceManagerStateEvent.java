// Stand-in for the Belvomex Capture SDK's DeviceManagerStateEvent.
package com.belvomex.capture.client;

public class DeviceManagerStateEvent {
}
