package com.zebra.rfid.api3;
import com.zebra.rfid.api3.common.PixieModelInfo;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

public class NGEAdapter implements EventListener {
    /**
     * Logger object
     **/
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    int regulatoryDomain;
    int defaultLinkProfileIdx;
    int maxLinkProfiles;
    LINK_PROFILE_DATA[] ngeLinkProfileData;

    /**
     * Hardware id reported by the reader
     **/
    int hardwareID;

    /**
     * represent supported Rf modes count from nge
     **/
    int numRfModesSupported;
    /**
     * represent supported Rf modes data object from nge
     **/
    List<UhfC1G2RfModeEntryT> rfModeData;

    private NGEApi ngeApi;

    public RfidGlobalData rfidGlobalData;

    /**
     * Represent maximum number of antennas
     **/
    short maxNumberofAntennas;
    /**
     * Represent maximum number of general purpose input port
     **/
    short maxNumberofGPI;
    /**
     * Represent maximum number of general purpose output port
     **/
    short maxNumberofGPO;
    /**
     * Represent maximum number of access sequence
     **/
    short maxNumOperationsInAccessSequence;
    /**
     * Represent maximum number of pre filters
     **/
    short maxNumPreFilters;
    /**
     * Reader model name
     **/
    String modelName;
    /**
     * Reader date of manufacture
     **/
    int manufactureDate;
    /**
     * Represent whether UTC clock supported ?
     **/
    boolean utcClockSupported;
    /**
     * Represent whether BLOCK_WRITE supported ?
     **/
    boolean blockWriteSupported;
    /**
     * Represent whether BLOCK_ERASE supported ?
     **/
    boolean blockEraseSupported;
    /**
     * Represent whether STATE_AWARE_SINGULATION supported ?
     **/
    boolean stateAwareSingulationSupported;
    /**
     * Represent whether RECOMMISSION supported ?
     **/
    boolean recommissionSupported;
    /**
     * Represent whether BLOCK_PERMALOCK supported ?
     **/
    boolean blockPermalockSupported;
    /**
     * Represent whether WRITE_UMI supported ?
     **/
    boolean writeUMISupported;
    /**
     * Represent whether RADIO_POWER_CONTROL supported ?
     **/
    boolean radioPowerControlSupported;
    /**
     * Represent whether RADIO_TRANSMIT_DELAY supported ?
     **/
    boolean radioTransmitDelaySupported;
    /**
     * Represent whether TAG_EVENT_REPORTING supported ?
     **/
    boolean tagEventReportingSupported;
    /**
     * Represent whether RSSI_FILTER supported ?
     **/
    boolean rssiFilterSupported;
    /**
     * Represent whether NXP commands supported ?
     **/
    boolean nXPCommandsSupported;
    /**
     * Represent whether TAG_LOCATIONING supported ?
     **/
    boolean tagLocationingSupported;
    /**
     * Represent whether FUJITSU commands supported ?
     **/
    boolean fujitsuCommandsSupported;
    /**
     * Represent whether IMPINJ commands supported ?
     **/
    boolean impinjCommandSupported;
    /**
     * Represent whether SLED_BATTERY_STATUS supported ?
     **/
    boolean sledBatteryStatusSupported;
    /**
     * Represent whether PERIODIC_TAG_REPORTS supported ?
     **/
    boolean periodicTagReportsSupported;
    /**
     * Represent whether TAG_PHASE_REPORTING supported ?
     **/
    boolean tagPhaseReportingSupported;
    /**
     * Represent whether ZONE supported ?
     **/
    boolean zoneSuppported;
    /**
     * Represent whether ANTENNA_RF_CONFIG supported ?
     **/
    boolean antennaRFConfigSupported;
    /**
     * Represent whether TAG_MOVING_STATIONARY supported ?
     **/
    boolean tagMovingStationarySupported;

    /**
     * Reader ID for FX
     **/
    ReaderID readerID;
    /**
     * FX dutycycle object
     **/
    public DutyCycle dutyCycle;
    /**
     * minimum power bound
     **/
    short powerMin;
    /**
     * maximum power bound
     **/
    short powerMax;
    /**
     * power step
     **/
    short powerStep;
    /**
     * default power value
     **/
    public short powerDefault;
    /**
     * default power index
     **/
    public short powerDefaultIndex;

