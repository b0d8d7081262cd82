package com.zebra.rfid.api3;
import com.zebra.rfid.api3.common.PerRadioStop;
import com.zebra.rfid.api3.common.UserNVM;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import org.json.JSONException;
import org.json.JSONObject;

public class NGEAdapter implements EventListener {

    public RfidGlobalData  rfidGlobalData;

    private NGEApi ngeApi;

    ArrayList<Integer> frequenciesOfChannels;
    int manufactureDate;
    short   maxNumberofAntennas;
    short   maxNumberofGPI;
    short   maxNumberofGPO;
    boolean utcClockSupported;
    boolean blockEraseSupported;
    boolean blockWriteSupported;
    boolean stateAwareSingulationSupported;
    boolean nXPCommandsSupported;
    boolean tagLocationingSupported;
    boolean fujitsuCommandsSupported;
    boolean impinjCommandSupported;
    boolean rssiFilterSupported;
    boolean tagEventReportingSupported;
    boolean blockPermalockSupported;
    boolean recommissionSupported;
    boolean writeUMISupported;
    boolean radioPowerControlSupported;
    boolean radioTransmitDelaySupported;
    boolean sledBatteryStatusSupported;

    boolean periodicTagReportsSupported;
    boolean tagPhaseReportingSupported;
    boolean zoneSuppported;
    boolean antennaRFConfigSupported;
    boolean tagMovingStationarySupported;
    int   communicationStandard;
    int   numberOfChannels;
    int   numRfModesSupported;
    short powerTableLength;
    List<Integer> powerTableValue;
    String modelName;
    short maxNumOperationsInAccessSequence;
    short maxNumPreFilters;
    ReaderID readerID;
    public FrequencyHopInfoT freqHopInfo;
    public fixedFreqInfoT fixedFreqInfo;
    boolean isHoppingEnabled;
    short countryCode;
    String firmWareVersion;
    List<UhfC1G2RfModeEntryT> rfModeData;

    short powerMin;
    short powerStep;
    public short powerDefault;

    public DutyCycle dutyCycle;

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");

    short	uMACRegulatoryId;

