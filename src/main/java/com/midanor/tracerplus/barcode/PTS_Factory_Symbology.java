/*
 * Turns a symbology type into a new settings object of the matching class, chosen by one switch
 * with a case for each listed type.
 */
package com.midanor.tracerplus.barcode;

import com.midanor.tracerplus.barcode.PTS_Symbology.ePTS_Symbology;

/**
 * PTS_Factory_Symbology
 *
 * Creates the settings object for a symbology type. UPCEANParams has no settings of its own and
 * is kept as a plain PTS_Symbology; a null type gives null.
 */
public class PTS_Factory_Symbology {

    /**
     * Each call constructs a new object, so two calls never return the same instance and changes
     * to one object's settings do not reach another's.
     */
    public static PTS_Symbology getSymbolgy(ePTS_Symbology eSymbology) {
        // This check has to come before the switch, because switching on a null enum reference
        // throws a NullPointerException in Java.
        if (eSymbology == null) {
            return null;
        }
        // Every case returns at once, so no case falls through to the next; a type that no case
        // lists leaves the switch and reaches the final return.
        switch (eSymbology) {
            case AustralianPostal:      return new PTS_Symbology_AustralianPostal();
            case Aztec:                 return new PTS_Symbology_Aztec();
            case CanadianPostal:        return new PTS_Symbology_CanadianPostal();
            case Chinese2of5:           return new PTS_Symbology_Chinese2of5();
            case Codabar:               return new PTS_Symbology_Codabar();
            case Code11:                return new PTS_Symbology_Code11();
            case Code128:               return new PTS_Symbology_Code128();
            case Code39:                return new PTS_Symbology_Code39();
            case Code93:                return new PTS_Symbology_Code93();
            case CompositeAB:           return new PTS_Symbology_CompositeAB();
            case CompositeC:            return new PTS_Symbology_CompositeC();
            case D2of5:                 return new PTS_Symbology_D2of5();
            case DataMatrix:            return new PTS_Symbology_DataMatrix();
            case DutchPostal:           return new PTS_Symbology_DutchPostal();
            case EAN13:                 return new PTS_Symbology_Ean13();
            case EAN8:                  return new PTS_Symbology_Ean8();
            case GS1DataBarLimited:     return new PTS_Symbology_GS1();
            case GS1DataBarLimitedExp:  return new PTS_Symbology_GS1Exp();
            case GS1DataBarLimitedLim:  return new PTS_Symbology_GS1Lim();
            case HanXin:                return new PTS_Symbology_HanXin();
            case I2of5:                 return new PTS_Symbology_I2of5();
            case JapanesePostal:        return new PTS_Symbology_JapanesePostal();
            case Korean3of5:            return new PTS_Symbology_Korean3of5();
            case MailMark:              return new PTS_Symbology_MailMark();
            case Matrix2of5:            return new PTS_Symbology_Matrix2of5();
            case MicroPDF:              return new PTS_Symbology_MicroPdf();
            case MicroQR:               return new PTS_Symbology_MicroQr();
            case MSI:                   return new PTS_Symbology_MSI();
            case PDF417:                return new PTS_Symbology_PDF417();
            case QRCode:                return new PTS_Symbology_QrCode();
            case Signature:             return new PTS_Symbology_Signature();
            case TLC39:                 return new PTS_Symbology_Tlc39();
            case TriOptic39:            return new PTS_Symbology_TriOptic39();
            case UKPostal:              return new PTS_Symbology_UKPostal();
            case UPCA:                  return new PTS_Symbology_UpcA();
            case UPCE0:                 return new PTS_Symbology_UpcE0();
            case UPCE1:                 return new PTS_Symbology_UpcE1();
            // Unlike the other cases, this one builds the base class and passes the type to its
            // constructor, so the object still reports UPCEANParams as its type.
            case UPCEANParams:          return new PTS_Symbology(ePTS_Symbology.UPCEANParams);
            case US4State:              return new PTS_Symbology_US4State();
            case US4StateFics:          return new PTS_Symbology_US4StateFics();
            case USPlanet:              return new PTS_Symbology_USPlanet();
            case USPostNet:             return new PTS_Symbology_USPostNet();
            case WebCode:               return new PTS_Symbology_WebCode();
        }
        // Java needs a return here because the switch has no default branch; it also gives null
        // for any enum value added later without a case.
        return null;
    }
}
