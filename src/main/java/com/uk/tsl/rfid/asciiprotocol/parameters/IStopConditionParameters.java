package com.uk.tsl.rfid.asciiprotocol.parameters;

/**
 * Interface that describes the Stop Condition parameters
 *
 */
public interface IStopConditionParameters
{
    /**
     * Return the number of additional tags seen in an INVENTORY command before halting transmission
     */
    public int getHaltOnTags();
    
    /**
     * Set the number of additional tags seen in an INVENTORY command before halting transmission
     * @param tagCount
     */
    public void setHaltOnTags(int tagCount);

    /**
     * Return the number of INVENTORY rounds performed before halting transmission
     */
    public int getHaltOnRounds();

    /**
     * Set the number of INVENTORY rounds performed before halting transmission
     * @param roundCount
     */
    public void setHaltOnRounds(int roundCount);

    /**
     * Return the number of milliseconds after which an INVENTORY command will halt transmission
     */
    public int getHaltOnDuration();

    /**
     * Set the number of milliseconds after which an INVENTORY command will halt transmission
     * @param milliseconds
     */
    public void setHaltOnDuration(int milliseconds);
}
