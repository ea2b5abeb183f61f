/*
 * Each call builds a new shader from three fresh random opaque colours, spread evenly because the
 * positions are null. The linear gradient runs corner to corner of the area and mirrors beyond it.
 * The radial one centres on the area and mirrors past its radius. The sweep one turns around the
 * centre.
 */
package belrozo.familyphotoframe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.Random;

/**
 * Makes gradients in random colours that span an area of the given size.
 */
public class GradientManager {

    private final Random mRandom = new Random();
    private final Point mSize;

    public GradientManager(Context context, Point size) {
        mSize = size;
    }

    private int[] getRandomColors() {
        int[] colors = new int[3];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.rgb(mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));
        }
        return colors;
    }

    public Shader getRandomLinearGradient() {
        return new LinearGradient(0, 0, mSize.x, mSize.y, getRandomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomRadialGradient() {
        // Radius is half the longer side: for a 360 by 480 area the centre is (180, 240) and the
        // radius is 240.
        return new RadialGradient(mSize.x / 2f, mSize.y / 2f, Math.max(mSize.x, mSize.y) / 2f, getRandomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomSweepGradient() {
        return new SweepGradient(mSize.x / 2f, mSize.y / 2f, getRandomColors(), null);
    }
}
