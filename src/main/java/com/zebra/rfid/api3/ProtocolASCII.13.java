package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.ASCIIUtil;
import com.zebra.ASCII_SDK.Command_Read;
import com.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.zebra.ASCII_SDK.Command_Write;
import com.zebra.ASCII_SDK.Command_abort;
import com.zebra.ASCII_SDK.ENUM_ACTION;
import com.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.zebra.ASCII_SDK.ENUM_TARGET;
import com.zebra.ASCII_SDK.Param_AccessConfig;
import com.zebra.ASCII_SDK.Param_SelectRecord;
import com.zebra.ASCII_SDK.ResponseMsg;
import com.zebra.ASCII_SDK.Response_TagData;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * Single tag read and write over the ASCII reader protocol. The two response queues and the wait
 * flags are static, so they are shared by every instance. Only one access operation should run at
 * a time.
 */
class ProtocolASCII extends ProtocolAbstract {

    protected static BlockingQueue<ResponseMsg> singleAccesstagdataQ;
    protected static BlockingQueue<ResponseMsg> singleAccessResponseMsg;
    private int SINGLE_ACCESS_TIMEOUT = 500;
    private int accessTimeout = 5000;

    private boolean internalAccessOperation = false;
    private Object stopEventAccess = new Object();
    private Boolean stopEventAccessWait = null;
    protected static boolean syncReadWait = false;
    protected static boolean syncFastWriteWait = false;
    private static Command_SetStopTrigger setStopTrigger = new Command_SetStopTrigger();
    private static Boolean restoreTriggers = false;
    private static boolean prefilterCheck = false;

       static {
        // Each queue holds at most 10 responses. Every operation clears its queue before it sends
        // a command, so responses left over from an earlier access are dropped rather than read.
        singleAccessResponseMsg = new ArrayBlockingQueue<ResponseMsg>(10);
        singleAccesstagdataQ = new ArrayBlockingQueue<ResponseMsg>(10);
    }

