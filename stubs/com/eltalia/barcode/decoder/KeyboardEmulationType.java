// Stand-in for the EltaLia barcode SDK's KeyboardEmulationType.
package com.eltalia.barcode.decoder;

public enum KeyboardEmulationType {
    None, InputMethod, KeyEvent
}
