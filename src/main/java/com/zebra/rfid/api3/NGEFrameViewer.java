/*
 * Turns NGE binary packets and frames into one-line readable text. Four enums map numeric codes to
 * names: Param and NvmParam for parameter ids, Type for packet types, and Error for ACK status
 * bytes. Each enum falls back to hex when no constant matches. decodeFrame reads a raw byte frame,
 * taking the type from bytes 2-3 and the payload from byte 6 on, with the last two bytes left out.
 * decodeNgePacket does the same for an NGE_packet_s whose payload is held as ints. Both resolve
 * the type through Type.lookup with a fromTester flag, because the two ranges of Type reuse the
 * same codes; decodeNgePacket always passes true.
 */
package com.zebra.rfid.api3;

import java.nio.charset.StandardCharsets;

public class NGEFrameViewer {
    /**
     * Parameter ids named in SET and GET frames, declared in strictly ascending id order with
     * UNKNOWN last; the nearest-base search in toString depends on that order.
     */
    public enum Param {
        RELEASE_VERSION               (0x0001),
        DEVELOPMENT_VERSION           (0x0002),
        CURRENT_UPTIME                (0x0003),
        RESPONSE_PACKET_ENABLE        (0x0004),
        PER_RADIO_PARAMETERS          (0x0005),
        RF_BOARD_VERSION              (0x0006),
        DIGITAL_BOARD_VERSION         (0x0007),
        AAR_FPGA_VERSION              (0x0008),
        CUSTOM_TAG_INFO_PACKET_FIELD_BITMASK   (0x0009),
        POLLING_MODE                  (0x000A),
        TAG_SIMULATOR_RATE            (0x000C),
        MODEL_INFO                    (0x000D),
        MODEL_NAME                    (0x000E),
        PRODUCT_REV                   (0x000F),
        BOOTLOADER_REV                (0x0010),
        NUMBER_OF_ANTENNAS            (0x0011),
        DATE_OF_MANUFACTURE           (0x0012),
        SERIAL_NUMBER                 (0x0013),
        MAX_TRANSMIT_POWER            (0x0014),
        //*******************************************
        // Block 2 parameters
        //*******************************************
        RESPONSE_BINARY_PACKET_ENABLE_BASE (0x0020),
        //*******************************************
        // Block 3 parameters
        //*******************************************
        RESPONSE_ASCII_PACKET_ENABLE_BASE  (0x0040),
        //*******************************************
        // Block 4 parameters
        //*******************************************
        SELECT_FILTER_BASE            (0x0100),
        //*******************************************
        // Block 5 parameters
        //*******************************************
        INVENTORY_BASE                (0x0200),
        //*******************************************
        // Block 6 parameters
        //*******************************************
        ACCESS_BASE                   (0x0300), //  parameters under this section can have additional IDs to the base reserved for them; refer to the specific parameter table
        //*******************************************
        // Block 7 parameters
        //*******************************************
        ACCESS_CRITERIA_BASE          (0x0380),
        //*******************************************
        // Block 8 parameters
        //*******************************************
        OLIO_BASE                     (0x0400),
        //*******************************************
        // Block 9 parameters
        //*******************************************
        REGULATORY_CHANNEL_BASE       (0x0801),
        REGULATORY_TIMING             (0x0883),
        REGULATORY_LBT                (0x0884),
        HOP_PER_ROUND                 (0x0885),
        HOP_PER_OLIO                  (0x0886),
        POE                           (0x0887),
        DYNAMIC_RANGE                 (0x0888),
        //*******************************************
        // Block 10 parameters
        //*******************************************
        ID_FILTER_BASE                (0x1000),
        //*******************************************
        // Block 11 parameters
        //*******************************************
        AUTO_RESTART                  (0x10EB),
        AAR_MONOPULSE_PEAK_THRESHOLD  (0x10EC),
        AAR_DYNAMIC_THRESHOLD         (0x10ED),
        AAR_HEIGHT                    (0x10EE),
        TAG_HEIGHT                    (0x10EF),
        AAR_MONOPULSE_OR_CENTER_OF_MASS (0x10F0),
        REGULATORY_TRANSMIT_DELAY_INTERVAL (0x10F3),
        VARIABLE_POWER_UP_TIMING      (0x10F4),
        DELAY_AFTER_SELECTS           (0x10F5),
        DYNAMIC_POWER_OPTIMIZATION    (0x10F6),
        SLEEP_AFTER_START             (0x10F7),
        DYNAMIC_INITIAL_Q             (0x10F8),
        DETECT_THRESHOLD              (0x10FA),
        BLOCK_ERASE_WRITE_SIZE        (0x10FB),
        CRC_RETRY_LIMIT               (0x10FC),
        RSSI_FILTER                   (0x10FD),
        LAST_REPORTED_FILTER          (0x10FF),
        //*******************************************
        // Block 12 parameters
        //*******************************************
        DUTY_CYCLE                    (0x2002),
        //*******************************************
        // Block 13 parameters
        //*******************************************
        PA_TEMP_SENSOR                (0x2100),
        AMBIENT_TEMP_SENSOR           (0x2101),
        FORWARD_POWER_DETECT_SENSOR   (0x2108),
        REVERSE_POWER_DETECT_SENSOR   (0x2109),
        ACCELEROMETER_SENSOR          (0x2110),
        ANTENNA_CONNECT_STATE         (0x2111),
        ANTENNA_CHECK_INTERVAL        (0x2112),
        //*******************************************
        // Block 14 parameters
        //*******************************************
        AD9010_MUX_LOOPBACK_DIAGNOSTIC (0x2201),
        ECHO_CANCELLER_DIAGNOSTIC     (0x2202),
        //*******************************************
        // Block 15 parameters
        //*******************************************
        AAR_ECHO_INFO_BASE            (0x2301),
        //*******************************************
        // Block 16 parameters
        //*******************************************
        STATISTICS_BASE               (0xC000),
        //*******************************************
        // Block 17 parameters
        //*******************************************
        STATISTICS_ANTENNA_BASE       (0xC800),
        //*******************************************
        // Block 18 parameters
        //*******************************************
        GPIO_DIRECTION                (0xD001),
        GPIO_VALUE                    (0xD002),
        GPIO_START_TRIGGER            (0xD003),
        GPIO_VALUE_B                  (0xD004),
        //*******************************************
        // Block 19 parameters
        //*******************************************
        DATABASE_DELAY                (0xE000),
        DATABASE_STATISTICS           (0xE001),
        UNIQUE_TAG_COUNT_BASE         (0xE002),
        //*******************************************
        // Block 20 parameters
        //*******************************************
        TOTAL_READ_COUNT              (0xE500),
        //*******************************************
        // Block 21 parameters
        //*******************************************
        ECHO_PARAMS                   (0xF001),
        //*******************************************
        // Block 22 parameters
        //*******************************************
        SPECTRUM_ANALYSIS_PARAMS      (0xF002),
        //*******************************************
        UNKNOWN                       (-1);

