/*
 * Records the position of the "Power State:" label in a comma-separated label list, and tags the
 * result as RESPONSE_TYPE.READERPOWERSTATE.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Arrays;
import java.util.List;

//<METADATA name="ReaderPowerState" Format="Power State:INT32(2),"/>
class METADATA_ReaderPowerState extends MetaData {

    /**
     * The field is set here rather than in a constructor. It stays -1 when no element equals
     * "Power State:", as with "PowerState:".
     */
    public int Power_State_index = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERPOWERSTATE;
    }

    public static METADATA_ReaderPowerState FromString(String strPayload)
    {
        METADATA_ReaderPowerState obj = new METADATA_ReaderPowerState();
        String[] array = strPayload.split(",");
        List<String> name = Arrays.asList(array);
        if (strPayload.contains("Power State:")) {
            obj.Power_State_index = name.indexOf("Power State:");
        }
        return obj;
    }
}
