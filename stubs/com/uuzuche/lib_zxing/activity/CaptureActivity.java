/* Stand-in for CaptureActivity of the lib_zxing scanner library (com.uuzuche), which no registry
 * serves. The camera is a device that can't run here, so instead of scanning, this decodes with
 * zxing core a QR code picture handed to it as the Intent's data (a file or content URI). It
 * finishes at once with the extras the caller reads: result_type 1 and result_string, or
 * result_type 2 when there is no picture or nothing decodes. */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(getIntent().getData());
        Bundle bundle = new Bundle();
        if (text == null) {
            bundle.putInt("result_type", RESULT_FAILED);
            bundle.putString("result_string", "");
        } else {
            bundle.putInt("result_type", RESULT_SUCCESS);
            bundle.putString("result_string", text);
        }
        Intent result = new Intent();
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        finish();
    }

    /** The text of the QR code in the picture at uri, or null. */
    private String decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(image, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
