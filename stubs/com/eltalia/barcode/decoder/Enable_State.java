// Stand-in for the EltaLia barcode SDK's Enable_State.
package com.eltalia.barcode.decoder;

public enum Enable_State {
    FALSE, TRUE
}
