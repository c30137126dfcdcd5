package com.bridaro.cps.shoping.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code bitmaps (black on white) drawn with ZXing. Each method returns null for empty text or
 * when the text does not fit a QR code.
 */
public class ZXingUtils {

    /**
     * QR code with a quiet zone of one module around it.
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        return encode(content, width, height, 1, ErrorCorrectionLevel.M);
    }

    /**
     * QR code with the logo drawn in its centre, a fifth of the code's width. The highest error
     * correction keeps the code readable under the logo.
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        Bitmap qr = encode(content, width, height, 1, ErrorCorrectionLevel.H);
        if (qr == null || logo == null) {
            return qr;
        }
        int logoSize = width / 5;
        int left = (width - logoSize) / 2;
        int top = (height - logoSize) / 2;
        Canvas canvas = new Canvas(qr);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        return qr;
    }

    /**
     * QR code that fills the whole bitmap, without a quiet zone, for a framed place in a layout.
     */
    public static Bitmap createQRImages(String content, int width, int height) {
        return encode(content, width, height, 0, ErrorCorrectionLevel.M);
    }

    private static Bitmap encode(String content, int width, int height, int margin, ErrorCorrectionLevel level) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