        /**
         * Values read through bytesToUint16 lie in 0..65535, so they never equal UNKNOWN's -1.
         */
        final int id;
        /**
         * Big-endian two-byte copy of id, filled in by the constructor; for UNKNOWN (-1) both
         * bytes are 0xFF.
         */
        final byte[] idBytes = new byte[2];

        Param(int id) {
            this.id = id;
            // High byte first, so 0x10EB gives {0x10, 0xEB}.
            idBytes[0] = (byte) ((id >>> 8) & 0xff);
            idBytes[1] = (byte) (id & 0xff);
        }

        /**
         * Linear scan over every constant; an exact id match returns that constant, and anything
         * else returns UNKNOWN.
         */
        static Param lookup(int val) {
            for(Param p : values()) { if (val == p.id) return p; }
            return UNKNOWN;
        }

        /**
         * Tries three forms in turn: the exact constant name, then an offset from the closest
         * lower *_BASE constant, then lowercase four-digit hex.
         */
        public static String toString(int val) {
            final Param lookup = lookup(val);
            if (lookup != UNKNOWN) { return lookup.name(); }

            // Tracks the largest id seen so far that is still below val.
            Param prevParam = null;
            for (Param param : Param.values())
            {
                // Because ids ascend, the loop stops at the first id not below val, and prevParam
                // then holds the id just under it.
                if (param.id < val) {
                    prevParam = param;
                }
                else {
                    // check if there was BASE prev
                    if ( (prevParam!=null) && prevParam.name().endsWith("_BASE") ) {
                        // Example: 0x0105 leaves prevParam at SELECT_FILTER_BASE (0x0100) and
                        // stops at INVENTORY_BASE, so offset 5 gives SELECT_FILTER_BASE+5.
                        int offset = val - prevParam.id;
                        // The limit is inclusive. 0xC400 is 1024 past STATISTICS_BASE and prints
                        // STATISTICS_BASE+1024, while 0xC500 is 1280 past it and falls through to
                        // 0xc500.
                        if (offset <= 1024) {
                            return prevParam.name() + "+" + offset;
                        }
                    }
                    // A predecessor without the _BASE suffix ends the search. For example, 0x000B
                    // sits just after POLLING_MODE and prints 0x000b.
                    break;
                }
            }

            // Also reached when val is above every id: UNKNOWN (-1) compares lower too, so the
            // loop ends without break and no base is tried; 0xF100 prints 0xf100.
            return String.format("0x%04x", val);
        }
    }

