// Stand-in for the Urovo/Janam platform API's Symbology: the barcode types its callers name; fromInt gives NONE for an unknown code.
package android.device.scanner.configuration;

public enum Symbology {
    NONE, CODE93, UPCE, UPCE1, MSI, GS1_14;

    public static Symbology fromInt(int nCode) {
        return nCode >= 0 && nCode < values().length ? values()[nCode] : NONE;
    }
}
