// Stand-in for the Obrovik scanner API's ReadListener: decoded data from the scan head.
package com.obrovik.scanner;

import android.os.Bundle;

public interface ReadListener {
    void onData(Bundle pData);
}
