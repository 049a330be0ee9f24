// Stand-in for the QRGenerator library, which no registry reached by this build serves. Written
// for this project from the app's caller (new QRGEncoder(data, null, "TEXT_TYPE", size) and
// encodeAsBitmap()); it is not the library's code. The QR code itself is made by zxing core.
package androidmads.library.qrgenearator;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** Encodes the data as plain text (the only type the app uses) in a square QR code bitmap. */
public class QRGEncoder {
    private final String data;
    private final int size;

    public QRGEncoder(String data, Bundle bundle, String type, int size) {
        this.data = data;
        this.size = size;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
