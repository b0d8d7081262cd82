// Stand-in for a TSL UHF reader: the hardware at the far end of the SDK's Bluetooth transport. When a Reader's Bluetooth
// transport connects, Reader hands the transport to attach(), and the stand-in takes the other end of that transport's
// socket (Robolectric's BluetoothSocket: the lines the app writes arrive in the socket's output sink, the lines fed to its
// input reach the app). It answers the ASCII protocol there from the tags of standin.RfidField ("rfid.tags"); its serial
// number is the Bluetooth device's name. A test stands in for the person holding the reader: pressTrigger() and
// releaseTrigger() work its trigger switch. Without Robolectric (a real device) attach() does nothing.
//
// Every answer is "CS: <command line>", the command's lines, "OK:" (or "ER: <code>") and an empty line.
//   .vr  SN: serial.   .sr  PR: -pl10-ph29 (the output power range in dBm).
//   .sa  the trigger's single (-s) and double (-d) press actions (off, inv, rd, ft, bar); with -aon the reader reports
//        SW: single, SW: double and SW: off. A press runs the single press action at once and then every ROUND_MS while
//        the trigger is held; inv and rd use the settings last given to .iv and .rd, bar scans the next barcode of
//        standin.BarcodeInput ("barcode.scans"), BC: data; ft and off do nothing.
//   .iv  an inventory: per tag EP: epc, PC: and CR: (with -pcon, -ckon) and RI: rssi (with -ron). .iv and .rd keep their
//        settings (-x returns them to none first); -non only stores them.
//   .rd/.wr/.lk  read, write (-da hex) or lock (-lp 20-bit Gen2 payload) the words of bank -db (epc, tid, usr, res) from
//        word -do (-dl words) of each tag whose bank -sb (epc when not given) holds -sd from bit -so for -sl bits:
//        per tag EP: epc and RD: data, or EA:/EB: when it fails; ER: 005 when no tag matches.
//   any other command: just OK.
// Memory is hex: EPC is CRC, PC and EPC words (a write past the EPC's end makes the EPC longer), TID and USER as in the
// file, RESERVED the kill password (zero) and the access password. A wrong non-zero access password gets no answer
// (EA: 01), as does a lock without the tag's password (a tag whose password is zero takes any); a locked tag takes
// writes, and reads of RESERVED, only with its password (EB: 04); words past a bank's end give EB: 03. The RSSI of a
// tag is the output power (-o, 29 dBm when not given) less 70 dB.
package com.uk.tsl.rfid.asciiprotocol.device;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import standin.BarcodeInput;
import standin.RfidField;

public class StandinTslReader implements Runnable
{
    /** Time between two rounds of the trigger's action while it is held, ms. */
    static final int ROUND_MS = 300;
    private static final List<String> TRANSPONDER_KEYS = Arrays.asList("ck", "pc", "dt", "qs", "io", "fs", "al", "sb", "sd",
            "sl", "so", "sa", "sg", "ql", "qt", "ap", "db", "do", "dl", "da", "lp", "x", "r", "o", "n", "p");
    private static final List<String> SWITCH_KEYS = Arrays.asList("s", "d", "a");

    private static volatile StandinTslReader s_pCurrent;

    private final IAsciiTransport transport;
    private final InputStream commands;
    private final OutputStream replies;
    private final String serial;
    private final Map<String, Map<String, String>> kept = new HashMap<>();
    private final Map<String, String> switchActions = new HashMap<>();
    private final ConcurrentLinkedQueue<Boolean> triggerChanges = new ConcurrentLinkedQueue<>();
    private boolean held;

    private StandinTslReader(IAsciiTransport transport, InputStream commands, OutputStream replies)
    {
        this.transport = transport;
        this.commands = commands;
        this.replies = replies;
        this.serial = transport.getDisplayName();
        kept.put(".iv", new HashMap<String, String>());
        kept.put(".rd", new HashMap<String, String>());
    }