    /**
     * Non-volatile parameter ids named in SET_NVM and GET_NVM frames; only exact matches are
     * named.
     */
    public enum NvmParam {
        REGULATORY_DOMAIN           (0x0400),
        ECHO_CANCELLATION_MODE      (0x0401),
        PA_TEMP_CRITICAL            (0x0402),
        PA_TEMP_HIGH                (0x0403),
        PA_TEMP_LOW                 (0x0404),
        AMBIENT_TEMP_CRITICAL       (0x0405),
        AMBIENT_TEMP_HIGH           (0x0406),
        AMBIENT_TEMP_LOW            (0x0407),
        ANTENNA_DISCONNECT_THRESHOLD(0x0408),
        RECEIVE_GAIN                (0x0409),
        HANDHELD_MODE               (0x040A),
        OVER_TEMPERATURE_PROTECTION (0x040B),
        USER_CONFIGURABLE_NVM       (0x040C),
        DEFAULT_INTERFACE           (0x040E),
        BOOT_COUNT                  (0x040F),
        SERIAL_NUMBER               (0x0410),
        RCI_START                   (0x0411),
        UART0_SETTINGS              (0x0412),
        CLI_LOCK                    (0x0413),
        SLEEP_DEPTH                 (0x0414),
        //===============================================
        LPRF_POWER_DETECT_CALIBRATION_LOW (0x0500),
        LPRF_POWER_DETECT_CALIBRATION_HIGH(0x0501),
        HPRF_POWER_DETECT_CALIBRATION_LOW (0x0502),
        HPRF_POWER_DETECT_CALIBRATION_HIGH(0x0503),
        //===============================================
        UNKNOWN                     (-1);

        final int id;
        /**
         * Big-endian two-byte copy of id, built the same way as in Param.
         */
        final byte[] idBytes = new byte[2];

        NvmParam(int id) {
            this.id = id;
            idBytes[0] = (byte) ((id >>> 8) & 0xff);
            idBytes[1] = (byte) (id & 0xff);
        }

        /**
         * Linear scan for an exact id match; anything else returns UNKNOWN.
         */
        static NvmParam lookup(int val) {
            for(NvmParam p : values()) { if (val == p.id) return p; }
            return UNKNOWN;
        }

        /**
         * No base-offset search here, so a gap in the list prints as hex; for example, 0x040D
         * gives 0x040d.
         */
        public static String toString(int val) {
            final NvmParam lookup = lookup(val);
            return lookup != UNKNOWN ? lookup.name() : String.format("0x%04x", val);
        }
    }

