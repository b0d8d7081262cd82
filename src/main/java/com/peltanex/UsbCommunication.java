/*
 * Implements the Communication interface over a USB port run by UsbPortManager and adds reader
 * queries such as battery, trigger mode, serial number and firmware update. After Comm_Open
 * connects, a listener appends incoming bytes to receivedBytes, a FIFO shared with the readers
 * under the UsbCommunication.class lock. Comm_Read drains it by count for raw streams, while each
 * query method sends a UsbCMDHelper frame and syncReadData waits for the reply, strips its framing
 * and empties the buffer. getTriggerSwitchStatus must succeed before setTriggerSwitchStatus may
 * send and before setTriggerMode sends its firmware command.
 */
package com.peltanex;

import android.content.Context;

import com.communication.inf.Communication;
import com.communication.inf.CommunicationException;
import com.honeywell.HoneyCMDHelper;
import com.honeywell.aidc.UnsupportedPropertyException;
import com.honeywell.rfidservice.TriggerMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UsbCommunication implements Communication {

    private Context mContext;
    private UsbPortManager usbPortManager;
    /**
     * Set by Comm_Open and cleared by Comm_Close and closeUsbPort; Comm_Open returns early while
     * it is true.
     */
    private boolean isOpen = false;
    private Map<String, Object> params = new HashMap<>();
    /**
     * Milliseconds that readData and syncReadData poll before giving up; Comm_SetReadTimeout
     * leaves it unchanged.
     */
    private int readTimeout = 5000;

    public UsbCommunication(Context context) {
        mContext = context.getApplicationContext();
        usbPortManager = new UsbPortManager(context);

    }

    /**
     * Bytes received but not yet consumed, oldest first; the listener appends, while readData,
     * syncReadData and Comm_Clear remove, each under the UsbCommunication.class lock.
     */
    ArrayList<Byte> receivedBytes = new ArrayList<>();
    /**
     * Attached to the port manager only when Comm_Open connects; bytes in data beyond length are
     * ignored.
     */
    private UsbDataListener listener = new UsbDataListener() {
        @Override
        public void onDataReceive(byte[] data, int length) {
            synchronized (UsbCommunication.class) {
                for (int i = 0; i < length; i++) {
                    receivedBytes.add(Byte.valueOf(data[i]));
                }
            }
        }
    };


    /**
     * Polls every 5 ms until len bytes are buffered or readTimeout passes, then moves min(len,
     * buffered) bytes into buffer at off and removes them from the head, with len 0 meaning
     * everything buffered. For len 10 with 4 bytes after the timeout it copies 4 and returns 4;
     * with len 0 the check passes after the first 5 ms sleep.
     */
    private int readData(byte[] buffer, int off, int len) {
        long lastTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - lastTime < readTimeout) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (receivedBytes.size() >= len)
                break;
        }
        // Nothing arrived within the timeout, so no bytes are copied.
        if (receivedBytes.size() == 0)
            return 0;
        synchronized (UsbCommunication.class) {
            int size = len;
            if (len == 0 || receivedBytes.size() < len)
                size = receivedBytes.size();
            Byte[] tempByteArray = receivedBytes.toArray(new Byte[size]);
            for (int i = 0; i < size; i++) {
                buffer[off + i] = tempByteArray[i];
                receivedBytes.remove(0);
            }
            return size;
        }
    }

    /**
     * Waits until at least one byte is buffered or readTimeout passes, then treats the whole
     * buffer as one reply. The reply is accepted when it has at least 7 bytes, starts or ends with
     * 0xFF, and has 0x40 and 0x00 at indexes 2 and 3. The payload is everything except the first 4
     * and last 2 bytes, so a 9-byte reply yields indexes 4 to 6, and an empty array means no
     * usable reply.
     */
    private Byte[] syncReadData() {
        Byte[] bytes = new Byte[0];
        long lastTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - lastTime < readTimeout) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!receivedBytes.isEmpty())
                break;
        }

        synchronized (UsbCommunication.class) {
            // The early returns for a short reply or a missing 0xFF leave the buffered bytes in
            // place, unlike the path below.
            if (receivedBytes.size() < 7)
                return bytes;
            // The frame must start or end with 0xFF
            if (receivedBytes.get(0).byteValue() != (byte) 0xFF && receivedBytes.get(receivedBytes.size() - 1).byteValue() != (byte) 0xFF)
                return bytes;
            if (receivedBytes.get(2).byteValue() == 0x40 && receivedBytes.get(3).byteValue() == 0x00) {
                int len = receivedBytes.size() - 6;
                bytes = new Byte[len];
                for (int i = 0; i < len; i++) {
                    bytes[i] = receivedBytes.get(i + 4);
                }
            }
            // Emptied whether or not the header matched, so a reply is read at most once.
            receivedBytes.clear();
            return bytes;
        }
    }


    public void writeCommand(byte[] params) {
        try {
            usbPortManager.sendData(params);
        } catch (UnsupportedPropertyException e) {
            e.printStackTrace();
        }
    }

    public String getBatteryTemperature() {
        byte[] bytes = UsbCMDHelper.getBatteryTemperatureCMD();
        try {
            usbPortManager.sendData(bytes);
        } catch (UnsupportedPropertyException e) {
            e.printStackTrace();
        }
        // An empty payload from syncReadData is passed to parseAscii as is.
        Byte[] tempBytes = syncReadData();
        return HoneyCMDHelper.parseAscii(tempBytes);
    }

    public String getBatteryLevel() {
        byte[] bytes = UsbCMDHelper.getBatteryCMD();
        try {
            usbPortManager.sendData(bytes);
        } catch (UnsupportedPropertyException e) {
            e.printStackTrace();
        }
        // Sums payload bytes as signed values: a single byte 0x50 gives 80, a byte 0xC8 adds -56,
        // and no reply gives "0".
        Byte[] levelBytes = syncReadData();
        int battery = 0;
        for (Byte temp : levelBytes) {
            battery += temp.byteValue();
        }
        return String.valueOf(battery);
    }

    public int getBatteryChargeCycle() {
        byte[] bytes = UsbCMDHelper.getBatteryCycleCMD();
        try {
            usbPortManager.sendData(bytes);
        } catch (UnsupportedPropertyException e) {
            e.printStackTrace();
        }
        // Joins payload bytes big-endian as unsigned values, so 0x01, 0x2C gives 300; no reply
        // gives 0, and bytes before the last four shift out of the int.
        Byte[] chargeCycleBytes = syncReadData();
        int cycle = 0;

        for (Byte temp : chargeCycleBytes) {
            cycle = (cycle << 8) | (temp.byteValue() & 0xFF);
        }
        return cycle;
    }

    public void setBeeper(boolean start, int pitch, int volume) {
        // pitch and volume are cast to byte, keeping their low 8 bits, and fill the frequency and
        // Duration slots; no reply is read.
        byte[] bytes = UsbCMDHelper.getBeeperCMD(start ? (byte) 0x01 : (byte) 0x00, (byte) pitch, (byte) volume);
        try {
            usbPortManager.sendData(bytes);
        } catch (UnsupportedPropertyException e) {
            e.printStackTrace();
        }
    }

    public void setTriggerMode(TriggerMode mode) {
        // The firmware command is sent only after getTriggerSwitchStatus has succeeded; the
        // manager's mode is updated either way.
        if (modeEnable) {
            byte[] bytes = UsbCMDHelper.setTriggerModelCMD(mode == TriggerMode.RFID ? 1 : 0);
            try {
                usbPortManager.sendData(bytes);
            } catch (UnsupportedPropertyException e) {
                e.printStackTrace();
            }
        }
        usbPortManager.setTriggerMode(mode);
    }

    public TriggerMode getTriggerMode() {
        byte[] bytes = UsbCMDHelper.getTriggerModelCMD();
        try {
            usbPortManager.sendData(bytes);
        } catch (UnsupportedPropertyException e) {
            e.printStackTrace();
        }
        Byte[] triggerBytes = syncReadData();
        // No reply is reported as RFID, and the manager's current mode is left unchanged.
        if (triggerBytes.length == 0)
            return TriggerMode.RFID;
        int temp = 0;
        for (Byte aByte : triggerBytes) {
            temp += aByte.byteValue();
        }
        // A payload summing to 1 means RFID and any other sum means BARCODE; the result is stored
        // in the manager before it is returned.
        usbPortManager.setCurrentTriggerMode(temp == 1 ? TriggerMode.RFID : TriggerMode.BARCODE);
        return temp == 1 ? TriggerMode.RFID : TriggerMode.BARCODE;
    }

    /**
     * True only after getTriggerSwitchStatus got a non-empty reply; each such call clears it
     * first, so a failed query blocks later switch and trigger-mode commands.
     */
    private boolean modeEnable;
    private boolean modeStatus;

    /**
     * Throws UsbFirmwareException unless the switch status was read first; the argument becomes
     * the status byte, with true sending 1.
     */
    public void setTriggerSwitchStatus(boolean disable) throws UsbFirmwareException {
        if (!modeEnable)
            throw new UsbFirmwareException();
        byte[] bytes = UsbCMDHelper.setTriggerSwitchStatusCMD(disable);
        try {
            usbPortManager.sendData(bytes);
        } catch (UnsupportedPropertyException e) {
            e.printStackTrace();
        }
    }

    public boolean getTriggerSwitchStatus() throws UsbFirmwareException {
        // Cleared before the exchange so that any throw below leaves the switch marked
        // unavailable.
        modeEnable = false;
        modeStatus = false;
        byte[] bytes = UsbCMDHelper.getTriggerSwitchStatusCMD();
        try {
            usbPortManager.sendData(bytes);
        } catch (UnsupportedPropertyException e) {
            throw new UsbFirmwareException();
        }
        Byte[] triggerSwitchBytes = syncReadData();
        if (triggerSwitchBytes.length == 0)
            throw new UsbFirmwareException();
        int temp = 0;
        for (Byte aByte : triggerSwitchBytes) {
            temp += aByte.byteValue();
        }
        modeEnable = true;
        modeStatus = temp == 1;
        return modeStatus;
    }

    public String getRFIDAppVersion() {
        byte[] bytes = UsbCMDHelper.getRFIDAppVersion();
        try {
            usbPortManager.sendData(bytes);
        } catch (UnsupportedPropertyException e) {
            e.printStackTrace();
        }
        Byte[] tempBytes = syncReadData();
        // The payload bytes are decoded to text by parseAscii, as for the temperature.
        return HoneyCMDHelper.parseAscii(tempBytes);
    }

    public String getSN() {
        byte[] bytes = UsbCMDHelper.getSN();
        try {
            usbPortManager.sendData(bytes);
        } catch (UnsupportedPropertyException e) {
            e.printStackTrace();
        }
        Byte[] tempBytes = syncReadData();
        return HoneyCMDHelper.parseAscii(tempBytes);
    }

    /**
     * Returns true once the frame is handed to the port without an exception; no reply is awaited.
     */
    public boolean enableUsbFota() {
        byte[] bytes = UsbCMDHelper.getFotaUpdate();
        try {
            usbPortManager.sendData(bytes);
            return true;
        } catch (UnsupportedPropertyException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void firmwareLoad(String fileName, UsbFirmwareUpdateListener listener) {
        usbPortManager.firmwareLoad(fileName, listener);
    }

    public void sendData(byte[] data) {
        try {
            usbPortManager.sendData(data);
        } catch (UnsupportedPropertyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the port even when isOpen is false, unlike Comm_Close.
     */
    public void closeUsbPort() {
        isOpen = false;
        usbPortManager.closeUsbPort();
    }

    @Override
    public boolean Comm_SetAddr(Object newAddress) throws CommunicationException {
        return false;
    }

    @Override
    public boolean Comm_Open() throws CommunicationException {
        // Repeated calls after a successful open return true without reconnecting.
        if (isOpen)
            return true;
        isOpen = usbPortManager.connectUsbPort();
        // The listener is attached only on success, so nothing is buffered before a connect.
        if (isOpen)
            usbPortManager.setDataListener(listener);
        return isOpen;
    }

    @Override
    public void Comm_Close() {
        if (isOpen) {
            usbPortManager.closeUsbPort();
            isOpen = false;
        }
    }

    @Override
    public int Comm_Read(byte[] inBuffer, int offset, int length) throws CommunicationException {
        return readData(inBuffer, offset, length);
    }

    @Override
    public int Comm_Write(byte[] outBuffer, int offset, int length) throws CommunicationException {
        // Copies the requested slice so that only length bytes from offset are sent; returns 0
        // whether or not the send succeeded.
        byte[] bytes = new byte[length];
        System.arraycopy(outBuffer, offset, bytes, 0, length);
        try {
            usbPortManager.sendData(bytes);
        } catch (UnsupportedPropertyException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void Comm_Clear() {
        // Holding this keeps concurrent Comm_Clear calls from overlapping, and each caller waits
        // out the full 500 ms.
        synchronized (this) {
            long lastTime = System.currentTimeMillis();
            // Keeps emptying the buffer for 500 ms so that bytes still arriving are dropped too.
            // Each clear takes the class lock used by the listener and the reads.
            while (System.currentTimeMillis() - lastTime < 500) {
                synchronized (UsbCommunication.class) {
                    receivedBytes.clear();
                }

            }
        }
    }

    @Override
    public String Comm_GetAddr() {
        return usbPortManager.getUsbPortAndBaudrate();
    }

    @Override
    public void Comm_SetBaudRate(int BaudRate) throws CommunicationException {

    }

    @Override
    public int Comm_GetBaudRate() {
        return 0;
    }

    @Override
    public int Comm_ResetStatistics() {
        return 0;
    }

    @Override
    public boolean Comm_SetParam(String paramName, Object paramValue) throws CommunicationException {
        // Any name and value are stored, replacing an earlier value under the same name;
        // Comm_GetParam returns null for names never set.
        params.put(paramName, paramValue);
        return true;
    }

    @Override
    public Object Comm_GetParam(String paramName) {
        if (params.containsKey(paramName))
            return params.get(paramName);
        return null;
    }

    @Override
    public void Comm_SetReadTimeout(int readTimeOut) throws CommunicationException {

    }

    @Override
    public void Comm_SetWriteTimeout(int writeTimeOut) throws CommunicationException {


    }

    @Override
    public Object Comm_EventObject() {
        return null;
    }

    public UsbPort findUsbDevice(){
        return usbPortManager.findUsbDevice();
    }

    public boolean isUsbDevice(){
        return usbPortManager.isUsbDevice();
    }

}