    /**
     * The lpwd argument is used as the EPC ID to match, not as a password. When no accessFilter is
     * given and this ID is non-empty, the method builds its own filter and trigger, then waits for
     * the stop event. An empty ID with no filter sends the read with no criteria index and returns
     * as soon as the command status arrives.
     */
    private RFIDResults C1G2AccessRead(int tagBank, String lpwd, AccessOperationParams accessParams, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagdata, TAG_DATA tagMemoryByteArray, int tagMemoryByteCount, boolean includeSeenCount, RFIDResults statusCode,
                                boolean usePrefilter , boolean enable) {
        RFIDResults status = statusCode;
        String epcID = lpwd;
        if (accessFilter == null && !epcID.isEmpty())
        {
           status = sendAccessFilter(epcID,false);
           if( status == RFIDResults.RFID_API_SUCCESS) {
              if( usePrefilter == true)
              {
                 status = setAccessPrefilter(epcID,true,false);
              }

              if( status == RFIDResults.RFID_API_SUCCESS) {
                 // An internally issued access uses a 1000 ms stop trigger instead of
                 // accessTimeout (5000 ms by default).
                 status = internalAccessOperation == false
                         ? sendStartStopTriggerCommand(false, accessTimeout)
                         : sendStartStopTriggerCommand(false, 1000);
                 // This is set before the read is sent and cleared on every exit path below. The
                 // flag is static, so an early return placed between here and the clears would
                 // leave it set for later reads.
                 syncReadWait = true;
              }
           }
        }
        if (status == RFIDResults.RFID_API_SUCCESS) {
            Command_Read read = new Command_Read();

            if (accessParams.m_ReadAccessParams != null) {

               ENUM_MEMORY_BANK mbRead = MemoryMatch(accessParams.m_ReadAccessParams.getMemoryBank().toString());
               if (null != mbRead) {
                  read.setBank(mbRead);
               }

               // Count and offset are narrowed to short. Values above 32767 wrap around before
               // they reach the command.
               read.setLength((short) accessParams.m_ReadAccessParams.getCount());
               read.setOffset((short) accessParams.m_ReadAccessParams.getOffset());
               read.setPassword(accessParams.m_ReadAccessParams.getAccessPassword());

               if (null != accessFilter || !epcID.isEmpty())
               {
                  // Criteria index 1 points at the single select record installed by the filter
                  // call, either by this method or by the caller's accessFilter.
                  short criteria = 1;
                  read.setCriteriaIndex(criteria);
               }

               singleAccesstagdataQ.clear();

               // Send Read Command ...

               try {

                  Param_AccessConfig accesscfg = new Param_AccessConfig();
                  // The select step is turned on only if setPrefilter has run at some point.
                  // prefilterCheck is static and nothing shown ever resets it to false, so once
                  // set, every later read performs select.
                  if( prefilterCheck == true) {
                     accesscfg.setDoSelect(true);
                  }
                  else{
                     accesscfg.setDoSelect(false);
                  }
                  read.AccessConfig = accesscfg;

                  // If sending fails, the status is still taken from GetStatus below. The IO error
                  // itself is only logged.
                  sendCommand(read);
               } catch (IOException e) {
                  syncReadWait=false;
                  ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending read command", e);
                  ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
               }

                // Wait for Success or error response
               status = GetStatus("Read", null);
               if (status != RFIDResults.RFID_API_SUCCESS){
                  syncReadWait = false;
               }
               if (status == RFIDResults.RFID_API_SUCCESS) {
                   // Wait For Tag Response; If internally issuing read;
                   // wait for a notification (stop event)
                   if (accessFilter == null && !epcID.isEmpty()) {

                      boolean matched = false;
                      // This waits up to SINGLE_ACCESS_TIMEOUT (500 ms) for the stop event. After
                      // that it drains whatever tag data has arrived, even if the stop event never
                      // came.
                      waitForStopEvent();

                      while (!singleAccesstagdataQ.isEmpty()) {
                            try {
                               // Each queued tag overwrites tagdata. If nothing matches, tagdata
                               // is left holding the last tag taken, not empty.
                               ConvertTagDataToAPIType(singleAccesstagdataQ.take(), tagdata, 0, includeSeenCount);
                               tagdata.m_nMemoryBankDataOffset = accessParams.m_ReadAccessParams.getOffset();
                            } catch (InterruptedException e) {
                               ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching read response data", e);
                                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                            }

                            // check that the tag read matches the prefilter mask used for the access operation
                            if(tagdata.getTagID().length() > epcID.length()){
                               if (tagdata.getTagID().equalsIgnoreCase(epcID) || tagdata.getTagID().substring(0,epcID.length()).equalsIgnoreCase(epcID))
                                  matched = true;
                            }
                            else{
                               if (tagdata.getTagID().equalsIgnoreCase(epcID) || epcID.substring(0,tagdata.getTagID().length()).equalsIgnoreCase(tagdata.getTagID()))
                                  matched = true;
                            }
                            if (matched) {
                                break;
                            }
                        }

                        if (!matched) {
                            status = RFIDResults.RFID_ACCESS_TAG_READ_FAILED;
                            logError(status,"TIME OUT");
                            syncReadWait = false;

                           try {
                              // Abort the access that is still running on the reader. An IO
                              // failure while aborting is ignored, so the status already set,
                              // RFID_ACCESS_TAG_READ_FAILED, is what gets returned.
                              sendCommand(new Command_abort());
                              RFIDResults abortStatus = GetStatus("abort",null);
                              ASCIIProcessor.LOGGER.log(Level.INFO,"Abort Error - " + abortStatus.toString());
                           } catch (IOException ie) {
                           }
                        }
                        syncReadWait = false;
                    }
                }
                // Restore stop triggers if required
                RestoreTriggers();
                if( usePrefilter == true)
                {
                    // The prefilter is switched off again even when the read failed. The result of
                    // that call is discarded.
                    setAccessPrefilter(epcID,false,false);
                }
            }
        }
        ASCIIProcessor.LOGGER.log(Level.INFO,"C1G2AccessRead result : " + status);
        return status;
    }