    /**
     * Packet type codes in two ranges. Constants before ACK are the ones searched when fromTester
     * is false, and ACK plus all later constants are searched when it is true. The ranges reuse
     * codes, for example FW_LOAD_BEGIN and ASCII_PASS_THROUGH are both 0x0010.
     */
    public enum Type {
        /**
         * Shares 0x0001 with ACK, and the fromTester flag passed to lookup decides which of the
         * two is returned.
         */
        SET                         (0x0001),
        GET                         (0x0002),
        SET_NVM                     (0x0003),
        GET_NVM                     (0x0004),

        PAUSE                       (0x0006),
        RESUME                      (0x0007),
        STOP                        (0x0008),
        START                       (0x0009),
        GET_DB                      (0x000A),
        RESET_DB                    (0x000B),
        GET_LOG                     (0x000C),
        RESET_LOG                   (0x000D),
        GET_FINAL_REPORT            (0x000E),
        GET_ERR_LOG                 (0x000F),
        FW_LOAD_BEGIN               (0x0010),
        FW_LOAD_CONT                (0x0011),
        FW_LOAD_END                 (0x0012),
        SAVE_PARAM                  (0x0013),
        LOAD_PARAM                  (0x0014),
        SLEEP                       (0x0015),
        GET_DB_UPDATE               (0x0016),

        SWITCH_TO_CLI               (0x00D0),
        TRANSMIT_TEST_PATTERN       (0x00D2),
        FAKE_TAGS                   (0x00D3),
        GET_SPECTRUM_ANALYSIS       (0x00D4),
        REBOOT                      (0x00D5),

        //===============================================
        ACK                         (0x0001),
        //===============================================
        TAG_INFO_CUSTOM             (0x0005),
        TAG_INFO_SHORT              (0x0006),
        TAG_INFO_LONG               (0x0007),
        TAG_INFO_COMPLETE           (0x0008),
        TAG_INFO_TOTAL              (0x0009),
        ASCII_PASS_THROUGH          (0x0010),
        GET_RESPONSE                (0x0011),
        //===============================================
        START_INFO                  (0x0281),
        ECHO_INFO                   (0x0282),
        FRAME_END                   (0x0283),
        ENHANCED_START_INFO         (0x0286),
        LBT_INFO                    (0x0289),
        LINK_PROFILE_UPDATE         (0x028A),
        DUTY_CYCLE_DEBUG            (0x028B),
        SLEEP_DEBUG                 (0x028C),

        AAR_ECHO_INFO               (0x0290),

        ENHANCED_START_INFO_2         (0x0291),

        //===============================================
        COMMAND_ONGOING             (0x0301),
        FW_LOAD_STATUS              (0x0302),
        ANTENNA_INFO                (0x0303),
        CARRIER_ON                  (0x0304),
        CARRIER_OFF                 (0x0305),
        CARRIER_OFF_TIMED           (0x0306),
        RETURN_LOSS_INFO_PACKET     (0x0307),
        GPIO_INFO                   (0x0308),

