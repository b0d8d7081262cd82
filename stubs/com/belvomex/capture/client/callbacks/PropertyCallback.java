// Stand-in for the Belvomex Capture SDK's PropertyCallback: the answer to a property request.
package com.belvomex.capture.client.callbacks;

import com.belvomex.capture.CaptureError;
import com.belvomex.capture.Property;

public interface PropertyCallback {
    void onComplete(CaptureError pError, Property pProperty);
}
