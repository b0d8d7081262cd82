// Stand-in for the LLRP toolkit's MissingParameterException as bundled in the Zebra SDK: a required
// parameter was not set before encoding.
package com.zebra.LTK.org.llrp.ltk.exceptions;

public class MissingParameterException extends RuntimeException {
    public MissingParameterException(String message) {
        super(message);
    }
}
