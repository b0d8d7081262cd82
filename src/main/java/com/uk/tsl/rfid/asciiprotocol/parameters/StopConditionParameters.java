package com.uk.tsl.rfid.asciiprotocol.parameters;

import com.uk.tsl.rfid.asciiprotocol.Constants;

/**
 * This static class supports adding Stop Condition parameters to a command and a helper functions to use
 *
 */
public class StopConditionParameters
{
    /** Value for when a parameter is not specified */
    public static final int NOT_SPECIFIED = -1;

    /**
     * Add the Stop Condition parameters to a command string
     * 
     * @param parameters The parameters to add
     * @param commandBuilder The command string being built
     */
    public static void appendToCommandLine(IStopConditionParameters parameters, StringBuilder commandBuilder)
    {
        // Any negative value, including NOT_SPECIFIED (-1), leaves the switch off the command line
        // so the reader keeps its own setting; zero is still sent, e.g. "-ht0".
        if (parameters.getHaltOnTags() >= 0)
        {
            // COMMAND_LOCALE fixes the digit formatting so the reader always receives plain ASCII
            // digits whatever the device locale.
            commandBuilder.append(String.format(Constants.COMMAND_LOCALE, "-ht%d", parameters.getHaltOnTags()));
        }
        if (parameters.getHaltOnRounds() >= 0)
        {
            commandBuilder.append(String.format(Constants.COMMAND_LOCALE, "-hr%d", parameters.getHaltOnRounds()));
        }
        if (parameters.getHaltOnDuration() >= 0)
        {
            commandBuilder.append(String.format(Constants.COMMAND_LOCALE, "-hd%d", parameters.getHaltOnDuration()));
        }
    }

    /**
     * Parse a Stop Condition parameter sub string
     * 
     * @param parameters The IStopConditionParameters object to update
     * @return true if the parameter is a Stop Condition parameter
     */
    public static boolean parseParameterFor(IStopConditionParameters parameters, String sub)
    {
        // A sub string of two characters or fewer has no value after the prefix, so it is never
        // treated as a Stop Condition parameter.
        if (sub.length() > 2)
        {
            if (sub.startsWith("ht"))
            {
                // The sub string is expected without its leading '-', e.g. "ht5" sets 5; a
                // non-numeric value throws NumberFormatException rather than returning false.
                int tagCount = Integer.parseInt(sub.substring(2).trim());
                parameters.setHaltOnTags(tagCount);
                return true;
            }
            if (sub.startsWith("hr"))
            {
                int roundCount = Integer.parseInt(sub.substring(2).trim());
                parameters.setHaltOnRounds(roundCount);
                return true;
            }
            if (sub.startsWith("hd"))
            {
                int duration = Integer.parseInt(sub.substring(2).trim());
                parameters.setHaltOnDuration(duration);
                return true;
            }
        }
        return false;
    }

    /**
     * Set Stop Condition parameters to their defaults
     */
    public static void setDefaultParametersFor(IStopConditionParameters parameters)
    {
        // All three use -1 so that appendToCommandLine emits nothing until a value is set.
        parameters.setHaltOnTags(StopConditionParameters.NOT_SPECIFIED);
        parameters.setHaltOnRounds(StopConditionParameters.NOT_SPECIFIED);
        parameters.setHaltOnDuration(StopConditionParameters.NOT_SPECIFIED);
    }
}
