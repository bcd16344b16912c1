/*
 * Walks the launch path: Splash, after its delay, starts MainActivity with " " as imgsaved and
 * finishes; a page button opens Khunghinh6 with its number and that extra passed on; a grid tap
 * opens Hinhlong1 with the cell position, the page and the extra. The start helper here is shared
 * by the other test classes.
 */
package com.raldalia.heavenimagestickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * setup() takes the activity through create, start and resume until it is visible, so the
     * tests can find and click its views.
     */
    static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void splashOpensMainAfterThreeSecondsAndFinishes() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Nothing may start at 2900 ms, and MainActivity must start after 200 ms more, so the
        // delay lies between 2.9 and 3.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(" ", next.getStringExtra("imgsaved"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pageOpensItsSliceAndStickerOpensEditor() {
        MainActivity main = start(MainActivity.class,
                new Intent().putExtra("imgsaved", " "));
        main.getWindow().getDecorView().findViewWithTag("5").performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Khunghinh6.class.getName(), page.getComponent().getClassName());
        assertEquals(5, page.getIntExtra("ipos", 0));
        assertEquals(" ", page.getStringExtra("imgsaved1"));

        Khunghinh6 grid = start(Khunghinh6.class, page);
        GridView gv = grid.findViewById(R.id.gridView1);
        // With ten stickers, page 5 gets the last two, image17 and image19; tapping cell 1 must
        // pass pos 1 and imgr 5.
        assertEquals(2, gv.getAdapter().getCount());
        assertEquals(R.drawable.image17, gv.getAdapter().getItem(0));
        assertEquals(R.drawable.image19, gv.getAdapter().getItem(1));

        shadowOf(gv).performItemClick(1);
        Intent editor = shadowOf(grid).getNextStartedActivity();
        assertEquals(Hinhlong1.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("pos", -1));
        assertEquals(5, editor.getIntExtra("imgr", 0));
        assertEquals(" ", editor.getStringExtra("imgsaved3"));

        Hinhlong1 hinhlong = start(Hinhlong1.class, editor);
        ImageView sticker = hinhlong.findViewById(R.id.imageView3);
        assertEquals(R.drawable.image19, shadowOf(sticker.getDrawable()).getCreatedFromResId());
        // The effect button stays GONE until a photo is picked.
        assertEquals(View.GONE, hinhlong.findViewById(R.id.effect).getVisibility());
    }
}
