package base.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /**
     * The bitmap turned clockwise by the given degrees; the bitmap itself when there is nothing to turn.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Multiples of 360, negative ones too, leave the picture as it is, so no new bitmap is
        // made.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
