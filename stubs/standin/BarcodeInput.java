// Stand-in for what a scanner sees, shared by the scanners' stand-ins in stubs/: the barcodes come
// from the file named by the system property "barcode.scans", one a line, "DATA" or
// "SYMBOLOGY|DATA" ("#" starts a comment); each trigger pull decodes the next one.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;

public class BarcodeInput {

    /** One decoded barcode. */
    public static class Scan {
        public final String symbology;
        public final String data;

        Scan(String symbology, String data) {
            this.symbology = symbology;
            this.data = data;
        }
    }

    private static Deque<Scan> pending;
    private static String loadedFrom;

    /** The next barcode in front of the scanner, or null when none is left. */
    public static synchronized Scan next() {
        String file = System.getProperty("barcode.scans");
        if (pending == null || (file != null && !file.equals(loadedFrom))) {
            pending = new ArrayDeque<>();
            loadedFrom = file;
            if (file != null) {
                try {
                    for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                        if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                            continue;
                        }
                        int bar = line.indexOf('|');
                        pending.add(bar < 0 ? new Scan("", line) : new Scan(line.substring(0, bar), line.substring(bar + 1)));
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read the barcodes file " + file, e);
                }
            }
        }
        return pending.poll();
    }

    /** Forgets what was read, so the next trigger starts the file again. */
    public static synchronized void reset() {
        pending = null;
    }
}
