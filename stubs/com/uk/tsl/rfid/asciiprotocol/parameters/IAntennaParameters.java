// Stand-in for the TSL ASCII SDK's IAntennaParameters: a command's output power (dBm; negative = not specified).
package com.uk.tsl.rfid.asciiprotocol.parameters;

public interface IAntennaParameters
{
    int getOutputPower();

    void setOutputPower(int power);
}
