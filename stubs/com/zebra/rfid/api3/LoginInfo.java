// Stand-in for the Zebra RFID API3 SDK's LoginInfo: the sign-in details for a fixed reader.
package com.zebra.rfid.api3;

public class LoginInfo {
}