    /** Takes the far end of a Bluetooth transport that has just connected, and answers there. */
    static void attach(IAsciiTransport transport)
    {
        try
        {
            Object socket = field(field(transport, "connectedThread"), "socket");
            Class<?> shadows = Class.forName("org.robolectric.shadow.api.Shadow", true, socket.getClass().getClassLoader());
            Object end = shadows.getMethod("extract", Object.class).invoke(null, socket);
            StandinTslReader reader = new StandinTslReader(transport,
                    (InputStream) end.getClass().getMethod("getOutputStreamSink").invoke(end),
                    (OutputStream) end.getClass().getMethod("getInputStreamFeeder").invoke(end));
            s_pCurrent = reader;
            new Thread(reader, "StandinTslReader").start();
        }
        catch (ReflectiveOperationException | RuntimeException e)
        {
            Log.d("StandinTslReader", "No stand-in reader on this link: " + e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException
    {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The person holding the connected reader presses its trigger. */
    public static void pressTrigger()
    {
        StandinTslReader reader = s_pCurrent;
        if (reader != null)
            reader.triggerChanges.add(true);
    }

    /** The person holding the connected reader lets its trigger go. */
    public static void releaseTrigger()
    {
        StandinTslReader reader = s_pCurrent;
        if (reader != null)
            reader.triggerChanges.add(false);
    }

    @Override
    public void run()
    {
        StringBuilder line = new StringBuilder();
        long nextRound = 0;
        try
        {
            while (s_pCurrent == this && transport.connectionStatus().value() == ConnectionState.CONNECTED)
            {
                boolean idle = true;
                while (commands.available() > 0)
                {
                    int c = commands.read();
                    idle = false;
                    if (c != '\n')
                        line.append((char) c);
                    else if (line.toString().trim().length() > 0)
                    {
                        send(answer(line.toString().trim()));
                        line.setLength(0);
                    }
                }
                Boolean pressed = triggerChanges.poll();
                if (pressed != null)
                {
                    trigger(pressed);
                    nextRound = System.currentTimeMillis() + ROUND_MS;
                    idle = false;
                }
                else if (held && System.currentTimeMillis() >= nextRound)
                {
                    send(triggerAction(switchActions.get("s")));
                    nextRound = System.currentTimeMillis() + ROUND_MS;
                }
                if (idle)
                    Thread.sleep(5);
            }
        }
        catch (IOException | InterruptedException e)
        {
            Log.d("StandinTslReader", "Link closed: " + e);
        }
    }

    private void send(String text) throws IOException
    {
        if (!text.isEmpty())
        {
            replies.write(text.getBytes(StandardCharsets.US_ASCII));
            replies.flush();
        }
    }

    private void trigger(boolean pressed) throws IOException
    {
        held = pressed;
        boolean report = "on".equals(switchActions.get("a"));
        send((report ? "SW: " + (pressed ? "single" : "off") + "\n" : "") + (pressed ? triggerAction(switchActions.get("s")) : ""));
    }

    /** What one run of a trigger action answers ("" for none). */
    private String triggerAction(String action)
    {
        if ("inv".equals(action))
            return respond(".iv", ".iv", kept.get(".iv"));
        if ("rd".equals(action))
            return respond(".rd", ".rd", kept.get(".rd"));
        if ("bar".equals(action))
        {
            BarcodeInput.Scan scan = BarcodeInput.next();
            return scan == null ? "" : "CS: .bc\nBC: " + scan.data + "\nOK:\n\n";
        }
        return "";
    }

    /** The answer to a command line that the app sent. */
    private String answer(String line)
    {
        int dash = line.indexOf('-');
        String command = (dash < 0 ? line : line.substring(0, dash)).trim();
        if (".sa".equals(command))
        {
            switchActions.putAll(switches(line, SWITCH_KEYS));
            return respond(line, "", null);
        }
        if (".vr".equals(command))
            return respond(line, "SN: " + serial + "\n", null);
        if (".sr".equals(command))
            return respond(line, "PR: -pl10-ph29\n", null);
        if (!Arrays.asList(".iv", ".rd", ".wr", ".lk").contains(command))
            return respond(line, "", null);
        Map<String, String> settings = switches(line, TRANSPONDER_KEYS);
        if (kept.containsKey(command))
        {
            if (settings.containsKey("x"))
                kept.get(command).clear();
            kept.get(command).putAll(settings);
            settings = new HashMap<>(kept.get(command));
            if ("on".equals(settings.remove("n")))
                return respond(line, "", null);
        }
        return respond(line, command, settings);
    }

    /** A whole response: the CS line, the lines of a transponder operation (when settings are given) or the lines given. */
    private String respond(String line, String linesOrCommand, Map<String, String> settings)
    {
        StringBuilder out = new StringBuilder("CS: ").append(line).append('\n');
        boolean anyTag = false;
        if (settings == null)
            out.append(linesOrCommand);
        else
        {
            for (RfidField.Tag tag : RfidField.tags())
            {
                if (matches(tag, settings))
                {
                    anyTag = true;
                    out.append("EP: ").append(tag.epc).append('\n');
                    out.append(transponderLines(linesOrCommand, tag, settings));
                }
            }
        }
        return out.append(settings == null || anyTag || ".iv".equals(linesOrCommand) ? "OK:" : "ER: 005").append("\n\n").toString();
    }

    private static boolean matches(RfidField.Tag tag, Map<String, String> settings)
    {
        String mask = settings.get("sd");
        if (mask == null || mask.isEmpty())
            return true;
        String name = bankName(settings.containsKey("sb") ? settings.get("sb") : "epc");
        String bank = "EPC".equals(name) ? tag.epcBank() : tag.bank(name);
        int offset = settings.containsKey("so") ? Integer.parseInt(settings.get("so")) : 32;
        int length = settings.containsKey("sl") ? Integer.parseInt(settings.get("sl")) : mask.length() * 4;
        String bits = bits(bank);
        return offset + length <= bits.length() && length <= mask.length() * 4
                && bits.substring(offset, offset + length).equals(bits(mask).substring(0, length));
    }

    /** The per-tag lines after EP: of an inventory, read, write or lock, changing the tag as a write or lock does. */
    private static String transponderLines(String command, RfidField.Tag tag, Map<String, String> settings)
    {
        if (".iv".equals(command))
        {
            String epcBank = tag.epcBank();
            int power = settings.containsKey("o") ? Integer.parseInt(settings.get("o")) : 29;
            return ("on".equals(settings.get("pc")) ? "PC: " + epcBank.substring(4, 8) + "\n" : "")
                    + ("on".equals(settings.get("ck")) ? "CR: " + epcBank.substring(0, 4) + "\n" : "")
                    + ("on".equals(settings.get("r")) ? "RI: " + (power - 70) + "\n" : "");
        }
        String password = settings.containsKey("ap") ? settings.get("ap") : "00000000";
        boolean givesPassword = Long.parseLong(password, 16) != 0;
        boolean secured = Long.parseLong(tag.accessPassword, 16) == 0 || (givesPassword && tag.accepts(password));
        if ((givesPassword && !tag.accepts(password)) || (".lk".equals(command) && !secured))
            return "EA: 01\n";
        if (".lk".equals(command))
        {
            int payload = Integer.parseInt(settings.get("lp"), 16);
            for (int field = 0; field < 5; field++)
                if ((payload >> (19 - 2 * field) & 1) != 0)
                    tag.locked = (payload >> (9 - 2 * field) & 1) != 0;
            return "";
        }
        String bank = bankName(settings.containsKey("db") ? settings.get("db") : "epc");
        int offset = settings.containsKey("do") ? Integer.parseInt(settings.get("do")) : 0;
        if (tag.locked && !secured && (".wr".equals(command) || "RESERVED".equals(bank)))
            return "EB: 04\n";
        if (".rd".equals(command))
        {
            String words = tag.words(bank, offset, settings.containsKey("dl") ? Integer.parseInt(settings.get("dl")) : 0);
            return words == null ? "EB: 03\n" : "RD: " + words + "\n";
        }
        return tag.writeWords(bank, offset, settings.containsKey("da") ? settings.get("da") : "") ? "" : "EB: 03\n";
    }

    /** RfidField's name of a bank given by its command-line argument (epc, tid, usr, res). */
    private static String bankName(String argument)
    {
        return "epc".equals(argument) ? "EPC" : "tid".equals(argument) ? "TID" : "usr".equals(argument) ? "USER" : "RESERVED";
    }

    private static String bits(String hex)
    {
        StringBuilder bits = new StringBuilder();
        for (char c : hex.toCharArray())
            bits.append(String.format("%4s", Integer.toBinaryString(Character.digit(c, 16))).replace(' ', '0'));
        return bits.toString();
    }

    /** A command line's switches ("-o29" gives o=29), each named by the longest of the keys it starts with. */
    private static Map<String, String> switches(String line, List<String> keys)
    {
        Map<String, String> found = new HashMap<>();
        String[] parts = line.split("-");
        for (int i = 1; i < parts.length; i++)
        {
            String part = parts[i].trim();
            for (String key : keys)
            {
                if (part.startsWith(key))
                {
                    found.put(key, part.substring(key.length()));
                    break;
                }
            }
        }
        return found;
    }
}
