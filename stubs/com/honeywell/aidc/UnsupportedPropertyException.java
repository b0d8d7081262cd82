// Stand-in for the Honeywell AIDC SDK's UnsupportedPropertyException: a device cannot do what was asked.
package com.honeywell.aidc;

public class UnsupportedPropertyException extends Exception {
    public UnsupportedPropertyException(String sMessage) { super(sMessage); }
}
