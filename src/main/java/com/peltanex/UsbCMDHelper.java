/*
 * Builds the byte frames sent to the USB reader. Most methods fill a fixed-size array with marker
 * 0x40, a command byte, 0x00, the parameter count, a one-byte checksum and then the parameters.
 * calcCrc supplies that checksum, so frames without parameters carry 0x00 in that slot. The FOTA
 * methods instead return preset byte sequences, and UsbCommunication sends these arrays and parses
 * the replies.
 */
package com.peltanex;

import com.honeywell.rfidservice.utils.Log;
import com.peltanex.util.ByteUtil;

public class UsbCMDHelper {

    /**
     * Lays out 0x40, params.length - 1, the params, then a checksum over the first paramLength + 1
     * bytes; for params {1, 2} that gives {0x40, 0x01, 1, 2, 0x42}, the checksum being 0x40 + 1 +
     * 1.
     */
    private static byte[] generateCMD(byte[] params) {
        int paramLength = params.length;
        byte[] bytes = new byte[paramLength + 3];
        bytes[0] = 0x40;
        bytes[1] = (byte) (((byte) (params.length - 1)) & 0xff);
        bytes[1] = (byte) (((byte) (params.length - 1)) & 0xff);
        for (int i = 2, l = params.length + 2; i < l; i++) {
            bytes[i] = params[i - 2];
        }
        bytes[paramLength + 2] = calcCrc(bytes, 0, paramLength + 1);
        return bytes;
    }

    /**
     * Adds the signed bytes data[off..off+len-1] into an int and keeps the low 8 bits, which
     * equals the unsigned sum modulo 256; for example 0xFF and 0x02 give -1 + 2 = 1, so 0x01, and
     * an empty range gives 0.
     */
    private static byte calcCrc(byte[] data, int off, int len) {
        int crc = 0;
        for (int i = off; i < off + len; i++) {
            crc += data[i];
        }

        return (byte) (crc & 0xFF);
    }

    /*
     * @param
     * sounnel   beeper mode
     * frequency 0~255
     * Duration  0~255
     */
    public static byte[] getBeeperCMD(byte sounnel, byte frequency, byte Duration) {
        byte[] params = new byte[3];
        params[0] = sounnel; //sounnel
        params[1] = frequency; //frequency
        params[2] = Duration; //Duration

        byte[] cmd = new byte[8];
        cmd[0] = 0x40;
        cmd[1] = 0x05;
        cmd[2] = 0x00;
        cmd[3] = 0x03;
        cmd[5] = sounnel;
        cmd[6] = frequency;
        cmd[7] = Duration;
        // The checksum covers only the three parameter bytes; for sounnel 1, frequency 100 and
        // Duration 50 the sum 151 is stored as 0x97.
        cmd[4] = calcCrc(params, 0, 3);
        return cmd;
    }

    public static byte[] getBatteryCMD() {
        byte[] cmd = new byte[5];
        cmd[0] = 0x40;
        cmd[1] = 0x04;
        cmd[2] = 0x00;
        cmd[3] = 0x00;
        cmd[4] = 0x00;
        return cmd;

    }

    /**
     * Shares command byte 0x0b with getTriggerSwitchStatusCMD, where the first parameter is 0x00
     * instead of 0x01; the checksum is 2 for true and 1 for false.
     */
    public static byte[] setTriggerSwitchStatusCMD(boolean status) {
        byte[] params = new byte[2];
        params[0] = 0x01;
        params[1] = (byte) (status ? 1 : 0);
        byte[] cmd = new byte[7];
        cmd[0] = 0x40;
        cmd[1] = 0x0b;
        cmd[2] = 0x00;
        cmd[3] = 0x02;
        cmd[5] = 0x01;
        cmd[6] = (byte) (status ? 1 : 0);
        cmd[4] = calcCrc(params, 0, 2);

        return cmd;
    }

    public static byte[] getTriggerSwitchStatusCMD() {
        byte[] params = new byte[2];
        params[0] = 0x00;
        params[1] = (byte) (0);
        byte[] cmd = new byte[7];
        cmd[0] = 0x40;
        cmd[1] = 0x0b;
        cmd[2] = 0x00;
        cmd[3] = 0x02;
        cmd[5] = 0x00;
        cmd[6] = 0;
        cmd[4] = calcCrc(params, 0, 2);

        return cmd;
    }


    public static byte[] getTriggerModelCMD() {
        byte[] cmd = new byte[5];
        cmd[0] = 0x40;
        cmd[1] = 0x0a;
        cmd[2] = 0x00;
        cmd[3] = 0x00;
        cmd[4] = 0x00;
        return cmd;
    }

    /**
     * Only the low 8 bits of model are sent, so 257 goes out as 1, and the checksum equals that
     * byte.
     */
    public static byte[] setTriggerModelCMD(int model) {
        byte[] params = new byte[1];
        params[0] = (byte) (model);
        byte[] cmd = new byte[6];
        cmd[0] = 0x40;
        cmd[1] = 0x09;
        cmd[2] = 0x00;
        cmd[3] = 0x01;
        cmd[5] = (byte) (model);
        cmd[4] = calcCrc(params, 0, 1);
        return cmd;

    }

    public static byte[] getWorkModelCMD() {
        byte[] cmd = new byte[5];
        cmd[0] = 0x40;
        cmd[1] = 0x0c;
        cmd[2] = 0x00;
        cmd[3] = 0x00;
        cmd[4] = (byte) 0x00;
        return cmd;
    }

    public static byte[] getBatteryTemperatureCMD() {
        byte[] cmd = new byte[5];
        cmd[0] = 0x40;
        cmd[1] = 0x07;
        cmd[2] = 0x00;
        cmd[3] = 0x00;
        cmd[4] = (byte) 0x00;
        return cmd;
    }

    public static byte[] getBatteryCycleCMD() {
        byte[] cmd = new byte[5];
        cmd[0] = 0x40;
        cmd[1] = 0x08;
        cmd[2] = 0x00;
        cmd[3] = 0x00;
        cmd[4] = (byte) 0x00;

        return cmd;
    }

    public static byte[] getRFIDAppVersion() {
        byte[] cmd = new byte[5];
        cmd[0] = 0x40;
        cmd[1] = 0x11;
        cmd[2] = 0x00;
        cmd[3] = 0x00;
        cmd[4] = (byte) 0x00;
        return cmd;
    }

    public static byte[] getSN() {
        byte[] cmd = new byte[5];
        cmd[0] = 0x40;
        cmd[1] = 0x18;
        cmd[2] = 0x00;
        cmd[3] = 0x00;
        cmd[4] = (byte) 0x00;
        return cmd;


    }

    /**
     * Built from hex text by ByteUtil rather than set by index, and logged at error level on each
     * call.
     */
    public static byte[] getFotaUpdate() {
        byte[] bytes = ByteUtil.hexStr2bytes("4020000000");
        Log.e("TAG", "getFotaUpdate   ");
        return bytes;
    }

    /**
     * Returns a preset byte sequence that is not built with the marker, command, length and
     * checksum layout used above, so it is sent exactly as listed.
     */
    public static byte[] getFotaUpdateDownloadStart() {
        Log.e("TAG", "getFotaUpdateDownload");

        byte[] bytes = {0x16, 0x4E, 0x2C, 0x4E, 0x45, 0x57, 0x41, 0x50, 0x50, 0x0d};
        return bytes;

    }
}
