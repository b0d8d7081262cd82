/*
 * Drives a firmware update from a DAT file over a serial link in two steps. Start sets the link to
 * 9600 baud and, if that works, wakes the device, turns off packet queuing, registers this object
 * as the firmware-update callback and sends a fixed flash command. initiateFirmwareUpdate parses
 * the file, clears the service queue, negotiates the fastest baud rate the device accepts, then
 * sends each record through TransferCommand, which writes a frame and reads one reply packet from
 * queuingPackets. Progress, per-component messages and a final UpdateStatus go out through events,
 * and a byte status of 0x00 means success throughout.
 */
package com.zebra.rfid.api3;

import com.zebra.rfid.api3.common.FIRMWARE_UPDATE_EVENT_TYPE;
import com.zebra.rfid.api3.common.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.common.StatusEventData;
import com.zebra.rfid.api3.eventHandling.Events;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

public class DatFileFwUpdate
{
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger(DatFileFwUpdate.class.toString());
    QueuingPackets queuingPackets;
    public String Filename;
    private final API3NgeService api3NgeService;
    NGEApi ngeApi;
    /**
     * Created per instance; every progress value, message and final status of the update is
     * published through it.
     */
    public Events events;

    public DatFileFwUpdate(QueuingPackets queuingPackets, API3NgeService api3NgeService, String filename, NGEApi ngeApi)
    {
        this.api3NgeService = api3NgeService;
        this.queuingPackets = queuingPackets;
        this.Filename = filename;
        events =  new Events();
        this.ngeApi = ngeApi;
    }

    public void setFilename(String filename)
    {
        this.Filename = filename;
    }

    private void ClearBuffer()
    {
        api3NgeService.ClearQueue();
    }

    /**
     * After queuing is switched off it sleeps a fixed two seconds; an interrupt only ends the wait
     * early.
     */
    private void StopFormatPacketWorker()
    {
        LOGGER.log(Level.INFO, "Stopping queuing packets thread");
        queuingPackets.setQueuing(false);

        try { Thread.sleep(2000); } catch (InterruptedException e) { /* Ignore */ }
    }

    /**
     * Sends one fixed eight-byte frame with a 500 timeout and returns true only for
     * NGE_API_STATUS_SUCCESS; the connection check afterwards is logged but does not change the
     * result.
     */
    private boolean FlashProgram()
    {
        LOGGER.log(Level.INFO, "Sending FLASH PROGRAM");
        List<Byte> FlashCommand = new ArrayList<>();
        FlashCommand.add((byte) 0x06);
        FlashCommand.add((byte) 0xEE); // 238
        FlashCommand.add((byte) 0x4);
        FlashCommand.add((byte) 0x0);
        FlashCommand.add((byte) 'F');
        FlashCommand.add((byte) 'D');
        FlashCommand.add((byte) 0xfe);
        FlashCommand.add((byte) '~');

        NGE_API_STATUS WriteStatus;
        byte[] FlashCommandInBytes = new byte[FlashCommand.size()];

        for(int i=0; i <FlashCommand.size();i++)
            FlashCommandInBytes[i] = (byte) FlashCommand.get(i);

        WriteStatus = api3NgeService.serialWriteData(FlashCommandInBytes, FlashCommandInBytes.length, 500);

        LOGGER.log(Level.INFO, "Writing FlashCommand status -> " + WriteStatus.toString());
        if(api3NgeService.isConnected())
            LOGGER.log(Level.INFO, "Sending FLASH PROGRAM: connection status: true");
        else
            LOGGER.log(Level.INFO, "Sending FLASH PROGRAM: connection status: false");

        return WriteStatus == NGE_API_STATUS.NGE_API_STATUS_SUCCESS;
    }