        INVENTORY_ROUND_BEGIN       (0x0309),
        INVENTORY_ROUND_END         (0x030A),
        ACCESS_INFO                 (0x030C),
        ACCESS_CRITERIA_INFO        (0x030D),
        ANTENNA_INFO_TIMED          (0x030E),
        CARRIER_ON_TIMED            (0x030F),
        CRC_ERROR_INFORMATION       (0x0310),
        AAR_DEBUG_INFO              (0x0311),
        EAS_ALARM_RESPONSE           (0x0312),
        CHANNEL_POWER_LIMIT          (0x0313),
        IMMEDIATE_RESPONSE          (0x0314),
        //===============================================
        ANTENNA_DISCONNECT_ALARM    (0x0381),
        AMBIENT_TEMP_HIGH_ALARM     (0x0382),
        AMBIENT_TEMP_CRITICAL_ALARM (0x0383),
        AMBIENT_TEMP_LOW_ALARM      (0x0384),
        PA_TEMP_HIGH_ALARM          (0x0385),
        PA_TEMP_CRITICAL_ALARM      (0x0386),
        PA_TEMP_LOW_ALARM           (0x0387),
        FORWARD_POWER_HIGH_ALARM    (0x0388),
        FORWARD_POWER_LOW_ALARM     (0x0389),
        REVERSE_POWER_HIGH_ALARM    (0x038A),
        ECHO_THRESHOLD_ALARM        (0x038B),
        LMAC_ALARM                  (0x038C),
        DATABASE_WARNING            (0x038D),
        DATABASE_ERROR              (0x038E),
        ACCESS_OPERATION_DISABLED   (0x038F),
        OVER_TEMP_PROTECTION        (0x0390),
        ANTENNA_CONNECT_ALARM       (0x0391),
        PLL_LOCK_ALARM              (0x0392),
        SPI_FLASH_ALARM             (0x0393),
        FORWARD_POWER_DETECTOR_ALARM (0x0394),
        REVERSE_POWER_DETECTOR_ALARM (0x0395),
        PPI_ERROR_ALARM             (0x0396),
        PPI_TEST_ERROR_ALARM         (0x0397),
        RESTART_INFO                (0x0398),
        //===============================================
        UNKNOWN                     (-1);

        /**
         * Big-endian two-byte copy of value, filled in by the constructor.
         */
        final byte[] valueBytes = new byte[2];
        final int value;

        Type(int value) {
            this.value = value;
            valueBytes[0] = (byte)((value >>> 8) & 0xff);
            valueBytes[1] = (byte)(value & 0xff);
        }

        /**
         * Walks the constants in declaration order, using ACK as the split between the two ranges.
         * Because fromTester is a local copy, changing it does not affect the caller.
         */
        static Type lookup(int val, boolean fromTester) {
            for(Type p : values()) {
                // Reaching ACK ends the first range. A false search gives up here and returns
                // UNKNOWN, while a true search clears its flag and starts matching from ACK.
                if (p == ACK) {
                    if (!fromTester) { return UNKNOWN; }
                    else { fromTester = false; }
                }
                // While fromTester is still true, entries before ACK are skipped. So lookup(1,
                // true) returns ACK and lookup(1, false) returns SET.
                if (!fromTester && val == p.value) return p;
            }
            return UNKNOWN;
        }

        /**
         * Returns the name from the direction-specific lookup, or lowercase four-digit hex such as
         * 0x00ff when nothing matches.
         */
        public static String toString(int val, boolean fromTester) {
            final Type lookup = lookup(val, fromTester);
            return lookup != UNKNOWN ? lookup.name() : String.format("0x%04x", val);
        }
    }

    /**
     * Status codes carried in ACKs. Codes are stored as signed bytes, so lookup expects the raw
     * signed status byte rather than its unsigned value.
     */
    enum Error {
        PKT_TOO_SHORT(255),
        BAD_PKT_LENGTH(254),
        BAD_CRC(253),
        TYPE_LENGTH_MISMATCH(252),
        UNKNOWN_PKT_TYPE(251),
        WRONT_PROT_REV(250), // Sic
        ILLEGAL_SET_PARAM(249),
        ILLEGAL_SET_VALUE(248),
        ACCESS_TYPE_NOT_SUPPORTED(247),
        CANNOT_GET_VALUE(246),
        GENERAL(244),
        RECOVERY_MODE(243),
        CMD_NOT_ONGOING(241),
        CMD_NOT_PAUSED(242),

        /**
         * lookup(0) returns UNKNOWN, so a zero status prints as 0x00 rather than a name.
         */
        UNKNOWN(0x00);

        final byte code;

        Error(int code) {
            // The cast wraps 241-255 into -15..-1. For example, 253 becomes -3, so a status byte
            // 0xFD read from a byte array as -3 matches BAD_CRC, while the int 253 matches
            // nothing.
            this.code = (byte)code;
        }

        /**
         * Compares each byte code, widened to int, against val; the first equal code wins.
         */
        static Error lookup(int val) {
            for(Error e : values()) {
                if (e.code == val) return e;
            }
            return UNKNOWN;
        }

