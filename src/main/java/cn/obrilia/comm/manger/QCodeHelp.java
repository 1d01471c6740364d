/*
 * Renders text as a square QR-code bitmap through ZXing's BarcodeEncoder. Each create() call
 * returns a new helper with its own encoder.
 */
package cn.obrilia.comm.manger;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

/**
 * 二维码帮助类
 */
public class QCodeHelp {

    private BarcodeEncoder mEncoder;

    private QCodeHelp() {
        initQCode();
    }

    public static QCodeHelp create() {
        return new QCodeHelp();
    }

    /**
     * 初始化二维码
     */
    private void initQCode() {
        mEncoder = new BarcodeEncoder();
    }

    /**
     * 创建二维码
     */
    public Bitmap createQCode(String text, int size) {
        Bitmap myBitmap = null;
        try {
            myBitmap = mEncoder.encodeBitmap(text, BarcodeFormat.QR_CODE, size, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myBitmap;
    }

    /**
     * 创建二维码
     */
    public Bitmap createQCode(String text) {
        // Uses 500 for both sides.
        return createQCode(text, 500);
    }
}
