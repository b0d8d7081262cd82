// Stand-in for the RenraTor SDK's WrongParameterException: a function was given a value it cannot use.
package de.renrator.exceptions;

public class WrongParameterException extends MssException {
    public WrongParameterException(String sMessage) { super(sMessage); }
}
