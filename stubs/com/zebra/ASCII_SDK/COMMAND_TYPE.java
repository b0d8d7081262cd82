// Stand-in for the Zebra ASCII SDK's COMMAND_TYPE: the configurable commands its Command_* classes
// name, plus NON_CONFIG for commands without settings.
package com.zebra.ASCII_SDK;

public enum COMMAND_TYPE {
    NON_CONFIG, COMMAND_CHARGETERMINAL, COMMAND_ENDPOINTCONFIG, COMMAND_IOTCONFIG, COMMAND_WPACONFIG
}
