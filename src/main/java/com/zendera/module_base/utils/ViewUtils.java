/*
 * Renders a string as a black-and-white QR code bitmap in an ImageView with ZXing, and snapshots a
 * View into a bitmap. Both build ARGB_8888 bitmaps sized from the view's current dimensions, so
 * the results depend on whether layout has already run.
 */
package com.zendera.module_base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * View工具：二维码、View截图
 */
public class ViewUtils {

    /**
     * 生成二维码并显示；ImageView尚无宽度时按200dp生成
     */
    public static void createQRcodeImage(ImageView imageView, String content) {
        // The square side is the view's width in pixels; before layout that width is 0, so a 200dp
        // fallback converted to pixels is used instead.
        int size = imageView.getWidth() > 0 ? imageView.getWidth() : ScreenUtils.dip2px(imageView.getContext(), 200);
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // MARGIN 1 keeps a one-module quiet border around the code, and UTF-8 lets non-ASCII
        // content be encoded.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row: with size 600, module (x=2, y=1) lands at
                    // index 1*600+2 = 602, which matches the stride passed to setPixels.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On an encoding failure the stack trace is printed and the ImageView keeps whatever
            // image it already had.
            e.printStackTrace();
        }
    }

    /**
     * View截图；View没有尺寸时为null
     */
    public static Bitmap createBitmapFromView(View view) {
        // Bitmap.createBitmap throws on a zero width or height, so an unmeasured view yields null
        // and callers must check for it.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