    /**
     * Tries rates from fastest to slowest, pairing BaudRateList[i] with BaudRateCode[i]. The first
     * attempt whose reply is 0x00 reprograms the local port to that rate, waits 500 ms and stops.
     * If 921600 and 460800 are refused but 256000 is accepted, the third command carries 0x0C and
     * the port moves to 256000. When every rate is refused, the result is the 9600 attempt's
     * reply.
     */
    private byte NegotiateBaudRate()
    {
        int[] BaudRateList = new int[] { 921600, 460800, 256000, 230400, 153600, 128000, 115200, 76800, 57600, 38400, 19200, 9600 };
        byte[] BaudRateCode = new byte[] { 0x0A, 0x09, 0x0C, 0x08, 0x06, 0x0B, 0x05, 0x04, 0x03, 0x02, 0x01, 0x00 };

        List<Byte> NegotiateBaudRateCommand = new ArrayList<>();


        NegotiateBaudRateCommand.add((byte) 0);
        NegotiateBaudRateCommand.add((byte)6);
        NegotiateBaudRateCommand.add((byte)100);
        NegotiateBaudRateCommand.add( (byte)0);
        NegotiateBaudRateCommand.add((byte)7);
        NegotiateBaudRateCommand.add( (byte)0);

        byte state = 0x00;

        // last byte of the command carries the baud rate code
        final int CmdIndex = 5;
        for (int i = 0; i < BaudRateList.length; i++)
        {
            // Index 5 is overwritten on each pass, so the other five bytes stay the same for every
            // attempt.
            NegotiateBaudRateCommand.set(CmdIndex, BaudRateCode[i]);

            state = TransferCommand(new RSM_Command(NegotiateBaudRateCommand));

            if (state != 0x00)
            {
                LOGGER.log(Level.INFO, "TransferCommand state gets non successful result " +state);
                continue;
            }

            // Its boolean result is only logged; state is still 0x00, so the method reports
            // success even if this call returns false.
            boolean status = api3NgeService.ProgramBaudRate(BaudRateList[i]);


            String message = String.format(Locale.getDefault(),"Negotiate Baudrate Successful, Changing system Baudrate to %d", BaudRateList[i]);
            LOGGER.log(Level.INFO, "ProgramBaudRate Status - "+status+", " + message);
            try { Thread.sleep(500); } catch (InterruptedException e) { /* Ignore */ }
            break;
        }


        return state;
    }



    /**
     * Narrows each int of TxPacket to a byte, writes the frame with a 200 timeout and takes the
     * next packet from queuingPackets as the reply, parsed with the command's flashOpcode. The
     * write status is not checked. Any exception, including one while reading or parsing the
     * reply, yields 0x11.
     */
    private byte TransferCommand( RSM_Command Command)
    {
        byte byteReturnState = 0x11;

        RSM_Response rsm = null;
        int[] CommandPacket = Command.TxPacket;
        byte[] CommandPacketInBytes = new byte[CommandPacket.length];

        try {

            for(int i=0; i<CommandPacket.length; i++)
                CommandPacketInBytes[i] = (byte) CommandPacket[i];

            api3NgeService.serialWriteData(CommandPacketInBytes, CommandPacketInBytes.length, 200);
            var response = queuingPackets.ReturnRSMPackets();

            rsm = new RSM_Response(response, Command.flashOpcode);

            byteReturnState = rsm.status;
        }
        catch (Exception e)
        {
            String cmd = new String(CommandPacketInBytes);
            LOGGER.log(Level.INFO, "command: %s".concat(cmd));
            LOGGER.log(Level.INFO, "<<< catch : " + e.toString());
            return 0x11;
        }


        return byteReturnState;

    }



