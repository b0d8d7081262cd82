// Stand-in for the Zebra scanner-control SDK's BarCodeView: the view that draws a pairing barcode.
package com.zebra.scannercontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class BarCodeView extends View {
    private final String m_sData;

    public BarCodeView(Context pContext, String sData) {
        super(pContext);
        m_sData = sData;
    }

    public void setSize(int nWidth, int nHeight) {
        measure(View.MeasureSpec.makeMeasureSpec(nWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(nHeight, View.MeasureSpec.EXACTLY));
        layout(0, 0, nWidth, nHeight);
    }

    @Override
    protected void onDraw(Canvas pCanvas) {
        Paint pPaint = new Paint();
        pPaint.setColor(Color.BLACK);
        pCanvas.drawColor(Color.WHITE);
        pCanvas.drawText(m_sData, 0, getHeight() / 2f, pPaint);
    }
}
