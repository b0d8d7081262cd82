// Stand-in for the TSL ASCII SDK's EnumerationBase: a value with its command-line argument and a description; values register by class so parse can find them by argument.
package com.uk.tsl.rfid.asciiprotocol.enumerations;

import java.util.HashMap;

public class EnumerationBase
{
    private static final HashMap<String, EnumerationBase> registry = new HashMap<>();

    private final String argument;
    private final String description;

    protected EnumerationBase(String argument, String description)
    {
        this.argument = argument;
        this.description = description;
        registry.put(getClass().getName() + ":" + argument, this);
    }

    public String getArgument()
    {
        return argument;
    }

    public String getDescription()
    {
        return description;
    }

    @Override
    public String toString()
    {
        return description;
    }

    protected static <T extends EnumerationBase> T parse(Class<T> type, String value)
    {
        EnumerationBase found = registry.get(type.getName() + ":" + value.trim());
        if (found == null)
            throw new IllegalArgumentException(String.format("'%s' is not recognised as a value of %s", value, type.getName()));
        return type.cast(found);
    }
}
