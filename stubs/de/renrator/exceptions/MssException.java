// Stand-in for the RenraTor SDK's MssException: the base of every error the SDK's reader functions throw.
package de.renrator.exceptions;

public class MssException extends Exception {
    public MssException(String sMessage) { super(sMessage); }
}
