package com.zebra.rfid.api3;

import com.zebra.rfid.api3.accessOp.AccessOperations;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.logging.Level;

/**
 * Bridges API trigger, antenna, singulation and access settings into NGE parameter structures,
 * pushing each one through ngeApi.NGE_setParam.
 */
public class NGEAdapter implements EventListener {

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    public RfidGlobalData rfidGlobalData;
    boolean setTargetFromFilter;
    LINK_PROFILE_DATA[] ngeLinkProfileData;
    private NGEApi ngeApi;

    /**
     * Builds a PER_RADIO_STOP_s from the trigger and always writes it as param 5, even when the
     * GPI port is disabled; the returned result reports that case without throwing.
     */
    private RFIDResults UpdateRadioStopTrigger(StopTrigger StopTrigger) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        PER_RADIO_STOP_s per_radio_stop_s = new PER_RADIO_STOP_s();
        // Starts as one zero byte so a disabled port still yields a gpioBitMask of 0 instead of
        // indexing an empty array.
        byte[] gpiStopTrigger = new byte[1];

        BitSet bitset = new BitSet(8);

        if (StopTrigger.getTriggerType() == null) {
            per_radio_stop_s.time = 0L;
            per_radio_stop_s.olioLoops = 0;
            per_radio_stop_s.tagCount = 0;
            per_radio_stop_s.gpioBitMask = 0;
            per_radio_stop_s.gpio1HoldTime = 0;
            per_radio_stop_s.gpio2HoldTime = 0;
        } else {
            switch (StopTrigger.getTriggerType().ordinal) {
                case 1: { // duration
                    // A zero duration is sent as 1 ms, so a duration trigger never carries a time
                    // of 0.
                    per_radio_stop_s.time = (StopTrigger.getDurationMilliSeconds() == 0) ? 1L : StopTrigger.getDurationMilliSeconds();
                    per_radio_stop_s.olioLoops = 0;
                    per_radio_stop_s.tagCount = 0;
                    per_radio_stop_s.gpioBitMask = 0;
                    per_radio_stop_s.gpio1HoldTime = 0;
                    per_radio_stop_s.gpio2HoldTime = 0;
                    break;
                }
                case 2: // GPI with timeout
                    GPI gpiPort = null;
                    for (GPI gp : rfidGlobalData.getGpiPorts()) {
                        // Only the first GPI entry is used; any further entries in StopTrigger.GPI
                        // are ignored.
                        if (gp.getIndex() == (StopTrigger.GPI[0].getPortNumber())) {
                            gpiPort = gp;
                            break;
                        }
                    }
                    if (gpiPort == null || !gpiPort.getIsEnabled()) {
                        result = RFIDResults.RFID_GPIO_PORT_DISABLED;
                        LOGGER.log(Level.WARNING, "GPIO Port " + StopTrigger.GPI[0].isGPIEvent() + " is disabled." + "Error: " + result.toString());
                    } else {
                        // Bit (port + 3) enables the port and bit (port - 1) holds the event
                        // level; for port 1 that is bits 4 and 0, and for port 2 bits 5 and 1, so
                        // a low event on port 2 gives 0x20.
                        bitset.set((byte) (StopTrigger.GPI[0].getPortNumber() + 3), true);
                        bitset.set((byte) (StopTrigger.GPI[0].getPortNumber() - 1), StopTrigger.GPI[0].isGPIEvent());
                        gpiStopTrigger = toByteArray((BitSet) bitset.clone());
                    }

                    // The timeout is copied even when the port was disabled, so the radio still
                    // gets a time-only stop.
                    per_radio_stop_s.time = StopTrigger.GPI[0].getTimeout();
                    per_radio_stop_s.olioLoops = 0;
                    per_radio_stop_s.tagCount = 0;
                    per_radio_stop_s.gpioBitMask = gpiStopTrigger[0];
                    per_radio_stop_s.gpio1HoldTime = 0;
                    per_radio_stop_s.gpio2HoldTime = 0;
                    break;
                case 3: // tag observation with timeout
                    per_radio_stop_s.time = StopTrigger.TagObservation.getTimeout();
                    per_radio_stop_s.olioLoops = 0;
                    per_radio_stop_s.tagCount = StopTrigger.TagObservation.getN();
                    per_radio_stop_s.gpioBitMask = 0;
                    per_radio_stop_s.gpio1HoldTime = 0;
                    per_radio_stop_s.gpio2HoldTime = 0;
                    break;
                case 4: // N attempts with timeout
                    per_radio_stop_s.time = StopTrigger.NumAttempts.getTimeout();
                    per_radio_stop_s.olioLoops = StopTrigger.NumAttempts.getN();
                    per_radio_stop_s.tagCount = 0;
                    per_radio_stop_s.gpioBitMask = 0;
                    per_radio_stop_s.gpio1HoldTime = 0;
                    per_radio_stop_s.gpio2HoldTime = 0;
                    break;
                case 5: // handheld with timeout
                    gpiPort = null;
                    for (GPI gp : rfidGlobalData.getGpiPorts()) {
                        // The handheld trigger is tied to GPI index 1, which is why bit 4 and bit
                        // 0 are set below.
                        if (gp.getIndex() == 1) {
                            gpiPort = gp;
                            break;
                        }
                    }
                    if (gpiPort == null || !gpiPort.getIsEnabled()) {
                        result = RFIDResults.RFID_GPIO_PORT_DISABLED;
                        LOGGER.log(Level.WARNING, "GPIO Port false is disabled." + "Error: " + result.toString());
                    } else {
                        bitset.set((byte) 4, true);
                        // Bit 0 is set for every event except release, so the stop fires on the
                        // trigger level that is not released.
                        bitset.set((byte) 0, StopTrigger.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED ? false : true);
                        gpiStopTrigger = toByteArray((BitSet) bitset.clone());
                        GpioStart gpioStart = new GpioStart();
                        // Also writes a GpioStart with mask 0x02 to param 4331; a failure there is
                        // printed and does not change the result.
                        gpioStart.GpioBitMask = 0x02;
                        try {
                            ngeApi.NGE_setParam((short) 4331, gpioStart);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    per_radio_stop_s.time = StopTrigger.Handheld.getHandheldTriggerTimeout();
                    per_radio_stop_s.olioLoops = 0;
                    per_radio_stop_s.tagCount = 0;
                    per_radio_stop_s.gpioBitMask = gpiStopTrigger[0];
                    per_radio_stop_s.gpio1HoldTime = 0;
                    per_radio_stop_s.gpio2HoldTime = 0;
                    break;
                default:
                    per_radio_stop_s.time = 0L;
                    per_radio_stop_s.olioLoops = 0;
                    per_radio_stop_s.tagCount = 0;
                    per_radio_stop_s.gpioBitMask = 0;
                    per_radio_stop_s.gpio1HoldTime = 0;
                    per_radio_stop_s.gpio2HoldTime = 0;
                    break;
            }
        }
        try {
            ngeApi.NGE_setParam((short) 5, per_radio_stop_s);
        } catch (OperationFailureException ofe) {
            LOGGER.log(Level.WARNING, "Failed to stop condition." + "Error: " + ofe.getResults().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Resets IsGpiStart, then writes a GpioStart to param -12285 whatever the outcome; an unset or
     * unrecognised trigger type leaves the mask and hold times at their defaults.
     */
    private RFIDResults UpdateRadioStartTrigger(StartTrigger start) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        byte[] gpiTrigger;
        ngeApi.IsGpiStart = false;
        GpioStart gpioStart = new GpioStart();


        if (start.getTriggerType() != null) {
            {
                int startTriggerCode = start.getTriggerType().getValue();
                BitSet bitset = new BitSet(8);
                GPI gpiPort = null;
                switch (startTriggerCode) {
                    // Types 0 and 1 both clear the mask and hold times, so neither uses a GPIO.
                    case 0:
                        gpioStart.GpioBitMask = 0x0000;
                        gpioStart.Gpio1HoldTime = 0x0000;
                        gpioStart.Gpio2HoldTime = 0x0000;
                        result = RFIDResults.RFID_API_SUCCESS;
                        break;
                    case 1:
                        gpioStart.GpioBitMask = 0x0000;
                        gpioStart.Gpio1HoldTime = 0x0000;
                        gpioStart.Gpio2HoldTime = 0x0000;
                        result = RFIDResults.RFID_API_SUCCESS;
                        break;
                    case 2: //GPI
                        for (GPI gp : rfidGlobalData.getGpiPorts()) {
                            if (gp.getIndex() == (start.GPI[0].getPortNumber())) {
                                gpiPort = gp;
                                break;
                            }
                        }
                        if (gpiPort == null || !gpiPort.getIsEnabled()) {
                            result = RFIDResults.RFID_GPIO_PORT_DISABLED;
                        } else {
                            // Uses the same bit layout as the stop trigger: enable bit at port + 3
                            // and level bit at port - 1.
                            bitset.set((byte) (start.GPI[0].getPortNumber() + 3), true);
                            bitset.set((byte) (start.GPI[0].getPortNumber() - 1), start.GPI[0].isGPIEvent());
                            gpiTrigger = toByteArray((BitSet) bitset.clone());

                            gpioStart = new GpioStart();
                            gpioStart.GpioBitMask = gpiTrigger[0];
                            gpioStart.Gpio1HoldTime = (short) 0;
                            gpioStart.Gpio2HoldTime = (short) 0;
                            if (start.GPI[0].getPortNumber() == 1) {
                                gpioStart.GpioBitMask = gpiTrigger[0];
                                gpioStart.Gpio1HoldTime = 0;
                                gpioStart.Gpio2HoldTime = 0;
                            } else {
                                gpioStart.GpioBitMask = gpiTrigger[0];
                                gpioStart.Gpio1HoldTime = 0;
                                gpioStart.Gpio2HoldTime = 0;
                            }
                            // Set only when a GPI or handheld start was actually configured, so
                            // callers can tell a GPIO-driven start from one that is not.
                            ngeApi.IsGpiStart = true;
                        }
                        break;
                    case 3: //Handheld
                        gpiPort = null;
                        for (GPI gp : rfidGlobalData.getGpiPorts()) {
                            if (gp.getIndex() == 1) {
                                gpiPort = gp;
                                break;
                            }
                        }
                        if (gpiPort == null || !gpiPort.getIsEnabled()) {
                            result = RFIDResults.RFID_GPIO_PORT_DISABLED;
                        } else {
                            bitset.set((byte) 4, true);
                            // For a start, bit 0 is set only on press, which is the opposite of
                            // the stop-side test.
                            bitset.set((byte) 0, (start.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED) ? true : false);
                            gpiTrigger = (byte[]) toByteArray((BitSet) bitset.clone());
                            gpioStart = new GpioStart();
                            gpioStart.GpioBitMask = gpiTrigger[0];
                            gpioStart.Gpio1HoldTime = 0;
                            gpioStart.Gpio2HoldTime = 0;

                            gpioStart.GpioBitMask = gpiTrigger[0];
                            gpioStart.Gpio1HoldTime = 0;
                            gpioStart.Gpio2HoldTime = 0;
                            ngeApi.IsGpiStart = true;
                        }
                        break;
                }
            }
        }
        try {
            ngeApi.NGE_setParam((short) -12285, gpioStart);
        } catch (OperationFailureException ofe) {
            LOGGER.log(Level.WARNING, "Failed to start trigger condition." + "Error: " + ofe.getResults().toString());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Writes one OLIO entry for the antenna. It uses the antenna's RF config when that lookup
     * succeeds and fixed defaults otherwise, and returns the lookup result rather than the write
     * result.
     */
    private RFIDResults UpdateAntennaConfig(short antennaID, short inventoryOpParamIndex, INVENTORY_STATE ngeInvState,
                                            int selectOpBitMask, long ngeOpPointer, int nAttempts) {
        RFIDResults result;
        ANTENNA_RF_CONFIG antennaRfConfig = new ANTENNA_RF_CONFIG();
        result = rfidGlobalData.GetAntennaRfConfig(antennaID, antennaRfConfig);
        // Reads the shared rfidGlobalDataAntennaRFConfig, not the local antennaRfConfig that was
        // passed to the lookup.
        ANTENNA_RF_CONFIG antennaData = rfidGlobalData.rfidGlobalDataAntennaRFConfig;

        ANTENNA_STOP_TRIGGER_TYPE ngeStopTriggerType = antennaData.antennaStopTrigger.stopTriggerType;
        int stopConditionValue = antennaData.antennaStopTrigger.stopTriggerValue;

        if (result == RFIDResults.RFID_API_SUCCESS) {
            if (ngeStopTriggerType == ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS) {
                ngeStopTriggerType = ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS;
                // Seconds are converted to milliseconds, so 2 s becomes a value of 2000. The value
                // is later cast to short, so anything over 32767 ms wraps.
                stopConditionValue *= 1000;
            }
            // A single attempt overrides any configured stop trigger with N_ATTEMPTS = 1.
            if (nAttempts == 1) {
                ngeStopTriggerType = ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS;
                stopConditionValue = 1;
            }
            if (ngeInvState == INVENTORY_STATE.INVENTORY_STATE_AB_FLIP) {
                if (ngeStopTriggerType == ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS) {
                    // round an odd attempt count up to an even one for AB flip
                    if (stopConditionValue % 2 != 0) {
                        // For example, 3 becomes 4 and 1 becomes 2, so AB flip runs both A and B
                        // passes the same number of times.
                        stopConditionValue++;
                        stopConditionValue = (short) stopConditionValue;
                    }
                }
            }
            try {
                // antennaID is 1-based; an ID of 0 or one past the map length throws here, and the
                // exception is swallowed by the catch below.
                short olioIndex = rfidGlobalData.AntennaOlioMap[antennaID - 1];
                OLIO_s olioInParam = new OLIO_s();
                short olioParamId = (short) (Params.BIN_PARAM_OLIO_PARAM_MIN + olioIndex);
                olioInParam.enabled = 1;
                olioInParam.virtTxAnt = antennaID;
                olioInParam.virtRxAnt = antennaID;
                olioInParam.stopCondType = ngeStopTriggerType.getValue();
                olioInParam.stopCondValue = (short) stopConditionValue;
                // The power index is sent offset by 100, so index 170 is written as 270.
                olioInParam.txPwr = (short) (antennaData.transmitPowerIndex + 100);
                olioInParam.selectOpsBitMask = selectOpBitMask;
                olioInParam.invParamIdx = inventoryOpParamIndex;
                olioInParam.accessOpsBitMask = ngeOpPointer;
                olioInParam.LPIdx = getLPIndex((int) antennaData.rfModeTableIndex);
                ngeApi.NGE_setParam(olioParamId, olioInParam);

            } catch (Exception ex) {
            }
        } else {
            // fall back to default OLIO settings
            try {
                short olioIndex = rfidGlobalData.AntennaOlioMap[antennaID - 1];
                OLIO_s olioInParam = new OLIO_s();
                short olioParamId = (short) (Params.BIN_PARAM_OLIO_PARAM_MIN + olioIndex);
                olioInParam.enabled = 1;
                // This branch uses the OLIO index as the virtual antenna, while the success branch
                // uses the antenna ID.
                olioInParam.virtTxAnt = olioIndex;
                olioInParam.virtRxAnt = olioIndex;
                olioInParam.stopCondType = 2;
                olioInParam.stopCondValue = 100;
                olioInParam.txPwr = 270;
                olioInParam.selectOpsBitMask = selectOpBitMask;
                olioInParam.invParamIdx = inventoryOpParamIndex;
                olioInParam.accessOpsBitMask = ngeOpPointer;
                olioInParam.LPIdx = 908;
                ngeApi.NGE_setParam(olioParamId, olioInParam);
            } catch (Exception ex) {
            }
        }
        return result;
    }

    /**
     * Maps an RF mode table index to its link profile start ID through the mode identifier.
     * Identifiers are 1-based, so an identifier of 1 reads ngeLinkProfileData[0].
     */
    private short getLPIndex(int mode) {
        RFModeTable rfModeTable = (RFModeTable) rfidGlobalData.readerCapabilities.RFModes.m_RFModeTables.get(0);
        int modeIdentifier = rfModeTable.getRFModeTableEntryInfo(mode).getModeIdentifer();
        short index = ngeLinkProfileData[modeIdentifier - 1].radioLPStartId;
        return index;
    }

    /**
     * Writes the singulation settings to inventory param slot inventoryParamIndex. Write failures
     * are swallowed, and the same index is always returned.
     */
    public short UpdateConfigQueryParams(short inventoryParamIndex, Antennas.SingulationControl singulationControl) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        if (singulationControl != null) {
            //get the singulationControl
            INVENTORY_OP_s inventoryOpIn = new INVENTORY_OP_s();
            inventoryOpIn.enable = 1;//always set the enable to 1
            //protocolID
            inventoryOpIn.protocol = 1;//always 1
            inventoryOpIn.cg_info.session = (byte) singulationControl.getSession().getValue();
            if (singulationControl.Action.isPerformStateAwareSingulationActionSet()) {
                // SL flag values 0, 1 and 2 map to sel 3, 2 and 1; any other value leaves sel at
                // the structure default.
                if (singulationControl.Action.getSLFlag().getValue() == 0)
                {
                    inventoryOpIn.cg_info.sel = 0x03;
                } else if (singulationControl.Action.getSLFlag().getValue() == 1)
                {
                    inventoryOpIn.cg_info.sel = 0x02;
                } else if (singulationControl.Action.getSLFlag().getValue() == 2)
                {
                    inventoryOpIn.cg_info.sel = 0x01;
                }
                inventoryOpIn.cg_info.target = (byte) singulationControl.Action.getInventoryState().getValue();
            } else {
                // A target set by a filter forces target 0. Otherwise S0 uses target 2 and the
                // other sessions use target 0, and all three paths use sel 1.
                if (setTargetFromFilter == true) {
                    inventoryOpIn.cg_info.target = (byte) 0;
                    inventoryOpIn.cg_info.sel = 1;
                } else if (singulationControl.getSession() == SESSION.SESSION_S0) {
                    inventoryOpIn.cg_info.target = (byte) 2;
                    inventoryOpIn.cg_info.sel = 1;
                } else {
                    inventoryOpIn.cg_info.target = (byte) 0;
                    inventoryOpIn.cg_info.sel = 1;
                }
            }
            inventoryOpIn.cg_info.initQ = TagCount2QValue(singulationControl.getTagPopulation());

            try {
                short inParamId = (short) (Params.BIN_PARAM_INV_PARAM_MIN + inventoryParamIndex);
                ngeApi.NGE_setParam(inParamId, inventoryOpIn);
            } catch (Exception ex) {
            }
        } else//set default params
        {
            INVENTORY_OP_s inv_op = new INVENTORY_OP_s();
            inv_op.enable = 1;
            inv_op.protocol = 1;
            inv_op.cg_info.sel = 1;
            // Defaults are session S0, target 2, sel 1 and initQ 12.
            inv_op.cg_info.session = (byte) 0;//default s0
            inv_op.cg_info.target = (byte) 2;
            inv_op.cg_info.initQ = 12;

            short inParamId = (short) (Params.BIN_PARAM_INV_PARAM_MIN + inventoryParamIndex);
            try {
                ngeApi.NGE_setParam(inParamId, inv_op);
            } catch (OperationFailureException ofe) {
            } catch (Exception e) {
            }
        }
        return inventoryParamIndex;
    }

    /**
     * Same as UpdateConfigQueryParams but always applies the state-aware action mapping. It
     * reports write failures: UNKNOWN_ERROR for an operation failure and PARAM_ERROR for anything
     * else.
     */
    public RFIDResults UpdateConfigQueryParamsFromCsp(short inventoryParamIndex, Antennas.SingulationControl singulationControl) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        if (singulationControl != null) {
            //get the singulationControl
            INVENTORY_OP_s inventoryOpIn = new INVENTORY_OP_s();
            inventoryOpIn.enable = 1;//always set the enable to 1
            //protocolID
            inventoryOpIn.protocol = 1;//always 1
            inventoryOpIn.cg_info.session = (byte) singulationControl.getSession().getValue();
            {
                if (singulationControl.Action.getSLFlag().getValue() == 0)
                {
                    inventoryOpIn.cg_info.sel = 0x03;
                } else if (singulationControl.Action.getSLFlag().getValue() == 1)
                {
                    inventoryOpIn.cg_info.sel = 0x02;
                } else if (singulationControl.Action.getSLFlag().getValue() == 2)
                {
                    inventoryOpIn.cg_info.sel = 0x01;
                }
                inventoryOpIn.cg_info.target = (byte) singulationControl.Action.getInventoryState().getValue();
            }
            inventoryOpIn.cg_info.initQ = TagCount2QValue(singulationControl.getTagPopulation());

            try {
                short inParamId = (short) (Params.BIN_PARAM_INV_PARAM_MIN + inventoryParamIndex);
                ngeApi.NGE_setParam(inParamId, inventoryOpIn);
                LOGGER.log(Level.INFO, "UpdateConfigQueryParams sucess:");
            } catch (OperationFailureException ofe) {
                result = RFIDResults.RFID_API_UNKNOWN_ERROR;
            } catch (Exception ex) {
                result = RFIDResults.RFID_API_PARAM_ERROR;
            }
        }
        return result;
    }

    /**
     * Uses "%X" without padding, so bytes below 0x10 give a single digit (0x0A becomes "A"), and
     * the output cannot be split back into bytes. Negative bytes format as two hex digits, for
     * example -1 becomes "FF".
     */
    public String convertByteToHexadecimal(byte[] byteArray) {
        String hex = "";
        // Iterating through each byte in the array
        for (byte i : byteArray) {
            hex += String.format("%X", i);
        }
        return hex;
    }

    /**
     * Builds a multi-word write access op (type 11) and writes it to param 769 when doWriteFlag is
     * set, or 768 otherwise. It also counts the expected access packets: one for the write flag
     * plus one per word.
     */
    private RFIDResults ConfigureWriteAccessParams(TagAccess.WriteAccessParams writeParams, boolean doWriteFlag, int accsOpIndex, short opCount) {

        InventoryOperations invOpt = ngeApi.getInventoryOperation();
        // The packet count is reset before it is accumulated, so repeated calls do not add up
        // across operations.
        invOpt.ExpectedAccessPackets = 0;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        BitSet bitSet = new BitSet(64);
        int paramId;
        if (doWriteFlag)
        {
            ngeApi.getInventoryOperation().ExpectedAccessPackets++;
            paramId = 2;
        } else {
            paramId = 1;
        }
        AccessOperations MultiWriteRead = new AccessOperations();
        MultiWriteRead.Enabled = 1;//always enable
        MultiWriteRead.AccessOpType = 11;
        MultiWriteRead.multiWordWriteStruct.membank = (byte) writeParams.getMemoryBank().getValue();
        MultiWriteRead.accessStruct.password = (int) writeParams.getAccessPassword();
        byte[] writeData = writeParams.getWriteData();
        // The word count is length / 2, so an odd-length writeData overflows the array in the loop
        // below and ends as PARAM_ERROR.
        short[] tempwritedata = new short[writeData.length / 2];
        int index = 0;
        int i = 0;
        try {
            while (index < writeData.length) {
                tempwritedata[i] = (short) GetUshortFromTwoByteArray(writeData, index, isLittleEndian());
                index += 2; // Move to the next pair of bytes
                i++;
            }
            // The word count is narrowed to a byte, so more than 127 words wraps negative.
            MultiWriteRead.multiWordWriteStruct.wordCount = (byte) (writeData.length / 2);
            ngeApi.getInventoryOperation().ExpectedAccessPackets = ngeApi.getInventoryOperation().ExpectedAccessPackets + MultiWriteRead.multiWordWriteStruct.wordCount;
            MultiWriteRead.multiWordWriteStruct.wordPointer = (short) writeParams.getOffset();
            List<Short> sWriteData = new ArrayList<>();
            for (int j = 0; j < tempwritedata.length; j++) {
                sWriteData.add(tempwritedata[j]);
            }
            MultiWriteRead.multiWordWriteStruct.data = sWriteData;
            MultiWriteRead.AccessCriteriaIdx = (byte) accsOpIndex;
            MultiWriteRead.AccessStopCount = (short) opCount;
            // Adds the 768 base offset, so paramId 1 becomes 769 and paramId 2 becomes 770.
            paramId += 256 + 256 + 256;
            ngeApi.NGE_setParam((short) paramId, MultiWriteRead);
        } catch (InvalidUsageException e) {
        } catch (OperationFailureException oe) {
        } catch (Exception e) {
            result = RFIDResults.RFID_API_PARAM_ERROR;
        }
        return result;
    }
}
