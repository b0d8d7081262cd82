/*
 * Decodes a sensor transponder's inventory response and its measurement payloads into readable
 * values. The byte-array constructor fills the ID and header codes. setSensorValueBytes then
 * interprets one payload by measurement kind and sensor index and appends each reading through
 * addSensorValue to three parallel lists of symbol, value and unit. Pressure payloads need
 * setCalibration to be called first. The getters, getSensorValueStrings and toString read the
 * lists back by index, and getTELIDDescription maps the header codes to text.
 */
package de.renrator.TELID;

import de.renrator.exceptions.WrongParameterException;
import de.renrator.utils.HelperFunctions;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * TELID sensor information class
 */
public class TELIDSensorInfo
{
    /**
     * Eight bytes by default; setIDBytes may replace it with an array of any length.
     */
    private byte []idBytes							        = new byte[8];
    /**
     * Built from the first three ID bytes only, as a 24-bit unsigned number.
     */
    private int serialNumber 					            = 0;
    private byte productCode							    = 0;
    private byte versionCode							    = 0;
    private byte subVersionCode							    = 0;
    private byte hardwareRevision							= 0;
    private int calculationTime 				            = 0;
    /**
     * sensorValues, sensorUnits and sensorSymbols are parallel: entry i of each belongs to the
     * same reading.
     */
    private List<Double> sensorValues						= new ArrayList<Double>();
    private List<String> sensorUnits							= new ArrayList<String>();
    private List<String> sensorSymbols							= new ArrayList<String>();
    /**
     * Must be a TELIDCalibration whose getCalibration returns the T241Calibration or
     * T243Calibration matching the pressure sensor index, otherwise decoding throws
     * ClassCastException.
     */
    private Object calibration;

    public TELIDSensorInfo()
    {

    }

    /**
     * Bytes 2–9 are the ID, 10 the product code, 11 the version, 12 the sub-version, 13 the
     * hardware revision and 14 the calculation time. Bytes 0–1 are skipped, and an array shorter
     * than 15 bytes throws ArrayIndexOutOfBoundsException.
     */
    public TELIDSensorInfo(byte []inventoryRsp)
    {
        System.arraycopy(inventoryRsp, 2, idBytes, 0, idBytes.length);

        // Masking stops sign extension; ID bytes 01 02 03 give 65536 + 512 + 3 = 66051.
        this.serialNumber 			= ((idBytes[0] & 0xff)<<16) + ((idBytes[1] & 0xff)<<8) + (idBytes[2] & 0xff);
        this.productCode			= inventoryRsp[10];
        this.versionCode			= inventoryRsp[11];
        this.subVersionCode         = inventoryRsp[12];
        this.hardwareRevision       = inventoryRsp[13];
        this.calculationTime = inventoryRsp[14] & 0xff;

        sensorValues = new ArrayList<Double>();
        sensorUnits = new ArrayList<String>();
        sensorSymbols = new ArrayList<String>();
    }

    /**
     * Counts in steps of 10 ms: a raw value of 25 gives 250 ms.
     */
    public long getCalculationTime_ms()
    {
        return (long)(calculationTime*10);
    }

    public void setCalibration(Object calibration)
    {
        this.calibration = calibration;
    }

