package com.zebra.rfid.api3;
import com.zebra.ASCII_SDK.COMMAND_TYPE;
import com.zebra.ASCII_SDK.CONFIG_TYPE;
import com.zebra.ASCII_SDK.Command_SetAttr;
import com.zebra.ASCII_SDK.Command_SetQueryParams;
import com.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.zebra.ASCII_SDK.ENUM_SESSION;
import com.zebra.ASCII_SDK.ENUM_SL_FLAG;
import com.zebra.ASCII_SDK.ENUM_STATE;
import com.zebra.ASCII_SDK.ENUM_TRIGGER_ID;
import java.io.IOException;

/**
 * Reader protocol that maps the API's singulation, start-trigger and stop-trigger settings to
 * ASCII_SDK command objects and back. Every public call takes the API lock first and returns
 * RFID_API_LOCK_ACQUIRE_FAILURE without touching the reader if the lock is not acquired.
 */
class ProtocolASCII extends ProtocolAbstract{

    @Override
    public RFIDResults GetSingulationControl(int antennaId, short tagGroup, Antennas.SingulationControl singulationControl) {
        RFIDResults result ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                // Asks for the CURRENT query parameters, then GetStatus fills the fresh command
                // object from the reply. Reversing these two steps would parse a reply that was
                // never requested.
                sendCommand(COMMAND_TYPE.COMMAND_SETQUERYPARAMS, CONFIG_TYPE.CURRENT);

                Command_SetQueryParams commandSetQueryParams=new Command_SetQueryParams();
                result = GetStatus("SetQueryParams",commandSetQueryParams);
                if (result == RFIDResults.RFID_API_SUCCESS) {
                    // The population is narrowed to short, so a reader value above 32767 wraps to
                    // a negative number.
                    singulationControl.setTagPopulation((short)commandSetQueryParams.getPopulation());
                    singulationControl.setSession(SESSION.GetSession((commandSetQueryParams.getQuerySession()).getEnumValue()));
                    singulationControl.Action.setInventoryState(INVENTORY_STATE.GetInventoryState((commandSetQueryParams.getQueryTarget()).getEnumValue()));
                    // Select values 0 and 1 both read back as SL_ALL. Any other value leaves the
                    // caller's SL flag as it was, so the object can carry a stale value from an
                    // earlier call.
                    switch (commandSetQueryParams.getQuerySelect().getEnumValue()) {
                        case 0:
                        case 1:
                            singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);
                            break;
                        case 2:
                            singulationControl.Action.setSLFlag(SL_FLAG.SL_FLAG_DEASSERTED);
                            break;
                        case 3:
                            singulationControl.Action.setSLFlag(SL_FLAG.SL_FLAG_ASSERTED);
                            break;
                    }
                }

            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching queryparams settings");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        else {
           logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetSingulationControl");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        // Reached only after the lock was held and no IOException was thrown. The fields above are
        // copied only when GetStatus reports RFID_API_SUCCESS.
        return result;
    }


    /**
     * Builds a query-params command from the caller's settings. This is the reverse of the mapping
     * in GetSingulationControl, but the numbering differs on this side: flag value 0 is sent as
     * asserted, 1 as deasserted and 2 as all. A read-back of select 0 or 1 gives SL_ALL, so a flag
     * that is set and then read again need not come back unchanged.
     */
    private Command_SetQueryParams GetCommandSingulationControl(Antennas.SingulationControl singulationControl){
        Command_SetQueryParams commandSetQueryParams=new Command_SetQueryParams();
        commandSetQueryParams.setPopulation(singulationControl.getTagPopulation());
        // A flag value outside 0..2 leaves the query select unset on the command.
        switch (singulationControl.Action.getSLFlag().getValue()) {
            case 0:
                commandSetQueryParams.setQuerySelect(ENUM_SL_FLAG.SL_FLAG_ASSERTED);
                break;
            case 1:
                commandSetQueryParams.setQuerySelect(ENUM_SL_FLAG.SL_FLAG_DEASSERTED);
                break;
            case 2:
                commandSetQueryParams.setQuerySelect(ENUM_SL_FLAG.SL_ALL);
                break;
        }

        // Session and target are looked up by the decimal text of their numeric value; for
        // example, session value 2 is looked up as "2".
        commandSetQueryParams.setQuerySession(ENUM_SESSION.getEnum(""+singulationControl.getSession().getValue()));
        commandSetQueryParams.setQueryTarget(ENUM_STATE.getEnum(""+singulationControl.Action.getInventoryState().getValue()));
        return commandSetQueryParams;
    }

    @Override
    public RFIDResults SetSingulationControl(int antennaId, short tagGroup, Antennas.SingulationControl singulationControl) {
        RFIDResults result ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                Command_SetQueryParams commandSetQueryparams = GetCommandSingulationControl(singulationControl);
                // The command is built before the lock is released in finally. GetStatus is passed
                // null because only the status is wanted, not a reply body.
                sendCommand(commandSetQueryparams);
                result = GetStatus("SetQueryParams", null);

            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,
                        "IO Error occurred in sending queryparams");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetSingulationControl");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return result;
    }

    @Override
    public RFIDResults GetStartTriggerSettings(int antenna, StartTrigger startTrigger) {
        RFIDResults result ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                    // Same pattern as the other getters: request the CURRENT start trigger, then
                    // let GetStatus parse the reply into the new object.
                    sendCommand(COMMAND_TYPE.COMMAND_SETSTARTTRIGGER, CONFIG_TYPE.CURRENT);
                    Command_SetStartTrigger commandSetStartTrigger = new Command_SetStartTrigger();
                    result = GetStatus("SetStartTrigger", commandSetStartTrigger);
                    if (result == RFIDResults.RFID_API_SUCCESS ) {
                        // The flags are tested in a fixed order: start-on-handheld first, then
                        // ignore-handheld with repeat (periodic) or no-repeat (immediate). If none
                        // of these match, the caller's trigger type is left unchanged.
                        if(commandSetStartTrigger.getStartOnHandHeldTrigger() == true)
                        {
                            startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD);
                            if(commandSetStartTrigger.getTriggerType().getEnumValue() == 0)
                                startTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED);
                            else if(commandSetStartTrigger.getTriggerType().getEnumValue() == 1)
                                startTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED);

                            // The start delay is cast to int, so a reader value outside the int
                            // range is truncated.
                            startTrigger.Handheld.setHandheldTriggerTimeout((int) commandSetStartTrigger.getStartDelay());
                        }
                        else if(commandSetStartTrigger.getIgnoreHandHeldTrigger() == true)
                        {
                               if(commandSetStartTrigger.getRepeat() == true)
                                {
                                    startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC);
                                    // For a periodic trigger the period travels in the start-delay
                                    // field. GetCommandStartTrigger writes it the same way, so the
                                    // two must stay in step.
                                    startTrigger.Periodic.setPeriod((int)commandSetStartTrigger.getStartDelay());
                                }
                            else if(commandSetStartTrigger.getNoRepeat() == true)
                            {
                                startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
                            }
                        }
                    }
                }
             catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching starttrigger settings");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetStartTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return result;
    }

    /**
     * Turns a StartTrigger into the repeat, ignore and start flags plus a start delay. An unknown
     * trigger type returns a command with no fields set.
     */
    private Command_SetStartTrigger GetCommandStartTrigger(StartTrigger startTrigger){
        Command_SetStartTrigger commandSetStartTrigger =new Command_SetStartTrigger();
        if (startTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD) {
            commandSetStartTrigger.setNoRepeat(false);
            commandSetStartTrigger.setRepeat(true);
            commandSetStartTrigger.setIgnoreHandHeldTrigger(false);
            commandSetStartTrigger.setStartOnHandHeldTrigger(true);
            // The handheld mode always sends a 5000 start delay and repeat=true, whatever the
            // caller's handheld timeout is. GetStartTriggerSettings reads that delay back as the
            // handheld timeout, so a set followed by a get reports 5000.
            commandSetStartTrigger.setStartDelay(5000);
            if (startTrigger.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED)
                commandSetStartTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_PRESS);
            else if (startTrigger.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED)
                commandSetStartTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_RELEASE);
        } else if (startTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC) {
            commandSetStartTrigger.setNoRepeat(false);
            commandSetStartTrigger.setIgnoreHandHeldTrigger(true);
            commandSetStartTrigger.setStartOnHandHeldTrigger(false);
            commandSetStartTrigger.setRepeat(true);
            commandSetStartTrigger.setStartDelay(startTrigger.Periodic.getPeriod());
        } else if (startTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE) {
            // Immediate start: no delay and no repeat, and the handheld trigger is ignored.
            // GetStartTriggerSettings recognises this mode from ignore plus no-repeat.
            commandSetStartTrigger.setStartDelay(0);
            commandSetStartTrigger.setNoRepeat(true);
            commandSetStartTrigger.setRepeat(false);
            commandSetStartTrigger.setIgnoreHandHeldTrigger(true);
            commandSetStartTrigger.setStartOnHandHeldTrigger(false);
        }

        return commandSetStartTrigger;
    }


    @Override
    public RFIDResults SetStartTriggerSettings(int antennaId, StartTrigger startTrigger) {
        RFIDResults result ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                Command_SetStartTrigger command_setTagGroup = GetCommandStartTrigger(startTrigger);
                sendCommand(command_setTagGroup);
                result = GetStatus("SetStartTrigger", null);
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending starttrigger command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetStartTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return result;
    }

    @Override
    public RFIDResults SetKeyLayoutType(int antennaId, ENUM_NEW_KEYLAYOUT_TYPE key1, ENUM_NEW_KEYLAYOUT_TYPE key2) {
        RFIDResults result ;
        // The key map value is computed before the lock is taken, so a failure in getKeymapval
        // happens without the lock held.
        int retval=getKeymapval(key1.getEnumValue(),key2.getEnumValue());
        if (lockApi()) {
            try {
                Command_SetAttr commandSetKeymap = new Command_SetAttr();
                // The key layout is written as a generic attribute set: attribute 2269, type "B",
                // offset 0, with the value sent as decimal text. Unlike the other setters, this
                // one does not clear the logged error first.
                commandSetKeymap.setattnum(2269);
                commandSetKeymap.setattvalue(""+retval);
                commandSetKeymap.setatttype("B");
                commandSetKeymap.setoffset(0);
                sendCommand(commandSetKeymap);
                result = GetStatus("SetAttr", null);
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending keymap command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        } else {
            // The log text names SetStartTriggerSettings although this is the key layout call.
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetStartTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return result;
    }

    @Override
    public RFIDResults SetUserDutyCycle(int antennaID, ENUM_DUTY_CYCLE DutyCycle) {
        // This protocol never sends a duty cycle; callers always get
        // RFID_READER_FUNCTION_UNSUPPORTED.
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetStopTriggerSettings(int antenna, StopTrigger stopTrigger) {
        RFIDResults result ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                sendCommand(COMMAND_TYPE.COMMAND_SETSTOPTRIGGER, CONFIG_TYPE.CURRENT);
                Command_SetStopTrigger commandSetStopTrigger =new Command_SetStopTrigger();
                result = GetStatus("SetStopTrigger", commandSetStopTrigger);
                if (result == RFIDResults.RFID_API_SUCCESS ) {
                    // Modes are decoded in priority order: handheld, then inventory count, tag
                    // count, access count, and timeout alone. If ignore-handheld is set and no
                    // enable flag is set, the mode is immediate. If neither handheld flag is set,
                    // the caller's object is left untouched.
                    if(commandSetStopTrigger.getStopOnHandHeldTrigger() == true)
                    {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT);
                        if(commandSetStopTrigger.getTriggerType().getEnumValue() == 0)
                            stopTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED);
                        else if(commandSetStopTrigger.getTriggerType().getEnumValue() == 1)
                            stopTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED);

                        stopTrigger.Handheld.setHandheldTriggerTimeout((int)commandSetStopTrigger.getStopTimeout());
                    }
                    else if(commandSetStopTrigger.getIgnoreHandHeldTrigger() == true)
                    {
                        if(commandSetStopTrigger.getEnableStopOnInventoryCount() == true)
                        {
                            stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
                            // The counts go through int and then short, so a count above 32767
                            // wraps negative. The access count is cast to short directly.
                            stopTrigger.NumAttempts.setN((short)(int)commandSetStopTrigger.getStopInventoryCount());
                            stopTrigger.NumAttempts.setTimeout((int)commandSetStopTrigger.getStopTimeout());
                        }
                        else if(commandSetStopTrigger.getEnableStopOntagcount() == true)
                        {
                            stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
                            stopTrigger.TagObservation.setN((short)(int)commandSetStopTrigger.getStopTagCount());
                            stopTrigger.TagObservation.setTimeout((int)commandSetStopTrigger.getStopTimeout());

                        }
                        else if(commandSetStopTrigger.getenableStopOnAccessCount() == true)
                        {
                            stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_ACCESS_N_ATTEMPTS_WITH_TIMEOUT);
                            stopTrigger.AccessCount.setN((short)commandSetStopTrigger.getStopAccessCount());
                            stopTrigger.AccessCount.setTimeout((int)commandSetStopTrigger.getStopTimeout());

                        }
                        else if(commandSetStopTrigger.getEnableStopOnTimeout()==true)
                        {
                            stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION);
                            // A timeout with no count enabled is reported as a duration in
                            // milliseconds, which matches how GetCommandStopTrigger encodes
                            // DURATION.
                            stopTrigger.setDurationMilliSeconds((int)commandSetStopTrigger.getStopTimeout());
                        }
                        else {
                            stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
                        }
                    }
                }
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching stoptrigger settings");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetStopTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return result;
    }

    /**
     * Each stop mode sets every enable/disable pair explicitly so that the reader gets no stale
     * criteria. Every mode except immediate enables the timeout, which is why the getter treats
     * "timeout enabled and no count enabled" as a duration. An unknown type returns a command with
     * no fields set.
     */
    private Command_SetStopTrigger GetCommandStopTrigger(StopTrigger stopTrigger){
        Command_SetStopTrigger commandSetStopTrigger =new Command_SetStopTrigger();
        if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT) {
            commandSetStopTrigger.setStopOnHandHeldTrigger(true);
            commandSetStopTrigger.setIgnoreHandHeldTrigger(false);
            if (stopTrigger.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED) {
                commandSetStopTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_PRESS);
            } else if (stopTrigger.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED)
                commandSetStopTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_RELEASE);
            // Handheld-with-timeout sends the handheld timeout as the stop timeout and disables
            // all count criteria.
            commandSetStopTrigger.setEnableStopOntagcount(false);
            commandSetStopTrigger.setDisableStopOntagcount(true);
            commandSetStopTrigger.setStopTagCount(0);
            commandSetStopTrigger.setEnableStopOnTimeout(true);
            commandSetStopTrigger.setDisableStopOnTimeout(false);
            commandSetStopTrigger.setStopTimeout(stopTrigger.Handheld.getHandheldTriggerTimeout());
            commandSetStopTrigger.setEnableStopOnInventoryCount(false);
            commandSetStopTrigger.setDisableStoponInventoryCount(true);
            commandSetStopTrigger.setStopInventoryCount(0);
            commandSetStopTrigger.setDisableStopOnAccessCount(true);
            commandSetStopTrigger.setenableStopOnAccessCount(false);
            commandSetStopTrigger.setStopAccessCount(0);
        } else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION) {
            commandSetStopTrigger.setStopOnHandHeldTrigger(false);
            commandSetStopTrigger.setIgnoreHandHeldTrigger(true);
            commandSetStopTrigger.setEnableStopOntagcount(false);
            commandSetStopTrigger.setDisableStopOntagcount(true);
            commandSetStopTrigger.setStopTagCount(0);
            commandSetStopTrigger.setEnableStopOnTimeout(true);
            commandSetStopTrigger.setDisableStopOnTimeout(false);
            commandSetStopTrigger.setStopTimeout(stopTrigger.getDurationMilliSeconds());
            commandSetStopTrigger.setEnableStopOnInventoryCount(false);
            commandSetStopTrigger.setDisableStoponInventoryCount(true);
            commandSetStopTrigger.setStopInventoryCount(0);
            commandSetStopTrigger.setDisableStopOnAccessCount(true);
            commandSetStopTrigger.setenableStopOnAccessCount(false);
            commandSetStopTrigger.setStopAccessCount(0);
        } else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT) {
            commandSetStopTrigger.setStopOnHandHeldTrigger(false);
            commandSetStopTrigger.setIgnoreHandHeldTrigger(true);
            commandSetStopTrigger.setEnableStopOntagcount(false);
            commandSetStopTrigger.setDisableStopOntagcount(true);
            commandSetStopTrigger.setStopTagCount(0);
            commandSetStopTrigger.setEnableStopOnTimeout(true);
            commandSetStopTrigger.setDisableStopOnTimeout(false);
            commandSetStopTrigger.setStopTimeout(stopTrigger.NumAttempts.getTimeout());
            commandSetStopTrigger.setEnableStopOnInventoryCount(true);
            commandSetStopTrigger.setDisableStoponInventoryCount(false);
            commandSetStopTrigger.setStopInventoryCount(stopTrigger.NumAttempts.getN());
            commandSetStopTrigger.setDisableStopOnAccessCount(true);
            commandSetStopTrigger.setenableStopOnAccessCount(false);
            commandSetStopTrigger.setStopAccessCount(0);
        } else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_ACCESS_N_ATTEMPTS_WITH_TIMEOUT) {
            // Unlike the other modes, this branch does not zero the tag count or the inventory
            // count; it only disables them.
            commandSetStopTrigger.setStopOnHandHeldTrigger(false);
            commandSetStopTrigger.setIgnoreHandHeldTrigger(true);
            commandSetStopTrigger.setenableStopOnAccessCount(true);
            commandSetStopTrigger.setDisableStopOnAccessCount(false);
            commandSetStopTrigger.setStopAccessCount(stopTrigger.AccessCount.getN());
            commandSetStopTrigger.setEnableStopOnTimeout(true);
            commandSetStopTrigger.setDisableStopOnTimeout(false);
            commandSetStopTrigger.setStopTimeout(stopTrigger.AccessCount.getTimeout());
            commandSetStopTrigger.setEnableStopOnInventoryCount(false);
            commandSetStopTrigger.setDisableStoponInventoryCount(true);
            commandSetStopTrigger.setEnableStopOntagcount(false);
            commandSetStopTrigger.setDisableStopOntagcount(true);
        } else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT) {
            commandSetStopTrigger.setStopOnHandHeldTrigger(false);
            commandSetStopTrigger.setIgnoreHandHeldTrigger(true);
            commandSetStopTrigger.setEnableStopOntagcount(true);
            commandSetStopTrigger.setDisableStopOntagcount(false);
            commandSetStopTrigger.setStopTagCount(stopTrigger.TagObservation.getN());
            commandSetStopTrigger.setEnableStopOnTimeout(true);
            commandSetStopTrigger.setDisableStopOnTimeout(false);
            commandSetStopTrigger.setStopTimeout(stopTrigger.TagObservation.getTimeout());
            commandSetStopTrigger.setEnableStopOnInventoryCount(false);
            commandSetStopTrigger.setDisableStoponInventoryCount(true);
            commandSetStopTrigger.setDisableStopOnAccessCount(true);
            commandSetStopTrigger.setenableStopOnAccessCount(false);
            commandSetStopTrigger.setStopAccessCount(0);
        } else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE) {
            // Immediate disables every criterion and zeroes every count and the timeout. This
            // gives the "no enable flag" case that the getter maps back to immediate.
            commandSetStopTrigger.setIgnoreHandHeldTrigger(true);
            commandSetStopTrigger.setDisableStoponInventoryCount(true);
            commandSetStopTrigger.setDisableStopOntagcount(true);
            commandSetStopTrigger.setEnableStopOnInventoryCount(false);
            commandSetStopTrigger.setEnableStopOntagcount(false);
            commandSetStopTrigger.setEnableStopOnTimeout(false);
            commandSetStopTrigger.setDisableStopOnTimeout(true);
            commandSetStopTrigger.setStopInventoryCount(0);
            commandSetStopTrigger.setStopOnHandHeldTrigger(false);
            commandSetStopTrigger.setStopTagCount(0);
            commandSetStopTrigger.setStopTimeout(0);
            commandSetStopTrigger.setDisableStopOnAccessCount(true);
            commandSetStopTrigger.setenableStopOnAccessCount(false);
            commandSetStopTrigger.setStopAccessCount(0);
        }
        return commandSetStopTrigger;
    }

    @Override
    public RFIDResults SetStopTriggerSettings(int antennaId, StopTrigger stopTrigger) {
        RFIDResults result ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                // As with the other setters, GetStatus is given null because only the reader's
                // status result is returned.
                Command_SetStopTrigger commnadSetStopTrigger = GetCommandStopTrigger(stopTrigger);
                sendCommand(commnadSetStopTrigger);
                result = GetStatus("SetStopTrigger", null);
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending stoptrigger command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetStopTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return result;
    }
}
