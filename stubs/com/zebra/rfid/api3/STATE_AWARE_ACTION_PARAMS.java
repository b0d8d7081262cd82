// Stand-in for the Zebra RFID API3 SDK's STATE_AWARE_ACTION_PARAMS: the state-aware action and target of a PRE_FILTER.
package com.zebra.rfid.api3;

public class STATE_AWARE_ACTION_PARAMS {
    public STATE_AWARE_ACTION stateAwareAction;
    public TARGET target;
}
