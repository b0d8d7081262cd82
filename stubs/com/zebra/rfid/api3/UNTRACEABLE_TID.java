// Stand-in for the Zebra RFID API3 SDK's UNTRACEABLE_TID: how much of the TID an untraceable operation hides.
package com.zebra.rfid.api3;

public enum UNTRACEABLE_TID {
    SHOW_TID, HIDE_SOME_TID, HIDE_ALL_TID;
}
