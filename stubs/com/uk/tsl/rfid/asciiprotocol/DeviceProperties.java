// Stand-in for the TSL ASCII SDK's DeviceProperties: what a connected reader reported about itself (serial number, output power range).
// DEVICE_DEFAULTS stands for "not queried yet": no serial, and the full power range the stand-in commands accept (0 to 30 dBm).
package com.uk.tsl.rfid.asciiprotocol;

import com.uk.tsl.rfid.asciiprotocol.commands.LinkProfileCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.ShowRegionCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.VersionInformationCommand;

public class DeviceProperties
{
    public static final DeviceProperties DEVICE_DEFAULTS = new DeviceProperties(null, 0, 30);

    private final String serialNumber;
    private final int minimumCarrierPower;
    private final int maximumCarrierPower;

    private DeviceProperties(String serialNumber, int minimumCarrierPower, int maximumCarrierPower)
    {
        this.serialNumber = serialNumber;
        this.minimumCarrierPower = minimumCarrierPower;
        this.maximumCarrierPower = maximumCarrierPower;
    }

    public DeviceProperties(VersionInformationCommand version, ShowRegionCommand region, LinkProfileCommand linkProfile)
    {
        this(version.getSerialNumber(),
             region.getMinimumOutputPower() >= 0 ? region.getMinimumOutputPower() : DEVICE_DEFAULTS.minimumCarrierPower,
             region.getMaximumOutputPower() >= 0 ? region.getMaximumOutputPower() : DEVICE_DEFAULTS.maximumCarrierPower);
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public int getMinimumCarrierPower()
    {
        return minimumCarrierPower;
    }

    public int getMaximumCarrierPower()
    {
        return maximumCarrierPower;
    }
}
