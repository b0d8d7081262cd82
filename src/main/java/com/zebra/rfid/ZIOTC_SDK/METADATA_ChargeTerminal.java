/*
 * Records where the charge-terminal status label sits in a comma-separated label list, and tags
 * the result as RESPONSE_TYPE.CHARGETERMINAL.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Arrays;
import java.util.List;

//<METADATA name="ChargeTerminal" Format="ChargeTerminalStatus:uint16(4),"/>

class METADATA_ChargeTerminal extends MetaData {


    public int ChargeTerminalStatus;
    public int Value;

    METADATA_ChargeTerminal()
    {
        ChargeTerminalStatus = -1;
        Value = -1;
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.CHARGETERMINAL;
    }

    /**
     * ChargeTerminalStatus becomes the position of the element exactly equal to
     * "ChargeTerminalStatus:", for example 0 for "ChargeTerminalStatus:,". It stays -1 when no
     * such element exists.
     */
    public static METADATA_ChargeTerminal FromString(String strPayload)
    {
        METADATA_ChargeTerminal obj = new METADATA_ChargeTerminal();
        String[] array = strPayload.split(",");
        List<String> name = Arrays.asList(array);

        if (strPayload.contains("ChargeTerminalStatus:")) {
            obj.ChargeTerminalStatus = name.indexOf("ChargeTerminalStatus:");
        }

        return obj;

    }
}
