// Stand-in for the RenraTor SDK's CommunicationException: the reader did not answer, or its answer could not be used.
package de.renrator.exceptions;

public class CommunicationException extends MssException {
    public CommunicationException() { super("No answer from the reader"); }
}
