/*
 * Pages through a list of image URLs: each page is a new ImageView added to the container and
 * filled through ItemAdapter.image, and destroyItem removes it again.
 */
package com.seldeto.shoppinglib.Shopping.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** A product's images, one page each. */
public class ImagePagerAdapter extends PagerAdapter {
    private final List<String> images;
    private final Activity activity;

    public ImagePagerAdapter(List<String> images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide shows the shop placeholder while the image loads and if the URL fails.
        ItemAdapter.image(view, images.get(position));
        container.addView(view);
        // The page view itself is the key object, so isViewFromObject compares by identity and
        // destroyItem can remove it directly.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
