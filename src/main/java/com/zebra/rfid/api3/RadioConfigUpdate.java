/*
 * Sends a radio configuration update through a reader-management handle and reports its progress.
 * update rejects a null or empty string, then passes it to API3Wrapper.UpdateRadioConfig;
 * getUpdateStatus asks the wrapper to fill one shared UpdateStatus and returns that same object,
 * so each poll overwrites the last result. Any result other than RFID_API_SUCCESS is turned into
 * an exception by ProcessErrorCode.
 */
package com.zebra.rfid.api3;

class RadioConfigUpdate {

    UpdateStatus m_UpdateStatus;
    /**
     * Handle passed to each wrapper call and to error reporting.
     */
    int m_hReaderManagementHandle;

    RadioConfigUpdate () {
        m_UpdateStatus = new UpdateStatus();
    }

    public UpdateStatus getUpdateStatus() throws InvalidUsageException, OperationFailureException {

        RFIDResults results = API3Wrapper.GetUpdateStatus(this.m_hReaderManagementHandle, this.m_UpdateStatus);
        if (RFIDResults.RFID_API_SUCCESS != results){
            ProcessErrorCode.ThrowException(m_hReaderManagementHandle, "UpdateRadioConfig.UpdateStatus", results, true);
        }
        // The call above fills m_UpdateStatus.
        return this.m_UpdateStatus;
    }

    public void update(String SoftwareUpdateInfo) throws InvalidUsageException, OperationFailureException{

        if (SoftwareUpdateInfo == null)
        {
            throw new InvalidUsageException("RadioConfigUpdate.Update - SoftwareUpdateInfo parameter", "ERROR_PARAMETER_NULL");
        }
        // An empty string is rejected here with the length-zero code.
        if (SoftwareUpdateInfo.length() == 0)
        {
            throw new InvalidUsageException("RadioConfigUpdate.Update - SoftwareUpdateInfo parameter", "ERROR_PARAM_LENGTH_ZERO");
        }
        if (SoftwareUpdateInfo == "")
        {
            throw new InvalidUsageException("RadioConfigUpdate.Update - SoftwareUpdateInfo parameter",  "ERROR_PARAMETER_EMPTY");
        }

        RFIDResults results = API3Wrapper.UpdateRadioConfig(m_hReaderManagementHandle, SoftwareUpdateInfo);

        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(m_hReaderManagementHandle, "UpdateRadioConfig", results, true);
        }
    }
}
