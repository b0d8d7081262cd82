// Stand-in for the EltaLia barcode SDK's ReaderOutputConfiguration: how the imager hands decoded data on.
package com.eltalia.barcode.decoderparams;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.KeyboardEmulationType;
import com.eltalia.barcode.decoder.OutputEnterChar;
import com.eltalia.barcode.decoder.OutputEnterWay;

public class ReaderOutputConfiguration {
    public KeyboardEmulationType enableKeyboardEmulation = KeyboardEmulationType.KeyEvent;
    public OutputEnterWay autoEnterWay = OutputEnterWay.SuffixData;
    public OutputEnterChar autoEnterChar = OutputEnterChar.Return;
    public String szPrefixCode = "";
    public String szSuffixCode = "";
    public Enable_State showCodeLen = Enable_State.FALSE;
    public Enable_State showCodeType = Enable_State.FALSE;
    public char useDelim = ':';

    public void copyFrom(ReaderOutputConfiguration p) {
        enableKeyboardEmulation = p.enableKeyboardEmulation;
        autoEnterWay = p.autoEnterWay;
        autoEnterChar = p.autoEnterChar;
        szPrefixCode = p.szPrefixCode;
        szSuffixCode = p.szSuffixCode;
        showCodeLen = p.showCodeLen;
        showCodeType = p.showCodeType;
        useDelim = p.useDelim;
    }
}