    /**
     * The user's start and stop triggers are sent back only when restoreTriggers is set and this
     * is not an internal access. The flag is then cleared so the restore happens once.
     */
    private void RestoreTriggers()
    {
        // Restore stop triggers if required
        if (restoreTriggers && !internalAccessOperation)
        {
            sendStartStopTriggerCommand(true, accessTimeout);
            restoreTriggers = false;
        }

    }

    /**
     * stopEventAccessWait is cleared, then the method waits until another thread sets it or until
     * 500 ms has passed in total. The elapsed-time check stops spurious wakeups and interrupts
     * from making the wait longer than that.
     */
    private void waitForStopEvent() {
        final long startTime = System.currentTimeMillis();
        stopEventAccessWait = null;
        synchronized (stopEventAccess) {
	        while (stopEventAccessWait == null) {
	            if ((System.currentTimeMillis() - startTime) >= SINGLE_ACCESS_TIMEOUT) break;
	            try {
	                stopEventAccess.wait(SINGLE_ACCESS_TIMEOUT);
	            } catch (InterruptedException e) {
	                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
	            }
	        }
        }
    }

    private void waitSleep(int waitTimeMillis)
    {
       try {
          Thread.sleep(waitTimeMillis);
       } catch (InterruptedException e) {
          ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
       }    }
    
    /**
     * The log text says setAccessPrefilter, but the code sets a single select record. That record
     * matches the hex string against the EPC bank starting at bit 32 and applies the action to the
     * SL flag. TotalStatus keeps the first failure; an IOException is only logged and still
     * returns success.
     */
    private RFIDResults setPrefilter(String accessFilter,boolean enable) {
       ASCIIProcessor.LOGGER.log(Level.INFO, "setAccessPrefilter");
       RFIDResults result = RFIDResults.RFID_API_SUCCESS;
       RFIDResults TotalStatus = RFIDResults.RFID_API_SUCCESS;
       try {
          if (result == RFIDResults.RFID_API_SUCCESS) {
             if (result == RFIDResults.RFID_API_SUCCESS) {
                if (result == RFIDResults.RFID_API_SUCCESS) {
                   if (result == RFIDResults.RFID_API_SUCCESS) {
                      // Construct SetSelectCritiria command

                      Param_SelectRecord selectcriteria = new Param_SelectRecord();

                      selectcriteria.setMatchPattern((byte[]) ASCIIUtil.ParseArrayFromString(accessFilter, "byteArray", "HEX"));
                      // The match length is counted in bits, four per hex character. For example,
                      // "3000AB" gives a length of 24.
                      selectcriteria.setMatchLength((short) (accessFilter.length() * 4));
                      // Bit 32 is where matching starts in the EPC bank, which skips the first 32
                      // bits of that bank.
                      selectcriteria.setMaskStartPos((short) 32);
                      selectcriteria.setMaskBank(ENUM_MEMORY_BANK.EPC);
                      selectcriteria.setTarget(ENUM_TARGET.SL_FLAG);
                      selectcriteria.setAction(ENUM_ACTION.INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL);

                      Command_SetSelectRecords cmdSelectCriteria = new Command_SetSelectRecords();

                      cmdSelectCriteria.SelectRecord = new Param_SelectRecord[1];
                      cmdSelectCriteria.SelectRecord[0] = selectcriteria;
                      // This is set before sending, so reads will use select even if the command
                      // then fails.
                      prefilterCheck = true;
                      sendCommand(cmdSelectCriteria);
                      // set result
                      result = GetStatus("SetSelectRecords", null);
                      if (result != RFIDResults.RFID_API_SUCCESS) {
                         if (TotalStatus == RFIDResults.RFID_API_SUCCESS) {
                            TotalStatus = result;
                         }
                      }
                   }
                }
             }
          }
       } catch (IOException ex) {
          ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
       }
       return TotalStatus;
    }