    /**
     * Represent FX board type variable
     **/
    RADIO_BOARD_TYPE boardType;

    /**
     * Configures antenna settings
     *
     * @param antennaId               - antenna index
     * @param receiveSensitivityIndex - receiver sensitivity
     * @param transmitPowerIndex      - transmit power
     * @param transmitFrequencyIndex  - channel index
     * @return - RFID Result
     */
    public RFIDResults RFID_SetAntennaConfig(short antennaId, short receiveSensitivityIndex, short transmitPowerIndex, short transmitFrequencyIndex) {
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;

        short ii;

        //Validate the antenna number
        if ((antennaId <= 0) || (antennaId > rfidGlobalData.readerCapabilities.m_nNumAntennaSupported)) {
            rfidResults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
            LOGGER.log(Level.WARNING, "AntennaID: " + antennaId + " is out of range" + " [1-" + rfidGlobalData.readerCapabilities.m_nNumAntennaSupported + "]");
        }
        if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
            // Both index checks return at once, so later checks and any stored config are skipped
            // when one of them fails.
            if ((receiveSensitivityIndex < 0) || (receiveSensitivityIndex >= rfidGlobalData.readerCapabilities.m_ReceiveSensitivityValues.length)) {
                rfidResults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                LOGGER.log(Level.WARNING, String.format("Error Code: {0} receiveSensitivityIndex:{1} is out of Range [0-{2}]", rfidResults.toString(), receiveSensitivityIndex, rfidGlobalData.readerCapabilities.m_ReceiveSensitivityValues.length));
                return rfidResults;
            }

            if ((transmitPowerIndex < 0) || (transmitPowerIndex >= rfidGlobalData.readerCapabilities.getTransmitPowerLevelValues().length)) {
                rfidResults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                LOGGER.log(Level.WARNING, String.format("Error Code: {0} transmitPowerIndex:{1} is out of Range [0-{2}]", rfidResults.toString(), transmitPowerIndex, rfidGlobalData.readerCapabilities.m_ReceiveSensitivityValues.length));
                return rfidResults;
            }

            if(rfidGlobalData.readerCapabilities.m_bIsHoppingEnabled){
                rfidResults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                for (int i = 0; i < rfidGlobalData.readerCapabilities.FrequencyHopInfo.Length(); i++) {
                    // While hopping is enabled, the result starts as out of range and becomes
                    // success only when the loop finds a matching hop table ID. Any other
                    // frequency index is rejected.
                    if (transmitFrequencyIndex == ((FrequencyHopTable) rfidGlobalData.readerCapabilities.FrequencyHopInfo.m_FrepuencyHopTables.get(0)).hopTableID) {
                        rfidResults = RFIDResults.RFID_API_SUCCESS;
                        break;
                    }
                }
                if(rfidResults != RFIDResults.RFID_API_SUCCESS){
                    LOGGER.log(Level.WARNING, String.format("Error Code: {0} transmitFrequencyIndex is out of Range", rfidResults.toString()));
                    return rfidResults;
                }
            } else {
                // Fixed-frequency indexes are 1-based. With 10 fixed frequencies, 1 through 10
                // pass, while 0 and 11 are rejected.
                if ((transmitFrequencyIndex < 1) || (transmitFrequencyIndex > rfidGlobalData.readerCapabilities.m_FixedFreqValues.length)) {
                    rfidResults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                    LOGGER.log(Level.WARNING, String.format("Error Code: {0} transmitFrequencyIndex:{1} is out of Range [0-{2}]", rfidResults.toString(), transmitFrequencyIndex, rfidGlobalData.readerCapabilities.m_FixedFreqValues.length));
                    return rfidResults;
                } else {
                    rfidResults = RFIDResults.RFID_API_SUCCESS;
                }
            }


        }

