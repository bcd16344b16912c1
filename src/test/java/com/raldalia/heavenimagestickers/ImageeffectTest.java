/*
 * Checks each Imageeffect method on a small bitmap whose pixels all carry alpha 128, so every
 * exact expected colour also proves alpha is kept, and assertUntouched confirms the source is
 * unchanged afterwards. The snow effect is random, so it is checked by bounds on its count of
 * white pixels instead.
 */
package com.raldalia.heavenimagestickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageeffectTest {

    static final int PIXEL = Color.argb(128, 10, 100, 250);

    /**
     * 3 by 2, with (200,0,0) at (0,0) and PIXEL in the other five, so a left-right flip must move
     * the odd pixel to (2,0).
     */
    static Bitmap source() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PIXEL);
        bitmap.setPixel(0, 0, Color.argb(128, 200, 0, 0));
        return bitmap;
    }

    static void assertUntouched(Bitmap src) {
        assertEquals(Color.argb(128, 200, 0, 0), src.getPixel(0, 0));
        assertEquals(PIXEL, src.getPixel(2, 1));
    }

    @Test
    public void flipTypeTwoMirrorsLeftToRight() {
        Bitmap src = source();
        Bitmap out = Imageeffect.flip(src, 2);
        assertEquals(Color.argb(128, 200, 0, 0), out.getPixel(2, 0));
        assertEquals(PIXEL, out.getPixel(0, 0));
        assertEquals(PIXEL, out.getPixel(2, 1));
        assertUntouched(src);
    }

    @Test
    public void brightnessAddsToEachChannelClampedAndKeepsAlpha() {
        Bitmap src = source();
        // 10+70, 100+70 and 250+70 clamp blue to 255; 10-60 clamps red to 0, giving 0, 40, 190.
        assertEquals(Color.argb(128, 80, 170, 255), Imageeffect.doBrightness(src, 70).getPixel(2, 1));
        assertEquals(Color.argb(128, 0, 40, 190), Imageeffect.doBrightness(src, -60).getPixel(2, 1));
        assertUntouched(src);
    }

    @Test
    public void colourFilterMultipliesEachChannel() {
        Bitmap src = source();
        // 10*0.2 is 2, 100*0.2 is 20 and 250*1.0 stays 250.
        assertEquals(Color.argb(128, 2, 20, 250), Imageeffect.doColorFilter(src, 0.2, 0.2, 1.0).getPixel(2, 1));
        assertUntouched(src);
    }

    @Test
    public void greyAndSepiaStartFromLuminance() {
        Bitmap src = source();
        // luminance of (10, 100, 250): 0.299*10 + 0.587*100 + 0.114*250 = 90
        assertEquals(Color.argb(128, 90, 90, 90), Imageeffect.changeToGray(src).getPixel(2, 1));
        // From grey 90, depth 50 adds 50, 25 and 0; depth 200 with factors 1, 2 and 3 pushes all
        // three past 255.
        assertEquals(Color.argb(128, 140, 115, 90),
                Imageeffect.createSepiaToningEffect(src, 50, 1.0, 0.5, 0.0).getPixel(2, 1));
        assertEquals(Color.argb(128, 255, 255, 255),
                Imageeffect.createSepiaToningEffect(src, 200, 1.0, 2.0, 3.0).getPixel(2, 1));
        assertUntouched(src);
    }

    @Test
    public void snowTurnsSomePixelsWhiteAndLeavesTheRest() {
        Bitmap src = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        src.eraseColor(PIXEL);
        Bitmap out = Imageeffect.applySnowEffect(src);
        int white = 0;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                int pixel = out.getPixel(x, y);
                if (pixel == Color.argb(128, 255, 255, 255)) {
                    white++;
                } else {
                    assertEquals(PIXEL, pixel);
                }
            }
        }
        // At one pixel in twenty, 10000 pixels give about 500 whites, and 200 to 1000 leaves room
        // for chance; every other pixel must stay PIXEL.
        assertTrue(white > 200 && white < 1000);
        assertEquals(PIXEL, src.getPixel(50, 50));
    }
}
