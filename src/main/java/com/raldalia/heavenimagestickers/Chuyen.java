package com.raldalia.heavenimagestickers;

/**
 * The stickers. The pages and the editor split this list into five slices.
 */
public class Chuyen {

    public static Integer[] images = {
            R.drawable.image1,
            R.drawable.image10,
            R.drawable.image11,
            R.drawable.image12,
            R.drawable.image13,
            R.drawable.image14,
            R.drawable.image15,
            R.drawable.image16,
            R.drawable.image17,
            R.drawable.image19,
    };

    public static int lengs() {
        return images.length;
    }
}
