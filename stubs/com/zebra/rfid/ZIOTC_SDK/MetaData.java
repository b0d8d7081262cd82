// Stand-in for the Zebra ZIOTC SDK's MetaData: the base of every METADATA_* class, which records
// where each field sits in the data replies that follow it.
package com.zebra.rfid.ZIOTC_SDK;

public abstract class MetaData implements IMsg {
    public abstract RESPONSE_TYPE getResponseType();
}
