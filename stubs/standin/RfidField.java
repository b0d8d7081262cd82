// Stand-in for the radio field of an RFID reader, shared by the readers' stand-ins in stubs/: the
// tags in the field come from the file named by the system property "rfid.tags", one tag a line,
// "EPC[,TID[,USER[,ACCESSPASSWORD]]]" in hex ("#" starts a comment). Writes and locks change the
// tags in memory, so a read after a write returns what was written.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class RfidField {

    /** One tag in the field; memory banks in hex. */
    public static class Tag {
        public String epc;
        public String tid;
        public String user;
        public String accessPassword;
        public boolean locked;

        /** A bank's hex by name (EPC, TID, USER, RESERVED), or null for another name. */
        public String bank(String name) {
            switch (name.toUpperCase()) {
                case "EPC": return epc;
                case "TID": return tid;
                case "USER": return user;
                // The kill password always reads as zero here; a Gen2 tag's reserved bank holds
                // its own kill password ahead of the access password.
                case "RESERVED": return "00000000" + accessPassword;
                default: return null;
            }
        }

        public void setBank(String name, String hex) {
            switch (name.toUpperCase()) {
                case "EPC": epc = hex; break;
                case "TID": tid = hex; break;
                case "USER": user = hex; break;
                // Only the last eight hex digits are kept, so a kill password written here is
                // dropped, unlike on a Gen2 tag.
                case "RESERVED": accessPassword = hex.substring(Math.max(0, hex.length() - 8)); break;
                default: throw new IllegalArgumentException("No memory bank " + name);
            }
        }

        /** The EPC memory bank as a Gen2 tag holds it: CRC-16 word, PC word (EPC length in words), then the EPC. */
        public String epcBank() {
            // Only the length bits of the PC word are set here; a Gen2 tag may also set its other
            // PC bits.
            String pcAndEpc = String.format("%04X", (epc.length() / 4) << 11) + epc;
            int crc = 0xFFFF;
            for (int i = 0; i < pcAndEpc.length(); i += 2) {
                crc ^= Integer.parseInt(pcAndEpc.substring(i, i + 2), 16) << 8;
                for (int bit = 0; bit < 8; bit++) {
                    crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
                }
            }
            return String.format("%04X", ~crc & 0xFFFF) + pcAndEpc;
        }

        /** Words of a bank (EPC as epcBank holds it) as hex, or null past the bank's end. */
        public String words(String name, int wordOffset, int wordCount) {
            String memory = name.equalsIgnoreCase("EPC") ? epcBank() : bank(name);
            int end = (wordOffset + wordCount) * 4;
            return memory == null || wordOffset < 0 || wordCount < 0 || end > memory.length() ? null : memory.substring(wordOffset * 4, end);
        }

        /** Writes hex words at an offset: false past the end of TID, USER or RESERVED; past the EPC's end the EPC grows (CRC and PC follow the EPC). */
        public boolean writeWords(String name, int wordOffset, String hex) {
            String memory = name.equalsIgnoreCase("EPC") ? epcBank() : bank(name);
            int end = wordOffset * 4 + hex.length();
            if (memory == null || wordOffset < 0 || hex.length() % 4 != 0 || (end > memory.length() && !name.equalsIgnoreCase("EPC"))) {
                return false;
            }
            memory = memory.substring(0, wordOffset * 4) + hex.toUpperCase() + (end < memory.length() ? memory.substring(end) : "");
            setBank(name, name.equalsIgnoreCase("EPC") ? memory.substring(Math.min(8, memory.length())) : memory);
            return true;
        }

        /** True when the tag takes an access with this password (a tag with password 0 takes any). */
        public boolean accepts(String password) {
            return Long.parseLong(accessPassword, 16) == 0
                    || (password != null && password.length() > 0 && Long.parseLong(password, 16) == Long.parseLong(accessPassword, 16));
        }
    }

    private static List<Tag> tags;
    private static String loadedFrom;

    /** The tags now in the field (loaded again when the property names another file). */
    public static synchronized List<Tag> tags() {
        String file = System.getProperty("rfid.tags");
        if (tags == null || (file != null && !file.equals(loadedFrom))) {
            tags = new ArrayList<>();
            loadedFrom = file;
            if (file != null) {
                try {
                    for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                        line = line.trim();
                        if (line.isEmpty() || line.startsWith("#")) {
                            continue;
                        }
                        String[] parts = line.split(",", -1);
                        Tag tag = new Tag();
                        tag.epc = parts[0].trim().toUpperCase();
                        tag.tid = parts.length > 1 ? parts[1].trim().toUpperCase() : "";
                        tag.user = parts.length > 2 ? parts[2].trim().toUpperCase() : "";
                        tag.accessPassword = parts.length > 3 && parts[3].trim().length() > 0 ? parts[3].trim().toUpperCase() : "00000000";
                        tags.add(tag);
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read the tags file " + file, e);
                }
            }
        }
        return tags;
    }

    /** The tag with this EPC (hex, any case), or null when it is not in the field. */
    public static synchronized Tag find(String epc) {
        for (Tag tag : tags()) {
            if (tag.epc.equalsIgnoreCase(epc)) {
                return tag;
            }
        }
        return null;
    }

    /** Forgets the tags, so the next look reads the file again. */
    public static synchronized void reset() {
        tags = null;
    }
}
