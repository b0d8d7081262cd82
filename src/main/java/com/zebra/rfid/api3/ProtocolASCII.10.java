package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.ASCIIUtil;
import com.zebra.ASCII_SDK.COMMAND_TYPE;
import com.zebra.ASCII_SDK.CONFIG_TYPE;
import com.zebra.ASCII_SDK.Command_Lock;
import com.zebra.ASCII_SDK.Command_SetAccessCriteria;
import com.zebra.ASCII_SDK.Command_SetQueryParams;
import com.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.zebra.ASCII_SDK.ENUM_ACCESS_PERMISSIONS;
import com.zebra.ASCII_SDK.ENUM_ACTION;
import com.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.zebra.ASCII_SDK.ENUM_SESSION;
import com.zebra.ASCII_SDK.ENUM_STATE;
import com.zebra.ASCII_SDK.ENUM_TARGET;
import com.zebra.ASCII_SDK.Param_Accesscriteria;
import com.zebra.ASCII_SDK.Param_SelectRecord;
import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;

class ProtocolASCII extends ProtocolAbstract {
    private Command_SetSelectRecords setAccessSelectRecords;
    private Command_SetQueryParams setAccessQueryParams;
    private boolean internalAccessOperation = false;
    private static boolean prefilterCheck = false;

    /**
     * This builds a single match-only access criterion on a hex EPC, or on a hex TID when
     * useTidBank is set. Only slot 0 of the four records is filled, and the status is read even if
     * sending failed.
     */
    private RFIDResults sendAccessFilter(String str, boolean useTidBank)
    {
        ASCIIProcessor.LOGGER.log(Level.INFO,"sendAccessFilter");
        Command_SetAccessCriteria cmd_SetAccessCriteria;
        Param_Accesscriteria param_accessCriteria;
        byte[] mask;

        //maximum 4  accessfilter record is supported
        Param_Accesscriteria[] AccessFilterRecord = new Param_Accesscriteria[4];

        param_accessCriteria = new Param_Accesscriteria();
        //match and no match record
        param_accessCriteria.setfilter1data((byte[]) ASCIIUtil.ParseArrayFromString(str,"byteArray","Hex"));					//pattern
        // The mask has one byte per hex character, each set to 0x0F. This appears to be one nibble
        // per character, which matches every nibble of the pattern.
        int len =str.length();
        mask = new byte[len];
        param_accessCriteria.setfilter1domatch(true);

        // Using EPC Bank
        param_accessCriteria.setfilter1maskbank(ENUM_MEMORY_BANK.EPC);
        Arrays.fill(mask, (byte) Character.digit('F', 16));
        param_accessCriteria.setfilter1mask(mask);
        // This start position is in 16-bit words. Word 2 of the EPC bank skips the CRC and PC,
        // matching the 0x20 bit offset used for select records.
        param_accessCriteria.setfilter1maskstartpos((short) 2);

        if(useTidBank)
        {
            // Using TID Bank
            param_accessCriteria.setfilter1maskbank(ENUM_MEMORY_BANK.TID);
            param_accessCriteria.setfilter1maskstartpos((short) 0);
        }
        // The match length is in words, at four hex characters per word: a 24-character string
        // gives 6. Any remainder from a length that is not a multiple of 4 is dropped.
        param_accessCriteria.setfilter1matchlength((short) (len/4));
        cmd_SetAccessCriteria = new Command_SetAccessCriteria();
        AccessFilterRecord[0] = param_accessCriteria;

        cmd_SetAccessCriteria.AccessFilterRecord=AccessFilterRecord;
        try {
            sendCommand(cmd_SetAccessCriteria);
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in sending SetAccessCriteria command (synchronous op's)", e);
            ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
        }
        return GetStatus("SetAccessCriteria",null);
    }


    private String ReadAccessTID(String tagId)
    {
        TagData tagData = new TagData();
        TagAccess.ReadAccessParams accessPrarms = new TagAccess().new ReadAccessParams();
        AccessOperationParams accessOperationParams = new AccessOperationParams();
        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ;
        accessOperationParams.m_ReadAccessParams = accessPrarms;
        accessPrarms.setCount(0);
        accessPrarms.setOffset(0);
        accessPrarms.setMemoryBank(MEMORY_BANK.MEMORY_BANK_TID);

        // The flag is set before the read so that C1G2AccessRead treats this read as an internal
        // operation. The TID is then returned from tagData.
        internalAccessOperation=true;
        C1G2AccessRead(1,tagId,accessOperationParams,null,null,null,tagData,null,0,false,null,true,false );
        return tagData.getMemoryBankData();
    }

    /**
     * This does the same select-record swap as the enable path of setAccessPrefilter. It does not
     * save the original settings or resend query parameters, so a later disable restores what the
     * last enable saved.
     */
    private RFIDResults setAccessPrefilterRetry(String selectMask, boolean useTidBank){
        ASCIIProcessor.LOGGER.log(Level.INFO,"setAccessPrefilterRetry");
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        RFIDResults resultsError = RFIDResults.RFID_API_SUCCESS;
        Command_SetSelectRecords cmdSetSelectRecords_Disable = new Command_SetSelectRecords();
        Command_SetSelectRecords cmdSetSelectRecords_Enable=null;
        try{
            if((results==RFIDResults.RFID_API_SUCCESS)){
                cmdSetSelectRecords_Disable.SelectRecord = new Param_SelectRecord[1];
                if((results==RFIDResults.RFID_API_SUCCESS)){
                    Param_SelectRecord param_select_record = new Param_SelectRecord();
                    param_select_record.setMatchPattern((byte[])ASCIIUtil.ParseArrayFromString(selectMask,"byteArray","HEX"));
                    // The match length is in bits, at four bits per hex character: a 24-character
                    // mask gives 96 bits.
                    param_select_record.setMatchLength((short)(selectMask.length() * 4));
                    // 0x20 is bit 32 of the EPC bank, the start of the EPC after the two 16-bit
                    // CRC and PC words. The TID bank below starts at bit 0 instead.
                    param_select_record.setMaskStartPos((short) 0x20);
                    // Set active bank from which match mask info will be read.

                    param_select_record.setMaskBank(ENUM_MEMORY_BANK.EPC);
                    if(useTidBank){
                        param_select_record.setMaskStartPos((short) 0);
                        param_select_record.setMaskBank(ENUM_MEMORY_BANK.TID);
                    }

                    param_select_record.setTarget(ENUM_TARGET.SESSION_S0);
                    param_select_record.setAction(ENUM_ACTION.INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL);

                    cmdSetSelectRecords_Enable=new Command_SetSelectRecords();
                    cmdSetSelectRecords_Enable.SelectRecord = new Param_SelectRecord[1];
                    cmdSetSelectRecords_Enable.SelectRecord[0] = param_select_record;

                    sendCommand(cmdSetSelectRecords_Disable);
                    prefilterCheck=true;
                    results = GetStatus("SetSelectRecords",null);
                    if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                        resultsError=results;
                    }

                    sendCommand(cmdSetSelectRecords_Enable);
                    results = GetStatus("SetSelectRecords",null);
                    if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                        resultsError=results;
                    }
                }
            }
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
        }

