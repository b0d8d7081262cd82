// Stand-in for the Zebra ZIOTC SDK's ResponseMsg: the base of every Response_* class.
package com.zebra.rfid.ZIOTC_SDK;

public abstract class ResponseMsg implements IMsg {
    public abstract RESPONSE_TYPE getResponseType();
}