    void PopulateRegionSettingsFromNGE()
    {
        LOGGER.log(Level.INFO,"PopulateRegionSettingsFromNGE");
        RFID_GetActiveRegionInfoNew();
        // uMACRegulatoryId is always 0 when InitAllCapabilities passes it to SetRegulatoryDomain.
        uMACRegulatoryId = 0;
        switch (rfidGlobalData.activeRegionInfo.m_RegulatoryCode)
          {
              case 0x01:
                  communicationStandard = COMMUNICATION_STANDARD.US_FCC_PART_15.getValue();
                  break;
              case 0x02:
                  communicationStandard = COMMUNICATION_STANDARD.ETSI_302_208.getValue();
                  break;
              case 0x03:
                  communicationStandard = COMMUNICATION_STANDARD.JAPAN_ARIB_STD_T89.getValue();
                  break;
              default:
                  communicationStandard = COMMUNICATION_STANDARD.UNSPECIFIED.getValue();
                  break;
        }
        numberOfChannels = rfidGlobalData.activeRegionInfo.m_NoOfChannels;

        isHoppingEnabled =rfidGlobalData.getActiveRegionInfo().m_bIsHoppingOn;

        if(!rfidGlobalData.activeRegionInfo.m_bIsHoppingOn) {
            frequenciesOfChannels = new ArrayList<>();
            for (int i = 0; i < rfidGlobalData.activeRegionInfo.m_SupportedChannels.length; i++) {
                frequenciesOfChannels.add(rfidGlobalData.activeRegionInfo.m_SupportedChannels[i]);
            }
        }
        else
        {
            frequenciesOfChannels = new ArrayList<>();
            // channel indices are 1-based
            for (int i : rfidGlobalData.getActiveRegionInfo().m_ChanneIndexList) {
                // Hop channel indices are 1-based, so index 1 maps to m_SupportedChannels[0]; an
                // index of 0 or above the array length throws ArrayIndexOutOfBoundsException.
                frequenciesOfChannels.add(rfidGlobalData.activeRegionInfo.m_SupportedChannels[i-1]);
            }
        }

        powerDefault =  rfidGlobalData.activeRegionInfo.m_MaxPower;
        uPowerMaxRegulatory = rfidGlobalData.activeRegionInfo.m_MaxPower;
        GenerateTransmitPowerTable();

        if(isHoppingEnabled) {
            // Exactly one hop table with ID 1 is built, and it shares the frequenciesOfChannels
            // list rather than holding a copy of it.
            freqHopInfo.numTables = 1;
            freqHopInfo.pFreqTables = new ArrayList<>();
            for(int i=0; i<freqHopInfo.numTables ;i++) {
                FREQUENCY_HOP_TABLE frequencyHopTable = new FREQUENCY_HOP_TABLE();
                frequencyHopTable.hopTableID = 1;
                // numFreq comes from the region's channel count, which need not equal the size of
                // the hop index list.
                frequencyHopTable.numFreq = (short) numberOfChannels;
                frequencyHopTable.freqList = new ArrayList<>();
                frequencyHopTable.freqList = frequenciesOfChannels;
                freqHopInfo.pFreqTables.add(frequencyHopTable);
            }

        }
        else  {
                fixedFreqInfo = new fixedFreqInfoT();
                // numFreq is set to 1 even though pFreqList holds every supported channel;
                // PopulateReaderCapabilityTables sizes the output from the list, not from numFreq.
                fixedFreqInfo.numFreq = 1;
                fixedFreqInfo.pFreqList = new ArrayList<>();
                fixedFreqInfo.pFreqList = frequenciesOfChannels;
            }
    }
    void InitAllCapabilities(boolean init)
    {
        LOGGER.log(Level.INFO,"InitAllCapabilities");
        // The order matters: region settings build the power and frequency tables that
        // PopulateReaderCapabilities then copies into readerCapabilities.
        PopulateRegionSettingsFromNGE();
        SetRegulatoryDomain(uMACRegulatoryId);
        InitBoardCapabilities();
        PopulateReaderCapabilities();
        // Passing false refreshes the capabilities but leaves the per-antenna configuration
        // unchanged.
        if(init == false)
        {
            return;
        }
        // Antennas are numbered from 1. Each one gets the last receive-sensitivity index and the
        // last transmit-power index, which is the highest table entry.
        for (short i = 1; i <= rfidGlobalData.readerCapabilities.m_nNumAntennaSupported; i++) {

            if(rfidGlobalData.readerCapabilities.isHoppingEnabled()) {
                FrequencyHopTable hopTable = (FrequencyHopTable) rfidGlobalData.readerCapabilities.FrequencyHopInfo.m_FrepuencyHopTables.get(0);
                RFID_SetAntennaConfig(i, (short) (rfidGlobalData.readerCapabilities.m_ReceiveSensitivityValues.length - 1),
                        (short) (rfidGlobalData.readerCapabilities.m_TransmitPowerLevelValues.length - 1),
                        (short) (1));
            }
            else
            {
                RFID_SetAntennaConfig(i, (short) (rfidGlobalData.readerCapabilities.m_ReceiveSensitivityValues.length - 1),
                        (short) (rfidGlobalData.readerCapabilities.m_TransmitPowerLevelValues.length - 1),
                        (short) ( rfidGlobalData.readerCapabilities.m_FixedFreqValues.length));
            }

        }
    }
    private RFIDResults PopulateReaderCapabilities()
    {
        LOGGER.log(Level.INFO,"PopulateReaderCapabilities");
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        if (null == rfidGlobalData.readerCapabilities)
            rfidGlobalData.readerCapabilities = new ReaderCapabilities();
        rfidGlobalData.readerCapabilities.m_sFirwareVersion = firmWareVersion;
        rfidGlobalData.readerCapabilities.m_sModelName = modelName;
        rfidGlobalData.readerCapabilities.m_sManufacturingDate = String.valueOf(manufactureDate);
        rfidGlobalData.readerCapabilities.m_nNumAntennaSupported = maxNumberofAntennas;
        rfidGlobalData.readerCapabilities.m_nNumGPIPorts = maxNumberofGPI;
        rfidGlobalData.readerCapabilities.m_nNumGPOPorts = maxNumberofGPO;
        rfidGlobalData.readerCapabilities.m_bIsUTCClockSupported = utcClockSupported;
        rfidGlobalData.readerCapabilities.m_bIsBlockEraseSupported = blockEraseSupported;
        rfidGlobalData.readerCapabilities.m_bIsBlockWriteSupported = blockWriteSupported;
        rfidGlobalData.readerCapabilities.m_bIsTagInventoryStateAwareSingulationSupported = stateAwareSingulationSupported;
        rfidGlobalData.readerCapabilities.m_bIsRSSIFilterSupported = rssiFilterSupported;
        rfidGlobalData.readerCapabilities.m_bIsTagEventReportingSupported = tagEventReportingSupported;
        rfidGlobalData.readerCapabilities.m_bIsBlockPermalockSupported = blockPermalockSupported;
        rfidGlobalData.readerCapabilities.m_bIsRecommisionSupported = recommissionSupported;
        rfidGlobalData.readerCapabilities.m_bIsWriteUMISupported = writeUMISupported;
        rfidGlobalData.readerCapabilities.m_bIsRadioPowerControlSupported = radioPowerControlSupported;
        rfidGlobalData.readerCapabilities.m_radioTransmitDelaySupported = radioTransmitDelaySupported;
        rfidGlobalData.readerCapabilities.m_bIsNXPCommandSupported = nXPCommandsSupported;
        rfidGlobalData.readerCapabilities.m_bIsFujitsuCommandSupported = fujitsuCommandsSupported;
        rfidGlobalData.readerCapabilities.m_bIsTagLocationingSupported = tagLocationingSupported;
        rfidGlobalData.readerCapabilities.m_bIsImpinjCommandSupported = impinjCommandSupported;
        rfidGlobalData.readerCapabilities.m_SledBatteryStatusSupported = sledBatteryStatusSupported;
        rfidGlobalData.readerCapabilities.m_IsPeriodicTagReportsSupported = periodicTagReportsSupported;
        rfidGlobalData.readerCapabilities.m_bIsTagPhaseReportingSupported = tagPhaseReportingSupported;
        rfidGlobalData.readerCapabilities.m_IsZoneSuppported = zoneSuppported;
        rfidGlobalData.readerCapabilities.m_IsAntennaRFConfigSupported = antennaRFConfigSupported;
        rfidGlobalData.readerCapabilities.m_IsTagMovingStationarySupported = tagMovingStationarySupported;
        rfidGlobalData.readerCapabilities.ReaderID.m_eType = READER_ID_TYPE.GetReaderIDType(readerID.eIdType.getCode());
        rfidGlobalData.readerCapabilities.ReaderID.m_sID = readerID.readerID;
        rfidGlobalData.readerCapabilities.m_nMaxNumOperationsInAccessSequence = maxNumOperationsInAccessSequence;
        rfidGlobalData.readerCapabilities.m_nMaxNumPreFilters = maxNumPreFilters;
        rfidGlobalData.readerCapabilities.m_nCountryCode =  countryCode;
        rfidGlobalData.readerCapabilities.m_bIsHoppingEnabled = isHoppingEnabled;
        rfidGlobalData.readerCapabilities.m_eCommunicationStandard = COMMUNICATION_STANDARD.GetCommunicationStandard(communicationStandard);
        rfidGlobalData.readerCapabilities.m_sSerialNumber = readerID.readerID;
        result = PopulateReaderCapabilityTables();
        return result;
    }

