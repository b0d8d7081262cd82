// Stand-in for the Zebra RFID API3 SDK's FILTER_ACTION_PARAMS: the action parameters of a PRE_FILTER.
package com.zebra.rfid.api3;

public class FILTER_ACTION_PARAMS {
    public STATE_AWARE_ACTION_PARAMS stateAwareParams;
    public STATE_UNAWARE_ACTION stateUnawareAction;
}
