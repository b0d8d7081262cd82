// Stand-in for the Zebra EMDK's ScannerConfig: the scanner's reader settings (per imager, laser and camera) and its decoder (symbology) settings, kept as set.
package com.symbol.emdk.barcode;

/**
 * Only reader and decoder settings exist here, as plain fields with no scanner behind them: a new
 * configuration starts with every decoder disabled and every number at zero, whereas the EMDK's
 * Scanner.getConfig returns the scanner's current settings.
 */
public class ScannerConfig {
    public enum AimType { TRIGGER, TIMED_HOLD, TIMED_RELEASE, PRESS_AND_RELEASE, CONTINUOUS_READ, PRESS_AND_SUSTAIN }

    public enum PicklistEx { DISABLED, HARDWARE, SOFTWARE }

    public enum Inverse1DMode { DISABLED, ENABLED, AUTO }

    public enum CheckDigitType { NO, USS, OPCC }

    public enum SecurityLevel { LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3 }

    public enum Preamble { NONE, SYS_CHAR, COUNTRY_AND_SYS_CHAR }

    /** The settings of one kind of reader. */
    public static class ReaderTypeParams {
        public AimType aimType = AimType.TRIGGER;
        public int aimTimer;
        public PicklistEx picklistEx = PicklistEx.DISABLED;
        public Inverse1DMode inverse1DMode = Inverse1DMode.DISABLED;
        public int differentSymbolTimeout;
        public int sameSymbolTimeout;
    }

    public static class ReaderSpecific {
        public final ReaderTypeParams imagerSpecific = new ReaderTypeParams();
        public final ReaderTypeParams laserSpecific = new ReaderTypeParams();
        public final ReaderTypeParams cameraSpecific = new ReaderTypeParams();
    }

    public static class ReaderParams {
        public final ReaderSpecific readerSpecific = new ReaderSpecific();
    }

    public static class Decoder {
        public boolean enabled;
    }

    public static class CodaBar extends Decoder {
        public boolean clsiEditing;
        public boolean notisEditing;
        public int length1;
        public int length2;
        public boolean redundancy;
    }

    public static class Code11 extends Decoder {
        public boolean reportCheckDigit;
        public int length1;
        public int length2;
        public boolean redundancy;
    }

    public static class I2of5 extends Decoder {
        public CheckDigitType verifyCheckDigit = CheckDigitType.NO;
        public boolean convertToEan13;
        public int length1;
        public int length2;
        public boolean reducedQuietZone;
        public boolean redundancy;
        public boolean reportCheckDigit;
        public SecurityLevel securityLevel = SecurityLevel.LEVEL_0;
    }

    public static class UpcA extends Decoder {
        public boolean reportCheckDigit;
        public Preamble preamble = Preamble.NONE;
    }

    public static class UpcE extends Decoder {
        public boolean convertToUpca;
        public boolean reportCheckDigit;
    }

    public static class DecoderParams {
        public final Decoder australianPostal = new Decoder();
        public final Decoder aztec = new Decoder();
        public final Decoder canadianPostal = new Decoder();
        public final Decoder chinese2of5 = new Decoder();
        public final CodaBar codaBar = new CodaBar();
        public final Code11 code11 = new Code11();
        /**
         * Code 128 and Code 39 carry only the enabled flag here, while the EMDK gives each its own
         * class with further options such as lengths and check-digit settings.
         */
        public final Decoder code128 = new Decoder();
        public final Decoder code39 = new Decoder();
        public final Decoder code93 = new Decoder();
        public final Decoder compositeAB = new Decoder();
        public final Decoder compositeC = new Decoder();
        public final Decoder d2of5 = new Decoder();
        public final Decoder dataMatrix = new Decoder();
        public final Decoder dutchPostal = new Decoder();
        public final Decoder ean13 = new Decoder();
        public final Decoder ean8 = new Decoder();
        public final Decoder gs1Databar = new Decoder();
        public final Decoder gs1DatabarExp = new Decoder();
        public final Decoder gs1DatabarLim = new Decoder();
        public final Decoder hanXin = new Decoder();
        public final I2of5 i2of5 = new I2of5();
        public final Decoder japanesePostal = new Decoder();
        public final Decoder korean3of5 = new Decoder();
        public final Decoder mailMark = new Decoder();
        public final Decoder matrix2of5 = new Decoder();
        public final Decoder microPDF = new Decoder();
        public final Decoder microQR = new Decoder();
        public final Decoder msi = new Decoder();
        public final Decoder pdf417 = new Decoder();
        public final Decoder qrCode = new Decoder();
        public final Decoder signature = new Decoder();
        public final Decoder tlc39 = new Decoder();
        public final Decoder triOptic39 = new Decoder();
        public final Decoder ukPostal = new Decoder();
        public final UpcA upca = new UpcA();
        public final UpcE upce0 = new UpcE();
        public final UpcE upce1 = new UpcE();
        public final Decoder us4State = new Decoder();
        public final Decoder us4StateFics = new Decoder();
        public final Decoder usPlanet = new Decoder();
        public final Decoder usPostNet = new Decoder();
        public final Decoder webCode = new Decoder();
    }

    public final ReaderParams readerParams = new ReaderParams();
    public final DecoderParams decoderParams = new DecoderParams();
}
