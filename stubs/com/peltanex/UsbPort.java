// Stand-in for the Honeywell SDK's UsbPort: an attached USB reader's port.
package com.peltanex;

public class UsbPort {
}