    /**
     * bytes[0] selects the measurement kind, bytes[1] the sensor index, and the data starts at
     * bytes[2]. Values are appended and never cleared, so a second call adds more entries. A bad
     * kind or index throws WrongParameterException before anything is added.
     */
    public void setSensorValueBytes(byte []bytes) throws WrongParameterException {
        byte readByteLength = bytes[0];
        switch(readByteLength) {
            case 0x00:                                                 // Digital In / Out
                if(bytes[1] != 0x00) {
                    throw new WrongParameterException("Wrong Phy. Größe. Should be 0");
                }
                addSensorValue("I/O: ", (bytes[2] & 0xff), "");
                break;
            case 0x01: {                                                // Temperature
                if (bytes[1] > 1) {
                    throw new WrongParameterException("Wrong Sensor. Sensor bigger than 1 not implemented");
                }
                long val_t = ((bytes[2] & 0xff) << 8) + (bytes[3] & 0xff);
                // Sensor 0: the top 12 bits are a two's-complement count of 0.0625 °C. Bytes 0x19
                // 0x10 give 401, which is 25.06 and is stored as 25.0. Bytes 0xFF 0x00 give low 11
                // bits of 2032, minus 2048 is −16, which is −1.0 °C.
                if (bytes[1] == 0x00) {
                    val_t >>= 4;
                    if ((bytes[2] & 0x80) != 0x00) {
                        long ctpr = (val_t & 0x07ff) - 2048;
                        double t_val = ctpr * 0.0625;
                        // Multiplying by 10, casting to int and dividing by 10.0 truncates toward
                        // zero to one decimal, as in the other branches.
                        addSensorValue("T = ", (int)(t_val*10.0)/10.0, "°C");
                    } else {
                        long ctpr = val_t;
                        double t_val = ctpr * 0.0625;
                        addSensorValue("T = ", (int)(t_val*10.0)/10.0, "°C");
                    }
                } else {
                    // Sensor 1 uses 0.125 °C per count. For a negative reading the magnitude comes
                    // from negating the 16-bit value: 0xFFF0 becomes 0x0010, which shifts to 1 and
                    // is stored as −0.1. A positive 0x0190 gives 25 counts, which is 3.125 and is
                    // stored as 3.1.
                    if ((bytes[2] & 0x80) != 0x00) {
                        // temperature is negative
                        long ctpr = ((~(val_t - 1)) & 0xffff) >> 4;
                        double t_val = -(ctpr * 0.125);
                        addSensorValue("T = ", (int)(t_val*10.0)/10.0, "°C");
                    } else {
                        long ctpr = (val_t & 0x7fff) >> 4;
                        double t_val = ctpr * 0.125;
                        addSensorValue("T = ", (int)(t_val*10.0)/10.0, "°C");
                    }
                }
                break;
            }
            case 0x02:
                throw new WrongParameterException("Wrong Phy. Größe. Not supported");
            case 0x03: {                                                // Temperature and Humidity
                if(bytes[1] != 0x00) {
                    throw new WrongParameterException("Wrong Sensor. Sensor bigger than 0 not implemented");
                }
                // Humidity comes from bytes 4–5 and temperature from bytes 2–3, each with the two
                // low bits cleared and then divided by 2^16. Raw 0x8000 gives −6 + 62.5 = 56.5 %,
                // and raw 0x6000 gives −46.85 + 65.90, stored as 19.0 °C. Humidity is appended
                // first.
                long h_val_h = ((bytes[4] & 0xff) << 8) + (bytes[5] & 0xff);
                h_val_h &= 0xfffc;

                double t_val = (h_val_h / Math.pow(2, 16));
                addSensorValue("RH = ", (int)((-6 + (125*t_val))*10)/10.0, "%");

                long h_val_t = ((bytes[2] & 0xff) << 8) + (bytes[3] & 0xff);
                h_val_t &= 0xFFFC;
                t_val = -46.85 + (175.72 * (h_val_t / Math.pow(2, 16)));
                addSensorValue("T = ", (int)(t_val*10.0)/10.0, "°C");
                break;
            }
            case 0x04:                                                  // Pressure
                if(bytes[1] == 0x00) {
                    // A null calibration throws WrongParameterException.
                    T241Calibration calibration = null;
                    if(this.calibration != null)
                        calibration = (T241Calibration) ((TELIDCalibration)(this.calibration)).getCalibration();
                    else
                        throw new WrongParameterException("Calibration not initialized!");
                    // Two 24-bit big-endian raw values: bytes 2–4 feed the pressure term, and
                    // bytes 5–7 minus C5 shifted left by 8 become T. The later integer divisions
                    // truncate toward zero.
                    long t_raw21 = ((bytes[2] & 0xff) << 16) + ((bytes[3] & 0xff) << 8) + (bytes[4] & 0xff);
                    long t_raw22 = ((bytes[5] & 0xff) << 16) + ((bytes[6] & 0xff) << 8) + (bytes[7] & 0xff);
                    t_raw22 -= (calibration.C5 << 8);
                    int T = (int)((long)t_raw22);
                    long OFF = (calibration.C2 * 0x20000L) + ((calibration.C4 * (long)T) / 64);
                    long SENS = ((long)calibration.C1 * 0x10000) + ((calibration.C3 * (long)T) / 0x80);
                    long S = (t_raw21 * SENS) / 0x200000L;
                    long pval101 =  ((S - OFF) / 0x8000);
                    // Two integer divisions by 10 keep one decimal: pval101 = 101325 becomes
                    // 10132, which is stored as 1013.2 mbar.
                    double p_val = (int)pval101/10;
                    addSensorValue("p = ", (int)p_val/10.0, "mbar");

                    // T = 0 gives 2000.0, which is integer-divided to 200 and stored as 20.0 °C.
                    double t_val = 2000.0 + (T * (calibration.C6 / (Math.pow(2.0, 23))));
                    t_val = (int)t_val / 10;
                    addSensorValue("T = ", t_val/10.0, "°C");
                } else if(bytes[1] == 0x01) {
                    T243Calibration calibration = null;
                    if(this.calibration != null)
                        calibration = (T243Calibration) ((TELIDCalibration)(this.calibration)).getCalibration();
                    else
                        throw new WrongParameterException("Calibration not initialized!");
                    // Raw pressure 0x4000 maps to Pmin, and each further 32768 counts spans Pmax −
                    // Pmin; the result is times 1000 and truncated to whole mbar. Temperature is
                    // the top 12 bits of bytes 4–5, at 0.05 °C per count above 24 plus Tmin; a
                    // count of 224 gives Tmin + 10.0.
                    int S_BARO_val = ((bytes[2] & 0xff) << 8) + (bytes[3] & 0xff);
                    int val_t = ((bytes[4] & 0xff) << 8) + (bytes[5] & 0xff);
                    val_t  = val_t >> 4;
                    double p_val = ((((S_BARO_val - 0x4000L) * (calibration.Pmax - calibration.Pmin)) / 32768.0F) + calibration.Pmin) * 1000.0F;
                    addSensorValue("p = ", (int)p_val, "mbar");

                    double t_val = (val_t - 24) * 0.05;
                    t_val += calibration.Tmin;
                    addSensorValue("T = ", (int)(t_val*10)/10.0, "°C");
                } else {
                    throw new WrongParameterException("Wrong Sensor. Sensor bigger than 1 not implemented");
                }
                break;
            case 0x05:                                                  // Resistance / Voltage
                if(bytes[1] != 0x00) {
                    throw new WrongParameterException("Wrong Sensor. Sensor bigger than 0 not implemented");
                }
                // Hardware revision 0 decodes sub-versions 1, 4 and 5 as voltage and 2 and 3 as
                // resistance; any other sub-version appends nothing and throws nothing.
                if(hardwareRevision == 0) {
                    if(subVersionCode == 0x01 || subVersionCode == 0x04 || subVersionCode == 0x05){
                        // Signed 32-bit big-endian value from bytes 2–5. The first byte is masked
                        // as a long so the shift by 24 stays positive, and 2^32 is subtracted when
                        // its top bit is set. Dividing by 10^6 and truncating to two decimals
                        // turns 1234567 into 1.23 V.
                        long val = ((bytes[2] & 0xffL) << 24) + ((bytes[3] & 0xff) << 16) + ((bytes[4] & 0xff) << 8) + (bytes[5] & 0xff);
                        if ((bytes[2] & 0x80) != 0x00) {
                            val = val - 0x100000000L;
                        }
                        double val_v = val / (1.0 * Math.pow(10, 6));
                        val_v = ((int) (val_v * 100)) / 100.0;
                        addSensorValue("V = ", val_v, "V");
                    } else if(subVersionCode == 0x02 || subVersionCode == 0x03) {
                        byte[] byteBuffer = new byte[8];
                        ByteBuffer dbb3 = null;
                        System.arraycopy(bytes, 2, byteBuffer, 0, 8);
                        dbb3 = ByteBuffer.wrap(byteBuffer);
                        float P1 = dbb3.getFloat();
                        float P2 = dbb3.getFloat();

                        long val = ((bytes[2] & 0xffL) << 24) + ((bytes[3] & 0xff) << 16) + ((bytes[4] & 0xff) << 8) + (bytes[5] & 0xff);
                        if ((bytes[2] & 0x80) != 0x00) {
                            val = val - 0x100000000L;
                        }
                        double val_r = (P2 * val) / (P1 * 1000 - val);
                        // The precision kept depends on magnitude: below 10 it keeps three
                        // decimals, below 100 two, otherwise one; 47.256 becomes 47.25.
                        if (val_r < 10) {
                            val_r *= 1000;
                            val_r = (int) val_r;
                            addSensorValue("R = ", (val_r / 1000.0), "Ohm");
                        } else if (val_r < 100) {
                            val_r *= 100;
                            val_r = (int) val_r;
                            addSensorValue("R = ", (val_r/100.0), "Ohm");
                        } else {
                            val_r *= 10;
                            val_r = (int) val_r;
                            addSensorValue("R = ", (val_r/10.0), "Ohm");
                        }
                    }
                } else {
                    // Reads three big-endian floats from bytes 2–13, so the payload needs at least
                    // 14 bytes. The resistance formula minus P3, divided by 38.5 and truncated to
                    // one decimal, is stored as a temperature.
                    byte[] byteBuffer = new byte[12];
                    ByteBuffer dbb3 = null;
                    System.arraycopy(bytes, 2, byteBuffer, 0, 12);
                    dbb3 = ByteBuffer.wrap(byteBuffer);
                    float P1 = dbb3.getFloat();
                    float P2 = dbb3.getFloat();
                    float P3 = dbb3.getFloat();
                    long val = ((bytes[2] & 0xffL) << 24) + ((bytes[3] & 0xff) << 16) + ((bytes[4] & 0xff) << 8) + (bytes[5] & 0xff);
                    if ((bytes[2] & 0x80) != 0x00) {
                        val = val - 0x100000000L;
                    }
                    double val_r = (P2 * val) / (P1 * 1000 - val) - P3;

                    val_r /= 38.5;
                    val_r = (int) (val_r*10.0)/10.0;
                    addSensorValue("T = ", val_r, "°C");
                }
                break;
            case 0x08:                                              // Motion Sensor
                if (bytes[1] != 0x00) {
                    throw new WrongParameterException("Wrong Sensor. Sensor bigger than 0 not implemented");
                }
                // Each axis is a little-endian pair at bytes 2+2i and 3+2i. If bits 12–13 are
                // clear, the value is the low 11 bits, otherwise the low 11 bits minus 0x800.
                // Bytes 0xE8 0x03 give 1000, which is 1.0 g; bytes 0x18 0x3C give 1048 − 2048,
                // which is −1.0 g.
                for(int i=0; i<3; i++)
                {
                    long xyz = (((bytes[3+i*2] & 0xff)<<8) + (bytes[2+i*2] & 0xff));
                    double xyz_val = 0;
                    if((xyz & 0x3000) == 0) {
                        xyz &= 0x7ff;
                        xyz_val = xyz;
                    } else {
                        xyz &= 0x7ff;
                        xyz_val = (xyz-0x800);
                    }
                    switch(i)
                    {
                        case 0: addSensorValue("x = ", (xyz_val / 1000.0), "g"); break;
                        case 1: addSensorValue("y = ", (xyz_val / 1000.0), "g"); break;
                        case 2: addSensorValue("z = ", (xyz_val / 1000.0), "g"); break;
                    }
                }
                break;

            // Every kind not handled above is rejected, just like 0x02.
            default:
                throw new WrongParameterException("Wrong Phy. Größe. Not supported");
        }
    }
    /**
     * Each entry is formatted as symbol, value, a space and unit, for example "T = 25.0 °C".
     */
    public String[] getSensorValueStrings()
    {
        int size = sensorValues.size();
        String[] str_values = new String[size];
        for(int i = 0; i < size; i++)
        {
            String str = "" + sensorSymbols.get(i);
            str = str + sensorValues.get(i) + " " + sensorUnits.get(i);
            str_values[i] = str;
        }
        return str_values;
    }