    RFIDResults PopulateReaderCapabilityTables()
    {
        LOGGER.log(Level.INFO,"PopulateReaderCapabilityTables");
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        // If powerTableLength is 0, the earlier transmit power array is left as it was.
        if(powerTableLength > 0) {
            rfidGlobalData.readerCapabilities.m_TransmitPowerLevelValues = new int[powerTableLength];
            for (int j = 0; j < powerTableLength; j++) {
                rfidGlobalData.readerCapabilities.m_TransmitPowerLevelValues[j] = powerTableValue.get(j);
            }
        }

        rfidGlobalData.readerCapabilities.RFModes.m_RFModeTables.clear();

        int noOfRfModes = numRfModesSupported;
        RFModeTable tables = new RFModeTable();

        // With zero RF modes the entry list is set to null; the loop then does not run, so the
        // null list is never added to.
        if(noOfRfModes == 0)
            tables.m_RFModeTableEntries = null;
        tables.protocolID = EAirProtocols.AirProtocols_EPCGlobalClass1Gen2.getCode();

        for (int i = 0;i < noOfRfModes ; i++)
        {
            RFModeTableEntry entry = new  RFModeTableEntry();
            entry.modeIdentifer = rfModeData.get(i).modeId;
            // Any modulation, divide ratio or forward-link code outside the listed cases leaves
            // that entry field unset.
            switch(rfModeData.get(i).m)
            {
                case 0:
                    entry.modulation = MODULATION.MV_FM0;break;
                case 1:
                    entry.modulation = MODULATION.MV_2;break;
                case 2:
                    entry.modulation = MODULATION.MV_4;break;
                case 3:
                    entry.modulation = MODULATION.MV_8;break;
            }
            switch(rfModeData.get(i).drValue)
            {
                case 0:
                    entry.divideRatio = DIVIDE_RATIO.DR_8;break;
                case 1:
                    entry.divideRatio = DIVIDE_RATIO.DR_64_3;break;
                default:
                    break;
            }


            switch(rfModeData.get(i).flm)
            {
                case 0:
                    entry.forwardLinkModulationType = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_PR_ASK;break;
                case 1:
                    entry.forwardLinkModulationType = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_SSB_ASK;break;
                case 2:
                    entry.forwardLinkModulationType = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_DSB_ASK;break;
                default:
                    break;
            }
            entry.pieValue = rfModeData.get(i).pie;
            entry.minTariValue = rfModeData.get(i).minTari;
            entry.maxTariValue = rfModeData.get(i).maxTari;
            entry.stepTariValue = rfModeData.get(i).stepTari;
            entry.bdrValue = rfModeData.get(i).bdr;
            if(rfModeData.get(i).epcHagConf == 1)
                entry.epcHAGTCConformance = true;
            else
                entry.epcHAGTCConformance = false;
            entry.spectralMaskIndicator = SPECTRAL_MASK_INDICATOR.GetSpectralMaskIndicatorValue(rfModeData.get(i).mod);
            tables.m_RFModeTableEntries.add(entry);
        }
        rfidGlobalData.readerCapabilities.RFModes.m_RFModeTables.add(tables);

        if(null != fixedFreqInfo && fixedFreqInfo.numFreq > 0)
        {
            // This array is replaced a few lines later by one sized from pFreqList.
            rfidGlobalData.readerCapabilities.m_FixedFreqValues = new int[fixedFreqInfo.numFreq];
            int freqValues[] = new int[fixedFreqInfo.pFreqList.size()];
            for (int i = 0; i < fixedFreqInfo.pFreqList.size(); i++) {
                freqValues[i] = fixedFreqInfo.pFreqList.get(i);
            }
            rfidGlobalData.readerCapabilities.m_FixedFreqValues = freqValues;
        }

        // Receive sensitivity always has a single value, 0, so the antenna setup always uses index
        // 0.
        rfidGlobalData.readerCapabilities.m_ReceiveSensitivityValues = new int[1];
        rfidGlobalData.readerCapabilities.m_ReceiveSensitivityValues[0] = 0;

        rfidGlobalData.readerCapabilities.FrequencyHopInfo.m_FrepuencyHopTables.clear();

        short numFreqHopTables = freqHopInfo.numTables;

        rfidGlobalData.readerCapabilities.m_bIsHoppingEnabled = isHoppingEnabled;

        // Hop tables are rebuilt only when hopping is on; the list was just cleared, so the
        // Length() check passes right after the clear.
        if (isHoppingEnabled && rfidGlobalData.readerCapabilities.FrequencyHopInfo.Length() == 0 && numFreqHopTables > 0) {
            for (int i = 0; i < numFreqHopTables; i++) {
                FrequencyHopTable frequencyHopTable = new FrequencyHopTable();
                frequencyHopTable.hopTableID = freqHopInfo.pFreqTables.get(i).hopTableID;
                // A table whose numFreq is 0 is still added, but with no frequency values.
                if (freqHopInfo.pFreqTables.get(i).numFreq > 0) {
                    int freqValues[] = new int[freqHopInfo.pFreqTables.get(i).freqList.size()];
                    for (int j = 0 ; j < freqHopInfo.pFreqTables.get(i).freqList.size(); j++ ) {
                        freqValues[j] = freqHopInfo.pFreqTables.get(i).freqList.get(j);
                    }
                    frequencyHopTable.m_FrequencyHopValues = freqValues;
                }
                rfidGlobalData.readerCapabilities.FrequencyHopInfo.m_FrepuencyHopTables.add(frequencyHopTable);
            }
        }

        // Duty cycle values are filled in only once; after a non-empty array exists, later calls
        // keep it.
        if (null == rfidGlobalData.readerCapabilities.m_DutyCycleValues ||
                rfidGlobalData.readerCapabilities.m_DutyCycleValues.length == 0) {
            short numValues = dutyCycle.numValues;
            rfidGlobalData.readerCapabilities.m_DutyCycleValues = new short[numValues];

            int list_duty_cycle [] = new int[dutyCycle.DutyCycleValueList.size()];
            for (int i = 0; i < dutyCycle.DutyCycleValueList.size(); i++) {
                list_duty_cycle[i] = dutyCycle.DutyCycleValueList.get(i);
            }
            // Each value is narrowed to short, so anything outside the short range wraps.
            short duty_cycle[] = new short[list_duty_cycle.length];
            for (int i = 0; i <list_duty_cycle.length; i++) {
                duty_cycle[i] = (short)list_duty_cycle[i];
            }
            rfidGlobalData.readerCapabilities.m_DutyCycleValues = duty_cycle;
        }
        return result;
    }

