// Stand-in for the RenraTor SDK's Reader_LEGIC: settings of a LEGIC reader module. No module is attached here, so a
// setting reaches nothing.
package de.renrator.functions.subfunctions;

import de.renrator.interfaces.CommunicationInterface;

public class Reader_LEGIC {

    public static void setApplState(CommunicationInterface oCI, byte bState) {
    }
}
