// Stand-in for the RenraTor SDK's ISO14443B_LEGIC: the UIDs of the tags a LEGIC reader module sees on this link. No LEGIC
// module is attached here, so no tag answers.
package de.renrator.functions.subfunctions;

import de.renrator.interfaces.CommunicationInterface;

import java.util.ArrayList;
import java.util.List;

public class ISO14443B_LEGIC {

    public static List<byte[]> readUIDs(CommunicationInterface oCI) {
        return new ArrayList<byte[]>();
    }
}