        public static String toString(int val) {
            Error lookup = lookup(val);
            // An unmatched negative value is formatted from the int, so -11 prints 0xfffffff5.
            return lookup != UNKNOWN ? lookup.name() : String.format("0x%02x", val);
        }
    }

    /**
     * Renders a parsed packet as its payload in hex, followed by the type name in parentheses. For
     * an ACK it also adds the acknowledged command and its status.
     */
    public static String decodeNgePacket(NGE_packet_s packet) {
        final StringBuilder stringBuilder = new StringBuilder();
        // All elements of packet.payload are converted and dumped; packet.length is not consulted.
        final byte[] bytes = convertIntArrayToByteArray(packet.payload);
        for (byte b: bytes) {
            stringBuilder.append(String.format("%02X", b));
        }

        // & 0x3ff keeps the low ten bits, so 0x8001 resolves as 0x0001, which is ACK in the
        // fromTester=true range.
        final Type p = Type.lookup(packet.type&0x3ff, true);
        stringBuilder.append(" (");
        // Appending the enum prints its name; only UNKNOWN falls back to hex.
        stringBuilder.append(p != Type.UNKNOWN ? p :
                Type.toString(packet.type&0x3ff, true));
        if (p == Type.ACK) {
            // Payload bytes 0-1 hold the acknowledged command, resolved in the fromTester=false
            // range, so 0x0001 there prints SET.
            stringBuilder.append(" of ").append(NGEFrameViewer.Type.lookup(bytesToUint16(bytes, 0)&0x3ff, false));
            // Byte 2 is signed: 0x00-0x7F counts as success, and 0x80-0xFF as an error. The error
            // range covers every listed Error code except UNKNOWN.
            if (bytes[2] >= 0) {
                stringBuilder.append(" success");
            } else {
                // The negative byte widens to a negative int, matching the signed codes stored in
                // Error.
                stringBuilder.append(" error ").append(NGEFrameViewer.Error.toString(bytes[2]));
            }
        }
        stringBuilder.append(')');

        return stringBuilder.toString();
    }

    // Frame = Header + Payload + Checksum (CRC)
    // Header = Sync + Flags + Type + Length
    // Payload = Value

    public static byte[] convertIntArrayToByteArray(int[] intArray) {
        // Keeps only the low 8 bits of each element, so 0x1FF becomes (byte)0xFF, which is -1; the
        // output has the same length as the input.
        byte[] result = new byte[intArray.length];
        for (int i=0; i<intArray.length; i++){
            int tempIndex = intArray[i] & 0xff;
            result[i] = (byte) tempIndex;
        }
        return result;
    }

    /**
     * Reads two bytes big-endian. {0x02, 0x81} gives 0x0281 = 641, the result is always 0..65535,
     * and index + 1 must lie inside the array.
     */
    public static int bytesToUint16(byte[] bytes, int index) {
        return ((bytes[index] & 0xff) << 8) | (bytes[index + 1] & 0xff);
    }

    /**
     * Renders bytes from offset up to, but not including, the last two. The result is a quoted
     * string if every byte is printable ASCII 0x20-0x7E, and uppercase hex otherwise. For example,
     * 41 42 plus two trailing bytes gives "AB", and 01 41 plus two trailing bytes gives 0141.
     */
    public static String valueToString(byte[] bytes, int offset) {
        final StringBuilder valueHex = new StringBuilder();
        final StringBuilder valueStr = new StringBuilder();
        boolean isAscii = true;
        // If offset is at or past length - 2, the loop does not run, isAscii stays true, and the
        // result is just a pair of quotes.
        for (int x = offset; x < bytes.length - 2; ++x) { // Don't take CRC into account
            final byte b = (byte) (bytes[x] & 0xff);
            // Bytes 0x80-0xFF are negative as byte and fail the range test, so one of them forces
            // hex. Once false, the flag stays false, though the hex text is still built in full.
            isAscii = isAscii && b >= 0x20 && b <= 0x7E;
            valueHex.append(String.format("%02X", b));
            valueStr.append((char) b);
        }
        if (isAscii) {
            return "\"" + valueStr.toString() + "\"";
        } else {
            return valueHex.toString();
        }
    }

