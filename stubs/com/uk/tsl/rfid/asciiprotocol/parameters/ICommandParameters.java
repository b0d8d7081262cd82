// Stand-in for the TSL ASCII SDK's ICommandParameters: the read-parameters, reset-parameters and take-no-action switches, and which of them a command supports.
package com.uk.tsl.rfid.asciiprotocol.parameters;

import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;

public interface ICommandParameters
{
    TriState getReadParameters();

    void setReadParameters(TriState value);

    TriState getResetParameters();

    void setResetParameters(TriState value);

    TriState getTakeNoAction();

    void setTakeNoAction(TriState value);

    boolean implementsReadParameters();

    boolean implementsResetParameters();

    boolean implementsTakeNoAction();
}
