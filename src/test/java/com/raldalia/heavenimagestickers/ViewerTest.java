/*
 * Exercises Viewimage on a 60 by 40 green JPEG, written to external storage before each test and
 * handed over as the ipos path. Close and delete both finish the activity, and only delete removes
 * the file. Wallpaper, share and add-more are checked through the WallpaperManager shadow and the
 * started intents. The last test follows add-more through MainActivity, page 2 and the grid into
 * Hinhlong1 to see the picture come back as the editor's background.
 */
package com.raldalia.heavenimagestickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    File picture;
    Viewimage viewer;

    @Before
    public void openViewerOnASavedPicture() throws IOException {
        // The name has the f, ten digits and .jpg form under which the editor saves.
        picture = new File(Environment.getExternalStorageDirectory(), "f1216120000.jpg");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        viewer = StartTest.start(Viewimage.class,
                new Intent().putExtra("ipos", picture.getPath()));
    }

    @Test
    public void showsThePictureAndCloseGoesBack() {
        ImageView image = viewer.findViewById(R.id.imView);
        // A width of 60 shows the file is shown at its own size.
        assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        viewer.findViewById(R.id.closeview).performClick();
        assertTrue(viewer.isFinishing());
        assertTrue(picture.exists());
    }

    @Test
    public void wallpaperIsThePictureScaledToTheScreen() {
        viewer.findViewById(R.id.setwpa).performClick();
        // The shadow keeps the bitmap set for the system wallpaper, which must match the display's
        // pixel size, so the 60 by 40 picture is stretched to the screen.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(viewer.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
        assertEquals(viewer.getResources().getDisplayMetrics().heightPixels, wallpaper.getHeight());
    }

    @Test
    public void shareSendsThePictureThroughMediaStore() {
        viewer.findViewById(R.id.shar).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The text must be the app name followed at once by the store link for this package, with
        // no separator.
        String link = "https://play.google.com/store/apps/details?id=" + viewer.getPackageName();
        assertEquals(viewer.getString(R.string.app_name) + link, share.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a media store content URI, not a file path.
        assertTrue(stream.toString().startsWith("content://media/"));
    }

    @Test
    public void deleteRemovesTheFileAndGoesBack() {
        viewer.findViewById(R.id.del).performClick();
        assertFalse(picture.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void addMoreCarriesThePictureToTheEditorAsBackground() {
        // Add-more hands the path back as imgsaved, which MainActivity then passes on as
        // imgsaved1.
        viewer.findViewById(R.id.addmore).performClick();
        Intent main = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(picture.getPath(), main.getStringExtra("imgsaved"));

        MainActivity pages = StartTest.start(MainActivity.class, main);
        pages.getWindow().getDecorView().findViewWithTag("2").performClick();
        Khunghinh6 grid = StartTest.start(Khunghinh6.class, shadowOf(pages).getNextStartedActivity());
        shadowOf((GridView) grid.findViewById(R.id.gridView1)).performItemClick(0);
        Hinhlong1 editor = StartTest.start(Hinhlong1.class, shadowOf(grid).getNextStartedActivity());
        ImageView background = editor.findViewById(R.id.imageView);
        // A height of 40 shows that the editor's background is this picture.
        assertEquals(40, ((BitmapDrawable) background.getDrawable()).getBitmap().getHeight());
    }
}
