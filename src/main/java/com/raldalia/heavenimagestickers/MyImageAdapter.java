/*
 * Feeds a GridView from the id array handed to the constructor: the count and items come straight
 * from that array, and each cell is an ImageView showing the drawable at its position. getView
 * reuses a recycled cell when the grid passes one, so it builds and sizes a new ImageView only the
 * first time a cell is needed.
 */
package com.raldalia.heavenimagestickers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Shows one drawable id of the given array per grid cell.
 */
public class MyImageAdapter extends BaseAdapter {

    private Context context;
    private Integer[] imageIds;

    public MyImageAdapter(Context context, Integer[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow the array order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its layout params and bounds setting, so only its image has to be
        // reset below.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
                    GridView.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
        }
        imageView.setImageResource(imageIds[position]);
        return imageView;
    }
}
