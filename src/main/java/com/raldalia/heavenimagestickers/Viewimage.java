/*
 * Displays a saved image file whose path arrives in the "ipos" extra and offers actions on it. The
 * user can set it as the wallpaper scaled to the screen size, share it through the media store,
 * delete the file, or return to MainActivity with the path. A Facebook Audience Network
 * interstitial is requested at creation and shown as soon as it loads, and onDestroy releases it.
 * The wallpaper path depends on call order: GetScreenWidthHeight fills width and height before
 * SetBitmapSize reads them to build CalculatedBitmap.
 */
package com.raldalia.heavenimagestickers;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.IOException;

public class Viewimage extends Activity{

    File file ;
    WallpaperManager wallpaperManager;
    String imagePath;
    BitmapDrawable bitmapDrawable;
    Bitmap CalculatedBitmap;
    Bitmap bitmap,bitmap1;
    DisplayMetrics displayMetrics;
    int width, height;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The placement id comes from the face_ad string resource, and load errors are reported
        // only as a long toast.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.face_ad));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(Viewimage.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
        interstitialAd.loadAd();

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_viewimage);

        final Button setwp = findViewById(R.id.setwpa);
        ImageView imgv = findViewById(R.id.imView);
        // CENTER_CROP affects only how the image is drawn; the bitmap stays at its decoded size.
        imgv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        imagePath=getIntent().getExtras().getString("ipos");
        file=new File(imagePath);

        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        imgv.setImageBitmap(bitmap);

        // setImageBitmap wraps the decoded bitmap in a BitmapDrawable, which is why this cast
        // holds. bitmap1 is the image read back from it for the wallpaper.
        bitmapDrawable = (BitmapDrawable) imgv.getDrawable();
        bitmap1 = bitmapDrawable.getBitmap();

        setwp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Width and height must be measured first, because SetBitmapSize scales to
                // whatever these fields hold and both are 0 until this runs.
                GetScreenWidthHeight();
                SetBitmapSize();
                wallpaperManager = WallpaperManager.getInstance(Viewimage.this);
                try {
                    wallpaperManager.setBitmap(CalculatedBitmap);
                    // If setBitmap throws an IOException, this line is skipped and the error is
                    // only logged.
                    wallpaperManager.suggestDesiredDimensions(width, height);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void shar(View view){

        String appurl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String appname = getResources().getString(R.string.app_name);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        Bitmap icon = BitmapFactory.decodeFile(file.getPath());
        share.putExtra(Intent.EXTRA_TEXT, appname + appurl);
        // insertImage copies the decoded bitmap into the shared media store, using the app name as
        // title and the store link as description. It returns a content URI string that the
        // receiving app can open. The text extra joins the name and link with no separator.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), icon, appname, appurl);
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        share.setType("image/*");
        startActivity(Intent.createChooser(share,"Share Image"));

    }
    public void del(View view){
        // The boolean result of delete is ignored, so the screen closes whether or not the removal
        // succeeded.
        file.delete();
        this.onBackPressed();
    }
    public void closeview(View view){
        this.onBackPressed();
    }
    public void addmore(View view){
        Intent a=new Intent(this,MainActivity.class);
        // MainActivity receives this file's path under the same "imgsaved" key that Splash fills
        // with a single space.
        a.putExtra("imgsaved",imagePath);
        startActivity(a);
    }

    public void GetScreenWidthHeight() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    public void SetBitmapSize() {
        // Scales to the exact screen pixels without keeping the aspect ratio and with filtering
        // off. On a 1080x1920 screen, a 600x800 image becomes 1080x1920, stretching width by 1.8
        // and height by 2.4.
        CalculatedBitmap = Bitmap.createScaledBitmap(bitmap1, width, height, false);
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial so its resources do not outlive the activity.
        interstitialAd.destroy();
        super.onDestroy();
    }

}
