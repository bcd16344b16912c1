/*
 * Shows one page of a five-page image grid. The page number arrives in the "ipos" extra, and
 * onCreate copies the matching slice of Chuyen.images into a MyImageAdapter that backs the
 * GridView. A tap on a cell forwards three values to Hinhlong1: the cell's position within that
 * slice, the page number, and the saved-image path.
 */
package com.raldalia.heavenimagestickers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

public class Khunghinh6 extends AppCompatActivity implements AdapterView.OnItemClickListener {
	

    MyImageAdapter adapter=null;
    GridView gv;
    Bundle myBackupBundle;


    String savedImagePath;
    ImageView ivSoloPicture;

    TextView tvSoloMsg;
    TextView tvMsg;
    Button btnBack;
    /**
     * Expected to be 1 to 5. A value of 0, which getInt returns when the extra is missing, gives a
     * negative start index that copyOfRange rejects.
     */
    int pagePosition;

    Integer[] mThumbIds;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because the framework refuses window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.myBackupBundle=savedInstanceState;
        setContentView(R.layout.khunghinh);

        mThumbIds = new Integer[]{
                R.drawable.image10,
                R.drawable.image12,
                R.drawable.image13,
                R.drawable.image14,
                R.drawable.image15,
                R.drawable.image16,
                R.drawable.image1,
                R.drawable.image11,
                R.drawable.image17,
                R.drawable.image10,
                R.drawable.image19,
        };

        Intent myIntent = getIntent();
        // getExtras() returns null when the intent carries no extras, so the launching screen must
        // always supply this bundle.
        pagePosition=myIntent.getExtras().getInt("ipos");
        savedImagePath=myIntent.getExtras().getString("imgsaved1");

        gv=findViewById(R.id.gridView1);
        // The last page takes all remaining images
        if(pagePosition==5){
            // Integer division sizes each page at lengs()/5. With 53 images each page gets 10, so
            // page 2 covers indices 10 to 19. This branch gives page 5 indices 40 to 52, so the 3
            // leftover images land on the last page.
            adapter = new MyImageAdapter(this,
                    Arrays.copyOfRange(Chuyen.images,
                            Chuyen.lengs()/5*(pagePosition-1),
                            Chuyen.lengs()));
        }else {
            adapter = new MyImageAdapter(this,
                    Arrays.copyOfRange(Chuyen.images,
                            Chuyen.lengs() / 5 * (pagePosition - 1),
                            Chuyen.lengs() / 5 * pagePosition));
        }
        gv.setAdapter(adapter);

        gv.setOnItemClickListener(this);

    }

    //Click event for gridviewimages
    @Override
    public void onItemClick(AdapterView<?> adapter,View v , int position, long id){

        // The position counts from the start of this page's slice, not from the start of
        // Chuyen.images.
        showdetail(position);
    }

    //Opens the detail screen for the clicked grid view image
    public void showdetail(int posistion){

        Intent i = new Intent(this, Hinhlong1.class);
        i.putExtra("pos", posistion);
        // Because the position is page-relative, the page number goes along under "imgr" so the
        // receiver can tell which slice it belongs to.
        i.putExtra("imgr",pagePosition);
        i.putExtra("imgsaved3",savedImagePath);
        startActivity(i);
    }

}
