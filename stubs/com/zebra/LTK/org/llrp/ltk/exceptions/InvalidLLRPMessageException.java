// Stand-in for the LLRP toolkit's InvalidLLRPMessageException as bundled in the Zebra SDK: bytes that
// do not form the message expected.
package com.zebra.LTK.org.llrp.ltk.exceptions;

public class InvalidLLRPMessageException extends Exception {
    public InvalidLLRPMessageException(String message) {
        super(message);
    }
}
