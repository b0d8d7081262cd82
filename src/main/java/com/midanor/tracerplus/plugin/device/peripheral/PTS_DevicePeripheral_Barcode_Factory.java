/*
 * Builds a barcode peripheral by trying only the Zebra implementation. It is returned when both
 * its discovery and its initialization succeed for the device; otherwise the result is null.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import com.midanor.tracerplus.plugin.device.PTS_Device;

public class PTS_DevicePeripheral_Barcode_Factory
{
     public static PTS_DevicePeripheral_Barcode findAvailableBarcodeAddon( PTS_Device pDevice )
     {
         PTS_DevicePeripheral_Barcode pAddon = new PTS_DevicePeripheral_ZebraBarcode();
         if( pAddon.findAvailableAddons( pDevice ) )
         {
             if( pAddon.initialize( pDevice ) )
             {
                 return pAddon;
             }
         }
         return null;
     }
}
