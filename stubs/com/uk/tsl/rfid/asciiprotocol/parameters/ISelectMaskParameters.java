// Stand-in for the TSL ASCII SDK's ISelectMaskParameters: the mask (bank, hex data, bit offset and length) that selects transponders.
package com.uk.tsl.rfid.asciiprotocol.parameters;

import com.uk.tsl.rfid.asciiprotocol.enumerations.Databank;

public interface ISelectMaskParameters
{
    Databank getSelectBank();

    void setSelectBank(Databank value);

    String getSelectData();

    void setSelectData(String value);

    int getSelectLength();

    void setSelectLength(int value);

    int getSelectOffset();

    void setSelectOffset(int value);
}
