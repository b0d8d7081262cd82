// Stand-in for the Zebra RFID API3 SDK's MultiLocateParams: the settings of a multi-tag locate.
package com.zebra.rfid.api3;

public class MultiLocateParams {
}
