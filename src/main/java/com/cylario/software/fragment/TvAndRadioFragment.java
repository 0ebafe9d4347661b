/*
 * Shows a TV tab and a radio tab in a pager under a tab indicator, and the server config decides
 * which tabs appear. The first time the fragment becomes visible it requests the config, and the
 * reply reaches handleMessage through a Handler on the main thread. handleMessage builds the
 * columns list, both child fragments, the pager adapter and listeners that post "Show" for TV and
 * "Hidden" for radio on EventBus. It then applies the empty state for bottomMenuType and picks the
 * first tab from type. Orientation events show or hide the indicator, and selectColumnByType moves
 * to a tab and reloads its channel.
 */
package com.cylario.software.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.cylario.software.R;
import com.cylario.software.event.EventMessage;
import com.cylario.software.customview.CanConctrolViewPager;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.entity.Column;
import com.cylario.software.utils.ApiUrls;
import com.cylario.software.utils.DisplayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implementing Handler.Callback lets the Handler built in onCreate pass the config reply to
 * handleMessage.
 */
public class TvAndRadioFragment extends RecommendFragment  implements Handler.Callback{

    @BindView(R.id.TvRadio_CustomPagerIndicator)
    DynamicPagerIndicator tvRadio_CustomPagerIndicator;
    @BindView(R.id.TvRadio_ViewPager)
    CanConctrolViewPager tvRadio_ViewPager;
    @BindView(R.id.dataLayout)
    LinearLayout dataLayout;
    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;

    private int selectedIndex = 0;

    private List<String> titles = new ArrayList<>();

    /**
     * Tabs in display order. The pager adapter keeps this same list, so a pager position and an
     * index into it always refer to the same tab.
     */
    public List<Column> columns = new ArrayList<>();

    private NewRadioDetailFragment radioFragment;
    private NewTvDetailFragment tvFragment;
    private MyselfFragmentPagerAdapter pagerAdapter;

    private Handler handler;

    private String type;

    private int bottomMenuType;

    /**
     * True until a config request has been sent, and set back to true when that request fails.
     */
    private boolean firstShow = true;

    /**
     * Flags from the config reply, where 1 enables a tab. Both stay 0 until a successful reply
     * arrives.
     */
    private int openTv, openRadio;

    /**
     * Stays 0 when DisplayUtils has no column info for 1; both detail fragments receive it as a
     * string.
     */
    private int columnId;

    /**
     * The values are stored under "mType" and "bottomMenuType", which onCreate reads back.
     */
    public static TvAndRadioFragment newInstance(String type,int bottomMenuType){
        TvAndRadioFragment fragment = new TvAndRadioFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mType",type);
        bundle.putInt("bottomMenuType",bottomMenuType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            type = getArguments().getString("mType");
            bottomMenuType = getArguments().getInt("bottomMenuType");
        }

        if (DisplayUtils.getColumnInfo(1) != null) columnId = Objects.requireNonNull(DisplayUtils.getColumnInfo(1)).getId();

        EventBus.getDefault().register(this);
        handler = new Handler(this);
    }

