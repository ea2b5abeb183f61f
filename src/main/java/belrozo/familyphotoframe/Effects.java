package belrozo.familyphotoframe;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for a photo slot, one per effect button: normal, gray, bright, dark, gama, green,
 * blue and the grey tones gray1 to gray4, in that order.
 */
public class Effects {

    private static void filter(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }

    /**
     * Grey scale, then each channel multiplied as given, so a tone other than 1 tints the grey.
     */
    private static ColorMatrix gray(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        matrix.postConcat(scale(red, green, blue));
        return matrix;
    }

    /**
     * Each channel becomes c * factor + offset.
     */
    private static ColorMatrix levels(ColorMatrix matrix, float factor, float offset) {
        matrix.postConcat(new ColorMatrix(new float[]{
                factor, 0, 0, 0, offset,
                0, factor, 0, 0, offset,
                0, 0, factor, 0, offset,
                0, 0, 0, 1, 0}));
        return matrix;
    }

    public static void applyEffectNone(ImageView view) {
        view.clearColorFilter();
    }

    public static void applyEffect1(ImageView view) {
        filter(view, gray(1, 1, 1));
    }

    public static void applyEffect2(ImageView view) {
        filter(view, levels(new ColorMatrix(), 1.2f, 40));
    }

    public static void applyEffect3(ImageView view) {
        filter(view, scale(0.6f, 0.6f, 0.6f));
    }

    // Lifts the shadows and holds the highlights, as a gamma below 1 does.
    public static void applyEffect4(ImageView view) {
        filter(view, levels(new ColorMatrix(), 0.8f, 50));
    }

    public static void applyEffect5(ImageView view) {
        filter(view, scale(0.6f, 1.3f, 0.6f));
    }

    public static void applyEffect6(ImageView view) {
        filter(view, scale(0.6f, 0.6f, 1.3f));
    }

    // Sepia.
    public static void applyEffect7(ImageView view) {
        filter(view, gray(1.2f, 1f, 0.8f));
    }

    // Cold grey.
    public static void applyEffect8(ImageView view) {
        filter(view, gray(0.8f, 0.95f, 1.2f));
    }

    // High-contrast grey.
    public static void applyEffect9(ImageView view) {
        filter(view, levels(gray(1, 1, 1), 2, -128));
    }

    // Negative grey.
    public static void applyEffect10(ImageView view) {
        filter(view, levels(gray(1, 1, 1), -1, 255));
    }
}
