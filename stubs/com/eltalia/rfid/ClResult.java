// Stand-in for the EltaLia RFID SDK's ClResult: the service's result codes (S_OK for a done call, S_ERR marks a failed call).
package com.eltalia.rfid;

public enum ClResult {
    S_OK, S_ERR
}
