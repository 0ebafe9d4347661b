/*
 * Pages through image addresses, one image view per page, using a PagerAdapter made in the
 * constructor that reads the images list. setImages replaces that list and notifies the adapter.
 * instantiateItem creates and loads a view for a page, and destroyItem removes that same view.
 */
package com.cylario.software.customview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cylario.software.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures side by side, one page each, swiped through.
 */
public class BannerView extends ViewPager {
    /**
     * Changed only by setImages; the adapter's page count is its size.
     */
    private final List<String> images = new ArrayList<>();

    public BannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(getContext());
                ImageLoader.load(Uri.parse(images.get(position)), image, 0, 0);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setImages(List<String> urls) {
        images.clear();
        images.addAll(urls);
        // ViewPager throws an IllegalStateException when the count changes without this notify.
        getAdapter().notifyDataSetChanged();
    }
}
