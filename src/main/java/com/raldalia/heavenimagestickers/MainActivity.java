package com.raldalia.heavenimagestickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Offers the five sticker pages. The "imgsaved" extra, a background image path or " " for none, is
 * handed on to the page as "imgsaved1".
 */
public class MainActivity extends Activity {

    String savedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        savedImage = getIntent().getExtras().getString("imgsaved");
    }

    // Each page button carries its page number, 1 to 5, as its tag.
    public void openPage(View v) {
        Intent i = new Intent(this, Khunghinh6.class);
        i.putExtra("ipos", Integer.parseInt((String) v.getTag()));
        i.putExtra("imgsaved1", savedImage);
        startActivity(i);
    }
}
