/*
 * Reads a whole DAT file into memory, checks its CRC and turns each record into an RSM_Command,
 * exposing them as Packets with their count in numPackets. The expected layout is a 4-byte product
 * id and a 4-byte release level. Records follow, each made of a length byte, three skipped bytes
 * and that many payload bytes. A zero length byte and a 2-byte CRC end the file. A missing file
 * leaves Packets null, while a CRC mismatch or truncated data leaves it empty; numPackets is 0 in
 * both cases.
 */
package com.zebra.rfid.api3;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class DatFileParser
{
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger(DatFileParser.class.toString());
    public String ProductId;
    public String ReleaseLevel;
    public int numPackets;
    public List<RSM_Command> Packets;
    public int crc;

    private final List<Byte> FileContent = new ArrayList<>();

    private int fileLength;

    byte[] bytesRead;



    public DatFileParser(String filename)
    {
        try {
            if(isFilenameValid(filename)){
                initialize(filename);
            }else{
                throw new FileNotFoundException("This file was not found.");
            }
        } catch (IOException e) {
            // ignored, Packets stays null
        }

    }

    /**
     * Checks existence only, so a directory passes and the later read throws an IOException that
     * the constructor swallows.
     */
    public boolean isFilenameValid(String filePath)
    {
        File localFile = new File(filePath);
        if(localFile.exists()){
            return true;
        }else {
            return false;
        }
    }

    public void initialize(String filePath) throws IOException {
        bytesRead = Files.readAllBytes(new File(filePath).toPath());
        Packets = FinalRecords();
    }

    private List<List<Byte>> ParseRecords() throws IOException {
        List<List<Byte>> records = new ArrayList<>();
        fileLength = bytesRead.length;
        int index = 0;
        int ix = 0;

        //Product ID - 4 bytes & Release Level - 4 bytes--> 8 byte header
        byte[] product_id_bytes = new byte[4];
        for (index = 0; index < 4; index++) {
            product_id_bytes[index] = bytesRead[ix];
            ix++;
        }
        for (int i = 0; i < 4; i++) {
            byte dd = product_id_bytes[i];
            FileContent.add(dd);
        }
        // new String uses the platform default charset.
        ProductId = new String(product_id_bytes);

        byte[] releaseLevel_bytes = new byte[4];

        for (index = 0; index < 4; index++) {
            releaseLevel_bytes[index] = bytesRead[ix];
            ix++;
        }

        for (int i = 0; i < 4; i++) {
            byte dd = releaseLevel_bytes[i];
            FileContent.add(dd);
        }
        ReleaseLevel = new String(releaseLevel_bytes);


        // lineLengthHigh starts at 8 and rises by one per record as the loop bound, while a zero
        // length byte is what ends a well-formed file. Reading past the array throws
        // ArrayIndexOutOfBoundsException.
        int lineLengthHigh = 8;
        int lineLengthValue = 0;

        // each record: length byte, 3 padding bytes, payload; a zero length is followed by the 2-byte CRC
        while (lineLengthHigh < fileLength) {
            // Bytes are signed, so a length byte of 0xC8 arrives as -56. The mask on payload_len
            // turns it back into 200, while FileContent keeps the original byte.
            lineLengthValue = bytesRead[ix++];
            FileContent.add((byte) lineLengthValue);
            if (lineLengthValue == 0)
            {
                byte[] crcval = new byte[2];
                for (index = 0; index < 2; index++) {
                    crcval[index] = bytesRead[ix];
                    ix++;
                }
                // The two CRC bytes are read big-endian through hex text: 0x12 then 0x34 become
                // 1234 and then 4660.
                crc = (int) Long.parseLong(encodeHexString(crcval), 16);
                break;
            } else {
                ix += 3;
                // Zeros stand in for the three skipped bytes in the CRC input, whatever the file
                // holds there.
                for (index = 0; index < 3; index++)
                    FileContent.add((byte) 0);

                int payload_len = 255 & (int) lineLengthValue;
                final byte[] payload = new byte[payload_len];
                for (index = 0; index < payload_len; index++) {
                    payload[index] = bytesRead[ix];
                    ix++;
                }
                lineLengthHigh = lineLengthHigh + 1;
                List<Byte> records1 = new ArrayList<>();
                for (int j = 0; j < payload.length; j++) {
                    FileContent.add(payload[j]);
                    records1.add(payload[j]);
                }
                records.add(records1);
            }

        }
        // The CRC covers the header, every length byte including the closing zero, the zero
        // padding and the payloads, but not the CRC bytes.
        int computedCRC = new DatFileUtils().ComputeCRC(FileContent);
        if (crc != computedCRC) {
            throw new IOException("CRC values do not match: File:" + crc +  " Calculated: " + computedCRC);
        }

        return records;
    }

    private static String ByteArrayToString(byte[] ba) {
        StringBuilder hex = new StringBuilder(ba.length * 2);
        for (byte b : ba) {
            hex.append(String.format("{0%02x}", b));
        }

        return hex.toString();
    }

    public String encodeHexString(byte[] byteArray) {
        StringBuffer hexStringBuffer = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            hexStringBuffer.append(byteToHex(byteArray[i]));
        }
        return hexStringBuffer.toString();
    }

    /**
     * Masking after the shift drops sign extension, so -1 gives ff; forDigit yields lowercase
     * digits.
     */
    public String byteToHex(byte num) {
        char[] hexDigits = new char[2];
        hexDigits[0] = Character.forDigit((num >> 4) & 0xF, 16);
        hexDigits[1] = Character.forDigit((num & 0xF), 16);
        return new String(hexDigits);
    }



    /**
     * IO and index errors during parsing are logged and give an empty list with numPackets 0. Each
     * record must hold at least five bytes, since record.get(4) otherwise throws
     * IndexOutOfBoundsException, which neither this method nor the constructor catches.
     */
    private List<RSM_Command> FinalRecords()
    {
        List<RSM_Command> rsmCommand = new ArrayList<>();
        List<List<Byte>> records = null;
        try {
            records = ParseRecords();
        } catch (IOException | ArrayIndexOutOfBoundsException e) {
            LOGGER.log(Level.WARNING, "dat file rejected: " + e.getMessage());
            numPackets = 0;
            return rsmCommand;
        }
        for (List<Byte> record : records) {
            byte opcode = record.get(4);
            rsmCommand.add( new RSM_Command(record));
        }

        numPackets = rsmCommand.size();

        LOGGER.log(Level.INFO,"numPackets Size: " + numPackets);
        return rsmCommand;
    }



}
