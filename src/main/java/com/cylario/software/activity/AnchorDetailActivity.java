/*
 * Inflates the anchor page layout and binds its views with ButterKnife. Nothing is loaded into
 * them here, so the page shows what the layout holds. The click handler below does nothing,
 * whatever view it is given.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * An anchor's (organization's) page.
 */
public class AnchorDetailActivity extends AppCompatActivity {
    /**
     * Each of these fields is filled by ButterKnife.bind in onCreate and stays null before that.
     * Their ids must exist in activity_anchor_detail with matching view types.
     */
    @BindView(R.id.activity_title)
    QMUITopBarLayout activityTitle;
    @BindView(R.id.logo)
    SimpleDraweeView logo;
    @BindView(R.id.attention)
    TextView attention;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.tabPageIndicator)
    TabLayout tabPageIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.follows)
    TextView follows;
    @BindView(R.id.likes)
    TextView likes;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.organization)
    TextView organization;
    @BindView(R.id.organizationLayout)
    LinearLayout organizationLayout;
    @BindView(R.id.anchorsLayout)
    LinearLayout anchorsLayout;
    @BindView(R.id.anchorLogo)
    SimpleDraweeView anchorLogo;
    @BindView(R.id.anchors)
    LinearLayout anchors;
    @BindView(R.id.authentication)
    TextView authentication;
    @BindView(R.id.noData)
    LinearLayout noData;
    @BindView(R.id.layout)
    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_detail);
        // Binding must come after setContentView, since it searches that view tree. An absent
        // required id or a wrong view type makes bind throw.
        ButterKnife.bind(this);
    }

    /** attention, more and organizationLayout: the page shows nothing of what they lead to. */
    public void onViewClicked(View view) {
    }
}
