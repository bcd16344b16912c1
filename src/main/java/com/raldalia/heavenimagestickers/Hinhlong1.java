/*
 * Lets the user place a sticker image over a background photo, then move, turn, scale, fade and
 * flip it, apply effects to both images, and save the composed screen as a JPEG. The sticker
 * (imv2) is chosen from Chuyen.images using the group and position extras. The background (imv1)
 * comes from a file path extra, or from a gallery pick that is turned upright using its EXIF
 * orientation. Each effect takes the bitmaps the two views show, processes them through
 * Imageeffect on a worker thread, and hands the results back to the UI thread through the shared
 * handler field. Saving captures the whole window and offers to open the file in Viewimage, while
 * an interstitial ad loads on creation and shows as soon as it arrives.
 */
package com.raldalia.heavenimagestickers;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

public class Hinhlong1 extends Activity{
    ImageView imv1,imv2;
    Bitmap bm1;
    LinearLayout lbtn;
    /**
     * Last top-left position given to the sticker while it is dragged, in the values passed to
     * setX and setY.
     */
    float x, y;
    /**
     * Absolute path of the most recent capture, kept in a field so the dialog's VIEW button can
     * pass it to Viewimage.
     */
    String savedPath;
    Button rotbtn,btneffect;
    /**
     * bmp1 and bmp2 are the bitmaps taken from the background and sticker views before an effect,
     * and bright1 and bright2 receive the worker thread's results. rotatedBitmap is the last
     * gallery pick after EXIF rotation and stays null until one is picked.
     */
    Bitmap bmp1,bright1,rotatedBitmap,bright2,bmp2;
    /**
     * Reassigned by every effect method before its thread starts; a worker posts to whichever
     * handler the field holds when it finishes.
     */
    Handler handler;
    /**
     * rotateCount counts 10-degree steps (3 gives 30°, -2 gives -20°). imageGroup is expected from
     * 1 to 5 and position to be an index inside that group's slice of Chuyen.images. alphaStep
     * drives the fade cycle in setalpha.
     */
    int rotateCount=0,imageGroup,position,unusedCounter=1,alphaStep=1;
    String savedImagePath;
    private static final String TAG = "Hinhlong";

