// Stand-in for the Honeywell RFID service SDK's OnTagReadListener: tags read by an inventory.
package com.honeywell.rfidservice.rfid;

public interface OnTagReadListener {
    void onTagRead(TagReadData[] aTags);
}
