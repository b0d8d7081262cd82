// Stand-in for the EltaLia barcode SDK's OutputEnterChar.
package com.eltalia.barcode.decoder;

public enum OutputEnterChar {
    None, Return, Tab
}
