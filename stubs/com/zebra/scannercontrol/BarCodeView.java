// Stand-in for the Zebra scanner-control SDK's BarCodeView: the view that draws a pairing barcode, here the data as Code 128 (code set B), black bars on white, stretched to the view's width.
package com.zebra.scannercontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class BarCodeView extends View {
    /** Bar and space widths of the Code 128 symbols 0 to 106 (103-105: start A/B/C, 106: stop). */
    private static final String[] PATTERNS = {
        "212222", "222122", "222221", "121223", "121322", "131222", "122213", "122312", "132212", "221213",
        "221312", "231212", "112232", "122132", "122231", "113222", "123122", "123221", "223211", "221132",
        "221231", "213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112", "322211",
        "212123", "212321", "232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313",
        "231113", "231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
        "231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311", "332111",
        "314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221", "112214",
        "112412", "122114", "122411", "142112", "142211", "241211", "221114", "413111", "241112", "134111",
        "111242", "121142", "121241", "114212", "124112", "124211", "411212", "421112", "421211", "212141",
        "214121", "412121", "111143", "111341", "131141", "114113", "114311", "411113", "411311", "113141",
        "114131", "311141", "411131", "211412", "211214", "211232", "2331112"
    };
    private static final int START_B = 104;
    private static final int STOP = 106;

    private final String m_sData;

    public BarCodeView(Context pContext, String sData) {
        super(pContext);
        m_sData = sData == null ? "" : sData;
    }

    public void setSize(int nWidth, int nHeight) {
        measure(View.MeasureSpec.makeMeasureSpec(nWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(nHeight, View.MeasureSpec.EXACTLY));
        layout(0, 0, nWidth, nHeight);
    }

    /** The symbols: start B, the characters (printable ASCII; others are left out), the check symbol, stop. */
    private int[] symbols() {
        StringBuilder sChars = new StringBuilder();
        for (char c : m_sData.toCharArray()) if (c >= 32 && c < 127) sChars.append(c);
        int[] aSymbols = new int[sChars.length() + 3];
        aSymbols[0] = START_B;
        int nCheck = START_B;
        for (int i = 0; i < sChars.length(); i++) {
            aSymbols[i + 1] = sChars.charAt(i) - 32;
            nCheck += aSymbols[i + 1] * (i + 1);
        }
        aSymbols[aSymbols.length - 2] = nCheck % 103;
        aSymbols[aSymbols.length - 1] = STOP;
        return aSymbols;
    }

    @Override
    protected void onDraw(Canvas pCanvas) {
        pCanvas.drawColor(Color.WHITE);
        int[] aSymbols = symbols();
        int nModules = 20 + 2;  // quiet zones of 10 modules, and the stop symbol's 2 extra
        for (int i = 0; i < aSymbols.length; i++) nModules += 11;
        float fModule = (float) getWidth() / nModules;
        Paint pPaint = new Paint();
        pPaint.setColor(Color.BLACK);
        float fX = 10 * fModule;
        for (int nSymbol : aSymbols) {
            String sWidths = PATTERNS[nSymbol];
            for (int i = 0; i < sWidths.length(); i++) {
                float fWidth = (sWidths.charAt(i) - '0') * fModule;
                if (i % 2 == 0) pCanvas.drawRect(fX, 0, fX + fWidth, getHeight(), pPaint);
                fX += fWidth;
            }
        }
    }
}
