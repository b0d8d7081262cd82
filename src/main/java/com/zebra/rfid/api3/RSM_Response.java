package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one parsed RSM reply; byte fields are stored as ints so they can be compared and summed as
 * unsigned values.
 */
public class RSM_Response{
    public int length;
    public int rsmLength_msb;
    public int rsmLength_lsb;
    public int rsmOpcode;
    public int rsmStatus;
    public int flashOpcode;
    public int flashStatus;
    public int checksum_msb;
    public int checksum_lsb;
    public byte status;
    public List<Byte> raw;


    /**
     * Parses the RSM response bytes and derives the status for the given opcode.
     *
     * @param b                 outSM response
     * @param opcode            outSM opcode.
     */
    public RSM_Response(List<Byte> b, byte opcode){

        // An empty reply yields status 18 and leaves every field at zero.
        if(b.size() == 0){
            status = 18;
        }else if(b.size() == 10){
            if(b.size() == 10){
                // Converting byte to unsigned byte
                length = (b.get(1)) & 0xFF;
                rsmLength_msb= (b.get(2)) & 0xFF;
                rsmLength_lsb = (b.get(3))&0xFF;
                rsmOpcode = (b.get(4))&0xFF;
                rsmStatus = (b.get(5)) &0xFF;
                flashOpcode = (b.get(6))&0xFF;
                flashStatus = (b.get(7))&0xFF;
                checksum_msb = (b.get(8))&0xFF;
                checksum_lsb = (b.get(9))&0xFF;

                status = verifyStatus(opcode);
            }
        }else if(b.size() == 20 ){
                // Only the last nine bytes of a 20-byte reply are read, and without the 0xFF mask,
                // so a byte such as 0x9A is stored as -102.
                length = (b.get(11));
                rsmLength_msb= (b.get(12));
                rsmLength_lsb = (b.get(13));
                rsmOpcode = (b.get(14));
                rsmStatus = (b.get(15));
                flashOpcode = (b.get(16));
                flashStatus = (b.get(17));
                checksum_msb = (b.get(18));
                checksum_lsb = (b.get(19));

                status = verifyStatus(opcode);
        }else {
            // Any length other than 0, 10 or 20 gives status 19 without parsing.
            status = 19;
        }
        // The bytes are kept for every reply, including empty and rejected ones.
        raw = new ArrayList<Byte>(b);
    }

    /**
     * This method associates RSM Response with outSM based on status code.
     *
     * @param opcode          outSM opcode.
     * @return RFID status code.
     */

    private byte verifyStatus(byte opcode){
        // Zero means every check passed.
        byte responseStatus = 0;

        // A flash error takes precedence, then opcode/status mismatches
        if((flashStatus&0xFF) != 0) {
            // A nonzero flash status is returned as the result itself, truncated to a byte.
            responseStatus = (byte)flashStatus;
        }else  if((flashOpcode & 0xFF) != (opcode | 0x80)) {
            responseStatus = 23;
        }else  if((rsmStatus & 0xFF) != 0) {
            responseStatus = 22;
        }else  if((rsmOpcode & 0xFF) != 100) {
            responseStatus = 21;
        }

        return responseStatus;
    }

    /**
     * This method performs 2's complement operation
     *
     * @param b          ByteString Buffer
     * @return String
     */

    private String findTwoscomplement(StringBuffer b)
    {
        int n = b.length(); // length of a binary number
        int i; // for traversing a string

        // traverse the number from right
        for (i = n - 1; i >= 0; i--)
            if (b.charAt(i) == '1')
                break;   // find first occurrence of 1

        // if 1 is not present i.e string is of
        // the form 000..00 then 2's complement
        // will be 1 followed by n zeroes.
        if (i == -1){
            // With no 1 bit the result is one digit longer, e.g. "000" becomes "1000".
            b = new StringBuffer(1 + b.toString());
            return b.toString();
        }

        // keep complementing bits from i to 1
        for (int k = i - 1; k >= 0; k--){

            // flip the bit
            if (b.charAt(k) == '1')
                b.replace(k, k + 1, "0"); // replace string at k to k+1 with 0
            else
                b.replace(k, k + 1, "1");
        }

        // return the modified string
        return b.toString();
    }

    /**
     * This method verifies checksum.
     * @return True if checksum is validated.
     */

    private boolean validateCRC(){
        boolean isValidated = true;
        int sumVal = 0;

        sumVal += (length & 0xFF);

        sumVal += (rsmLength_msb & 0xFF);

        sumVal += (rsmLength_lsb & 0xFF);

        sumVal += (rsmOpcode & 0xFF);

        sumVal += (rsmStatus & 0xFF);

        sumVal += (flashOpcode & 0xFF);

        sumVal += (flashStatus & 0xFF);

        int x = 0;

        // The 16-bit two's complement of the sum, e.g. a sum of 0x0123 gives 0xFEDD, split into
        // msb 0xFE and lsb 0xDD.
        x = (~sumVal & 0xFFFF) + 1;

        if((checksum_msb & 0xFF) == (x >> 8) &&  (checksum_lsb & 0xFF) == (x & 0xFF)) {
            isValidated = true;
        }else{
            isValidated = false;

        }
        return isValidated;
    }

}
