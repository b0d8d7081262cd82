// Stand-in for the Zebra RFID API3 SDK's API3Service: the in-process serial reader service (see IService for what the stand-in does).
package com.zebra.rfid.api3;

public class API3Service extends IService {
}
