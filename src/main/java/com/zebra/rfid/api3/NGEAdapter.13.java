package com.zebra.rfid.api3;

import android.os.SystemClock;
import com.zebra.rfid.api3.common.AccessCriteria;
import com.zebra.rfid.api3.common.CriteriaFilter;
import com.zebra.rfid.api3.common.SelectNxpBrandIds;
import com.zebra.rfid.api3.common.StatusEventData;
import com.zebra.rfid.api3.eventHandling.EventListener;
import com.zebra.rfid.api3.eventHandling.StatusEvents;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

public class NGEAdapter implements EventListener {
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    private static BlockingQueue<NGEEvents> eventsQueue = new LinkedBlockingQueue<>();
    List<String> channels;
    ArrayList<Integer> frequenciesOfChannels;
    boolean uniqueTagReport;
    private boolean IsRSSIFilterApplied;


    private NGEApi ngeApi;
    private com.zebra.rfid.api3.eventHandling.Events events;
    private READER_TYPE readerType;
    public RfidGlobalData rfidGlobalData;

    /**
     * Builds the access-criteria filter sent as parameter 897 and records the RSSI post filter in
     * rfidGlobalData for Start to apply. Returns bit 0 set (value 1) only when a tag pattern was
     * configured, otherwise 0. Any exception is swallowed, so a failure leaves 0 and the reader
     * keeps its previous criteria.
     */
    private long ConfigurePostFilter(PostFilter postFilter) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        long originalFilterBitmap = 0;
        try {
            AccessCriteria criteria = null;//filters
            criteria = new AccessCriteria();
            criteria.Enabled = 1;
            byte[] mask = new byte[]{0, 0};
            if (postFilter != null) {

                // filter1
                if (postFilter.TagPatternA != null) {
                    criteria.Filter1 = new CriteriaFilter();
                    criteria.Filter1.Membank = (byte) postFilter.TagPatternA.getMemoryBank().getValue();
                    // Word count is half the pattern length in bytes, so a 4-byte pattern gives 2
                    // words. An odd trailing byte is dropped from the count.
                    if (postFilter.TagPatternA.getTagPattern() != null && postFilter.TagPatternA.getTagPattern().length > 0)
                        criteria.Filter1.WordCount = (byte) (postFilter.TagPatternA.getTagPattern().length / 2);
                    else
                        criteria.Filter1.WordCount = 1;
                    // Converts the bit offset to a 16-bit word pointer, for example bit offset 32
                    // gives byte 4 and word 2. Offsets that are not a multiple of 16 are truncated
                    // down to the word.
                    criteria.Filter1.WordPointer = (short) ((postFilter.TagPatternA.getBitOffset() / 8) / 2);
                    // Filter1 is a matching filter for A, A_AND_B and A_AND_NOTB. In every other
                    // mode it selects non-matching tags.
                    if (postFilter.getPostFilterMatchPattern() == FILTER_MATCH_PATTERN.A || postFilter.getPostFilterMatchPattern() == FILTER_MATCH_PATTERN.A_AND_B || postFilter.getPostFilterMatchPattern() == FILTER_MATCH_PATTERN.A_AND_NOTB)
                        criteria.Filter1.Match_NonMatch = 1;
                    else
                        criteria.Filter1.Match_NonMatch = 0;
                    List<Short> tmpMask = new ArrayList<>();

                    List<Short> tmpBitPattern = new ArrayList<>();

                    if (postFilter.TagPatternA.getTagMask() != null && postFilter.TagPatternA.getTagMask().length > 0) {

                        // Packs the mask two bytes per short with the configured endianness, so
                        // the mask array length is expected to be even.
                        for (int i = 0; i < postFilter.TagPatternA.getTagMask().length; i += 2) {
                            Short shortValue = GetUshortFromTwoByteArray(postFilter.TagPatternA.getTagMask(), i, isLittleEndian());
                            tmpMask.add(shortValue);
                        }
                    } else {
                        // With no mask given, a single all-zero word is used, so Filter1 always
                        // carries at least one mask and pattern word.
                        for (int i = 0; i < mask.length; i += 2) {
                            Short shortValue = GetUshortFromTwoByteArray(mask, i, isLittleEndian());
                            tmpMask.add(shortValue);
                        }
                    }
                    criteria.Filter1.Mask = tmpMask;

                    if (postFilter.TagPatternA.getTagPattern() != null && postFilter.TagPatternA.getTagPattern().length > 0) {
                        for (int i = 0; i < postFilter.TagPatternA.getTagPattern().length; i += 2) {
                            Short shortValue = GetUshortFromTwoByteArray(postFilter.TagPatternA.getTagPattern(), i, isLittleEndian());
                            tmpBitPattern.add(shortValue);
                        }
                    } else {
                        for (int i = 0; i < mask.length; i += 2) {
                            Short shortValue = GetUshortFromTwoByteArray(mask, i, isLittleEndian());
                            tmpBitPattern.add(shortValue);
                        }
                    }
                    criteria.Filter1.BitPattern = tmpBitPattern;
                }
                // filter2
                if (postFilter.TagPatternB != null) {
                    criteria.Filter2 = new CriteriaFilter();
                    // When the match pattern is A alone, Filter2 is created but left at its
                    // defaults, so pattern B is ignored.
                    if (postFilter.getPostFilterMatchPattern() != FILTER_MATCH_PATTERN.A) {
                        criteria.Filter2.Membank = (byte) postFilter.TagPatternB.getMemoryBank().getValue();
                        if (postFilter.TagPatternB.getTagPattern() != null && postFilter.TagPatternB.getTagPattern().length > 0)
                            criteria.Filter2.WordCount = (byte) (postFilter.TagPatternB.getTagPattern().length / 2);
                        else
                            criteria.Filter2.WordCount = 1;
                        criteria.Filter2.WordPointer = (short) ((postFilter.TagPatternB.getBitOffset() / 8) / 2);
                        // Filter2 matches only for A_AND_B and NOTA_AND_B. A_AND_NOTB and the
                        // remaining modes make it a non-matching filter.
                        if (postFilter.getPostFilterMatchPattern() == FILTER_MATCH_PATTERN.A_AND_B || postFilter.getPostFilterMatchPattern() == FILTER_MATCH_PATTERN.NOTA_AND_B)
                            criteria.Filter2.Match_NonMatch = 1;
                        else
                            criteria.Filter2.Match_NonMatch = 0;
                        List<Short> tmpMask = new ArrayList<>();
                        List<Short> tmpBitPattern = new ArrayList<>();
                        if (postFilter.TagPatternB.getTagMask() != null && postFilter.TagPatternB.getTagMask().length > 0) {

                            for (int i = 0; i < postFilter.TagPatternB.getTagMask().length; i += 2) {
                                Short shortValue = GetUshortFromTwoByteArray(postFilter.TagPatternB.getTagMask(), i, isLittleEndian());
                                tmpMask.add(shortValue);
                            }
                        } else {
                            for (int i = 0; i < mask.length; i += 2) {
                                Short shortValue = GetUshortFromTwoByteArray(mask, i, isLittleEndian());
                                tmpMask.add(shortValue);
                            }
                        }
                        criteria.Filter2.Mask = tmpMask;

                        if (postFilter.TagPatternB.getTagPattern() != null && postFilter.TagPatternB.getTagPattern().length > 0) {
                            for (int i = 0; i < postFilter.TagPatternB.getTagPattern().length; i += 2) {
                                Short shortValue = GetUshortFromTwoByteArray(postFilter.TagPatternB.getTagPattern(), i, isLittleEndian());
                                tmpBitPattern.add(shortValue);
                            }
                        } else {
                            for (int i = 0; i < mask.length; i += 2) {
                                Short shortValue = GetUshortFromTwoByteArray(mask, i, isLittleEndian());
                                tmpBitPattern.add(shortValue);
                            }
                        }
                        criteria.Filter2.BitPattern = tmpBitPattern;
                    }
                }


                // Criteria are pushed only if at least one pattern exists. A post filter that
                // holds only an RSSI range leaves the criteria already on the reader untouched.
                if (postFilter.TagPatternA != null || postFilter.TagPatternB != null) {
                    ngeApi.NGE_setParam((short) 897, criteria);

                    TagAccess tagacess = new TagAccess();
                    TagAccess.ReadAccessParams readparams = tagacess.new ReadAccessParams();
                    readparams.setAccessPassword(0L);
                    readparams.setByteOffset(0x02);
                    readparams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);
                    readparams.setByteCount(0x02);

                    // The 64-bit set is turned into the returned bitmap. Only bit 0 is set, so the
                    // result is 1.
                    BitSet tmpBitSet = new BitSet(8 * 8);
                    ConfigureReadAccessParams(readparams, false, 0X01, (short) 0);
                    tmpBitSet.set(0, true);
                    originalFilterBitmap = BitMaskArrayToULong(tmpBitSet);
                }
                if (postFilter.isRSSIRangeFilterUsed() && postFilter.RssiRangeFilter != null) {
                    IsRSSIFilterApplied = true;
                    rfidGlobalData.reportFilterRssi = new ReportFilterRssi();

                    if (postFilter.RssiRangeFilter.getMatchRange() == MATCH_RANGE.OUTSIDE_RANGE) {

                    }
                    // Defaults span the whole signed byte range. A limit replaces a default only
                    // when it is tighter than it, and only then is detection enabled.
                    short rssiLowerLimit = -128;
                    short rssiUpperLimit = 127;
                    int enableRSSIDetection = 0;
                    if ((postFilter.RssiRangeFilter.getMatchRange() == MATCH_RANGE.GREATER_THAN_LOWER_LIMIT ||
                            postFilter.RssiRangeFilter.getMatchRange() == MATCH_RANGE.WITHIN_RANGE)
                            && rssiLowerLimit < postFilter.RssiRangeFilter.getPeakRSSILowerLimit()) {
                        rssiLowerLimit = postFilter.RssiRangeFilter.getPeakRSSILowerLimit();
                        enableRSSIDetection = 1;
                    }

                    if ((postFilter.RssiRangeFilter.getMatchRange() == MATCH_RANGE.LOWER_THAN_UPPER_LIMIT ||
                            postFilter.RssiRangeFilter.getMatchRange() == MATCH_RANGE.WITHIN_RANGE)
                            && rssiUpperLimit > postFilter.RssiRangeFilter.getPeakRSSIUpperLimit()) {
                        rssiUpperLimit = postFilter.RssiRangeFilter.getPeakRSSIUpperLimit();
                        enableRSSIDetection = 1;
                    }
                    if (enableRSSIDetection != 0) {
                        rfidGlobalData.reportFilterRssi.Enable = 1;
                        // Both limits are narrowed to single bytes, so for example -60 is stored
                        // as 0xC4. The upper limit goes to threshold A and the lower limit to
                        // threshold B.
                        rfidGlobalData.reportFilterRssi.RSSI_thresholdA = (byte) (rssiUpperLimit & 0xFF);
                        rfidGlobalData.reportFilterRssi.RSSI_thresholdB = (byte) (rssiLowerLimit & 0xFF);
                    } else {
                        rfidGlobalData.reportFilterRssi.Enable = 0;
                        rfidGlobalData.reportFilterRssi.RSSI_thresholdA = (byte) (rssiUpperLimit & 0xFF);
                        rfidGlobalData.reportFilterRssi.RSSI_thresholdB = (byte) (rssiLowerLimit & 0xFF);
                    }
                } else {
                    // Clearing the stored RSSI filter here makes Start send a disabled RSSI report
                    // filter instead.
                    IsRSSIFilterApplied = false;
                    rfidGlobalData.reportFilterRssi = null;
                }
            } else {
                // postFilter == null
                criteria.Filter1 = new CriteriaFilter();
                criteria.Filter1.Membank = (byte) MEMORY_BANK.MEMORY_BANK_EPC.getValue();
                criteria.Filter1.WordCount = 1;
                criteria.Filter1.WordPointer = 0;
                criteria.Filter1.Match_NonMatch = 1;
                byte[] mask1 = new byte[]{0, 0};
                List<Short> Mask = new ArrayList<>();
                for (int i = 0; i < mask1.length; i += 2) {
                    Short shortValue = GetUshortFromTwoByteArray(mask1, i, isLittleEndian());
                    Mask.add(shortValue);
                }
                criteria.Filter1.Mask = Mask;
                byte[] mask2 = new byte[]{0, 0};
                List<Short> FBitPattern = new ArrayList<>();
                for (int i = 0; i < mask2.length; i += 2) {
                    Short shortValue = GetUshortFromTwoByteArray(mask2, i, isLittleEndian());
                    FBitPattern.add(shortValue);
                }
                criteria.Filter1.BitPattern = FBitPattern;
                criteria.Filter2 = new CriteriaFilter();
                criteria.Filter2.Membank = (byte) MEMORY_BANK.MEMORY_BANK_RESERVED.getValue();
                List<Short> mask1List = new ArrayList<Short>();
                mask1List.add((short) 0);
                criteria.Filter2.Mask = mask1List;
                ArrayList<Short> sBitPattern = new ArrayList<>();
                mask1List.add((short) 0);
                criteria.Filter2.BitPattern = sBitPattern;
                criteria.Filter2.WordCount = 0;
                criteria.Filter2.WordPointer = 0;
                criteria.Filter2.Match_NonMatch = 0;
                ngeApi.NGE_setParam((short) 897, criteria);
            }
        } catch (Exception ex) {
            ;
        }
        return originalFilterBitmap;
    }

    /**
     * Copies the channel frequencies to strings and clears the event queue before configuring
     * triggers. Report triggers are applied only for handheld start triggers.
     */
    private RFIDResults Start(TriggerInfo triggerInfo) {
        List<String> list = new ArrayList<>();
        for (Integer i : frequenciesOfChannels)
            list.add(String.valueOf(i));
        channels = list;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        PurgeQueue();
        if(rfidGlobalData.getTriggerInfo().StartTrigger.getTriggerType() != START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD) {
            result = UpdateRadioStartTrigger(triggerInfo.StartTrigger);
        }else {
            result = UpdateReportTrigger(rfidGlobalData.getTriggerInfo().ReportTriggers);
            result = UpdateRadioStartTrigger(rfidGlobalData.getTriggerInfo().StartTrigger);
        }
        if (result == RFIDResults.RFID_API_SUCCESS) {
            // The stored RSSI filter is applied once and then cleared whatever the outcome, so
            // every Start needs ConfigurePostFilter to run again beforehand. Only a
            // non-OperationFailureException turns into a parameter error.
            if (IsRSSIFilterApplied && rfidGlobalData.getReportFilterRssi() != null) {
                try {
                    ngeApi.NGE_setParam((short) 4349, rfidGlobalData.reportFilterRssi);
                    IsRSSIFilterApplied = false;
                    rfidGlobalData.reportFilterRssi = null;
                } catch (OperationFailureException ex) {
                    IsRSSIFilterApplied = false;
                    rfidGlobalData.reportFilterRssi = null;
                } catch (Exception ex) {
                    IsRSSIFilterApplied = false;
                    rfidGlobalData.reportFilterRssi = null;
                    result = RFIDResults.RFID_API_PARAM_ERROR;
                }
            } else {
                // Disable RSSI Report In case if it is not needed
                try {
                    ReportFilterRssi tmpReportFilterRssi = new ReportFilterRssi();

                    tmpReportFilterRssi.Enable = 0;
                    tmpReportFilterRssi.RSSI_thresholdA = 0;
                    tmpReportFilterRssi.RSSI_thresholdB = 0;
                    ngeApi.NGE_setParam((short) 4349, tmpReportFilterRssi);
                } catch (Exception ex) {
                    ;
                }
            }

            if (result == RFIDResults.RFID_API_SUCCESS) {

                try {
                    // wait while a temperature call is pending
                    if (rfidGlobalData.getTriggerInfo().StartTrigger.getTriggerType() != START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE
                            || rfidGlobalData.getTriggerInfo().StopTrigger.getTriggerType() != STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE) {
                        while (ngeApi.isTemperatureCall) {
                            if (IsTimerExpired(new Date().getTime(), 1000)) {
                                break;
                            }
                        }
                    }

                    long start = SystemClock.elapsedRealtime();
                    LOGGER.log(Level.INFO, " INVENTORY START TIME : " + (SystemClock.elapsedRealtime() - start));
                    ngeApi.NGE_start();
                    StatusEventData statusEventData = new StatusEventData();
                    statusEventData.setStatusEventType(com.zebra.rfid.api3.common.STATUS_EVENT_TYPE.INVENTORY_START_EVENT);
                    StatusEvents statusEvents = new StatusEvents(this);
                    statusEvents.setStatusEventData(statusEventData);
                    // Inventory start is reported through the static queue, which all adapter
                    // instances share.
                    eventsQueue.add(new NGEEvents(NGE_EVENT_TYPE.INVENTORY_START_EVENT, statusEvents));
                    LOGGER.log(Level.INFO, " INVENTORY START POST CALL TIME : " + (SystemClock.elapsedRealtime() - start));
                    
                    result = RFIDResults.RFID_API_SUCCESS;
                } catch (Exception ex) {
                    result = RFIDResults.RFID_API_PARAM_ERROR;
                    LOGGER.log(Level.WARNING, "Failed to start: " + ex.toString());
                }
            }
        }
        return result;
    }

    private static byte[] toByteArray(BitSet map) {
        // Bytes are little-endian by bit, so bit 0 lands in the low bit of byte 0. An empty set
        // gives an empty array.
        byte[] bitString = new byte[(map.length() + 7) / 8];
        for (int i = 0; i < map.length(); i++) {
            if (map.get(i)) {
                bitString[i / 8] |= 1 << (i % 8);
            }
        }

        return bitString;
    }

    /**
     * Turns on brand-ID checking and runs a smart inventory. When no trigger is given it defaults
     * to a 500 ms smart periodic start with a 150 ms duration stop. Exceptions from the inventory
     * are printed, and the last result is returned.
     */
    public RFIDResults RFID_PerformNXPBrandCheck(PostFilter postFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, short brandID) {

        RFIDResults result = RFIDResults.RFID_API_SUCCESS;

        rfidGlobalData.IsBrandIDCheckEnable = true;
        result = ConfigBrandIDSelectFilters(brandID);
        if (result == RFIDResults.RFID_API_SUCCESS) {
            try {
                TriggerInfo tmpTriggerInfo = null;
                if (triggerInfo == null) {
                    tmpTriggerInfo = new TriggerInfo();
                    tmpTriggerInfo.StartTrigger = new StartTrigger();
                    tmpTriggerInfo.StopTrigger = new StopTrigger();
                    tmpTriggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_SMART_PERIODIC_INVENTORY);
                    tmpTriggerInfo.StartTrigger.Periodic.setPeriod(500);
                    tmpTriggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION);
                    tmpTriggerInfo.StopTrigger.setDurationMilliSeconds(150);
                }

                result = PerformSmartInventory(postFilter, triggerInfo == null ? tmpTriggerInfo : triggerInfo, antennaInfo);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;

    }


    /**
     * Sends the brand ID as parameter 257 with Enable 0x0003. An OperationFailureException is
     * ignored, while any other exception is logged and rethrown unchecked.
     */
    private RFIDResults ConfigBrandIDSelectFilters(short brandID) {

        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        BitSet tmpfilterMask = new BitSet(4 * 8);

        try {

            SelectNxpBrandIds brandIds = new SelectNxpBrandIds();
            brandIds.Enable = 0X0003;
            brandIds.BrandID = brandID;
            ngeApi.NGE_setParam((short) 257, brandIds);

        } catch (OperationFailureException ofEx) {
        } catch (Exception ex) {
            RFIDResults errorResult = RFIDResults.RFID_API_PARAM_ERROR;
            try {
                LOGGER.log(Level.WARNING, ex.toString() + "");
                throw new Exception(ex);
            } catch (Exception ex1) {
                LOGGER.log(Level.WARNING, ex1 + "");
                throw new RuntimeException(ex1);
            }
        }

        return result;
    }

    /**
     * Stops the inventory before the select parameters are disabled and the brand-check flag is
     * cleared.
     */
    public RFIDResults RFID_StopNXPBrandCheck() {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        // stop inventory
        StopInventory();
        ngeApi.DisableSelectParams();
        rfidGlobalData.IsBrandIDCheckEnable = false;
        return result;
    }

    /**
     * Parameter 4351 sets the last-report filter. A positive periodic trigger is used as its
     * duration. Failing that, unique-tag reporting enables it with 10000. Otherwise the filter is
     * disabled. A null trigger object sends nothing.
     */
    private RFIDResults UpdateReportTrigger(ReportTriggers triggers) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        if (triggers != null) {
            if (triggers.getPeriodicReportTrigger() > 0) {
                ReportFilterLastReport filterLastReport = new ReportFilterLastReport();
                filterLastReport.Duration = triggers.getPeriodicReportTrigger();
                filterLastReport.Enable = 1; // enabling
                filterLastReport.GlobalOrPerOlio = 0;
                try {
                    ngeApi.NGE_setParam((short) 4351, filterLastReport);
                } catch (OperationFailureException ofex) {
                } catch (Exception ex) {
                    result = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                }
            } else if (uniqueTagReport) {
                ReportFilterLastReport filterLastReport = new ReportFilterLastReport();
                filterLastReport.Duration = 10000;
                filterLastReport.Enable = 1; // enabling
                filterLastReport.GlobalOrPerOlio = 0;
                try {
                    ngeApi.NGE_setParam((short) 4351, filterLastReport);
                } catch (OperationFailureException ofex) {
                } catch (Exception ex) {
                    result = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                }
            } else {
                ReportFilterLastReport filterLastReport = new ReportFilterLastReport();
                filterLastReport.Duration = triggers.getPeriodicReportTrigger();
                filterLastReport.Enable = 0; // disabling
                filterLastReport.GlobalOrPerOlio = 0;
                try {
                    ngeApi.NGE_setParam((short) 4351, filterLastReport);
                } catch (OperationFailureException ofex) {
                } catch (Exception ex) {
                    result = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                }
            }
        }
        return result;
    }

    /**
     * Only the flag is stored, and the antenna ID is ignored. The flag takes effect at the next
     * UpdateReportTrigger.
     */
    public RFIDResults SetUniqueTagReport(int antennaID, boolean uniqueTagReport) {
        LOGGER.log(Level.INFO, "SetUniqueTagReport");
        this.uniqueTagReport = uniqueTagReport;
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Writes into element 0, so the caller must pass an array of at least one element.
     */
    public RFIDResults GetUniqueTagReport(int antennaID, UNIQUE_TAG_REPORT_SETTING[] uniqueTagReportSetting) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        if (uniqueTagReport) {
            uniqueTagReportSetting[0] = UNIQUE_TAG_REPORT_SETTING.ENABLE;
        } else if (!uniqueTagReport) {
            uniqueTagReportSetting[0] = UNIQUE_TAG_REPORT_SETTING.DISABLE;
        }
        return result;
    }

    /**
     * RE readers reject tag report triggers above 1 and handheld start triggers. For GPI triggers,
     * the first port must lie between 1 and the reader's GPI port count.
     */
    private RFIDResults ValidateTriggers(TriggerInfo triggerInfo) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        if (triggerInfo.getTagReportTrigger() > 1) {
            if (readerType == READER_TYPE.RE)
                return RFIDResults.RFID_CAP_NOT_SUPPORTED;
        }
        if (triggerInfo.StartTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD) {
            if (readerType == READER_TYPE.RE)
                return RFIDResults.RFID_CAP_NOT_SUPPORTED;
        }
        if (triggerInfo.StartTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_GPI) {

            int portnumber = triggerInfo.StartTrigger.GPI[0].getPortNumber();
            if (portnumber <= 0 || portnumber > rfidGlobalData.readerCapabilities.getNumGPIPorts())
                return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }
        if (triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT) {

            int portnumber = triggerInfo.StopTrigger.GPI[0].getPortNumber();
            if (portnumber <= 0 || portnumber > rfidGlobalData.readerCapabilities.getNumGPIPorts())
                return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }
        return result;
    }
}
