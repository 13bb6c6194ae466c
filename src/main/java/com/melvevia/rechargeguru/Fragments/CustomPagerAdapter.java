/*
 * Builds one ImageView per banner for a ViewPager and loads its image with Glide. A banner with a
 * link opens it in an external viewer when tapped. Views are created on demand in instantiateItem
 * and removed in destroyItem. isViewFromObject works because the view itself is returned as the
 * page key.
 */
package com.melvevia.rechargeguru.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melvevia.rechargeguru.Api.Object.Banners;
import com.melvevia.rechargeguru.R;

import java.util.ArrayList;

/**
 * The banner pages: each banner's image; a banner with a link opens it when tapped.
 */
public class CustomPagerAdapter extends PagerAdapter {
    private final ArrayList<Banners> banners;
    private final Activity activity;

    public CustomPagerAdapter(ArrayList<Banners> banners, Activity activity, int type) {
        this.banners = banners;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        Banners banner = banners.get(position);
        // The home_tile colour shows while loading, and the load is tied to the activity's
        // lifecycle.
        Glide.with(activity).load(banner.getResourceUrl()).placeholder(R.color.home_tile).into(image);
        // Only a non-null, non-empty link gets a click listener; other banners are not clickable.
        if (banner.getUrl() != null && !banner.getUrl().isEmpty())
            image.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getUrl()))));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