    RFIDResults PopulateSupportedRegionList()
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        rfidGlobalData.readerCapabilities.SupportedRegions = new SupportedRegions();
        rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions = new ArrayList<>();
        UserNVM userNVM = new UserNVM();
        // The result from GetUserNVM2 is overwritten by the loop whenever at least one record
        // exists.
        result = GetUserNVM2(userNVM);
        //Pick up the user NVM region, and then pick the SKU id.
        //Insert the SKU ID to grab all the channel info.
        int snValue = userNVM.value;
        int i=1;
        // populate all the SKU Id present in the Regulatory file
        while (true) {
            // Records are fetched starting at 1 until a null comes back, so one record that is not
            // valid JSON stops the whole scan with a RuntimeException.
            String regulatoryRecord = API3TransportWrapper.fetchRegulatoryRecord(i++);
            if (regulatoryRecord == null) {
                break;
            }
            try {
                JSONObject obj = new JSONObject(regulatoryRecord);
                // With a known user NVM value, only that one SKU is collected; any other value
                // collects every listed SKU, and only the result of the last call ("IN") is kept.
                switch (snValue) {
                    case 5:
                        result = getRegionInfoBasedOnSKU(obj,null,"EA");
                        break;
                    case 2:
                        result = getRegionInfoBasedOnSKU(obj,null,"RW");
                        break;
    
                    case 1:
                        result = getRegionInfoBasedOnSKU(obj,null,"US");
                        break;

                    default:
                        getRegionInfoBasedOnSKU(obj,null,"US");
                        getRegionInfoBasedOnSKU(obj,null,"RW");
                        getRegionInfoBasedOnSKU(obj,null,"EA");
                        getRegionInfoBasedOnSKU(obj,null,"WR");
                        getRegionInfoBasedOnSKU(obj,null,"JP");
                        getRegionInfoBasedOnSKU(obj,null,"TH");
                        getRegionInfoBasedOnSKU(obj,null,"SL");
                        getRegionInfoBasedOnSKU(obj,null,"IL");
                        result = getRegionInfoBasedOnSKU(obj,null,"IN");

                        break;
                }
            }
            catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    private RFIDResults getRegionInfoBasedOnSKU(JSONObject obj, RegionInfo ri,String sku)
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        try {
            // Only records whose SKU matches, ignoring case, are added; other records leave the
            // list unchanged and still return success.
            if(obj.getString("SKU").equalsIgnoreCase(sku))
            {
                ri = new RegionInfo();

                ri.m_index = Integer.parseInt(obj.getString("Index"));
                ri.m_sRegionCode = obj.getString("Country");
                ri.m_sName = obj.getString("RegionName");
                ri.standardName = obj.getString("StandardName");
                ri.m_bHoppingConfigurable = obj.getBoolean("HoppingConfigurable");

                ActiveRegionInfo activeRegionInfo = new ActiveRegionInfo();
                ri.m_SupportedChannels = fetchChannelFreqList(obj.getJSONArray("ChannelListWithPower"),activeRegionInfo);
                ri.m_userNVM = Integer.parseInt(obj.getString("UserNVM"));
                ri.m_skuId = obj.getString("SKU");
                // top byte of the user NVM holds the communication standard
                ri.m_communicationStandardCode = (byte)((ri.m_userNVM & 0xFF000000) >> 24);
                // A code below 1 marks the region as not configured; because of the byte cast, a
                // top byte of 0x80 or higher becomes negative and also lands here, and the region
                // is still added to the list.
                if (ri.m_communicationStandardCode < 1)
                {
                    result = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
                    try{
                        throw new Exception("CommunicationsStandard_Unspecified: Region not configured.");
                    }
                    catch (Exception e)
                    {

                    }
                }
                // upper three bits of the third byte hold the regulatory domain
                ri.m_regulatoryDomainCode = (byte)(((byte)((ri.m_userNVM & 0x00FF0000) >> 16)) >> 5);

                rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.add(ri);
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return  result;
    }

    void GenerateTransmitPowerTable()
    {
        short power = 0;
        short maxTxPower = 0;
        short count = 0;
        powerTableValue.clear();
        GetMinPowerSupported();
        // GetMaxPowerSupported already returns tenths, and it is scaled by 10 again here, so a
        // return of 300 gives a ceiling of 3000 for the comparison with powerMin plus steps.
        maxTxPower = (short) (GetMaxPowerSupported() * 10);
        // At most 256 entries are produced; if powerStep is zero or negative the loop never breaks
        // early and all 256 entries are added.
        for (power = 0; power <= 255; power++)
        {
            // Each entry is powerMin plus power steps; for example powerMin 0 and powerStep 10
            // give 0, 10, 20 and so on until the sum passes maxTxPower.
            int txPower = powerMin + powerStep * power;
            if (txPower <= maxTxPower)
            {
                // Values are stored divided by 10 using integer division, so any fractional part
                // of a step is dropped.
                powerTableValue.add(txPower/10);
                count++;
            }
            else
            {
                break;
            }
    
        }
        powerTableLength = count;
    }

    short uPowerMaxRegulatory;
    
    protected short GetMaxPowerSupported()
    {
        String str = API3TransportWrapper.getServiceConfig(String.valueOf(19));
        // The service value is multiplied by 10 before the comparison, so a config of "30" gives
        // 300; a missing or non-numeric string throws NumberFormatException.
        short maxPowerAvailable = (short) (Short.parseShort(str) *10);
        // The result is the smaller of the region maximum and the configured service maximum.
        return rfidGlobalData.activeRegionInfo.m_MaxPower <= maxPowerAvailable ? rfidGlobalData.activeRegionInfo.m_MaxPower : maxPowerAvailable;

    }
    public void PacketTypeEnableSet(int enable, int packetRespType)
    {

        PACKET_TYPE_ENABLE_s s = new PACKET_TYPE_ENABLE_s();
        s.enable = (byte) enable;
        s.packetRespType = (short) packetRespType;
        short paramId = (short) Params.BIN_PARAM_PACKET_TYPE_ENABLE;
        try {
        // Any failure from NGE_setParam is swallowed, so callers cannot tell whether the parameter
        // was applied.
        ngeApi.NGE_setParam(paramId, s);
        }
        catch (Exception ex)
        {
        }
    }

    public void PerRadioSet(int time, int olioLoops, int tagCount, int gpioBitMask, int gpio1HoldTime, int gpio2HoldTime)
    {
        PerRadioStop perRadioStop = new PerRadioStop();
        perRadioStop.time = time;
        perRadioStop.olioLoops = (short)olioLoops;
        perRadioStop.tagCount = (short)tagCount;
        perRadioStop.gpioBitMask = (byte)gpioBitMask;
        perRadioStop.gpio1HoldTime = (short)gpio1HoldTime;
        perRadioStop.gpio2HoldTime = (short)gpio2HoldTime;
        // Parameter ID 5 is used directly here, not taken from Params.
        short param = 5;

        try
        {
            ngeApi.NGE_setParam(param, perRadioStop);
        }
        catch (Exception ex)
        {
        }
    }

    public void InventoryOperationSet(int supportedId, int enable, int protocol, int sel, int session, int target, int initQ)
    {
        INVENTORY_OP_s inventoryOp = new INVENTORY_OP_s();
        // The parameter ID is offset from BIN_PARAM_INV_PARAM_MIN by supportedId, so supportedId 0
        // selects the first inventory parameter.
        short paramId = (short) (Params.BIN_PARAM_INV_PARAM_MIN + supportedId);
        // Each argument is narrowed to a byte, so values above 127 become negative and values
        // above 255 wrap.
        inventoryOp.enable = (byte) enable;
        inventoryOp.protocol = (byte) protocol;
        inventoryOp.cg_info.sel = (byte) sel;
        inventoryOp.cg_info.session = (byte) session;
        inventoryOp.cg_info.target = (byte) target;
        inventoryOp.cg_info.initQ = (byte) initQ;
        try
        {
            ngeApi.NGE_setParam(paramId, inventoryOp);
        }
        catch (Exception ex)
        {
        }
    }
}
