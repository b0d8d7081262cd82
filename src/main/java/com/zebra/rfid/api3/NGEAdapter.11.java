package com.zebra.rfid.api3;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public class NGEAdapter implements EventListener {
    public TagStorageSettings ngeAdapter_TagStorageSettings;
    PRE_FILTER ngeAdapter_preFilter_AddPreFilter;

    short maxNumberofAntennas;

    private NGEApi ngeApi;

    public RfidGlobalData rfidGlobalData;

    private Date date;

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");


    /**
     * Copies one tag from the inventory operation into tagData, or into a fresh TagData when
     * tagData is null; with a fresh object the data is not reachable by the caller, so only the
     * result code is useful then.
     */
    public RFIDResults GetReadTag(TagData tagData, boolean checkForDepop) {
        TagData ngeReadData = ngeApi.getInventoryOperation().GetTagData();
        TagData tag;
        Calendar instance;
        try {
            // No buffered tag is reported as RFID_NO_READ_TAGS rather than as an error.
            if (ngeReadData == null)
                return RFIDResults.RFID_NO_READ_TAGS;

            if (tagData == null) {
                tag = new TagData();
            } else {
                tag = tagData;
            }

            // Refreshes ngeAdapter_TagStorageSettings before the mask is read; if it is still null
            // afterwards the mask is 0 and all bit-gated fields are left untouched on the target
            // tag.
            RFID_GetTagStorageSettings(new TagStorageSettings());
            short ngeAdapterTagField = ((ngeAdapter_TagStorageSettings != null)
                    ? (short) ngeAdapter_TagStorageSettings.getTag_field().getValue() : 0);

            // The tag ID is copied unconditionally; every other optional field is copied only when
            // its TAG_FIELD bit is set in the storage settings, so a zero mask yields ID, memory
            // bank data, and the bank, opcode and status enums.
            tag.m_sTagID = ngeReadData.getTagID();

            if (rfidGlobalData.readerCapabilities.getIsTagPhaseReportingSupported() &&
                    (((short) (TAG_FIELD.PHASE_INFO.getValue()) & ngeAdapterTagField) != 0))
                tag.m_PhaseInfo = ngeReadData.getM_PhaseInfo();

            if (rfidGlobalData.IsBrandIDCheckEnable) {
                tag.m_brandValid = ngeReadData.getM_brandValid();
                tag.m_brandIDStatus = ngeReadData.m_brandIDStatus;
            }

            if (((short) (TAG_FIELD.ANTENNA_ID.getValue()) & ngeAdapterTagField) != 0) {
                tag.m_AntennaID = GetMappedAntenna((int) ngeReadData.getAntennaID());
            }

            // PC and CRC are always copied together, so requesting either one also fills the
            // other.
            if (((short) (TAG_FIELD.PC.getValue()) & ngeAdapterTagField) != 0 ||
                    ((short) (TAG_FIELD.CRC.getValue()) & ngeAdapterTagField) != 0) {
                tag.m_PC = ngeReadData.getPC();
                tag.m_CRC = ngeReadData.getCRC();
            }
            if (((short) (TAG_FIELD.CHANNEL_INDEX.getValue()) & ngeAdapterTagField) != 0)
                tag.m_ChannelIndex = ngeReadData.getChannelIndex();

            if (((short) (TAG_FIELD.PEAK_RSSI.getValue()) & ngeAdapterTagField) != 0)
                tag.m_PeakRSSI = ngeReadData.getPeakRSSI();

            if (((short) (TAG_FIELD.FIRST_SEEN_TIME_STAMP.getValue()) & ngeAdapterTagField) != 0) {
                if (!checkForDepop) {
                    instance = Calendar.getInstance();
                    // Calendar.MONTH is zero-based, so January is stored as 0 and December as 11;
                    // callers reading this field must allow for that.
                    tag.SeenTime.getUTCTime().setFirstSeenTimeStamp((short) instance.get(Calendar.YEAR), (short) instance.get(Calendar.MONTH),
                            (short) instance.get(Calendar.DAY_OF_MONTH), (short) instance.get(Calendar.DAY_OF_WEEK), (short) instance.get(Calendar.HOUR_OF_DAY),
                            (short) instance.get(Calendar.MINUTE), (short) instance.get(Calendar.SECOND), (short) instance.get(Calendar.MILLISECOND));
                    tag.SeenTime.getUpTime().m_FirstSeenTimeStamp = instance.getTimeInMillis();
                } else {
                    instance = Calendar.getInstance();
                    // With checkForDepop set, the timestamps come from the stored date rather than
                    // the current clock, so every tag in the same pass gets the same time; date
                    // must be non-null here or the catch turns it into RFID_API_UNKNOWN_ERROR.
                    instance.setTime(date);
                    tag.SeenTime.getUTCTime().setFirstSeenTimeStamp((short) instance.get(Calendar.YEAR), (short) instance.get(Calendar.MONTH),
                            (short) instance.get(Calendar.DAY_OF_MONTH), (short) instance.get(Calendar.DAY_OF_WEEK), (short) instance.get(Calendar.HOUR_OF_DAY),
                            (short) instance.get(Calendar.MINUTE), (short) instance.get(Calendar.SECOND), (short) instance.get(Calendar.MILLISECOND));
                    tag.SeenTime.getUpTime().m_FirstSeenTimeStamp = instance.getTimeInMillis();
                }
            }
            if (((short) (TAG_FIELD.LAST_SEEN_TIME_STAMP.getValue()) & ngeAdapterTagField) != 0) {
                if (!checkForDepop) {
                    instance = Calendar.getInstance();
                    tag.SeenTime.getUTCTime().setLastSeenTimeStamp((short) instance.get(Calendar.YEAR), (short) instance.get(Calendar.MONTH),
                            (short) instance.get(Calendar.DAY_OF_MONTH), (short) instance.get(Calendar.DAY_OF_WEEK), (short) instance.get(Calendar.HOUR_OF_DAY),
                            (short) instance.get(Calendar.MINUTE), (short) instance.get(Calendar.SECOND), (short) instance.get(Calendar.MILLISECOND));
                    // The last-seen branch writes its milliseconds into m_FirstSeenTimeStamp, so
                    // with both bits set the up-time first-seen value ends up holding the
                    // last-seen time.
                    tag.SeenTime.getUpTime().m_FirstSeenTimeStamp = instance.getTimeInMillis();
                } else {
                    instance = Calendar.getInstance();
                    instance.setTime(date);
                    tag.SeenTime.getUTCTime().setLastSeenTimeStamp((short) instance.get(Calendar.YEAR), (short) instance.get(Calendar.MONTH),
                            (short) instance.get(Calendar.DAY_OF_MONTH), (short) instance.get(Calendar.DAY_OF_WEEK), (short) instance.get(Calendar.HOUR_OF_DAY),
                            (short) instance.get(Calendar.MINUTE), (short) instance.get(Calendar.SECOND), (short) instance.get(Calendar.MILLISECOND));
                    tag.SeenTime.getUpTime().m_FirstSeenTimeStamp = instance.getTimeInMillis();
                }
            }
            if (((short) (TAG_FIELD.TAG_SEEN_COUNT.getValue()) & ngeAdapterTagField) != 0)
                tag.m_TagSeenCount = ngeReadData.getTagSeenCount();

            tag.m_MemoryBankData = ngeReadData.getMemoryBankData();

            if (((short) (TAG_FIELD.XPC.getValue()) & ngeAdapterTagField) != 0)
                tag.m_XPC = ngeReadData.getXPCW1();

            if (ngeReadData.getMemoryBank() != null) {
                // raw memory bank values as reported by the reader
                switch (ngeReadData.getMemoryBank().getValue()) {
                    case 0:
                        tag.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_RESERVED.getValue());
                        break;
                    case 1:
                        tag.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_EPC.getValue());
                        break;
                    case 2:
                        tag.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_TID.getValue());
                        break;
                    case 3:
                        tag.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_USER.getValue());
                        break;
                    default:
                        break;
                }
            }

            if (ngeReadData.getOpCode() != null) {
                // raw access operation codes as reported by the reader
                switch (ngeReadData.getOpCode().getValue()) {
                    case 0:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ.getValue());
                        break;
                    case 1:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE.getValue());
                        break;
                    case 2:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK.getValue());
                        break;
                    case 3:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL.getValue());
                        break;
                    case 4:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE.getValue());
                        break;
                    case 5:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE.getValue());
                        break;
                    case 7:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK.getValue());
                        break;
                    case 21:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ.getValue());
                        tag.AccessOperationResult = new AccessOperationResult();
                        tag.AccessOperationResult.ImpinjQTData = new ImpinjQTData();
                        tag.AccessOperationResult.ImpinjQTData.m_QTControlData = ngeReadData.getTagControlData();
                        break;
                    case 20:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE.getValue());
                        tag.AccessOperationResult = new AccessOperationResult();
                        tag.AccessOperationResult.ImpinjQTData = new ImpinjQTData();
                        tag.AccessOperationResult.ImpinjQTData.m_QTControlData = ngeReadData.getTagControlData();
                        break;
                    default:
                        break;
                }
            }

            // Only the eight listed statuses are mapped; any other value leaves m_eOpStatus as it
            // was, while AccessOptErrorCode below is always copied.
            if (ngeReadData.getAccessOperationStatus() != null) {
                if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS.getValue());
                } else if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_TAG_NON_SPECIFIC_ERROR.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_TAG_NON_SPECIFIC_ERROR.getValue());
                } else if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_READER_NON_SPECIFIC_ERROR.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_READER_NON_SPECIFIC_ERROR.getValue());
                } else if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG.getValue());
                } else if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_INSUFFICIENT_POWER.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_INSUFFICIENT_POWER.getValue());
                } else if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR.getValue());
                } else if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR.getValue());
                } else if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_ZERO_KILL_PASSWORD_ERROR.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_ZERO_KILL_PASSWORD_ERROR.getValue());
                }
            }
            tag.AccessOptErrorCode = ngeReadData.AccessOptErrorCode;

        } catch (Exception e) {
            // Any exception during the copy is logged and reported as RFID_API_UNKNOWN_ERROR, and
            // fields already copied stay on the tag.
            LOGGER.log(Level.WARNING, e.toString());
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    protected RFIDResults RFID_DeletePreFilter(short antennaID, int pfilterIndex) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;

        return rfidGlobalData.DeletePrefilters(antennaID, pfilterIndex);
    }

    /**
     * Replaces the filter list with one empty map per antenna, 1 through maxNumberofAntennas, so
     * with 4 antennas the list holds 4 maps at indexes 0 to 3; with zero antennas it is empty.
     */
    protected RFIDResults RFID_DeleteAllPreFilters() {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        short nPort;

        try {
            ArrayList<TreeMap<Integer, PRE_FILTER>> preFilterList = new ArrayList<>();

            rfidGlobalData.setPreFilterList(preFilterList);
            for (nPort = 1; nPort <= this.maxNumberofAntennas; nPort++) {
                rfidGlobalData.getPreFilterList().add(new TreeMap<Integer, PRE_FILTER>());
            }

            return results;

        } catch (Exception e1) {
            LOGGER.log(Level.WARNING, "Error in deleting all pre-existing prefilters: " + e1.getMessage());
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
    }

    /**
     * pfilterIndex must have at least one element; it receives the index that AddPrefilter
     * assigned to the filter, and it is not written on either parameter error.
     */
    public RFIDResults RFID_AddPreFilter(short antennaID, PRE_FILTER preFilter,
                                         final int[] pfilterIndex) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;

        if (preFilter == null) {
            // The last filter passed is recorded even when it is rejected, so this field can be
            // null or hold an invalid filter.
            ngeAdapter_preFilter_AddPreFilter = preFilter;
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
        // A non-zero bit count with no pattern is rejected before the filter reaches the global
        // store, while a zero bit count may have a null pattern.
        if (preFilter.tagPatternBitCount != 0 && preFilter.tagPattern == null) {
            ngeAdapter_preFilter_AddPreFilter = preFilter;
            return RFIDResults.RFID_API_PARAM_ERROR;
        }

        results = rfidGlobalData.AddPrefilter(antennaID, preFilter);
        ngeAdapter_preFilter_AddPreFilter = preFilter;
        pfilterIndex[0] = preFilter.m_nFilterIndex;
        return results;
    }

    /**
     * The duty cycle is valid when on-time is at most half the period, e.g. 250 ms on in 500 ms
     * gives 0.5 and passes, 300 in 500 gives 0.6 and fails; a zero period with a positive on-time
     * gives infinity and fails, while zero over zero gives NaN and passes.
     */
    public static boolean checkDutyCycleValid(long onTime, long period) {
        double value = (double) TimeUnit.MILLISECONDS.toNanos(onTime) / (double) TimeUnit.MILLISECONDS.toNanos(period);
        return !(value > 0.5);
    }

}
