/*
 * Inflates the album layout and lets ButterKnife fill the bound fields. onCreate reads no extra
 * and requests nothing, so the views show only what the layout itself holds.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cylario.software.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * An album's page, opened with the album's id (int extra "albumId").
 */
public class AlbumDetailActivity extends AppCompatActivity {
    /**
     * Each bound field is null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.activity_title)
    QMUITopBarLayout activityTitle;
    @BindView(R.id.logo)
    SimpleDraweeView logo;
    @BindView(R.id.head)
    SimpleDraweeView head;
    @BindView(R.id.subscribe)
    TextView subscribe;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.albumTitle)
    TextView albumTitle;
    @BindView(R.id.tabPageIndicator)
    TabLayout tabPageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        // Must follow setContentView, because bind looks the ids up in the view tree just set. A
        // missing id makes it throw.
        ButterKnife.bind(this);
    }
}