    public double[] getSensorValues()
    {
        int size = sensorValues.size();
        double[] dbl_values = new double[size];
        for(int i = 0; i < size; i++)
        {
            dbl_values[i] = sensorValues.get(i);
        }
        return dbl_values;
    }
    public String[] getSensorUnits()
    {
        int size = sensorUnits.size();
        String[] str_pUnits = new String[size];
        for(int i = 0; i < size; i++)
        {
            str_pUnits[i] = sensorUnits.get(i);
        }
        return str_pUnits;
    }
    public String[] getSensorSymbols()
    {
        int size = sensorSymbols.size();
        String[] str_pSymbols = new String[size];
        for(int i = 0; i < size; i++)
        {
            str_pSymbols[i] = sensorSymbols.get(i);
        }
        return str_pSymbols;
    }
    /**
     * Returns the internal array itself, so changes the caller makes also change this object.
     */
    public byte[] getID_Bytes()
    {
        return idBytes;
    }
    public String getID_HEX()
    {
        if(idBytes.length <= 0)
            return "";

        return HelperFunctions.bytesToStr(idBytes);
    }
    public int getSerialNumber()
    {
        return serialNumber;
    }
    public byte getProductCode()
    {
        return productCode;
    }
    public byte getVersionCode()
    {
        return versionCode;
    }

