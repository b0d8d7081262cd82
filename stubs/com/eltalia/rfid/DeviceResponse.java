// Stand-in for the EltaLia RFID SDK's DeviceResponse: the outcome of a direct tag operation.
package com.eltalia.rfid;

public enum DeviceResponse {
    OperationSuccess, OperationFail
}