    /**
     * Sets the stop trigger, applies the optional filter, sends the write, and then collects tag
     * responses. The trigger value in ms also sets the response wait to trigger + 100 ms.
     */
    private RFIDResults C1G2AccessWrite(final int tagBank, final AccessFilter accessFilter, final AccessOperationParams accessParams, final AntennaInfo antennaInfo, TagData tagdata, TAG_DATA tagMemoryByteArray, int tagMemoryByteCount, boolean includeSeenCount, boolean enable, int trigger, boolean blockwrite)
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;

        // A trigger of 0 sends no command. GetStatus is still read below, so the result depends on
        // whatever status is pending next.
        setStopTrigger(trigger);

        result = GetStatus("SetStopTrigger", null);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            return result;
        }

        // Set Access Filter
        if (null != accessFilter)  setAccessfilter(accessFilter);

        Command_Write objWrite = new Command_Write();

        // This dereferences m_WriteAccessParams before the null check below, so a null value
        // throws here rather than skipping the write.
        ENUM_MEMORY_BANK mbRead = MemoryMatch(accessParams.m_WriteAccessParams.getMemoryBank().toString());
        if (null != mbRead) {
            objWrite.setBank(mbRead);
        }

        if (accessParams.m_WriteAccessParams != null) {

            int offset = accessParams.m_WriteAccessParams.getOffset();
            String dataStr = accessParams.m_WriteAccessParams.getStringWriteData();

            objWrite.setData((byte[]) ASCIIUtil.ParseArrayFromString(dataStr.substring(0), "byteArray", "HEX"));
            objWrite.setOffset((short) offset);
            objWrite.setPassword(accessParams.m_WriteAccessParams.getAccessPassword());
            if (blockwrite == true){
               objWrite.setDoBlockWrite(true);
            }
            singleAccessResponseMsg.clear();

            // Send Write Command

            try {
                Param_AccessConfig accesscfg = new Param_AccessConfig();
                if (enable) {
                    accesscfg.setDoSelect(true);
                    objWrite.AccessConfig = accesscfg;
                }
                else{
                    accesscfg.setDoSelect(false);
                    objWrite.AccessConfig = accesscfg;
                }
                if (null != accessFilter)
                {
                    short criteria = 1;
                    objWrite.setCriteriaIndex(criteria);
                }

                sendCommand(objWrite);
                syncFastWriteWait = true;

            } catch (IOException e) {
                syncFastWriteWait = false;
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending write command", e);
                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            }
            // Write Command sent; Wait for success/failure response!
            result = GetStatus("Write", null);
            if (result != RFIDResults.RFID_API_SUCCESS){
                syncFastWriteWait = false;
            }
            if (result == RFIDResults.RFID_API_SUCCESS) {
                // Wait for success tag response;
                ResponseMsg resp = null;
                try {
                    // A null result here means no tag answered within trigger + 100 ms. For
                    // example, a trigger of 0 waits 100 ms.
                    resp = singleAccessResponseMsg.poll(trigger + 100,TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching write response data", e);
                    ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                }

                if (resp == null) {
                    result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                    logError(result,"TIME OUT");
                }

                // Responses are drained until a poll times out or the reader reports NOT FOUND.
                // Each tag response overwrites tagdata.
                while (resp != null) {
                    if (resp instanceof Response_TagData) {
                        if    ("NOT FOUND".equals(((Response_TagData) resp).response)) {
                            // Something to note if we get NOT FOUND response
                            // from the reader
                            resp = null;
                        } else {
                            ConvertTagDataToAPIType(resp, tagdata, 0, includeSeenCount);
                            try {
                                // Keep checking for responses;
                                resp = singleAccessResponseMsg.poll(trigger + 100,TimeUnit.MILLISECONDS);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                }
            }
        }
        ASCIIProcessor.LOGGER.log(Level.INFO,"C1G2AccessWrite result : " + result);
        // The flag is cleared on every path that reaches this point, so the next write starts
        // without it set.
        syncFastWriteWait = false;
        return result;
    }


    private void setStopTrigger(int value) {
        if (value == 0) {
            return;
        }
        sendStopTriggerCommand(false , value);
    }

    private RFIDResults setAccessfilter(AccessFilter filter){
       return sendAccessFilter(filter);
    }
}