    /**
     * Decodes the packet as UTF-8 and takes the 19 characters from index 24 for the log line, so
     * the decoded text must be at least 43 characters or substring throws. It then publishes the
     * FWUpdate_START message.
     */
    private void UpdateSofwareComponentInfo(RSM_Command rsm)
    {
        int offsetFWID = 24;  //static header
        int fwIdLen  = 19; // hardcoded value

        int [] packet  = rsm.TxPacket;
        byte [] packetInBytes = new byte[packet.length];
        for(int i =0; i < packet.length; i++){
            packetInBytes[i] = (byte) packet[i];
        }
        String fwId = new String(packetInBytes, StandardCharsets.UTF_8).substring(offsetFWID, offsetFWID + fwIdLen);
        LOGGER.log(Level.INFO, "Updating " + fwId);
        StatusEventData statusEventDataData;
        statusEventDataData = new StatusEventData();
        statusEventDataData.setStatusEventType(STATUS_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
        statusEventDataData.FirmwareUpdateEventData.SetFirmwareUpdateEventData(FIRMWARE_UPDATE_EVENT_TYPE.StatusMessage, "FWUpdate_START");
        events.notifyStatusEvent(statusEventDataData);
    }


    /**
     * Returns 0x12 without sending anything when the parser or its packet list is null or empty,
     * which is how a file the parser rejected shows up.
     */
    private byte UploadDatFile(DatFileParser fileParser)
    {
        LOGGER.log(Level.INFO, "dat file upload begin");
        if(fileParser == null || fileParser.Packets == null || fileParser.Packets.size() == 0) {

            LOGGER.log(Level.WARNING, "dat file packet is null or empty");
            return 0x12;
        }


        int packetNumber = 0;
        double comPercent, lastCompletion = 0;
        boolean skipFWImage = false;
        byte byteReturnState = 0x00;
        int idx =0;
        StatusEventData statusEventDataData;



        for(RSM_Command rsm : fileParser.Packets )
        {
            packetNumber++;
            idx++;
            String packetMessage;
            // Progress is idx over numPackets as a whole percent stored in a double: with 200
            // packets, idx 10 gives 5, so an event with the text 5.0 is sent.
            if (idx >= 400)
            {
                comPercent = (int) Math.round((idx / (double)fileParser.numPackets) * 100);
            }
            else
            {
                comPercent = (int) Math.round((idx / (double)fileParser.numPackets) * 100);
            }

            // Only multiples of five above the last reported value raise an event, and 100 is
            // reported as 99, which leaves completion to the final UpdateStatus.
            if (comPercent % 5 == 0 && comPercent > lastCompletion)
            {
                lastCompletion = (comPercent == 100) ? 99 : comPercent;

                statusEventDataData = new StatusEventData();
                statusEventDataData.setStatusEventType(STATUS_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
                statusEventDataData.FirmwareUpdateEventData.SetFirmwareUpdateEventData(FIRMWARE_UPDATE_EVENT_TYPE.Progress, String.valueOf(lastCompletion));
                events.notifyStatusEvent(statusEventDataData);
            }

            // Every record must carry rsmOpcode 100; the first one that does not ends the upload
            // with 0x15 before it is sent.
            if (rsm.rsmOpcode != 100)
            {
                String Message = "Error: Attempted to send non FLASH_RECORD cmd during FW update";
                LOGGER.log(Level.INFO, Message + packetNumber);
                statusEventDataData = new StatusEventData();
                statusEventDataData.setStatusEventType(STATUS_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
                statusEventDataData.FirmwareUpdateEventData.SetFirmwareUpdateEventData(FIRMWARE_UPDATE_EVENT_TYPE.StatusMessage, Message);
                events.notifyStatusEvent(statusEventDataData);
                return 0x15;
            }


            if (rsm.flashOpcode == 0x04)
                UpdateSofwareComponentInfo(rsm);


            // A record with flashOpcode 0x06 clears skipFWImage before the check below, so
            // skipping stops at that record, which is itself sent.
            if (rsm.flashOpcode == 0x06)
            {
                statusEventDataData = new StatusEventData();
                statusEventDataData.setStatusEventType(STATUS_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
                statusEventDataData.FirmwareUpdateEventData.SetFirmwareUpdateEventData(FIRMWARE_UPDATE_EVENT_TYPE.StatusMessage, "FWUpdate_END");
                events.notifyStatusEvent(statusEventDataData);
                skipFWImage = false;

            }

            if (skipFWImage)
                continue;


            byteReturnState = TransferCommand(rsm);

            // Replies are signed bytes. 0x00 is success, and 1 to 15 are warnings that skip the
            // rest of the component. Anything else aborts the upload, including 0x11 from
            // TransferCommand and any byte from 0x80 up, which reads as negative.
            if (byteReturnState == 0x00)
            {
                packetMessage = "Packet - flashing Success";
                LOGGER.log(Level.INFO, packetMessage);
            }
            else if (byteReturnState > 0 && byteReturnState <= 0xF)
            {
                if (byteReturnState == 0x02)
                {
                    LOGGER.log(Level.INFO, "Packet - SC is resident so skipping");
                    packetMessage = "   - SC is resident so skipping";
                    statusEventDataData = new StatusEventData();
                    statusEventDataData.setStatusEventType(STATUS_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
                    statusEventDataData.FirmwareUpdateEventData.SetFirmwareUpdateEventData(FIRMWARE_UPDATE_EVENT_TYPE.StatusMessage, packetMessage);
                    events.notifyStatusEvent(statusEventDataData);
                }
                else if (byteReturnState == 0x01)
                {
                    // Status 0x01 is only logged; no event is published for it.
                    LOGGER.log(Level.INFO, "Packet - SC is 'unknown' so skipping");

                }
                else if (byteReturnState == 0x05)
                {
                    LOGGER.log(Level.INFO, "Packet - SC is not allowed so skipping");
                    packetMessage = "   - SC is not allowed so skipping";
                    statusEventDataData = new StatusEventData();
                    statusEventDataData.setStatusEventType(STATUS_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
                    statusEventDataData.FirmwareUpdateEventData.SetFirmwareUpdateEventData(FIRMWARE_UPDATE_EVENT_TYPE.StatusMessage, packetMessage);
                    events.notifyStatusEvent(statusEventDataData);
                }
                else
                {
                    LOGGER.log(Level.INFO, "Packet - Unknown warning, skipping. Try using latest DAT-Server");
                    packetMessage = "   - Unknown warning, skipping. Try using latest DAT-Server";
                    statusEventDataData = new StatusEventData();
                    statusEventDataData.setStatusEventType(STATUS_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
                    statusEventDataData.FirmwareUpdateEventData.SetFirmwareUpdateEventData(FIRMWARE_UPDATE_EVENT_TYPE.StatusMessage, packetMessage);
                    events.notifyStatusEvent(statusEventDataData);
                }
                skipFWImage = true;
            }
            else
            {
                // %s renders the byte in signed decimal inside literal braces, so 0x11 appears as
                // {17}.
                packetMessage = String.format("Error: Firmware update failed with status: {%s}, Reboot the device manually and try again", byteReturnState);
                statusEventDataData = new StatusEventData();
                statusEventDataData.setStatusEventType(STATUS_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
                statusEventDataData.FirmwareUpdateEventData.SetFirmwareUpdateEventData(FIRMWARE_UPDATE_EVENT_TYPE.StatusMessage, packetMessage);
                events.notifyStatusEvent(statusEventDataData);
                return byteReturnState;
            }

        }

        // Returns the reply of the last record actually sent. If a component was skipped and no
        // later 0x06 record followed, that warning, such as 2, is returned rather than 0.
        return byteReturnState;
    }




    /**
     * Nothing past the 9600 baud step runs if programming the rate fails, and a failed rate or
     * flash command publishes UpdateStatus 22. The transfer itself is left to
     * initiateFirmwareUpdate.
     */
    public void Start()
    {
        boolean status = api3NgeService.ProgramBaudRate(9600);
        LOGGER.log(Level.INFO, "Initial Program Baud rate status -> " +status);

        if(status)
        {
            ngeApi.wakeUp(0);
            StopFormatPacketWorker();

            // Registered through ngeApi's queuingPackets, not through the queuingPackets field
            // given to the constructor.
            ngeApi.queuingPackets.setFirmwareUpdateCallback(this);

            status = FlashProgram();
            LOGGER.log(Level.INFO, "Flash Program Status -> " +status);
        }

        if(!status)
        {
            StatusEventData statusEventData = new StatusEventData();
            statusEventData.setStatusEventType(STATUS_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
            statusEventData.FirmwareUpdateEventData.SetFirmwareUpdateEventData(FIRMWARE_UPDATE_EVENT_TYPE.UpdateStatus, "22");
            events.notifyStatusEvent(statusEventData);
        }
    }


    /**
     * The file is parsed before negotiation, so a file the parser rejects only surfaces after the
     * baud rate changes, as 0x12 from UploadDatFile. The final UpdateStatus text is the signed
     * decimal of the upload result, for example 0 on success, 21 for 0x15 or 18 for 0x12.
     */
    public void initiateFirmwareUpdate(){

        var fileParser = new DatFileParser(Filename);

        ClearBuffer();

        byte statusReturn = NegotiateBaudRate();
        // Masking with 255 logs the reply as an unsigned value.
        LOGGER.log(Level.INFO, "negotiate baud rate done: "+(statusReturn & 255));
        if(statusReturn != 0x00) {
            StatusEventData statusEventData = new StatusEventData();
            statusEventData.setStatusEventType(STATUS_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
            statusEventData.FirmwareUpdateEventData.SetFirmwareUpdateEventData(FIRMWARE_UPDATE_EVENT_TYPE.UpdateStatus, "22");
            events.notifyStatusEvent(statusEventData);
            return;
        }

        LOGGER.log(Level.INFO, "Begin dat file upload: ");
        statusReturn = UploadDatFile(fileParser);
        LOGGER.log(Level.INFO, "Completed dat file upload: "+statusReturn);
        StatusEventData statusEventData = new StatusEventData();
        statusEventData.setStatusEventType(STATUS_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
        statusEventData.FirmwareUpdateEventData.SetFirmwareUpdateEventData(FIRMWARE_UPDATE_EVENT_TYPE.UpdateStatus, String.valueOf(statusReturn));

        events.notifyStatusEvent(statusEventData);

    }


}
