// Stand-in for the RenraTor SDK's T241Calibration: the six pressure-sensor coefficients C1..C6 that
// TELIDSensorInfo's pressure formula uses. Their layout in the sensor's calibration answer is not in the tree; they are
// taken as six unsigned 16-bit words, high byte first, in order (the formula's scaling is that of 16-bit coefficients).
package de.renrator.TELID;

import de.renrator.exceptions.WrongParameterException;

public class T241Calibration {
    public long C1;
    public long C2;
    public long C3;
    public long C4;
    public int C5;
    public double C6;

    public T241Calibration(byte[] baData) throws WrongParameterException {
        if (baData == null || baData.length < 12) throw new WrongParameterException("Calibration data too short");
        C1 = word(baData, 0);
        C2 = word(baData, 2);
        C3 = word(baData, 4);
        C4 = word(baData, 6);
        C5 = word(baData, 8);
        C6 = word(baData, 10);
    }

    private static int word(byte[] baData, int nAt) {
        return ((baData[nAt] & 0xFF) << 8) | (baData[nAt + 1] & 0xFF);
    }
}
