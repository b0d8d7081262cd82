package com.midanor.tracerplus.plugin.device.peripheral;

import com.midanor.tracerplus.plugin.device.PTS_Device;
import com.zebra.rfid.api3.ReaderDevice;

public class PTS_DevicePeripheral_Rfid_Factory {
	
	/**
	 * Tries readers in a fixed order and returns the first one that is both found and initialized:
	 * Zebra, then Alien, then one RenraTor variant chosen by the device's UHF setting. Returns
	 * null when none succeed.
	 */
	public static PTS_DevicePeripheral_Rfid findAvailableRfidAddon( PTS_Device pTracerPlusDevice )
	{
		PTS_DevicePeripheral_Rfid pTracerPlusDevice_Rfid;
	
		pTracerPlusDevice_Rfid = createPeripheralZebraRfid3();
		// initialize is only called once findAvailableAddons has succeeded, because && stops at
		// the first false.
		if( pTracerPlusDevice_Rfid.findAvailableAddons( pTracerPlusDevice ) && pTracerPlusDevice_Rfid.initialize( pTracerPlusDevice ) ) {
			return pTracerPlusDevice_Rfid;
		}


		pTracerPlusDevice_Rfid = new PTS_DevicePeripheral_AlienRFID();
		if( pTracerPlusDevice_Rfid.findAvailableAddons( pTracerPlusDevice ) && pTracerPlusDevice_Rfid.initialize( pTracerPlusDevice ) ) {
			return pTracerPlusDevice_Rfid;
		}
	
		// Only one of the two RenraTor blocks runs, since both test the same flag.
		if( !pTracerPlusDevice.getRenraTorRfid_IsUhf() ) {
			pTracerPlusDevice_Rfid = new PTS_DevicePeripheral_RenraTorRfid(false); 	
			if( pTracerPlusDevice_Rfid.findAvailableAddons( pTracerPlusDevice ) && pTracerPlusDevice_Rfid.initialize( pTracerPlusDevice ) ) {
				return pTracerPlusDevice_Rfid;
			}
		}
	
		if( pTracerPlusDevice.getRenraTorRfid_IsUhf() ) {
			pTracerPlusDevice_Rfid = new PTS_DevicePeripheral_RenraTorRfid(true);		
			if( pTracerPlusDevice_Rfid.findAvailableAddons( pTracerPlusDevice ) && pTracerPlusDevice_Rfid.initialize( pTracerPlusDevice ) ) {
				return pTracerPlusDevice_Rfid;
			}
		}
	
	
		System.out.println("TRACERPLUS No addon RFID Peripherals found.");
		return null;
	}

	public static PTS_DevicePeripheral_ZebraRFID3 createPeripheralZebraRfid3() {
		return new PTS_DevicePeripheral_ZebraRFID3();
	}
	
	/**
	 * Has no effect unless the peripheral is a Zebra one: the cast fails and the exception is
	 * swallowed. The reader is only set after setReaderDevice accepts the device.
	 */
	public static void setZebraParents(PTS_DevicePeripheral_Rfid pTracerPlusDevice_Rfid, ReaderDevice pZebraReader)
	{
		try {
			PTS_DevicePeripheral_ZebraRFID3 p3ZebraRfid = (PTS_DevicePeripheral_ZebraRFID3)pTracerPlusDevice_Rfid;
			if( p3ZebraRfid.setReaderDevice(pZebraReader) )
				p3ZebraRfid.setReader(pZebraReader.getRFIDReader());
			
		} catch (Exception e) {
			// do nothing
		}
	}

}
