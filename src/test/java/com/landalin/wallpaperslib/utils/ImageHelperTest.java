/*
 * Checks ImageHelper on a 20x3 image that is red on the left and white on the right. Saturation
 * 100, hue 0 and blur radius 0 must each return a new bitmap whose red and green values stay
 * within 1 of the source. Blur radius 2 must mix colours across the edge and leave the source
 * alone. NATIVE graphics mode makes Robolectric run the real pixel operations.
 */
package com.landalin.wallpaperslib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHelperTest {

    @Test
    public void neutralValuesKeepThePixelsAndBlurSoftensAnEdge() {
        Bitmap edge = Bitmap.createBitmap(20, 3, Bitmap.Config.ARGB_8888);
        edge.eraseColor(Color.rgb(200, 40, 40));
        // Columns 10 to 19 become white, so the edge lies between x=9 and x=10.
        for (int x = 10; x < 20; x++) {
            for (int y = 0; y < 3; y++) edge.setPixel(x, y, Color.WHITE);
        }
        for (Bitmap same : new Bitmap[]{ImageHelper.saturation(edge, 100), ImageHelper.adjustHue(edge, 0),
                ImageHelper.blur(RuntimeEnvironment.getApplication(), edge, 0)}) {
            assertTrue(same != edge);
            for (int x = 0; x < 20; x++) {
                // A tolerance of 1 allows for rounding in the colour math. Blue is not compared.
                assertTrue(Math.abs(Color.red(same.getPixel(x, 1)) - Color.red(edge.getPixel(x, 1))) <= 1);
                assertTrue(Math.abs(Color.green(same.getPixel(x, 1)) - Color.green(edge.getPixel(x, 1))) <= 1);
            }
        }
        Bitmap blurred = ImageHelper.blur(RuntimeEnvironment.getApplication(), edge, 2);
        // Column 0 is far enough from the edge that a blur radius of 2 leaves it unchanged.
        assertEquals(edge.getPixel(0, 1), blurred.getPixel(0, 1));
        assertEquals(Color.WHITE, blurred.getPixel(19, 1));
        int mixed = blurred.getPixel(10, 1);
        // At x=10 a green value between 40 and 255 means red pixels from the left were mixed in,
        // while alpha stays 255.
        assertTrue(Color.green(mixed) > 40 && Color.green(mixed) < 255);
        assertEquals(255, Color.alpha(mixed));
        assertEquals(Color.rgb(200, 40, 40), edge.getPixel(0, 1));
    }
}