    /**
     * Renders a raw frame as its payload, then in parentheses the type and, depending on direction
     * and type, extra detail: the acknowledged command and status, the parameter and value, or the
     * response id and value. Frames need at least 6 bytes, at least 8 for the parameter branches
     * and 9 for an ACK.
     */
    public static String decodeFrame(byte[] frame, boolean fromTester) {
        final StringBuilder stringBuilder = new StringBuilder();
        // The whole payload, parameter id included, comes first. A SET of 0x0105 with value AB
        // shows 01054142, because the id bytes are not printable.
        stringBuilder.append(valueToString(frame, 6 /*PACKET_HDR_LEN*/));

        // The type sits in bytes 2-3 and is masked to ten bits, as in decodeNgePacket.
        final Type p = Type.lookup(bytesToUint16(frame, 2) & 0x3ff, fromTester);
        // Used only for ASCII_PASS_THROUGH, where 6 + payLoadLength must fit within the frame or
        // the String constructor throws.
        final int payLoadLength = bytesToUint16(frame, 4);
        stringBuilder.append(" (");
        // Here the header length bounds the text, not the frame length minus two as in
        // valueToString, and the quoted text replaces the type name.
        if (fromTester && (p == Type.ASCII_PASS_THROUGH)) {
            stringBuilder.append('"').append(new String(frame, 6 /*PACKET_HDR_LEN*/, payLoadLength, StandardCharsets.US_ASCII)).append('"');
        }
        else
        {
            stringBuilder.append(p != Type.UNKNOWN ? p :
                    Type.toString(bytesToUint16(frame, 2) & 0x3ff, fromTester));
        }
        // ACK payload layout: bytes 6-7 hold the acknowledged command, resolved in the
        // fromTester=false range, and byte 8 is the signed status, tested the same way as in
        // decodeNgePacket.
        if (fromTester && p == Type.ACK) {
            stringBuilder.append(" of ").append(NGEFrameViewer.Type.lookup(bytesToUint16(frame, 6) & 0x3ff, false));
            if (frame[8] >= 0) {
                stringBuilder.append(" success");
            } else {
                stringBuilder.append(" error ").append(NGEFrameViewer.Error.toString(frame[8]));
            }
        } else if (!fromTester && p == Type.SET) {
            // Bytes 6-7 are the parameter id and the value runs from byte 8. Id 0x0105 with value
            // bytes 41 42 gives SET SELECT_FILTER_BASE+5="AB".
            stringBuilder.append(' ').append(NGEFrameViewer.Param.toString(bytesToUint16(frame, 6))).append('=').append(valueToString(frame, 8));
        } else if (!fromTester && p == Type.SET_NVM) {
            // The lookup result is appended directly, so an unmatched id prints as UNKNOWN here,
            // whereas the GET_NVM branch prints it as hex.
            stringBuilder.append(' ').append(NGEFrameViewer.NvmParam.lookup(bytesToUint16(frame, 6))).append('=').append(valueToString(frame, 8));
        } else if (!fromTester && p == Type.GET) {
            // GET frames are decoded with the id only, so no value is printed.
            stringBuilder.append(' ').append(NGEFrameViewer.Param.toString(bytesToUint16(frame, 6)));
        } else if (!fromTester && p == Type.GET_NVM) {
            stringBuilder.append(' ').append(NGEFrameViewer.NvmParam.toString(bytesToUint16(frame, 6)));
        } else if (fromTester && p == Type.GET_RESPONSE) {
            // The id is printed as uppercase hex with no name lookup; id 0x0105 with value bytes
            // 01 02 gives 0x0105 = 0102.
            stringBuilder.append(' ').append(String.format("0x%04X", bytesToUint16(frame, 6))).append(" = ").append(valueToString(frame, 8));
        }
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
