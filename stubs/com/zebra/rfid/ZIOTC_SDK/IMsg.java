// Stand-in for the Zebra ZIOTC SDK's IMsg: any message parsed from a reader reply (command echo,
// response, metadata or notification).
package com.zebra.rfid.ZIOTC_SDK;

public interface IMsg {
}