    /**
     * The only method that appends, which keeps the three lists the same length and order.
     */
    public void addSensorValue(String sensorSymbol, double value, String unit) {
        sensorSymbols.add(sensorSymbol);
        sensorValues.add(value);
        sensorUnits.add(unit);
    }

    /**
     * A null argument is ignored and keeps the current ID; other input is copied. serialNumber is
     * not recomputed.
     */
    public void setIDBytes(byte []id_bytes)
    {
        if(id_bytes != null)
        {
            this.idBytes = new byte[id_bytes.length];
            System.arraycopy(id_bytes,0,this.idBytes,0,id_bytes.length);
        }
    }

    /**
     * Returns TELID® description of the product and version code
     * @return String containing information about device
     */
    public String getTELIDDescription()
    {
        switch(productCode)
        {
            case 0:
                return "";
            case (byte)0x20:
		    	if(versionCode == 0x03)
			        return "TELID® 203 - I/O transponder";
                else if (versionCode >= (byte)0x10)
                    return "TELID® 211.01 - Temperature transponder";
                else
		    	    return "TELID® 211 - Temperature transponder";
            case (byte)0x23:
                return "TELID® 231 - Humidity transponder";
			case (byte)0x24:
				if(versionCode == 0x31)
					return "TELID® 243 - Pressure transponder";
            	else
		    		return "TELID® 241 - Pressure transponder";
            case (byte)0x25:    	
            {
                // Hardware revision 0x10 is reported as unsupported before the sub-version is
                // checked.
                if(hardwareRevision == 0x10)
                    return "TELID® 251 - Version not supported";
                switch(subVersionCode) {
                    case 0x01:
                    case 0x04:
                    case 0x05:
			            return "TELID® 251 - Voltage transponder";
                    case 0x02:
                    case 0x03:
                        return "TELID® 251 - Resistance transponder";
                    default: return "TELID® 251 - Version not supported";
                }
            }
            case (byte)0x27:
				return "TELID® 271 - Magnetic field transponder";
            case (byte)0x28:
                switch(versionCode)
                {
                    case (byte)0x10: return "TELID® 281.3Da - Not supported";
                    case (byte)0x11:
                    case (byte)0x12:
                    case (byte)0x13: return "TELID® 281.i - Inclination transponder";
                    default: return "TELID® 281 - Version not supported";
                }
            default:
                // Both codes print as two upper-case hex digits; a negative byte such as
                // (byte)0xA0 prints as A0.
                return String.format("TELID® unknown - PC 0x%02X, VC 0x%02X", productCode, versionCode);
        }
    }

    /**
     * Returns the text representation of the TELIDSensorInfo class
     */
    @Override
    public String toString() {
        // Each reading is tab-indented, with value and unit joined without a space, unlike
        // getSensorValueStrings.
        String str = "";
        str += getTELIDDescription();
        str += "\n";
        str += "Serial Number: " + serialNumber + ".";
        str += "\n - Sensor values - \n";
        for(int i = 0; i < sensorValues.size(); i++)
        {
            str += "\t";
            str +=  sensorSymbols.get(i) + sensorValues.get(i) + sensorUnits.get(i) + "\n";
        }
        return str;
    }
}
