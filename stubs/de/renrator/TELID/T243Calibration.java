// Stand-in for the RenraTor SDK's T243Calibration: the pressure range (Pmin, Pmax, in bar) and the temperature offset
// (Tmin, degrees C) that TELIDSensorInfo's formula uses. Their layout in the sensor's calibration answer is not in the
// tree; they are taken as three big-endian floats in that order, the form the sensor's other values come in.
package de.renrator.TELID;

import de.renrator.exceptions.WrongParameterException;

import java.nio.ByteBuffer;

public class T243Calibration {
    public double Pmin;
    public double Pmax;
    public double Tmin;

    public T243Calibration(byte[] baData) throws WrongParameterException {
        if (baData == null || baData.length < 12) throw new WrongParameterException("Calibration data too short");
        ByteBuffer pBuffer = ByteBuffer.wrap(baData, 0, 12);
        Pmin = pBuffer.getFloat();
        Pmax = pBuffer.getFloat();
        Tmin = pBuffer.getFloat();
    }
}
