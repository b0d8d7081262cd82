package com.midanor.tracerplus.plugin.device.peripheral;

/**
 * PTS_DevicePeripheral_Barcode
 *
 * base class for barcode scanner peripherals (Zebra Bluetooth scanners, Socket scanners): keeps
 * the barcode enabled state; the scanner-specific subclasses register for and drop the scanner's
 * events around these calls.
 */
public class PTS_DevicePeripheral_Barcode extends PTS_DevicePeripheral {

    public PTS_DevicePeripheral_Barcode()
    {
        // A barcode peripheral starts out enabled, both by project settings and in itself.
        m_bIsEnabledByProjectSettings = true;
        m_bIsEnabled = true;
    }

    public boolean enable()
    {
        // Only the barcode flag changes; m_bIsEnabled is left as it was.
        m_bIsEnabled_Barcode = true;
        return true;
    }

    public boolean disable()
    {
        m_bIsEnabled_Barcode = false;
        return true;
    }

    /**
     * Re-establishes the connection to the scanner; nothing to do here.
     */
    public boolean reconnect()
    {
        return true;
    }

    @Override
    public boolean enable(ePTS_DataCollectorType _inType)
    {
        // Any other collector type is refused with false and changes nothing.
        if(_inType == ePTS_DataCollectorType.Barcode) { return enable(); }
        return false;
    }

    @Override
    public boolean disable(ePTS_DataCollectorType _inType)
    {
        if(_inType == ePTS_DataCollectorType.Barcode) { return disable(); }
        return false;
    }

    @Override
    public boolean getIsEnabled(ePTS_DataCollectorType _inType)
    {
        // Only the barcode type can ever report enabled here.
        return _inType == ePTS_DataCollectorType.Barcode && m_bIsEnabled_Barcode;
    }
}
