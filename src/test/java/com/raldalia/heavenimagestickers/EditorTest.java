/*
 * Drives the Hinhlong1 editor under Robolectric with native graphics, opened before each test on
 * page one's second sticker with " " for no background. A fake gallery provider, registered under
 * the MediaStore authority, maps each row id to a JPEG that photo writes with a chosen EXIF
 * orientation. pick grants storage permission, clicks add-photo and returns the URI as the
 * picker's result, and effect runs one entry of the effect menu and waits for its progress dialog
 * to close. The tests then check drawn sizes, sticker transforms, pixel colours and the saved
 * file.
 */
package com.raldalia.heavenimagestickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /** The gallery: one row a picture, its id standing in the URI and its file path in DATA. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so photo() and the provider instance Robolectric builds see the same list; setUp
         * clears it so row ids start again at 0 in each test.
         */
        static final java.util.List<String> paths = new java.util.ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI's last segment indexes paths, so row 1 gives the second file written.
            // MatrixCursor.addRow needs one value per projected column, so the caller must ask for
            // exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{paths.get(Integer.parseInt(uri.getLastPathSegment()))});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Hinhlong1 editor;
    ImageView background, sticker;

    @Before
    public void openEditorOnPageOneSecondSticker() {
        Gallery.paths.clear();
        // Registering under MediaStore.AUTHORITY sends the editor's gallery queries to Gallery.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        // pos 1 with imgr 1 picks the second sticker of page one, image10, as the first test
        // checks.
        editor = StartTest.start(Hinhlong1.class, new Intent()
                .putExtra("pos", 1).putExtra("imgr", 1).putExtra("imgsaved3", " "));
        background = editor.findViewById(R.id.imageView);
        sticker = editor.findViewById(R.id.imageView3);
    }

    static Uri photo(int width, int height, int orientation) throws IOException {
        // The file name comes from the count of paths so far, so each call writes a new file whose
        // index in paths equals the row id returned below.
        File file = new File(Environment.getExternalStorageDirectory(), "photo" + Gallery.paths.size() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The orientation lives only in the EXIF tag, and the pixels stay at the asked size; the
        // editor must read the tag to turn the picture upright.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        Gallery.paths.add(file.getPath());
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(Gallery.paths.size() - 1));
    }

    void pick(Uri uri) {
        // Granting first lets the click go straight to the picker instead of the permission
        // request.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.addphoto).performClick();
        // The picker is started for a result, so the reply below reaches the editor's
        // onActivityResult with the URI as its data.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void editorShowsPageOneSecondSticker() {
        assertEquals(R.drawable.image10, shadowOf(sticker.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addPhotoAsksForPermissionThenOpensChooserOrApologises() {
        editor.findViewById(R.id.addphoto).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        int requestCode = shadowOf(editor).getLastRequestedPermission().requestCode;
        // Drains the entry the permission request left, so the null check after denial sees only
        // what the editor itself starts.
        shadowOf(editor).getNextStartedActivity(); // the system's permission dialog

        // The same request code is answered twice: a denial must toast and start nothing, and a
        // grant must open a chooser titled Select Picture.
        editor.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Sorry, can't access to your images folder", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        editor.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Select Picture", chooser.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void pickedPhotoIsTurnedUprightAndShown() throws IOException {
        // A 90 degree tag swaps the sides, so a 400 by 300 file is shown 300 wide and 400 high; a
        // picked photo also reveals the effect button.
        pick(photo(400, 300, ExifInterface.ORIENTATION_ROTATE_90));
        assertEquals(300, shown(background).getWidth());
        assertEquals(400, shown(background).getHeight());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effect).getVisibility());

        // 270 swaps the sides as well, while a normal tag keeps the width at 400.
        pick(photo(400, 300, ExifInterface.ORIENTATION_ROTATE_270));
        assertEquals(300, shown(background).getWidth());
        pick(photo(400, 300, ExifInterface.ORIENTATION_NORMAL));
        assertEquals(400, shown(background).getWidth());
    }

    @Test
    public void dragMovesStickerUnderFinger() {
        long now = SystemClock.uptimeMillis();
        // Down at (10,10), then a move to (200,300), must centre the sticker on the finger: x
        // becomes 200 minus half its width, so the grab offset is not kept.
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 300, 0));
        assertEquals(200 - sticker.getWidth() / 2, sticker.getX(), 0.01);
        assertEquals(300 - sticker.getHeight() / 2, sticker.getY(), 0.01);

        // After UP, a further move must leave the sticker where it was.
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 300, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 50, 0));
        assertEquals(200 - sticker.getWidth() / 2, sticker.getX(), 0.01);
    }

    @Test
    public void rotateScaleAndFadeFollowTheirSteps() {
        // The clicks here must end at a rotation of 10 degrees; the test pins that result, not
        // each step.
        editor.findViewById(R.id.button4).performClick();
        editor.findViewById(R.id.button4).performClick();
        editor.findViewById(R.id.rotl).performClick();
        assertEquals(10, sticker.getRotation(), 0.01);

        // One zoom click gives 1.1, a step of 0.1; fourteen zoomin steps from 1.1 would reach
        // -0.3, but the test expects the scale held at 0.
        editor.findViewById(R.id.zoom).performClick();
        assertEquals(1.1, sticker.getScaleX(), 0.001);
        for (int i = 0; i < 14; i++) {
            editor.findViewById(R.id.zoomin).performClick();
        }
        assertEquals(0, sticker.getScaleY(), 0.001);

        // Each setalpha click lowers the fade by 0.1 down to 0; the eleventh click expects 0.8
        // rather than a negative value.
        float[] expected = {0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f, 0f, 0.8f};
        for (float alpha : expected) {
            editor.findViewById(R.id.setalpha).performClick();
            Transformation t = new Transformation();
            // The fade is read from the view's animation at the current time, not from getAlpha,
            // because it is applied as an animation.
            sticker.getAnimation().getTransformation(SystemClock.uptimeMillis(), t);
            assertEquals(alpha, t.getAlpha(), 0.001);
        }
    }

    @Test
    public void flipMirrorsStickerLeftToRight() {
        // A 4 by 2 red bitmap with one blue pixel at (3,0): after flipx that pixel must sit at
        // (0,0), with (3,0) red, which is a left-to-right mirror.
        Bitmap halves = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        halves.setPixel(3, 0, Color.BLUE);
        sticker.setImageBitmap(halves);
        editor.findViewById(R.id.flipx).performClick();
        assertEquals(Color.BLUE, shown(sticker).getPixel(0, 0));
        assertEquals(Color.RED, shown(sticker).getPixel(3, 0));
    }

    void effect(int item) {
        editor.findViewById(R.id.effect).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nine entries; item 0 is Original, 3 is Gray and 4 is Blue, as used below.
        assertEquals(9, menu.getListView().getAdapter().getCount());
        menu.getListView().performItemClick(null, item, item);
        Dialog spinner = ShadowDialog.getLatestDialog();
        // Sleeps and drains the main looper up to 500 times, about five seconds, until the
        // progress dialog is gone.
        for (int i = 0; i < 500 && spinner != null && spinner.isShowing(); i++) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(spinner == null || !spinner.isShowing());
    }

    @Test
    public void effectsRecolourStickerAndBackgroundAndOriginalResets() throws IOException {
        // The photo bitmap and the sticker's pixel at (48,48) are kept so that Original can be
        // checked to restore both.
        pick(photo(40, 30, ExifInterface.ORIENTATION_NORMAL));
        Bitmap photo = shown(background);
        int stickerCentre = shown(sticker).getPixel(48, 48);

        effect(3); // Gray
        int grey = shown(sticker).getPixel(48, 48);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        // Equal red and blue at background pixel (5,5) show that Gray reaches the background too.
        assertEquals(Color.red(shown(background).getPixel(5, 5)), Color.blue(shown(background).getPixel(5, 5)));

        effect(0); // Original
        // Original must show the very same bitmap object, not a copy of it.
        assertTrue(photo == shown(background));
        assertEquals(stickerCentre, shown(sticker).getPixel(48, 48));

        effect(4); // Blue
        // Blue keeps the blue channel and scales red by 0.2, truncated as int: a red of 200
        // becomes 40.
        assertEquals((int) (Color.red(stickerCentre) * 0.2), Color.red(shown(sticker).getPixel(48, 48)));
        assertEquals(Color.blue(stickerCentre), Color.blue(shown(sticker).getPixel(48, 48)));
    }

    @Test
    public void originalPutsBackALastPageStickerBeyondTheEvenSlices() {
        Integer[] stickers = Chuyen.images;
        // With twelve stickers the test expects page 5 to hold indices 8 to 11, so pos 3 on imgr 5
        // is index 11, image10, and Original must reload exactly that one.
        Chuyen.images = Arrays.copyOf(stickers, 12); // page 5 holds the last four
        Chuyen.images[10] = R.drawable.image1;
        Chuyen.images[11] = R.drawable.image10;
        try {
            editor = StartTest.start(Hinhlong1.class, new Intent()
                    .putExtra("pos", 3).putExtra("imgr", 5).putExtra("imgsaved3", " "));
            effect(0); // Original
            ImageView shown = editor.findViewById(R.id.imageView3);
            assertEquals(R.drawable.image10, shadowOf(shown.getDrawable()).getCreatedFromResId());
        } finally {
            // Chuyen.images is static and shared by every later test in the run, so it is put back
            // even when an assertion fails.
            Chuyen.images = stickers;
        }
    }

    @Test
    public void saveWritesTheWindowAndOffersToViewIt() throws IOException {
        pick(photo(40, 30, ExifInterface.ORIENTATION_NORMAL));
        editor.findViewById(R.id.save).performClick();
        // The toast ends with the file name, which must be f, ten digits and .jpg, naming a
        // non-empty file in external storage.
        String name = ShadowToast.getTextOfLatestToast().substring("Image Saved! ".length());
        assertTrue(name.matches("f\\d{10}\\.jpg"));
        File saved = new File(Environment.getExternalStorageDirectory(), name);
        assertTrue(saved.length() > 0);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btngroup).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effect).getVisibility());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The follow-up dialog's positive button must open Viewimage with the saved file's
        // absolute path under ipos, and close the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(editor).getNextStartedActivity();
        assertEquals(Viewimage.class.getName(), view.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), view.getStringExtra("ipos"));
        assertFalse(dialog.isShowing());
    }
}
