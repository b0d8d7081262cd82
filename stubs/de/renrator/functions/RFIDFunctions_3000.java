// Stand-in for the RenraTor SDK's RFIDFunctions_3000: what the SDK's 3000-reader functions (the tree's Reader_3000,
// PICO_3000, iID_G_3000, iID_L_3000) share: the 3000 protocol that frames their commands and reads the answers.
package de.renrator.functions;

import de.renrator.protocols.Protocol_3000;

public class RFIDFunctions_3000 {
    public static Protocol_3000 mProtocol_3000 = new Protocol_3000();
}
