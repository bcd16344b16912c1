package com.raldalia.heavenimagestickers;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * Pixel effects for the editor. Each returns a new bitmap and leaves its input as it is; alpha is
 * kept and every colour channel is clamped to 0..255.
 */
public class Imageeffect {

    /**
     * Type 2 mirrors left to right, any other type top to bottom.
     */
    public static Bitmap flip(Bitmap src, int type) {
        int width = src.getWidth(), height = src.getHeight();
        int[] in = pixels(src), out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[y * width + x] = type == 2
                        ? in[y * width + width - 1 - x]
                        : in[(height - 1 - y) * width + x];
            }
        }
        return bitmap(out, width, height);
    }

    /**
     * Adds value to red, green and blue.
     */
    public static Bitmap doBrightness(Bitmap src, int value) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            p[i] = argb(p[i], Color.red(p[i]) + value, Color.green(p[i]) + value, Color.blue(p[i]) + value);
        }
        return bitmap(p, src.getWidth(), src.getHeight());
    }

    /**
     * Multiplies each channel by its factor.
     */
    public static Bitmap doColorFilter(Bitmap src, double red, double green, double blue) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            p[i] = argb(p[i], (int) (Color.red(p[i]) * red), (int) (Color.green(p[i]) * green),
                    (int) (Color.blue(p[i]) * blue));
        }
        return bitmap(p, src.getWidth(), src.getHeight());
    }

    /**
     * Turns each pixel grey, then adds depth times each factor to its channel.
     */
    public static Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int grey = grey(p[i]);
            p[i] = argb(p[i], (int) (grey + depth * red), (int) (grey + depth * green), (int) (grey + depth * blue));
        }
        return bitmap(p, src.getWidth(), src.getHeight());
    }

    /**
     * Puts each pixel's luminance into all three channels.
     */
    public static Bitmap changeToGray(Bitmap src) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int grey = grey(p[i]);
            p[i] = argb(p[i], grey, grey, grey);
        }
        return bitmap(p, src.getWidth(), src.getHeight());
    }

    /**
     * Turns about one pixel in twenty, chosen at random, white.
     */
    public static Bitmap applySnowEffect(Bitmap src) {
        int[] p = pixels(src);
        Random random = new Random();
        for (int i = 0; i < p.length; i++) {
            if (random.nextInt(20) == 0) {
                p[i] = argb(p[i], 255, 255, 255);
            }
        }
        return bitmap(p, src.getWidth(), src.getHeight());
    }

    private static int grey(int pixel) {
        return (int) (0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel));
    }

    private static int argb(int pixel, int red, int green, int blue) {
        return Color.argb(Color.alpha(pixel), clamp(red), clamp(green), clamp(blue));
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }

    private static int[] pixels(Bitmap src) {
        int[] p = new int[src.getWidth() * src.getHeight()];
        src.getPixels(p, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return p;
    }

    private static Bitmap bitmap(int[] p, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, width, 0, 0, width, height);
        return out;
    }
}
