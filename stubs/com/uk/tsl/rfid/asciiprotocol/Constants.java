// Stand-in for the TSL ASCII SDK's Constants: the fixed locales for command lines sent to the reader and for error texts.
package com.uk.tsl.rfid.asciiprotocol;

import java.util.Locale;

public class Constants
{
    public static final Locale COMMAND_LOCALE = Locale.US;
    public static final Locale ERROR_LOCALE = Locale.US;
}
