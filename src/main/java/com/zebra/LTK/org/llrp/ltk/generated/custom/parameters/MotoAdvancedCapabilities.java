/*
 * Describes a set of capability flags as a vendor Custom parameter. The layout is a 32-bit
 * version, seven one-bit flags and a reserved span. encodeBinarySpecific appends the vendor
 * identifier, the subtype, the version, the flags in declaration order and then the reserved bits.
 * decodeBinarySpecific reads them at the same offsets, so the field order in the two methods must
 * stay identical. The flags are Bit objects that are filled either by the setters or by decoding.
 * The reserved span has no accessor.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoAdvancedCapabilities extends Custom {
    /**
     * This is the same value as the 0x6e stored by the no-argument constructor.
     */
    public static final int PARAMETER_SUBTYPE = 110;

    private static final Logger LOGGER = Logger.getLogger(MotoAdvancedCapabilities.class);

    protected UnsignedInteger version ;
    protected Bit canReportPhase ;
    protected Bit canSupportZone ;
    protected Bit canSupportAntennaRFConfig ;
    protected Bit canSupportPeriodicTagReports ;
    protected Bit canSupportSledBatteryStatus ;
    protected Bit canSupportLogicalAntenna ;
    protected Bit canReportGPS ;
    /**
     * This padding follows the seven flags. It is written unchanged on every encode and skipped,
     * never read, on decode.
     */
    private  BitList reserved0 = new BitList(1);

    public MotoAdvancedCapabilities () {
        vendorIdentifier= new UnsignedInteger(0xa1);
        // 0x6e is 110, which matches PARAMETER_SUBTYPE.
        parameterSubtype= new UnsignedInteger(0x6e);
    }

    /**
     * The Custom's bits are re-decoded so that its payload fills the version and flag fields.
     */
    public MotoAdvancedCapabilities (final Custom custom) {
        decodeBinary(custom.encodeBinary());
    }

    public MotoAdvancedCapabilities(LLRPBitList list) {
        decodeBinary(list);
    }

    public LLRPBitList encodeBinarySpecific() {
        LLRPBitList resultBits = new LLRPBitList();

        if (vendorIdentifier == null) {
            LOGGER.warn(" vendorIdentifier not set");
        }
        ;
        LLRPBitList vendorIdentifierBits = vendorIdentifier.encodeBinary(); // 32 bits
        resultBits.append(vendorIdentifierBits);

        if (parameterSubtype == null) {
            LOGGER.warn(" parameterSubtype not set");
        }
        ;
        LLRPBitList parameterSubtypeBits = parameterSubtype.encodeBinary();  // 32
        resultBits.append(parameterSubtypeBits);

        if (version == null) {
            LOGGER.warn(" version not set");
        }
        ;
        // The version sits at bit 64, immediately after the two header words, and the flags start
        // at bit 96.
        LLRPBitList   versionBits = version.encodeBinary();  // 32
        resultBits.append(  versionBits);

        if (canReportPhase == null) {
            LOGGER.warn(" canReportPhase not set");
        }
        ;
        // This is the first of seven flags, each Bit.length() wide. They are written in this
        // order: phase, zone, antenna RF config, periodic tag reports, sled battery status,
        // logical antenna, GPS. decodeBinarySpecific reads them in exactly that order.
        LLRPBitList   canReportPhaseBits = canReportPhase.encodeBinary();  // 1
        resultBits.append(  canReportPhaseBits);

        if (canSupportZone == null) {
            LOGGER.warn(" canSupportZone not set");
        }
        ;
        LLRPBitList   canSupportZoneBits = canSupportZone.encodeBinary();  // 1
        resultBits.append(  canSupportZoneBits);

        if (canSupportAntennaRFConfig == null) {
            LOGGER.warn(" canSupportAntennaRFConfig not set");
        }
        ;
        LLRPBitList   canSupportAntennaRFConfigBits = canSupportAntennaRFConfig.encodeBinary();  // 1
        resultBits.append(  canSupportAntennaRFConfigBits);

        if (canSupportPeriodicTagReports == null) {
            LOGGER.warn(" canSupportPeriodicTagReports not set");
        }
        ;
        LLRPBitList   canSupportPeriodicTagReportsBits = canSupportPeriodicTagReports.encodeBinary();  // 1
        resultBits.append(  canSupportPeriodicTagReportsBits);

        if (canSupportSledBatteryStatus == null) {
            LOGGER.warn(" canSupportSledBatteryStatus not set");
        }
        ;
        LLRPBitList   canSupportSledBatteryStatusBits = canSupportSledBatteryStatus.encodeBinary();  // 1
        resultBits.append(  canSupportSledBatteryStatusBits);

        if (canSupportLogicalAntenna == null) {
            LOGGER.warn(" canSupportLogicalAntenna not set");
        }
        ;
        LLRPBitList   canSupportLogicalAntennaBits = canSupportLogicalAntenna.encodeBinary();  // 1
        resultBits.append(  canSupportLogicalAntennaBits);

        if (canReportGPS == null) {
            LOGGER.warn(" canReportGPS not set");
        }
        ;
        LLRPBitList   canReportGPSBits = canReportGPS.encodeBinary();  // 1
        resultBits.append(  canReportGPSBits);

        // The reserved bits close the encoding. Their width must match reserved0.length(), which
        // decodeBinarySpecific uses to skip them.
        resultBits.append(  reserved0.encodeBinary());



        return resultBits;
    }

    protected void decodeBinarySpecific(final LLRPBitList list) {
        int offset = 0;


        vendorIdentifier= new UnsignedInteger(  list.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();

        parameterSubtype= new UnsignedInteger(  list.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();

        // The offset reaches 96 after the version. Each following Bit.length() step then moves to
        // the next flag. Reordering these lines would make every flag take its neighbour's value.
        version=new UnsignedInteger(  list.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();
        canReportPhase=new Bit(  list.subList(offset, Bit.length()));
        offset += Bit.length();
        canSupportZone=new Bit(  list.subList(offset, Bit.length()));
        offset += Bit.length();
        canSupportAntennaRFConfig=new Bit(  list.subList(offset, Bit.length()));
        offset += Bit.length();
        canSupportPeriodicTagReports=new Bit(  list.subList(offset, Bit.length()));
        offset += Bit.length();
        canSupportSledBatteryStatus=new Bit(  list.subList(offset, Bit.length()));
        offset += Bit.length();
        canSupportLogicalAntenna=new Bit(  list.subList(offset, Bit.length()));
        offset += Bit.length();
        canReportGPS=new Bit(  list.subList(offset, Bit.length()));
        offset += Bit.length();
        // The reserved bits are passed over rather than stored, so reserved0 keeps the value it
        // was constructed with.
        offset += reserved0.length();


    }


    /**
     * The setters store the given object directly, with no copy or validation. Every flag must be
     * set before encoding, because encodeBinarySpecific calls encodeBinary on each one.
     */
    public void setVersion(UnsignedInteger version) {
        this.version = version;
    }



    public void setCanReportPhase(Bit canReportPhase) {
        this.canReportPhase = canReportPhase;
    }



    public void setCanSupportZone(Bit canSupportZone) {
        this.canSupportZone = canSupportZone;
    }



    public void setCanSupportAntennaRFConfig(Bit canSupportAntennaRFConfig) {
        this.canSupportAntennaRFConfig = canSupportAntennaRFConfig;
    }



    public void setCanSupportPeriodicTagReports(Bit canSupportPeriodicTagReports) {
        this.canSupportPeriodicTagReports = canSupportPeriodicTagReports;
    }





    public void setCanSupportSledBatteryStatus(Bit canSupportSledBatteryStatus) {
        this.canSupportSledBatteryStatus = canSupportSledBatteryStatus;
    }



    public void setCanSupportLogicalAntenna(Bit canSupportLogicalAntenna) {
        this.canSupportLogicalAntenna = canSupportLogicalAntenna;
    }



    public void setCanReportGPS(Bit canReportGPS) {
        this.canReportGPS = canReportGPS;
    }







    /**
     * The getters return null until the value has been set or decoded.
     */
    public UnsignedInteger getVersion() {
        return version;
    }



    public Bit getCanReportPhase() {
        return canReportPhase;
    }



    public Bit getCanSupportZone() {
        return canSupportZone;
    }



    public Bit getCanSupportAntennaRFConfig() {
        return canSupportAntennaRFConfig;
    }



    public Bit getCanSupportPeriodicTagReports() {
        return canSupportPeriodicTagReports;
    }



    public Bit getCanSupportSledBatteryStatus() {
        return canSupportSledBatteryStatus;
    }



    public Bit getCanSupportLogicalAntenna() {
        return canSupportLogicalAntenna;
    }



    public Bit getCanReportGPS() {
        return canReportGPS;
    }



    /**
     * Nothing is added to the counter, so this returns 0.
     */
    public static Integer length() { // in bits
        int i=0;


        return i;
    }


    public String getName() {
        return "$parameter.Name";
    }
}
