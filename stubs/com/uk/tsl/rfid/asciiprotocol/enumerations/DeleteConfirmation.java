// Stand-in for the TSL ASCII SDK's DeleteConfirmation: confirmation that a file is to be deleted.
package com.uk.tsl.rfid.asciiprotocol.enumerations;

public class DeleteConfirmation extends EnumerationBase
{
    public static final DeleteConfirmation NOT_SPECIFIED = null;
    public static final DeleteConfirmation YES = new DeleteConfirmation("yes", "Delete the file");

    private DeleteConfirmation(String argument, String description)
    {
        super(argument, description);
    }
}