    private InterstitialAd interstitialAd;

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ad is created and starts loading before the layout is set up; onAdLoaded shows it at
        // once, so it appears over this screen whenever loading completes.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.face_ad));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load or show failures surface only as a long toast, and the editor keeps working
                // without the ad.
                Toast.makeText(Hinhlong1.this, "Error: " + adError.getErrorMessage(),
                        Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so these two calls
        // stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //hides the status bar

        setContentView(R.layout.activity_hinhlong);

        // The caller must supply pos, imgr and imgsaved3; getExtras() is dereferenced without a
        // check.
        position = getIntent().getExtras().getInt("pos");
        imageGroup = getIntent().getExtras().getInt("imgr");
        savedImagePath = getIntent().getExtras().getString("imgsaved3");

        lbtn = findViewById(R.id.btngroup);
        rotbtn = findViewById(R.id.button4);
        btneffect = findViewById(R.id.effect);

        imv1 = findViewById(R.id.imageView);
        imv2 = findViewById(R.id.imageView3);
        imv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bm1 = imv1.getDrawingCache();

        // Chuyen.images is split into five groups of Chuyen.lengs() / 5 entries, and group 5 runs
        // to the end so the remainder of the division lands there. With lengs() at 52 the size is
        // 10: group 2 covers indices 10 to 19 and position 3 picks index 13, while group 5 spans
        // 40 to 51.
        if (this.imageGroup == 5) {
            imv2.setImageResource(Arrays.copyOfRange(Chuyen.images, (Chuyen.lengs() / 5) * (this.imageGroup - 1), Chuyen.lengs())[this.position]);
        } else {
            imv2.setImageResource(Arrays.copyOfRange(Chuyen.images, (Chuyen.lengs() / 5) * (this.imageGroup - 1), (Chuyen.lengs() / 5) * this.imageGroup)[this.position]);
        }

        if(savedImagePath!=" "){
            // Decodes the file straight into the background view; unlike a gallery pick, no EXIF
            // rotation is applied on this path.
            File imgFile = new  File(savedImagePath);
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            imv1.setImageBitmap(myBitmap);
        }

        // Dragging is attached to the sticker only; see im_touch.
        imv2.setOnTouchListener(im_touch);

        rotbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rotateCount++;
                // The pivot sits at the view's centre so the turn happens in place. The angle is
                // rebuilt from rotateCount each time, so it is absolute rather than added to the
                // current rotation.
                imv2.setPivotX(imv2.getWidth()/2);
                imv2.setPivotY(imv2.getHeight()/2);
                imv2.setRotation(rotateCount*10);
            }
        });
    }

    /**
     * Replaces the sticker with Imageeffect.flip(..., 2) of the bitmap it currently shows, so
     * repeated flips work on the previous result; the sticker must hold a BitmapDrawable for the
     * cast.
     */
    public void flipx(View v){
        BitmapDrawable abmp2 =(BitmapDrawable)imv2.getDrawable();
        bmp2 = abmp2.getBitmap();
        bright2 = Imageeffect.flip(bmp2, 2);
        imv2.setImageBitmap(bright2);
    }


    /**
     * Counterpart of the rotate button: one 10° step the other way, around the same centre pivot.
     */
    public void rotl(View v){
        rotateCount--;
        imv2.setPivotX(imv2.getWidth()/2);
        imv2.setPivotY(imv2.getHeight()/2);
        imv2.setRotation(rotateCount*10);
    }


    public void save(View v){
        captureScreen();
    }

    /**
     * Request code shared by the storage permission request in addphoto and the match in
     * onRequestPermissionsResult.
     */
    static final int My_key=123;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case My_key:{
                // On grant, the gallery opens through a chooser with ACTION_GET_CONTENT rather
                // than the ACTION_PICK intent built in addphoto. SELECT_PICTURE equals
                // RESULT_LOAD_IMG (both 1), so the pick still reaches the image branch of
                // onActivityResult. The break and the return both keep control out of default.
                if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent,"Select Picture"),SELECT_PICTURE);
                    break;
                }
                else {
                    Toast.makeText(this,"Sorry, can't access to your images folder",Toast.LENGTH_LONG).show();
                    return;
                }
            }
            default:super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Request code for the gallery pick; onActivityResult matches on it.
     */
    private static int RESULT_LOAD_IMG = 1;

    /**
     * Checks READ_EXTERNAL_STORAGE first. Without it, only the permission request is made and the
     * prepared ACTION_PICK intent goes unused, leaving onRequestPermissionsResult to open the
     * picker after a grant.
     */
    public void addphoto(View v) {

        int perCheck =  ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent galleryIntent = new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (perCheck!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, My_key);
        }
        else {
            startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
        }
    }

    private static final int SELECT_PICTURE = 1;
    /**
     * Reads the EXIF orientation tag of the file at mImagePath. It yields ORIENTATION_NORMAL when
     * the tag is absent and ORIENTATION_UNDEFINED when the file cannot be read; getBitmapRotation
     * maps both to no rotation.
     */
    private int getExifOrientation(String mImagePath) {
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        try {
            ExifInterface exif = new ExifInterface(mImagePath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "got orientation " + orientation);
        return orientation;

    }

    /**
     * Resolves a content URI to the file path stored in the MediaStore DATA column of its first
     * row; the query must return a cursor with at least one row.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentURI, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Maps the three plain rotation orientations to degrees; every other value, including the flip
     * and transpose variants, yields 0.
     */
    private int getBitmapRotation(int ori) {
        int rot = 0;
        switch (ori) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rot = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rot = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rot = 270;
                break;
        }
        return rot;
    }

    /**
     * Returns the input itself when the angle is a multiple of 360 (0, 360, -720), and otherwise a
     * new filtered bitmap. The matrix moves the centre to the origin, rotates, then moves it back.
     * createBitmap fits the output to the rotated bounds, so a 400×300 image turned 90° comes out
     * 300×400.
     */
    public Bitmap rotate(Bitmap bitmap,int rotateAngle)
    {
        Bitmap rotated=bitmap;
        if (rotateAngle%360 != 0)
        {
            Matrix matrix = new Matrix();
            float centerX = bitmap.getWidth()/2;
            float centerY = bitmap.getHeight()/2;
            matrix.postTranslate(-bitmap.getWidth()/2, -bitmap.getHeight()/2);
            matrix.postRotate(rotateAngle);
            matrix.postTranslate(centerX, centerY);
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Canvas canvas = new Canvas(rotated);
            canvas.drawBitmap(rotated, 0.0F, 0.0F, null);
        }
        return rotated;
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMG) {
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                    // The path is read twice from the same DATA column: through getRealPathFromURI
                    // for the EXIF lookup, and through the local cursor for decoding.
                    String mImagePath = getRealPathFromURI(selectedImage);
                    int orientation = getExifOrientation(mImagePath);
                    int rotation = getBitmapRotation(orientation);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String imgDecodableString = cursor.getString(columnIndex);

                    cursor.close();
                    Bitmap bitmap = BitmapFactory.decodeFile(imgDecodableString);
                    // Stored in the field as well as shown, so reset can restore this upright
                    // version without any effect applied.
                    rotatedBitmap = rotate(bitmap, rotation);
                    imv1.setImageBitmap(rotatedBitmap);
                    // The effect button becomes visible only once a background has been picked;
                    // captureScreen restores whatever visibility it had.
                    btneffect.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Grows the sticker by 0.1 on each axis per call with no upper limit: 1.0 becomes 1.1, then
     * 1.2.
     */
    public void zoom(View v){
        float origX = imv2.getScaleX();
        float origY = imv2.getScaleY();
        imv2.setScaleX(origX + 0.1F);
        imv2.setScaleY(origY + 0.1F);

    }

    /**
     * Shrinks the sticker by 0.1 per call. Scales under 0.1 are first raised to 0.1, so the result
     * bottoms out at 0: 0.15 gives 0.05, and 0.05 then gives 0.
     */
    public void zoomin(View v){
        float origX = imv2.getScaleX();
        float origY = imv2.getScaleY();
        if(origX<0.1F) origX = 0.1F;
        if(origY<0.1F)origY = 0.1F;
        imv2.setScaleX(origX - 0.1F);
        imv2.setScaleY(origY - 0.1F);
    }

    /**
     * Captures the whole window as it is drawn. The effect button and the button row are hidden
     * first to keep them out of the picture, and shown again as they were once it is taken.
     */
    private void captureScreen() {
        Calendar cal = Calendar.getInstance();
        // The stamp is ten digits (month, day, hour, minute, second) with no year, and it names
        // both the file and the toast.
        SimpleDateFormat datenhour = new SimpleDateFormat("MMddHHmmss");
        String sdatenhour = datenhour.format(cal.getTime());
        // Saved because the effect button stays hidden until a background is picked; the button
        // row, by contrast, is always shown again afterwards.
        int effectVisibility = btneffect.getVisibility();
        btneffect.setVisibility(View.GONE);
        lbtn.setVisibility(View.GONE);
        View v= getWindow().getDecorView().getRootView();
        v.setDrawingCacheEnabled(true);
        // Copies the cache before it is disabled, because disabling the drawing cache releases the
        // cached bitmap.
        Bitmap bmv = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        btneffect.setVisibility(effectVisibility);
        lbtn.setVisibility(View.VISIBLE);
        // Written to the root of external storage and compressed below at JPEG quality 70.
        File target = new File(Environment.getExternalStorageDirectory(), "f" +sdatenhour+ ".jpg");
        Log.d(TAG, "Target path: " + target.getPath());
        try (FileOutputStream outStream = new FileOutputStream(target)) {
            bmv.compress(Bitmap.CompressFormat.JPEG, 70, outStream);
            outStream.flush();
            outStream.close();
            Toast.makeText(this, "Image Saved! f" +sdatenhour+ ".jpg", Toast.LENGTH_LONG).show();

            // Set only after the stream has been written and flushed without an exception.
            savedPath = target.getAbsolutePath();

            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage("Image have been saved, Do you want to view now?")
                    .setCancelable(false)
                    .setIcon(R.drawable.ic_launcher)
                    .setPositiveButton("VIEW", new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        public void onClick(DialogInterface dialog, int id) {
                            // Viewimage receives the path under the extra key ipos.
                            Intent i = new Intent(Hinhlong1.this, Viewimage.class);
                            i.putExtra("ipos", savedPath);
                            startActivity(i);
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .show();

        } catch (FileNotFoundException e) {
            // Reached when the target file cannot be opened. FileNotFoundException is caught ahead
            // of IOException, its superclass, as Java requires.
            Toast.makeText(this, "Unable to Save Image", Toast.LENGTH_LONG).show();
            Log.e(TAG, "Unable to capture image", e);
        } catch (IOException e) {
            // Any other I/O failure while writing or closing the stream.
            Toast.makeText(this, "Unable to capture screen", Toast.LENGTH_LONG).show();
            Log.e(TAG, "Unable to capture image", e);
        }


    }

    /**
     * Menu index decides the call: 0 reset, 1 bright(70), 2 sepia, 3 gray, 4 blue, 5 green, 6 red,
     * and 7 bright(-60) for Dark; the default branch handles 8, Snow Effect. Inserting an item
     * shifts every later index, so the switch must change with the array.
     */
    public void effects(View v){
        final CharSequence[] items={"Original","Brightness","Sepia Toning","Gray","Blue","Green","Red","Dark","Snow Effect"};
        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Effects");
        builder.setItems(items,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch(which) {
                    case(0):
                        reset();
                        break;
                    case(1):
                        bright(70);
                        break;
                    case (2):
                        sepiatoning();
                        break;
                    case (3):
                        ctgray();
                        break;
                    case (4):
                        blue();
                        break;
                    case (5):
                        green();
                        break;
                    case (6):
                        red();
                        break;
                    case (7):
                        bright(-60);
                        break;
                    default:snoweffect();
                }

            }
        });

        builder.show();

    }

    /**
     * Follows the same threaded pattern as the other effects, but the sticker gets
     * Imageeffect.doBrightness with 70 while only the background gets applySnowEffect.
     */
    public void snoweffect(){
        // The non-cancelable spinner blocks input until the handler dismisses it.
        final ProgressDialog progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Please Wait....");
        progressDoalog.setTitle("Applying Snow Effect");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();
        progressDoalog.setCancelable(false);

        // Bitmaps are read on the UI thread before the worker starts, and both views must hold
        // BitmapDrawables. Results replace what is shown, so effects stack: red then gray grays
        // the red result.
        BitmapDrawable abmp2 =(BitmapDrawable)imv2.getDrawable();
        bmp2 = abmp2.getBitmap();

        BitmapDrawable abmp1 =(BitmapDrawable)imv1.getDrawable();
        bmp1 = abmp1.getBitmap();

        // Processing runs off the UI thread. Results return through the bright fields and a
        // message, because views may only be touched on the UI thread.
        Thread myThread = new Thread(){
            @Override
            public void run() {
                super.run();
                bright2 = Imageeffect.doBrightness(bmp2, 70);
                bright1 = Imageeffect.applySnowEffect(bmp1);
                Message msg = Message.obtain();
                msg.what=1;
                handler.sendMessage(msg);
            }
        };

        // Created on the UI thread without a Looper argument, so it binds to the main looper and
        // handleMessage runs there. It is assigned before start() so the field is set when run()
        // posts.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                imv2.setImageBitmap(bright2);
                imv1.setImageBitmap(bright1);
                progressDoalog.dismiss();
            }
        };

        myThread.start();

    }


    /**
     * Blue, red and green pass three factors to Imageeffect.doColorFilter for both images. They
     * differ only in which position holds 1.0 (the third here), with the other two at 0.2.
     */
    public void blue(){
        final ProgressDialog progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Please Wait....");
        progressDoalog.setTitle("Applying Blue Effect");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();
        progressDoalog.setCancelable(false);

        BitmapDrawable abmp2 =(BitmapDrawable)imv2.getDrawable();
        bmp2 = abmp2.getBitmap();

        BitmapDrawable abmp1 =(BitmapDrawable)imv1.getDrawable();
        bmp1 = abmp1.getBitmap();

        Thread myThread = new Thread(){
            @Override
            public void run() {
                super.run();
                bright2 = Imageeffect.doColorFilter(bmp2, 0.2d, 0.2d, 1.0d);
                bright1 = Imageeffect.doColorFilter(bmp1, 0.2d, 0.2d, 1.0d);
                Message msg = Message.obtain();
                msg.what=1;
                handler.sendMessage(msg);
            }
        };

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                imv2.setImageBitmap(bright2);
                imv1.setImageBitmap(bright1);
                progressDoalog.dismiss();
            }
        };

        myThread.start();

    }

    /**
     * brg goes unchanged to Imageeffect.doBrightness for both images, with 70 for Brightness and
     * -60 for Dark from the menu. It is final so the worker thread can capture it.
     */
    public void bright(final int brg){
        final ProgressDialog progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Please Wait....");
        progressDoalog.setTitle("Applying Effect");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();
        progressDoalog.setCancelable(false);

        BitmapDrawable abmp2 =(BitmapDrawable)imv2.getDrawable();
        bmp2 = abmp2.getBitmap();

        BitmapDrawable abmp1 =(BitmapDrawable)imv1.getDrawable();
        bmp1 = abmp1.getBitmap();

        Thread myThread = new Thread(){
            @Override
            public void run() {
                super.run();
                bright2 = Imageeffect.doBrightness(bmp2, brg);
                bright1 = Imageeffect.doBrightness(bmp1, brg);
                Message msg = Message.obtain();
                msg.what=1;
                handler.sendMessage(msg);
            }
        };

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                imv2.setImageBitmap(bright2);
                imv1.setImageBitmap(bright1);
                progressDoalog.dismiss();
            }
        };

        myThread.start();

    }

    /**
     * Red variant, with 1.0 in the first factor position.
     */
    public void red(){
        final ProgressDialog progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Applying Red Effect");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();
        progressDoalog.setCancelable(false);

        BitmapDrawable abmp2 =(BitmapDrawable)imv2.getDrawable();
        bmp2 = abmp2.getBitmap();

        BitmapDrawable abmp1 =(BitmapDrawable)imv1.getDrawable();
        bmp1 = abmp1.getBitmap();

        Thread myThread = new Thread(){
            @Override
            public void run() {
                super.run();
                bright2 = Imageeffect.doColorFilter(bmp2, 1.0d, 0.2d, 0.2d);
                bright1 = Imageeffect.doColorFilter(bmp1, 1.0d, 0.2d, 0.2d);
                Message msg = Message.obtain();
                msg.what=1;
                handler.sendMessage(msg);
            }
        };

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                imv2.setImageBitmap(bright2);
                imv1.setImageBitmap(bright1);
                progressDoalog.dismiss();
            }
        };

        myThread.start();

    }

    /**
     * Green variant, with 1.0 in the second factor position.
     */
    public void green(){
        final ProgressDialog progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Applying Green Effect");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();
        progressDoalog.setCancelable(false);

        BitmapDrawable abmp2 =(BitmapDrawable)imv2.getDrawable();
        bmp2 = abmp2.getBitmap();

        BitmapDrawable abmp1 =(BitmapDrawable)imv1.getDrawable();
        bmp1 = abmp1.getBitmap();

        Thread myThread = new Thread(){
            @Override
            public void run() {
                super.run();
                bright2 = Imageeffect.doColorFilter(bmp2, 0.2d, 1.0d, 0.2d);
                bright1 = Imageeffect.doColorFilter(bmp1, 0.2d, 1.0d, 0.2d);
                Message msg = Message.obtain();
                msg.what=1;
                handler.sendMessage(msg);
            }
        };

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                imv2.setImageBitmap(bright2);
                imv1.setImageBitmap(bright1);
                progressDoalog.dismiss();
            }
        };

        myThread.start();

    }

    /**
     * Restores the background to rotatedBitmap and reloads the sticker resource with the same
     * group slicing as onCreate, written as one conditional. Flips and colour effects are undone,
     * while the view's rotation, scale, position and fade remain.
     */
    public void reset(){
        imv1.setImageBitmap(rotatedBitmap);
        imv2.setImageResource(Arrays.copyOfRange(Chuyen.images, (Chuyen.lengs() / 5) * (this.imageGroup - 1), this.imageGroup == 5 ? Chuyen.lengs() : (Chuyen.lengs() / 5) * this.imageGroup)[this.position]);
    }

    /**
     * Applies Imageeffect.createSepiaToningEffect with 50 and the factors 1.0, 0.5, 0.0 to both
     * images.
     */
    public void sepiatoning(){
        final ProgressDialog progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Applying Sepia Toning Effect");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();
        progressDoalog.setCancelable(false);

        BitmapDrawable abmp2 =(BitmapDrawable)imv2.getDrawable();
        bmp2 = abmp2.getBitmap();

        BitmapDrawable abmp1 =(BitmapDrawable)imv1.getDrawable();
        bmp1 = abmp1.getBitmap();


        Thread myThread = new Thread(){
            @Override
            public void run() {
                super.run();

                bright2 = Imageeffect.createSepiaToningEffect(bmp2, 50, 1.0,0.5, 0.0);
                bright1 = Imageeffect.createSepiaToningEffect(bmp1, 50, 1.0,0.5, 0.0);
                Message msg = Message.obtain();
                msg.what=1;
                handler.sendMessage(msg);
            }
        };

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                imv2.setImageBitmap(bright2);
                imv1.setImageBitmap(bright1);
                progressDoalog.dismiss();
            }
        };

        myThread.start();

    }

    /**
     * Applies Imageeffect.changeToGray to both images with the same threaded pattern.
     */
    public void ctgray(){
        final ProgressDialog progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Applying Sepia Toning Effect");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();
        progressDoalog.setCancelable(false);

        BitmapDrawable abmp2 =(BitmapDrawable)imv2.getDrawable();
        bmp2 = abmp2.getBitmap();

        BitmapDrawable abmp1 =(BitmapDrawable)imv1.getDrawable();
        bmp1 = abmp1.getBitmap();


        Thread myThread = new Thread(){
            @Override
            public void run() {
                super.run();

                bright2 = Imageeffect.changeToGray(bmp2);
                bright1 = Imageeffect.changeToGray(bmp1);
                Message msg = Message.obtain();
                msg.what=1;
                handler.sendMessage(msg);
            }
        };

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                imv2.setImageBitmap(bright2);
                imv1.setImageBitmap(bright1);
                progressDoalog.dismiss();
            }
        };

        myThread.start();

    }


    /**
     * Sets a lasting opacity of 1 - alphaStep × 0.1 through a zero-length AlphaAnimation kept
     * after it ends, which leaves the view's alpha property untouched. Successive taps give 0.9,
     * 0.8 … 0.1, 0.0, then 0.8, because step 10 resets to 1 and is at once incremented to 2.
     */
    public void setalpha(View v){
        AlphaAnimation alpha = new AlphaAnimation(1-(alphaStep*0.1F), 1-(alphaStep*0.1F));
        alpha.setDuration(0); // Make animation instant
        alpha.setFillAfter(true); // Tell it to persist after the animation ends
        imv2.startAnimation(alpha);
        if(alphaStep==10)alphaStep=1;
        alphaStep++;
    }

    /**
     * True between ACTION_DOWN and ACTION_UP, so moves are followed only during a press that began
     * on the sticker.
     */
    boolean moving = false;
    View.OnTouchListener im_touch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moving = true;
                    break;

                case MotionEvent.ACTION_UP:
                    moving = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if(moving) {
                        // Raw screen coordinates minus half the view size place the sticker's
                        // centre under the finger: a 200×100 sticker touched at (500, 800) gets
                        // x=400 and y=750.
                        x = event.getRawX() - imv2.getWidth()/2;
                        y = event.getRawY() - imv2.getHeight()/2;
                        imv2.setX(x);
                        imv2.setY(y);

                    }
                    break;
            }
            // Consuming every event, including DOWN, keeps MOVE and UP events coming to this
            // listener.
            return true;
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the interstitial before the activity is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
