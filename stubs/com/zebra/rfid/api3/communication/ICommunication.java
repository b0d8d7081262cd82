// Stand-in for the Zebra RFID API3 SDK's communication.ICommunication: the link to a radio, as InventoryOperations holds it.
package com.zebra.rfid.api3.communication;

public interface ICommunication {
}
