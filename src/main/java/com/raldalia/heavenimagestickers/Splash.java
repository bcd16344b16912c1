/*
 * Holds a splash layout for SPLASH_TIME_OUT milliseconds, then requests an AdMob interstitial,
 * opens MainActivity and finishes itself. The interstitial is shown from its load callback through
 * displayMyAd.
 */
package com.raldalia.heavenimagestickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity {

    InterstitialAd interstitial;
    /**
     * Delay in milliseconds before the work in initAd runs, so 3000 gives three seconds of splash.
     */
    private static int SPLASH_TIME_OUT = 3000;

    String savedImage = " ";
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        interstitial=new InterstitialAd(Splash.this);
        initAd();
    }
    private void initAd() {
        // after the splash delay, load the interstitial and open the main screen

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // The ad unit id comes from the init_ad_unit_id string resource and is set just
                // before the first load request.
                interstitial.setAdUnitId(getResources().getString(R.string.init_ad_unit_id));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);

                // Prepare an Interstitial Ad Listener
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Show the ad once it is loaded
                        displayMyAd();
                    }
                });
                Intent i = new Intent(Splash.this, MainActivity.class);
                // MainActivity reads this value under "imgsaved". Here it is a single space, while
                // Viewimage.addmore sends a real file path under the same key.
                i.putExtra("imgsaved", savedImage);
                startActivity(i);

                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    public void displayMyAd() {
        // The guard keeps show from being called on an interstitial that has not finished loading.
        if (interstitial.isLoaded()) {

            interstitial.show();
        }
    }
}