        ASCIIProcessor.LOGGER.log(Level.INFO,"setAccessPrefilterRetry, results = " + results+", resultsError = "+resultsError);
        return resultsError;
    }
    private RFIDResults setAccessPrefilter(String selectMask, boolean enablePrefilter, boolean useTidBank){
        ASCIIProcessor.LOGGER.log(Level.INFO,"setAccessPrefilter");
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        RFIDResults resultsError = RFIDResults.RFID_API_SUCCESS;
        // Only the first non-success status is kept in resultsError and returned. Later statuses
        // are still read so their replies are consumed. An IOException is only logged, and
        // whatever resultsError holds so far is returned.
        try{
            if(enablePrefilter){
                //Store the original select record and query parameter
                sendCommand(COMMAND_TYPE.COMMAND_SETSELECTRECORDS, CONFIG_TYPE.CURRENT);
                setAccessSelectRecords = new Command_SetSelectRecords();

                sendCommand(COMMAND_TYPE.COMMAND_SETQUERYPARAMS, CONFIG_TYPE.CURRENT);
                setAccessQueryParams = new Command_SetQueryParams();

                //GetStatus of origional settigns
                results = GetStatus("SetSelectRecords",setAccessSelectRecords);
                if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                    resultsError=results;
                }
                results = GetStatus("SetQueryParams",setAccessQueryParams);
                if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                    resultsError=results;
                }

                // Both checks read only the SetQueryParams status. A failure in the
                // SetSelectRecords status is still kept in resultsError but does not stop the
                // prefilter from being sent.
                if((results==RFIDResults.RFID_API_SUCCESS)&&(results==RFIDResults.RFID_API_SUCCESS)){
                    //disable pre filter from SDK
                    Command_SetSelectRecords cmdSetSelectRecords_Disable = new Command_SetSelectRecords();
                    cmdSetSelectRecords_Disable.SelectRecord = new Param_SelectRecord[1];
                    if((results==RFIDResults.RFID_API_SUCCESS)&&(results==RFIDResults.RFID_API_SUCCESS)){

                        //create the patterns and send it
                        Param_SelectRecord param_select_record = new Param_SelectRecord();
                        param_select_record.setMatchPattern((byte[])ASCIIUtil.ParseArrayFromString(selectMask,"byteArray","HEX"));
                        param_select_record.setMatchLength((short)(selectMask.length() * 4));
                        param_select_record.setMaskStartPos((short) 0x20);
                        // Set active bank from which match mask info will be read.
                        param_select_record.setMaskBank(ENUM_MEMORY_BANK.EPC);

                        // Using TID Bank
                        if(useTidBank){
                            param_select_record.setMaskStartPos((short) 0);
                            param_select_record.setMaskBank(ENUM_MEMORY_BANK.TID);
                        }

                        param_select_record.setTarget(ENUM_TARGET.SESSION_S0);
                        // With this action, tags matching the mask go to state B in session S0 and
                        // the others go to A. The query below targets B in S0, so only matching
                        // tags are inventoried. The action, the query session and the query target
                        // must change together.
                        param_select_record.setAction(ENUM_ACTION.INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL);

                        Command_SetSelectRecords cmdSetSelectRecords_Enable=new Command_SetSelectRecords();
                        cmdSetSelectRecords_Enable.SelectRecord = new Param_SelectRecord[1];
                        cmdSetSelectRecords_Enable.SelectRecord[0] = param_select_record;

                        // The empty one-slot record goes first to clear the reader's select
                        // records, then the new record is sent. Keep this order so only the new
                        // prefilter stays active.
                        sendCommand(cmdSetSelectRecords_Disable);
                        prefilterCheck=true;
                        sendCommand(cmdSetSelectRecords_Enable);

                        Command_SetQueryParams cmdSetQueryParams = new Command_SetQueryParams();

                        cmdSetQueryParams.setQuerySession(ENUM_SESSION.SESSION_S0);
                        cmdSetQueryParams.setQueryTarget(ENUM_STATE.STATE_B);

                        sendCommand(cmdSetQueryParams);

                        // One status is read per command sent, in send order: two SetSelectRecords
                        // statuses for the two select sends, then one for SetQueryParams. Dropping
                        // or reordering a read would pair a reply with the wrong command.
                        results = GetStatus("SetSelectRecords",null);
                        if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                            resultsError=results;
                        }
                        results = GetStatus("SetSelectRecords",null);
                        if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                            resultsError=results;
                        }

                        results = GetStatus("SetQueryParams",null);
                        if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                            resultsError=results;
                        }
                    }
                }
            } else {
                // This branch reads setAccessSelectRecords and setAccessQueryParams, which only
                // the enabling call assigns. A disable must therefore come after an enable on the
                // same instance.
                Command_SetSelectRecords cmdSetSelectRecords_Disable = new Command_SetSelectRecords();
                //disable pre filter from SDK
                cmdSetSelectRecords_Disable.SelectRecord = new Param_SelectRecord[1];
                sendCommand(cmdSetSelectRecords_Disable);
                //restore the original select records
                if(setAccessSelectRecords.SelectRecord!=null) {
                    sendCommand(setAccessSelectRecords);
                } else {
                    prefilterCheck=false;

                }
                sendCommand(setAccessQueryParams);
                results = GetStatus("SetSelectRecords",null);
                if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                    resultsError=results;
                }

                // The extra SetSelectRecords status is read only when the saved records were
                // re-sent. This keeps one status read per command sent.
                if(setAccessSelectRecords.SelectRecord!=null) {
                    results = GetStatus("SetSelectRecords",null);
                    if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                        resultsError=results;
                    }
                }
                results = GetStatus("SetQueryParams",null);
                if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                    resultsError=results;
                }
            }

        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
        }
        return resultsError;
    }

    /**
     * This fills only the first of the four access filter records. A pattern whose getTagPattern()
     * is null is left out.
     */
    private RFIDResults sendAccessFilter(AccessFilter accessFilter){
        ASCIIProcessor.LOGGER.log(Level.INFO,"sendAccessFilter");
        Command_SetAccessCriteria cmd_SetAccessCriteria;
        Param_Accesscriteria param_accesscriteria;


        //maximum 4  accessfilter record is supported
        Param_Accesscriteria[] AccessFilterRecord = new Param_Accesscriteria[4];

        param_accesscriteria = new Param_Accesscriteria();



        if(accessFilter.TagPatternA.getTagPattern()!=null) {
            param_accesscriteria.setfilter1data((byte[])ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternA.getTagPattern()));
            param_accesscriteria.setfilter1maskbank(MemoryMatch(accessFilter.TagPatternA.getMemoryBank().toString()));
            param_accesscriteria.setfilter1mask((byte[])ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternA.getTagMask()));
            // Bit offsets and bit counts are turned into 16-bit words: an offset of 32 bits
            // becomes 2. Any part of a word left over is dropped.
            param_accesscriteria.setfilter1maskstartpos((short)(accessFilter.TagPatternA.getBitOffset()/16));
            param_accesscriteria.setfilter1matchlength((short)(accessFilter.TagPatternA.getTagPatternBitCount()/16));
        }

        if(accessFilter.TagPatternB.getTagPattern()!=null) {
            param_accesscriteria.setfilter2data((byte[])ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternB.getTagPattern()));
            param_accesscriteria.setfilter2maskbank(MemoryMatch(accessFilter.TagPatternB.getMemoryBank().toString()));
            param_accesscriteria.setfilter2mask((byte[])ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternB.getTagMask()));
            param_accesscriteria.setfilter2maskstartpos((short)(accessFilter.TagPatternB.getBitOffset()/16));
            param_accesscriteria.setfilter2matchlength((short)(accessFilter.TagPatternB.getTagPatternBitCount()/16));

            // Match flags are set only when pattern B is present. Codes 0 to 3 choose match or
            // no-match for A and B. Code 4 sets only filter 1 to match and leaves filter 2's flags
            // unset. Any other code sets no flags.
            if(accessFilter.getAccessFilterMatchPattern().equals(0)){
                param_accesscriteria.setfilter1domatch(true);
                param_accesscriteria.setfilter1nomatch(false);

                param_accesscriteria.setfilter2domatch(true);
                param_accesscriteria.setfilter2nomatch(false);
            }else if(accessFilter.getAccessFilterMatchPattern().equals(1)){

                param_accesscriteria.setfilter1domatch(false);
                param_accesscriteria.setfilter1nomatch(true);

                param_accesscriteria.setfilter2domatch(true);
                param_accesscriteria.setfilter2nomatch(false);
            }else if(accessFilter.getAccessFilterMatchPattern().equals(2)){

                param_accesscriteria.setfilter1domatch(false);
                param_accesscriteria.setfilter1nomatch(true);

                param_accesscriteria.setfilter2domatch(false);
                param_accesscriteria.setfilter2nomatch(true);
            }else if(accessFilter.getAccessFilterMatchPattern().equals(3)){

                param_accesscriteria.setfilter1domatch(true);
                param_accesscriteria.setfilter1nomatch(false);

                param_accesscriteria.setfilter2domatch(false);
                param_accesscriteria.setfilter2nomatch(true);
            }else if(accessFilter.getAccessFilterMatchPattern().equals(4)){

                param_accesscriteria.setfilter1domatch(true);
                param_accesscriteria.setfilter1nomatch(false);

            }

        } else if(accessFilter.TagPatternA.getTagPattern()!=null) {
            param_accesscriteria.setfilter1domatch(true);
        }


        cmd_SetAccessCriteria = new Command_SetAccessCriteria();
        AccessFilterRecord[0] = param_accesscriteria;

        cmd_SetAccessCriteria.AccessFilterRecord=AccessFilterRecord;
        try {
            sendCommand(cmd_SetAccessCriteria);
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in sending SetAccessCriteria command (async op's)", e);
            ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
        }
        return GetStatus("SetAccessCriteria",null);
    }

    /**
     * This maps memory-bank names to reader banks by their enum names. Any other name returns
     * null, and that null is then passed on to the filter setter.
     */
    private ENUM_MEMORY_BANK MemoryMatch(String memoryBank){

        ENUM_MEMORY_BANK enum_memory_bank=null;
        switch (memoryBank){
            case "MEMORY_BANK_EPC":
                enum_memory_bank=ENUM_MEMORY_BANK.EPC;
                break;
            case "MEMORY_BANK_TID":
                enum_memory_bank=ENUM_MEMORY_BANK.TID;
                break;
            case "MEMORY_BANK_USER":
                enum_memory_bank=ENUM_MEMORY_BANK.USER;
                break;
            case "MEMORY_BANK_RESERVED":
                enum_memory_bank=ENUM_MEMORY_BANK.RESV;
                break;
        }
        ASCIIProcessor.LOGGER.log(Level.INFO,"MemoryMatch result : "+enum_memory_bank);
        return enum_memory_bank;
    }
    /**
     * Index 0 is the kill password, 1 the access password, 2 EPC memory, 3 TID memory and 4 user
     * memory. The privilege array must have at least five entries. A null entry leaves that field
     * of cmdLock unchanged.
     */
    private void LockMatch(Command_Lock cmdLock, TagAccess.LockAccessParams params){

        for(int pr=0;pr<5;pr++){
            if(params.getLockPrivilege()[pr]!=null){
                if(pr==0) {

                    LOCK_PRIVILEGE lock_privilege=params.getLockPrivilege()[pr];
                    // READ_WRITE maps to SECURED_ACCESSIBLE, PERMA_LOCK to ALWAYS_NOT_ACCESSIBLE,
                    // PERMA_UNLOCK to PERM_ACCESSIBLE and UNLOCK to ACCESSIBLE. The same mapping
                    // is used for every index below, and any other privilege sets nothing.
                    if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
                    {
                        cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
                    {
                        cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
                    {
                        cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
                    {
                        cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }

                } else if(pr==1) {

                    LOCK_PRIVILEGE lock_privilege=params.getLockPrivilege()[pr];
                    if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
                    {
                        cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
                    {
                        cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
                    {
                        cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
                    {
                        cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }

                } else if (pr==2) {

                    LOCK_PRIVILEGE lock_privilege=params.getLockPrivilege()[pr];
                    if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
                    {
                        cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
                    {
                        cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
                    {
                        cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
                    {
                        cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }

                } else if (pr==3) {

                    LOCK_PRIVILEGE lock_privilege=params.getLockPrivilege()[pr];
                    if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
                    {
                        cmdLock.setTidMem(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
                    {
                        cmdLock.setTidMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
                    {
                        cmdLock.setTidMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
                    {
                        cmdLock.setTidMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }

                } else if (pr==4) {

                    LOCK_PRIVILEGE lock_privilege=params.getLockPrivilege()[pr];
                    if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
                    {
                        cmdLock.setUserMem(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
                    {
                        cmdLock.setUserMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
                    {
                        cmdLock.setUserMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
                    {
                        cmdLock.setUserMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }

                }
            }

        }
    }

    /**
     * In asynchronous mode the original trigger settings are stored first. Each later step runs
     * only if everything before it succeeded, so the first failing status is the one returned.
     */
    private RFIDResults sendStartStopTriggerCommand(boolean isSynchronousMode, int duration){
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        if(isSynchronousMode==false){
            //store the original trigger settings first
            results = storeOrignalTriggerSettings();
        }
        if(results==RFIDResults.RFID_API_SUCCESS){
            sendStartTriggerCommand(isSynchronousMode);
            results = GetStatus("SetStartTrigger",null);
        }
        if(results==RFIDResults.RFID_API_SUCCESS){
            sendStopTriggerCommand(isSynchronousMode, duration);
            results = GetStatus("SetStopTrigger",null);
        }
        return results;
    }
}
