// Stand-in for the EltaLia barcode SDK's OutputEnterWay.
package com.eltalia.barcode.decoder;

public enum OutputEnterWay {
    Disable, SuffixData, PrefixData
}
