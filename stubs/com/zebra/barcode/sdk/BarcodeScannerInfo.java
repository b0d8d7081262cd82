// Stand-in for the Zebra barcode SDK's BarcodeScannerInfo: the id, name, hardware id and kind of one
// scanner, as LegacySdkProxy fills them from the scanner-control SDK's list.
package com.zebra.barcode.sdk;

public class BarcodeScannerInfo {
    private int id;
    private String name;
    private String hardwareId;
    private BarcodeScannerType barcodeScannerType;

    public void setId(int id) { this.id = id; }

    public void setName(String name) { this.name = name; }

    public void setHardwareId(String hardwareId) { this.hardwareId = hardwareId; }

    public void setBarcodeScannerType(BarcodeScannerType barcodeScannerType) { this.barcodeScannerType = barcodeScannerType; }
}
