// Stand-in for the RenraTor SDK's TELIDCalibration: the calibration read from one TELID sensor (a T241Calibration or
// a T243Calibration), kept with the sensor's serial number.
package de.renrator.TELID;

public class TELIDCalibration {
    private final int m_nSerialNumber;
    private final Object m_pCalibration;

    public TELIDCalibration(int nSerialNumber, Object pCalibration) {
        m_nSerialNumber = nSerialNumber;
        m_pCalibration = pCalibration;
    }

    public int getSerialNumber() { return m_nSerialNumber; }

    public Object getCalibration() { return m_pCalibration; }
}
