// Stand-in for the SwiftDecoder SDK's HSMDecodeComponent: the view that shows the decoder's camera preview (there is
// no camera here; HSMDecoder does the decoding).
package com.honeywell.barcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HSMDecodeComponent extends FrameLayout {
    public HSMDecodeComponent(Context pContext) { super(pContext); }

    public HSMDecodeComponent(Context pContext, AttributeSet pAttributes) { super(pContext, pAttributes); }
}