    /**
     * type "1" selects index 1 and any other value selects index 0, so with both tabs enabled "1"
     * opens radio. A null type throws inside the try and is only printed.
     */
    private void selectInitialTab() {
        try{
            if (type.equals("1")){
                tvRadio_ViewPager.setCurrentItem(1);
            }else{
                tvRadio_ViewPager.setCurrentItem(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
}

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tv_and_radio, null);
        ButterKnife.bind(this,view);
        tvRadio_ViewPager.setScrollble(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadConfig(){
        fetchConfig();
    }

    /**
     * The config is fetched with no query parameters, and a successful reply is sent to the
     * handler as what=1.
     */
    private void fetchConfig() {
        String url=ApiUrls.BASE_URL + ApiUrls.TV_RADIO_CONFIG_PATH;
        HttpClient.getJson(url, null, new HttpCallback(getActivity()){
            @Override
            public void onResponse(okhttp3.Call call,String result) throws IOException {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(okhttp3.Call call, Exception e) {
                // The next visible hint asks again.
                firstShow = true;
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Tabs are added in a fixed order, TV (type 8) before radio (type 9), so a tab's index
        // depends on which ones are enabled. A reply that comes after the page has gone is dropped.
        if(msg.what == 1 && isAdded()){
            // If the reply cannot be used or is not a success, columns stays empty and the pager
            // is still given an adapter with no pages.
            JSONObject jsonObject = JSONObject.parseObject((String) msg.obj);
            Column tvColumn = new Column();
            Column radioColumn = new Column();
            tvColumn.setName(getString(R.string.tv));
            tvColumn.setType(8);
            radioColumn.setName(getString(R.string.radio));
            radioColumn.setType(9);
            if (jsonObject != null) {
                if (jsonObject.getIntValue("code") == 100000) {
                    openTv = jsonObject.getJSONObject("data").getIntValue("OpenTV");
                    openRadio = jsonObject.getJSONObject("data").getIntValue("OpenRadio");
                    // Example: OpenTV=1 and OpenRadio=0 give columns = [TV], so TV is at position
                    // 0 and there is no radio tab.
                    if (openTv == 1) columns.add(tvColumn);
                    if (openRadio == 1) columns.add(radioColumn);
                }
            }

            // Both child fragments are built even when their tab is off; the adapter hands out
            // only those listed in columns.
            radioFragment = NewRadioDetailFragment.newInstance(String.valueOf(columnId), "");
            tvFragment = NewTvDetailFragment.newInstance(String.valueOf(columnId), "");

            pagerAdapter = new MyselfFragmentPagerAdapter(getChildFragmentManager(), columns, tvFragment, radioFragment);
            tvRadio_ViewPager.setAdapter(pagerAdapter);
            tvRadio_CustomPagerIndicator.setViewPager(tvRadio_ViewPager);
            // Tapping a tab and swiping to a page both post the same message for the selected
            // type.
            tvRadio_CustomPagerIndicator.setOnItemTabClickListener(new DynamicPagerIndicator.OnItemTabClickListener() {
                @Override
                public void onItemTabClick(int position) {
                    if (columns.get(position).getType()==9){
                        EventBus.getDefault().post(new EventMessage("Hidden"));
                    }else if (columns.get(position).getType()==8){
                        EventBus.getDefault().post(new EventMessage("Show"));
                    }
                }
            });

            tvRadio_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (columns.get(position).getType()==9){
                        EventBus.getDefault().post(new EventMessage("Hidden"));
                    }else if (columns.get(position).getType()==8){
                        EventBus.getDefault().post(new EventMessage("Show"));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Runs after columns and the adapter are in place, so the chosen tab index refers to
            // the built tab list.
            updateEmptyState(bottomMenuType);
            selectInitialTab();
        }
        return false;
    }

    // 8 = TV, 9 = radio
    private void updateEmptyState(int bottomMenuType) {
        // Example: bottomMenuType 9 with OpenRadio 0 hides dataLayout and shows noDataLayout.
        // Other values, or an enabled flag, leave both layouts as they are.
        switch (bottomMenuType){
            case 8 :
                if (openTv==0){
                    dataLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 9 :
                if (openRadio==0){
                    dataLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:break;
        }
    }

    /**
     * Maps each pager position to one of the two prebuilt fragments by column type: 8 for TV, 9
     * for radio.
     */
    public static class MyselfFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private List<Column> columns;

        private NewTvDetailFragment tvFragment;
        private NewRadioDetailFragment radioFragment;
        private FragmentManager fragmentManager;

        public MyselfFragmentPagerAdapter(@NonNull @NotNull FragmentManager fm, List<Column> columns,NewTvDetailFragment tvFragment,NewRadioDetailFragment radioFragment) {
            super(fm);
            this.fragmentManager = fm;
            this.columns = columns;
            this.tvFragment = tvFragment;
            this.radioFragment = radioFragment;
        }

        @NonNull
        @NotNull
        @Override
        public Fragment getItem(int position) {

            if (columns.get(position).getType()==8){
                return tvFragment;
            }else if (columns.get(position).getType()==9){
                return radioFragment;
            }

            return null;
        }

        @Override
        public int getCount() {
            // There are between zero and two pages, one for each enabled tab.
            return columns.size();
        }

        @Nullable
        @org.jetbrains.annotations.Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the column name, which handleMessage filled from the tv and radio
            // string resources.
            return columns.get(position).getName();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventMessage msg) {
        // Portrait shows the indicator. Landscape hides it and makes the pager fill its parent in
        // both directions.
        if (msg.getMessage().equals("onPortraitLayout")) {

            Log.d("onPortraitLayout", "getEventBus: ");
            tvRadio_CustomPagerIndicator.setVisibility(View.VISIBLE);
        }else if (msg.getMessage().equals("onLandScapeLayout")){
            Log.d("onLandScapeLayout", "getEventBus: ");
            tvRadio_CustomPagerIndicator.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tvRadio_ViewPager.setLayoutParams(layoutParams);
        }
    }

    /*
     * 加载页面
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d("TvAndRadioFragment", "setUserVisibleHint: "+isVisibleToUser);
        // Becoming visible either starts the config load or, after that, posts "Show". Becoming
        // hidden posts "Hidden".
        if(isVisibleToUser){

            // The config is loaded on the first visible hint (again after a failed request), so the
            // view must already exist when it arrives; later hints only post Show or Hidden.
            if (firstShow){
                loadConfig();
                firstShow = false;
            }else {
                EventBus.getDefault().post(new EventMessage("Show"));
            }

        }else {
            EventBus.getDefault().post(new EventMessage("Hidden"));
        }
        // The base class is updated only after the config request or event has been issued.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Moves the pager to the tab with the given type and tells that tab's fragment to reload its
     * current channel. Before the config reply arrives, columns is empty and the call does
     * nothing.
     */
    public void selectColumnByType(int type){
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getType() == type){
                tvRadio_ViewPager.setCurrentItem(i);
                if (type == 9){
                    radioFragment.reloadCurrentChannel();
                }else if (type == 8){
                    tvFragment.reloadCurrentChannel();
                }
            }
        }
    }
}