        ANTENNA_RF_CONFIG antennaRFConfig;
        if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
            antennaRFConfig = new ANTENNA_RF_CONFIG();
            if (antennaId != 0) {
                // The lookup's result is read back from rfidGlobalDataAntennaRFConfig, not from
                // the object passed in, so the fields set below apply to that shared instance.
                rfidResults = rfidGlobalData.GetAntennaRfConfig(antennaId, antennaRFConfig);
                antennaRFConfig = rfidGlobalData.rfidGlobalDataAntennaRFConfig;
                if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
                	antennaRFConfig.transmitPowerIndex = transmitPowerIndex;
                    antennaRFConfig.receiveSensitivityIndex = receiveSensitivityIndex;
                    antennaRFConfig.transmitFrequencyIndex = transmitFrequencyIndex;
                    rfidGlobalData.AddAntennaRfConfig(antennaId, antennaRFConfig);
                } else {
                    ANTENNA_RF_CONFIG antenna = new ANTENNA_RF_CONFIG();
                    antenna.transmitPowerIndex = transmitPowerIndex;
                    antenna.receiveSensitivityIndex = receiveSensitivityIndex;
                    antenna.transmitFrequencyIndex = transmitFrequencyIndex;
                    rfidGlobalData.AddAntennaRfConfig(antennaId, antenna);
                    rfidResults = RFIDResults.RFID_API_SUCCESS;
                }
            } else {
                // Antenna id is zero, Applying Antenna config for all Antennas
                for (ii = 1; ii <= rfidGlobalData.readerCapabilities.m_nNumAntennaSupported; ii++) {
                	ANTENNA_RF_CONFIG antenna = new ANTENNA_RF_CONFIG();
                    antenna.transmitPowerIndex = transmitPowerIndex;
                    antenna.receiveSensitivityIndex = receiveSensitivityIndex;
                    antenna.transmitFrequencyIndex = transmitFrequencyIndex;
                    rfidGlobalData.AddAntennaRfConfig(ii, antennaRFConfig);
                }
            }
        }
        return rfidResults;
    }


    /**
     * Applies one power, RF mode and singulation setting to every supported antenna. As a side
     * effect, each antenna is also marked connected.
     */
    public void updateAntennaConfigForInventory(int powerLevel, int rfModeIndex, int session, int tagPopulation, int stateAwareness) {
        ANTENNA_RF_CONFIG antennaRFConfig;

        // for all antennas, for set antenna specific config
        for (short ii = 1; ii <= rfidGlobalData.readerCapabilities.m_nNumAntennaSupported; ii++) {
            rfidGlobalData.AntennaState.put(ii, com.zebra.rfid.api3.common.ANTENNA_EVENT_TYPE.ANTENNA_CONNECTED);

            antennaRFConfig = new ANTENNA_RF_CONFIG();
            // As in RFID_SetAntennaConfig, the current config is taken from the shared
            // rfidGlobalDataAntennaRFConfig after the lookup.
            rfidGlobalData.GetAntennaRfConfig(ii, antennaRFConfig);
            antennaRFConfig = rfidGlobalData.rfidGlobalDataAntennaRFConfig;

            // Set power
            antennaRFConfig.transmitPowerIndex = getPowerLevelIndex(powerLevel);

            // Tari is cleared only when the RF mode actually changes, so a tari chosen for the
            // current mode survives a repeated call with the same mode.
            if (antennaRFConfig.rfModeTableIndex != rfModeIndex) {
                // override RF Mode Table Index
                antennaRFConfig.rfModeTableIndex = rfModeIndex;
                antennaRFConfig.tari = 0;
            }
            rfidGlobalData.AddAntennaRfConfig(ii, antennaRFConfig);

            //Update the singulation control parameters
            Antennas.SingulationControl singulationControl = new Antennas.SingulationControl();
            // The existing singulation settings are loaded first, so fields not set below keep
            // their stored values.
            rfidGlobalData.getSingulationControl(ii, singulationControl);

            singulationControl.setSession(SESSION.GetSession(session));
            singulationControl.setTagPopulation((short) tagPopulation);
            singulationControl.Action.setInventoryState(INVENTORY_STATE.GetInventoryState(stateAwareness));
            rfidGlobalData.setSingulationControl(ii, singulationControl);

        }
    }

    private int powerLevels[];

    /**
     * API for getting powerLevel valve for given power
     *
     * @param defaultPower default power
     * @return Power index, or the last index if the power is not in the table
     */
    public int getPowerLevelIndex(int defaultPower) {
        powerLevels = rfidGlobalData.readerCapabilities.getTransmitPowerLevelValues();
        for (int tagIndex = 0; tagIndex < powerLevels.length; tagIndex++) {
            if (defaultPower == powerLevels[tagIndex]) {
                return tagIndex;
            }
        }
        return powerLevels.length - 1;
    }

    /**
     * Method to get transmit power level
     *
     * @return - int default power value
     */
    public int getPowerLevel() {

        int powerLevel = 0;
        for (short ii = 1; ii <= rfidGlobalData.readerCapabilities.m_nNumAntennaSupported; ii++) {
            rfidGlobalData.AntennaState.put(ii, com.zebra.rfid.api3.common.ANTENNA_EVENT_TYPE.ANTENNA_CONNECTED);
            ANTENNA_RF_CONFIG antennaRFConfig = new ANTENNA_RF_CONFIG();
            rfidGlobalData.GetAntennaRfConfig(ii, antennaRFConfig);
            antennaRFConfig = rfidGlobalData.rfidGlobalDataAntennaRFConfig;
            // Set power
            powerLevels = rfidGlobalData.readerCapabilities.getTransmitPowerLevelValues();
            powerLevel = powerLevels[antennaRFConfig.transmitPowerIndex];
        }
        return powerLevel;
    }

	/**
	 * Arrays.binarySearch needs arr sorted in ascending order. setAntennaAndOlioMap always builds
	 * AntennaOlioMap that way. Any miss is reported as -1.
	 */
	public int findIndex( short arr[], int key)
	{
		int index = Arrays.binarySearch(arr, (short)key);
		return (index < 0) ? -1 : index;
	}
	
    /**
     * API for returning antenna number for given oliomap index
     *
     * @param index oliomap index
     * @return antenna number
     */
    private short GetMappedAntenna(int index) {
        // The map position is 0-based and antenna numbers are 1-based. An index that is not in the
        // map therefore gives antenna 0. With the map {1, 4}, index 4 gives antenna 2.
        int position = findIndex(this.rfidGlobalData.AntennaOlioMap,index);
        return (short)(position + 1);
    }

    /**
     * API for set CSP for given antenna id
     *
     * @param antennaID antenna number
     * @param CSP transmit power value
     * @return Result of RFID Operation or FAILURE
     */
    public RFIDResults SetAntennaConfigCSP(short antennaID, short CSP) {

        RFIDResults result;
        try {
            OLIO_s inVarParam = new OLIO_s();
            // antennaID is 1-based, so antenna 1 reads AntennaOlioMap[0]. An ID outside the map
            // throws, and the catch below turns that into RFID_API_UNKNOWN_ERROR.
            short olioId = rfidGlobalData.AntennaOlioMap[antennaID - 1];
            // The param ID is the olio base plus the mapped olio ID. Reading first keeps the other
            // olio fields unchanged when the record is written back.
            ngeApi.NGE_getParam((short) (Params.BIN_PARAM_OLIO_PARAM_MIN + olioId), inVarParam);
            inVarParam.txPwr = CSP;
            // The link profile index is reset on every CSP write, so any profile set earlier on
            // this olio is replaced.
            inVarParam.LPIdx = 0x0328;// set a default Link profile

            ngeApi.NGE_setParam((short) (Params.BIN_PARAM_OLIO_PARAM_MIN + olioId), inVarParam);
            result = RFIDResults.RFID_API_SUCCESS;

        } catch (Exception exception) {
            result = RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        return result;
    }

    /**
     * API to set board capabilities
     *
     * @param boardtype Fx board type
     */
    void SetBoardTypeCaps(RADIO_BOARD_TYPE boardtype) {
        // Only the Pixie board sets GPI, GPO, access-sequence and pre-filter limits. For the
        // FX9600 boards and unknown boards, those fields keep whatever values they already had.
        switch (boardtype) {
            case RADIO_BOARD_TYPE_PIXIE:
                try {
                    com.zebra.rfid.api3.common.PixieModelInfo modelInfo = new com.zebra.rfid.api3.common.PixieModelInfo();
                    //get num of antennas from firmware.
                    ngeApi.NGE_getParam((short) 17, modelInfo);
                    //get num antennas
                    maxNumberofAntennas = (short) setAntennaAndOlioMap(modelInfo.NumOfAntennas);
                } catch (Exception exception) {
                }
                maxNumberofGPI = 2;
                maxNumberofGPO = 2;
                maxNumOperationsInAccessSequence = 8;
                maxNumPreFilters = 32;
                break;
            case RADIO_BOARD_TYPE_FX9600_PORT_4:
                maxNumberofAntennas = 4;
                break;
            case RADIO_BOARD_TYPE_FX9600_PORT_8:
                maxNumberofAntennas = 8;
                break;
            default:
                break;
        }
        rfidGlobalData.readerCapabilities.m_nNumAntennaSupported = maxNumberofAntennas;
        rfidGlobalData.readerCapabilities.m_nNumGPIPorts = maxNumberofGPI;
    }

    /**
     * API to set NumOfAntennas and OlioMaps
     *
     * @param numOfAnt total number of antennas
     * @return number of mapped antennas, 0 for an unsupported count
     */
    int setAntennaAndOlioMap(int numOfAnt) {
    	short loc = 1;
        switch (numOfAnt) {
            case 3:
                rfidGlobalData.AntennaOlioMap = new short[2];
                rfidGlobalData.AntennaOlioMap[loc - 1] = 1;
                rfidGlobalData.AntennaOlioMap[loc] = 4;
                loc++;
                break;
            case 2:
                rfidGlobalData.AntennaOlioMap = new short[2];
                rfidGlobalData.AntennaOlioMap[loc - 1] = 1;
                rfidGlobalData.AntennaOlioMap[loc] = 2;
                loc++;
                break;
            case 1:
                rfidGlobalData.AntennaOlioMap = new short[1];
                rfidGlobalData.AntennaOlioMap[loc - 1] = 1;
                break;
            case 4:
            	rfidGlobalData.AntennaOlioMap = new short[4];
                rfidGlobalData.AntennaOlioMap[0] = 1;
                rfidGlobalData.AntennaOlioMap[1] = 2;
                rfidGlobalData.AntennaOlioMap[2] = 3;
                rfidGlobalData.AntennaOlioMap[3] = 4;
                loc = 4;
                break;

            // A count outside 1 through 4 leaves AntennaOlioMap unchanged and returns 0, which
            // makes the reader report no antennas.
            default:
                loc = 0;
                break;
        }
        return loc;
    }

    /**
     * API for set board type
     */
    void SetBoardAndModelType() {
        int hwId = GgetHardwareID();
        hardwareID = hwId;

        // Only the Pixie hardware ID applies board caps here. The FX9600 cases set just the board
        // type, the model name and the power bounds.
        switch (hardwareID) {
            case 13: {
                try {
                    com.zebra.rfid.api3.common.PixieModelInfo modelInfo = new com.zebra.rfid.api3.common.PixieModelInfo();
                    ngeApi.NGE_getParam((short) 14, modelInfo);
                    // model string
                    modelName = modelInfo.ModelName;
                } catch (Exception exception) {
                    modelName = "RE40";
                }
                boardType = RADIO_BOARD_TYPE.RADIO_BOARD_TYPE_PIXIE;
                SetBoardTypeCaps(boardType);
                // power boundaries
                SetPowerBoundary(1000, 2400, 10, 2400);
            }
            break;


            case 5: {
                // 8 antennas
                modelName = "96008";
                boardType = RADIO_BOARD_TYPE.RADIO_BOARD_TYPE_FX9600_PORT_8;
                // power boundaries
                SetPowerBoundary(1000, 3000, 10, 3000);
            }
            break;


            case 6: {
                // 4 antennas
                modelName = "96004";
                boardType = RADIO_BOARD_TYPE.RADIO_BOARD_TYPE_FX9600_PORT_4;
                // power boundaries
                SetPowerBoundary(1000, 3000, 10, 3000);
            }
            break;


            // For unknown hardware the power bounds are not touched, so they keep their earlier
            // values.
            default: {
                modelName = "Not Known";
                boardType = RADIO_BOARD_TYPE.RADIO_BOARD_TYPE_UNKNOWN;
            }
            break;
        }
    }

    /**
     * API for set board power boundary values
     *
     * @param min minimum power
     * @param max maximum power
     * @param step incremental value
     * @param defpow default power
     */
    void SetPowerBoundary(int min, int max, int step, int defpow) {
        powerMin = (short) min;
        powerMax = (short) max;
        powerStep = (short) step;
        powerDefault = (short) defpow;
        powerDefaultIndex = 0;

        if (powerDefault == 0) {
            if (powerDefault > powerMax) {
                powerDefault = powerMax;
            }
        }

        // With a step of 0 or less, no rounding is done and the default index stays 0.
        if (powerStep > 0) {
            powerMax = (short) (((short) ((powerMax - powerMin) / powerStep)) * powerStep);
            powerMax = (short) (powerMax + powerMin);

            powerDefaultIndex =
                    (short) ((short) ((powerDefault - powerMin) / powerStep));
            powerDefault = (short) (powerDefaultIndex * powerStep);
            powerDefault = (short) (powerMin + powerDefault);
        }
    }

    /**
     * API to set Regulatory base on regulatory region
     *
     * @param regulation region code
     */
    void SetRegulatoryDomain(short regulation) {
        switch (regulation) {
            case 2:
            case 6:
            case 24:
            case 25:
            case 28:
            case 31:
                regulatoryDomain = REG_REGION_DOMAIN.REG_REGION_ETSI_302_208_STD.getValue();
                ngeLinkProfileData = NGELinkProfiles.ngeLinkProfileData_ETSI_302_208;
                maxLinkProfiles = NGELinkProfiles.ngeLinkProfileData_ETSI_302_208.length;
                defaultLinkProfileIdx = 21;
                break;
            case 4:
                regulatoryDomain = REG_REGION_DOMAIN.REG_REGION_US_FCC_Part_15_STD.getValue();
                ngeLinkProfileData = NGELinkProfiles.ngeLinkProfileData_ETSI_302_208;
                maxLinkProfiles = NGELinkProfiles.ngeLinkProfileData_ETSI_302_208.length;
                // 0x15 is 21, the same default index used for the ETSI region group.
                defaultLinkProfileIdx = 0x15;
                break;
            case 12:
            case 18:
                regulatoryDomain = REG_REGION_DOMAIN.REG_REGION_ETSI_302_208_STD.getValue();
                ngeLinkProfileData = NGELinkProfiles.ngeLinkProfileData_Japan_9600;
                maxLinkProfiles = NGELinkProfiles.ngeLinkProfileData_Japan_9600.length;
                defaultLinkProfileIdx = 11;
                break;
            // Any region code not listed gets the FCC domain and the FCC link profile table.
            default:// For all other Regions
                regulatoryDomain = REG_REGION_DOMAIN.REG_REGION_US_FCC_Part_15_STD.getValue();
                ngeLinkProfileData = NGELinkProfiles.ngeLinkProfileData_FCC_Part_15;
                maxLinkProfiles = NGELinkProfiles.ngeLinkProfileData_FCC_Part_15.length;
                defaultLinkProfileIdx = 23;
                break;
        }
    }

    /**
     * API to set reader capabilities
     */
    void InitBoardCapabilities() {
        try {
        	numRfModesSupported = 0;
        	rfModeData = new ArrayList<>();
            UhfC1G2RfModeEntryT RfMaxMode = null;
            utcClockSupported = true;
            blockEraseSupported = true;
            blockWriteSupported = true;
            stateAwareSingulationSupported = true;
            recommissionSupported = false;
            blockPermalockSupported = true;
            writeUMISupported = false;
            radioPowerControlSupported = true;
            radioTransmitDelaySupported = true;
            tagEventReportingSupported = false;
            rssiFilterSupported = true;
            nXPCommandsSupported = true;
            tagLocationingSupported = false;
            fujitsuCommandsSupported = false;
            impinjCommandSupported = true;
            sledBatteryStatusSupported = false;

            periodicTagReportsSupported = true;
            tagPhaseReportingSupported = true;
            zoneSuppported = false;
            antennaRFConfigSupported = true;
            tagMovingStationarySupported = false;

            // only the link profiles starting at ids 202, 808 and 908 are exposed as RF modes
            for (short cnt = 0, idx = 0; cnt < maxLinkProfiles; cnt++) {
                if ((ngeLinkProfileData[idx].radioLPStartId == 202) ||
                        (ngeLinkProfileData[idx].radioLPStartId == 808) ||
                        (ngeLinkProfileData[idx].radioLPStartId == 908)) {
                    UhfC1G2RfModeEntryT RfData = new UhfC1G2RfModeEntryT();
                    if (cnt == 0) {
                        RfData.modeId = 1;
                    } else {
                        RfData.modeId = (int) (cnt + 1);
                    }
                    RfData.drValue = ngeLinkProfileData[idx].DRValue;
                    RfData.bdr = ngeLinkProfileData[idx].BDRValue;
                    RfData.m = ngeLinkProfileData[idx].MValue;
                    RfData.flm = ngeLinkProfileData[idx].forwardLinkModulation;
                    RfData.pie = ngeLinkProfileData[idx].PIEValue;
                    RfData.minTari = ngeLinkProfileData[idx].minTari;
                    RfData.maxTari = ngeLinkProfileData[idx].maxTari;
                    RfData.stepTari = ngeLinkProfileData[idx].stepTari;
                    RfData.mod = ngeLinkProfileData[idx].spectralMaskIndicator.getCode();
                    RfData.epcHagConf = 1;

                    rfModeData.add(RfData);
                    // If several profiles start at 808, the last one becomes RfMaxMode.
                    if (ngeLinkProfileData[idx].radioLPStartId == 808) {
                        RfMaxMode = RfData;
                    }
                    numRfModesSupported += 1;
                }
                idx += 1;
            }

            // The 808 mode is also inserted at the front, so it appears twice in rfModeData.
            // numRfModesSupported counts both entries.
            if (rfModeData.size() > 0 && RfMaxMode != null) {
                rfModeData.add(0, RfMaxMode);
                numRfModesSupported += 1;
            }


        } catch (Exception exception) {
        }

        GenerateTransmitPowerTable();
    }

    /**
     * API for setting power from region valve
     *
     * @param maxPower - max power
     * @param DPLevel - default power
     */
    void SetPowerFromRegion(short maxPower, short DPLevel) {
        int powerLimit = maxPower * 10;
        short defaultPower = (short) (DPLevel * 10);

        // The region can only lower the board maximum, never raise it.
        powerMax = (short) (this.powerMax > powerLimit ? powerLimit : this.powerMax);
        // The region default replaces the board default with no clamp to max before the rounding
        // below.
        powerDefault = defaultPower;

        powerDefaultIndex = 0;
        if (powerDefault == 0) {
            if (powerDefault > powerMax) {
                powerDefault = powerMax;
            }
        }

        if (powerStep > 0) {
            powerMax = (short) (((short) ((powerMax - powerMin) / powerStep)) * powerStep);
            powerMax = (short) (powerMax + powerMin);

            powerDefaultIndex =
                    (short) (((short) ((powerDefault - powerMin) / powerStep)));
            powerDefault = (short) (powerDefaultIndex * powerStep);
            powerDefault = (short) (powerMin + powerDefault);
        }
    }

    /**
     * API for getting capabilities from NGE layer
     */
    void GetCapabilitiesFromNge() {
        LOGGER.log(Level.INFO, "GetCapabilitiesFromNge");
        getFirmwareVersion();
        readerID = new ReaderID();
        readerID.eIdType = EIdentificationTypeT.IdType_EPC;
        try {
            PixieModelInfo readerInfo = new PixieModelInfo();
            // A failed serial query leaves the reader ID as an empty string and does not abort
            // capability setup.
            ngeApi.NGE_getParam((short) 19, readerInfo);
            readerID.readerID = readerInfo.SerialNumber;
        } catch (Exception exception) {
            readerID.readerID = "";
        }

        try {
            PixieModelInfo readerInfo = new PixieModelInfo();
            ngeApi.NGE_getParam((short) 18, readerInfo);
            manufactureDate = readerInfo.manufactureDate;
        } catch (Exception exception) {
            // A manufacture date of 0 means the query failed.
            manufactureDate = 0;
        }

        // These two flags override the true values that InitBoardCapabilities sets. They stay
        // false only if this method runs after it.
        radioPowerControlSupported = false;
        radioTransmitDelaySupported = false;

        // dutyCycle must already be set. The list is rebuilt on every call with 17 values: 20, 25,
        // ... 100.
        dutyCycle.DutyCycleValueList = new ArrayList<>();
        for (int i =20; i<=100; i+=5)
        {
            dutyCycle.DutyCycleValueList.add((short)i);
        }
    }

}
