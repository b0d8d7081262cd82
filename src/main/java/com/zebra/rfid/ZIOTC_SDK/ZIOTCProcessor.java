/*
 * Formats outgoing command text, and classifies and parses incoming reader lines. getCommandString
 * and getCommandConfig produce newline-terminated strings to send. getReplyMsg passes a received
 * line to parseMsg, which decides the reply type from the line's prefix and comma count and
 * extracts the command name. getReplyMsg then hands the line to the matching factory or parser.
 * Any parsing failure inside its try block surfaces as a RuntimeException wrapping the cause.
 */
package com.zebra.rfid.ZIOTC_SDK;

import com.zebra.rfid.api3.IRFIDLogger;

import java.util.Locale;
import java.util.logging.Level;

public class ZIOTCProcessor {

    public final static IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    /**
     * API to Get Commands
     * @param command ZIOTC Command
     * @return Command formatted with \n appended.
     */
    public static String getCommandString(Command command){
        if(null == command)
            throw new NullPointerException("Command argument cannot be null");
       // The trailing newline terminates the command line sent to the reader.
       return command.ToJsonString()+"\n";
    }

    /**
     * API to get Configuration of Command
     * @param commandType Command Type
     * @param configType Config or default
     * @return Command config string
     */
    public static String getCommandConfig(COMMAND_TYPE commandType, CONFIG_TYPE configType){
        String commandConfig;
        if(null == commandType || null == configType)
        {
            throw new IllegalArgumentException("The argument cannot be null");
        }else if(COMMAND_TYPE.NON_CONFIG == commandType)
            throw new IllegalArgumentException("COMMAND_TYPE.NON_CONFIG is not allowed for this call");
        else
        {
            String filteredCommand = commandType.toString();
            // Drops everything up to and including the first underscore of the enum name and
            // lowercases the rest, so a constant named A_B_C becomes "b_c". A name with no
            // underscore is kept whole, since indexOf returns -1 and substring then starts at 0.
            String dynamicCommand = filteredCommand.substring(filteredCommand.indexOf("_")+1).toLowerCase(Locale.ENGLISH);
            StringBuilder commandStringBuilder = new StringBuilder(dynamicCommand +" .noexec");
            // With DEFAULT the example gives "b_c .noexec .defaults\n"; otherwise it gives "b_c
            // .noexec\n".
            if(CONFIG_TYPE.DEFAULT == configType)
                commandStringBuilder.append(" .defaults");
            commandConfig = commandStringBuilder.toString();
        }
        return commandConfig + "\n";
    }

    /**
     * API to parse message received from the reader
     * @param message Received message
     * @param metadata metadata for particular type of message
     * @return message type
     */
    public static IMsg getReplyMsg(String message, MetaData metadata){
        LOGGER.log(Level.INFO," RFIDASCIIProcessor: getReplyMsg = "+message);
        IMsg msg=null;
        // This check sits outside the try, so a null or blank message throws
        // IllegalArgumentException directly rather than the wrapped RuntimeException.
        if(ZIOTCUtil.isNullOrBlank(message))
           throw new IllegalArgumentException("Mesage String cannot be null");
         try {
             ReplyDetails details = parseMsg(message);
             switch (details.replyType)
             {
                 case DATA:
                    // DATA lines carry no command name; the caller's metadata tells the factory
                    // how to read the columns.
                    msg = ResponseFactory.getResponseInstance(message,metadata);
                    break;
                 case METADATA:
                    msg = ResponseMetaDataFactory.getMetaDataInstance(details.command,message);
                    break;
                 case NOTIFY:
                     msg = NotificationFactory.getNotificationInstance(details.command,message);
                     break;
                 case STATUS:
                     msg = Response_Status.FromString(message);
                     break;
                 case GET_SETTINGS:
                     // If the factory knows no command of that name, the result is null and
                     // getReplyMsg returns null.
                     Command commandInstance =  CommandFactory.getCommandInstance(details.command);
                     if(null != commandInstance)
                         commandInstance.FromJsonString(message);
                     msg = commandInstance;
                     break;
                 case UNKNOWN:
                     throw new Exception("Incorrect Message Format");
             }
         }catch (Exception e){
             // Also catches index errors raised by parseMsg, such as a first field with no colon.
             throw new RuntimeException("Error in parsing",e);
         }
        return msg;
    }

    private static ReplyDetails parseMsg(String message){
        ReplyDetails messageDetails = new ReplyDetails();
        // Lines starting with "Command" are told apart in this order: .noexec first, then the
        // wpaconfig option case, then the comma count.
        if(message.startsWith("Command"))
        {
            if(message.indexOf(".noexec") != -1)
            {
                messageDetails.replyType=REPLY_TYPE.GET_SETTINGS;
                String[] commandSec = message.split(",");
                // Takes the text between the first and second colon of the first field, up to its
                // first space: "Command:antenna .noexec,x" gives "antenna".
                messageDetails.command = commandSec[0].split(":")[1].split(" ")[0];
            }else if(message.contains("wpaconfig") && message.toLowerCase().contains("option")){
                if (message.split(",").length > 3) {
                    messageDetails.replyType = REPLY_TYPE.METADATA;
                    messageDetails.command = message.split(",")[2].split(":")[1];
                }else{
                    messageDetails.replyType=REPLY_TYPE.STATUS;
                    messageDetails.command = message.split(",")[2].split(":")[1];
                }
            }else if((message.split(",")).length > 2){
                messageDetails.replyType=REPLY_TYPE.METADATA;
                messageDetails.command = message.split(",")[0].split(":")[1];
            }
            else{
                messageDetails.replyType=REPLY_TYPE.STATUS;
                messageDetails.command = message.split(",")[0].split(":")[1];
            }
        }
        else if(message.startsWith("Notification")) {
            messageDetails.replyType=REPLY_TYPE.NOTIFY;
            messageDetails.command = message.split(",")[0].split(":")[1];
        }
        else if(message.indexOf(",") != -1) {
            messageDetails.replyType=REPLY_TYPE.DATA;
        }
        else
        {
            messageDetails.replyType=REPLY_TYPE.UNKNOWN;
        }

        LOGGER.log(Level.INFO,"parseMsg RFIDASCIIProcessor: replyType = "+messageDetails.replyType);
        return messageDetails;
    }
}
