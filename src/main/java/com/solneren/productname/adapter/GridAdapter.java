/*
 * Pages pictures for a ViewPager, each page an ImageView that Picasso fills from the picture's
 * path. getCount adds a copy at each end for wrap-around, and instantiateItem maps each page back
 * to its picture. destroyItem removes the view that instantiateItem returned, which
 * isViewFromObject matches by identity.
 */
package com.solneren.productname.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solneren.productname.model.Image;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GridAdapter extends PagerAdapter {
    private ArrayList<Image> images;

    public GridAdapter(ArrayList<Image> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        // Page 0 is a copy of the last picture and page size + 1 a copy of the first; no pictures, no pages
        return images.isEmpty() ? 0 : images.size() + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adding size before the modulo keeps the index non-negative: with 3 pictures, page 0
        // gives (0+2)%3 = 2, the last picture, and page 4 gives (4+2)%3 = 0, the first.
        Image image = images.get((position + images.size() - 1) % images.size());
        ImageView imageView = new ImageView(container.getContext());
        Picasso.with(container.getContext()).load(image.getPath()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
