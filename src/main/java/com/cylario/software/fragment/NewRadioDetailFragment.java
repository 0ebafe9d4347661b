/*
 * Shows a live radio channel page: a rotating channel logo over a background, a play toggle, a
 * channel picker, a three-day program schedule, and a column of server-configured content modules
 * below. onCreateView starts two fetch chains. One loads the channel list, then the first
 * channel's detail, an optional stream auth key, and finally playback through the bound
 * AudioPlayer service. The other loads the fixed layout config and then the decoration modules.
 * Most HTTP responses are posted as Messages to a Handler built in onCreate, and handleMessage
 * dispatches on msg.what to parse them and update views on the main thread. Play state is kept in
 * step across isPlaying, streamReady, the logo animator, the play label and a BroadcastReceiver
 * for "play" and "close".
 */
package com.cylario.software.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.event.EventMessage;
import com.cylario.software.activity.AlbumDetailActivity;
import com.cylario.software.activity.MainActivity;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.activity.VideoDetailActivity;
import com.cylario.software.activity.VideoDetailType2Activity;
import com.cylario.software.adapter.ChannelRecommondAdapter;
import com.cylario.software.adapter.ColumnAlbumContentAdapter;
import com.cylario.software.adapter.ColumnContentAdapter;
import com.cylario.software.adapter.IndexDecorVideoContentAdapter;
import com.cylario.software.adapter.ImgDecorateAdapter;
import com.cylario.software.adapter.RadioProgramListAdapter;
import com.cylario.software.customview.CustomGridLayoutManager;
import com.cylario.software.customview.CustomLinearLayoutManager;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.customview.ObservableScrollView;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.entity.AudioInfo;
import com.cylario.software.entity.Column;
import com.cylario.software.entity.ColumnContent;
import com.cylario.software.entity.DecorModule;
import com.cylario.software.entity.FixedCategories;
import com.cylario.software.entity.RadioDetail;
import com.cylario.software.entity.RadioSet;
import com.cylario.software.entity.Skin;
import com.cylario.software.service.AudioPlayer;
import com.cylario.software.service.AudioPlayerService;
import com.cylario.software.utils.ApiUrls;
import com.cylario.software.utils.AverageGapItemDecoration;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own Handler.Callback, so every msg.what value sent by the fetch methods must have a
 * matching case in handleMessage: 1 channel list, 2 channel detail, 3 decoration modules, 4
 * recommended contents, 5 column list, 6 open login, 7 stream auth key.
 */
public class NewRadioDetailFragment extends Fragment implements Handler.Callback {
    /**
     * These view fields stay null until ButterKnife.bind runs in onCreateView, so nothing that
     * touches them may run before that.
     */
    @BindView(R.id.channel_logo)
    SimpleDraweeView channel_logo;
    @BindView(R.id.channel_card)
    TextView channel_card;
    @BindView(R.id.channel_title)
    TextView channel_title;
    @BindView(R.id.play)
    FontIconView play;
    @BindView(R.id.channel_background)
    SimpleDraweeView channel_background;
    @BindView(R.id.channel_recommond)
    RecyclerView channel_recommond;
    @BindView(R.id.selectChannelLayout)
    LinearLayout selectChannelLayout;
    @BindView(R.id.channel_card_close)
    FontIconView channel_card_close;
    @BindView(R.id.channel_share)
    FontIconView channel_share;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.programList)
    ListView programList;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.yesterday)
    RadioButton yesterday;
    @BindView(R.id.today)
    RadioButton today;
    @BindView(R.id.tomorrow)
    RadioButton tomorrow;
    /**
     * Pull-to-refresh is switched off in onCreateView; this layout is only invalidated when the
     * channel picker opens or closes.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Scrolled back to the top each time setUserVisibleHint reports the fragment as visible, once
     * views are bound.
     */
    @BindView(R.id.tvandradio_fragment_scrollview)
    ObservableScrollView scrollView;
    /**
     * Created in onCreate on the main thread, so messages posted from HTTP callbacks are handled
     * there; it must exist before any fetch starts.
     */
    private Handler handler;
    /**
     * The channel currently loaded, rebuilt from each successful channel detail response;
     * startPlayback fills in its URL and the play button hands it to the service.
     */
    private AudioInfo audioInfo;

    /**
     * Appended to the decoration modules URL path; stays null when the fragment was created
     * without arguments.
     */
    private String categoryId;
    private String extraParam;
    /**
     * Replaced by a new adapter on every channel list response and set on channel_recommond.
     */
    private ChannelRecommondAdapter channelAdapter;
    /**
     * This same list instance is handed to every ChannelRecommondAdapter built in handleMessage
     * case 1.
     */
    private List<Integer> selectedChannelIds = new ArrayList<>();

    /**
     * Stays null until a channel list response arrives with code 100000; the channel click
     * listener indexes into it by adapter position.
     */
    private List<RadioSet.Radio> channelList;

    /**
     * Tracks whether the UI shows the playing state; it is flipped by the play button, onPause,
     * onResume and startPlayback, and the play button uses it to pick pause or resume.
     */
    private Boolean isPlaying = false;
    /**
     * Starts true and is cleared once startPlayback hands audio to the service while visible;
     * while it is false, hiding the fragment broadcasts "close".
     */
    private Boolean isIdle = true;
    /**
     * One RecyclerView per list-type decoration module, in creation order. The index passed to
     * each content fetch is a position in this list, so it is cleared together with contentLayout
     * before modules are rebuilt.
     */
    private List<RecyclerView> contentRecyclerViews = new ArrayList<>();
    /**
     * AIDL proxy set in onServiceConnected; it is null from onCreate until the bind completes, and
     * setUserVisibleHint and the failure resets check for null before using it.
     */
    private AudioPlayer audioService;

    /**
     * Id of the channel last picked or auto-selected; used to reload details on visibility, login
     * success and reloadCurrentChannel. It is 0 until the channel list arrives.
     */
    private int channelId;
    /**
     * Last parsed channel detail; startPlayback and requestAuthKey receive the detail as a
     * parameter rather than reading this field.
     */
    private RadioDetail radioDetail;
    /**
     * Rotates channel_logo. It is built in onCreateView after loadData, yet it exists before any
     * response is handled, because handler messages queue behind the running main-thread call.
     */
    private ObjectAnimator logoAnimator;
    /**
     * Last value given to setUserVisibleHint; startPlayback only starts audio while it is true.
     */
    private boolean visibleToUser;
    /**
     * At most one instance is registered on the activity at a time: case 2 unregisters the old one
     * before registering a new one, and onDestroy unregisters the last.
     */
    private PlaybackReceiver playbackReceiver;
    /**
     * Set by startPlayback and cleared by the auth failure resets; the play button does nothing
     * while it is false.
     */
    private boolean streamReady = false;


    /**
     * The category id is used in the decoration modules path, and param2 is kept in extraParam.
     */
    public static NewRadioDetailFragment newInstance(String categoryId, String param2) {
        // Arguments are read back in onCreate, so they survive the system re-creating the
        // fragment.
        NewRadioDetailFragment fragment = new NewRadioDetailFragment();
        Bundle args = new Bundle();
        args.putString("category_id", categoryId);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments, both categoryId and extraParam remain null.
        if (getArguments() != null) {
            categoryId = getArguments().getString("category_id");
            extraParam = getArguments().getString("param2");
        }
        // Handler(Callback) attaches to the current thread's Looper; onCreate runs on the main
        // thread, so handleMessage runs there too.
        handler = new Handler(this);

        // Binding is asynchronous, so audioService stays null until onServiceConnected fires;
        // BIND_AUTO_CREATE starts the service if needed, and the matching unbindService is in
        // onDestroy.
        Intent intent = new Intent(getActivity(), AudioPlayerService.class);
        requireActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        super.onCreate(savedInstanceState);
        // Registers getEventBus for EventMessage posts; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    @SuppressLint("ObjectAnimatorBinding")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before loadData because the channel list and module responses write into
        // channel_recommond, contentLayout and the other bound views.
        View view = inflater.inflate(R.layout.fragment_new_radio_detail, container, false);
        ButterKnife.bind(this, view);
        // The channel picker list is a plain vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        channel_recommond.setLayoutManager(layoutManager);
        refreshLayout.setEnableRefresh(false);
        // Both fetch chains complete asynchronously; their results are applied through
        // handleMessage only after this method has returned.
        loadData();
        initLogoAnimator();
        return view;
    }

    /**
     * Reports visibility from the paging container. Becoming visible either stops the service or
     * reloads the current channel, depending on getCurrentIndex, and scrolls to the top. Becoming
     * hidden broadcasts "close" once playback has started, so the receiver pauses the logo and
     * resets the label.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("NewRadioDetailFragment", "setUserVisibleHint: " + isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            try {
                // A null service goes straight to the reload. If the service reports index 3, it
                // is stopped instead and the channel is not reloaded. Before the channel list has
                // arrived, channelId is 0 and that value is sent.
                if (audioService != null && audioService.getCurrentIndex() == 3) {
                    audioService.stop();
                } else {
                    loadChannelDetail(channelId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // scrollView is null when the hint arrives before onCreateView has bound the views.
            if (scrollView != null) {
                scrollView.smoothScrollTo(0, 0);
            }
        } else {
            // isIdle turns false only after startPlayback has run while visible, so hiding the
            // fragment before any playback sends nothing.
            if (!isIdle) {
                // This action-only broadcast reaches playbackReceiver, which case 2 registers for
                // "close".
                Intent intent = new Intent("close", null);
                requireActivity().sendBroadcast(intent);
            }
        }
    }

    /**
     * Starts the two independent chains; their order does not matter because both complete
     * asynchronously.
     */
    private void loadData() {
        loadChannels();
        loadFixedLayoutConfig();
    }

    private void loadFixedLayoutConfig() {
        // No query parameters are sent with this request.
        String url = ApiUrls.BASE_URL + ApiUrls.FIXED_CATEGORIES;
        Map<String, String> params = new HashMap<>();
        HttpClient.getJson(url, params, new HttpCallback(getContext()) {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.d("NewRadioDetailFragment", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, String obj) throws IOException {
                // Unlike the other fetches, this response is parsed inside the callback itself
                // rather than through the handler.
                JSONObject responseObj = JSONObject.parseObject(obj);
                if (responseObj != null && responseObj.getIntValue("code") == 100000) {
                    //保存配置
                    JSONArray data = responseObj.getJSONArray("data");
                    List<FixedCategories> fixedCategories = JSONObject.parseArray(data.toString(), FixedCategories.class);
                    // The config is stored application-wide before DisplayUtils.getFixedCategory
                    // reads it back on the next line.
                    MyApplication.getInstance().setFixedCategories(fixedCategories);
                    // Decoration modules are fetched only when fixed category 1 has
                    // fixed_page_layout 1; otherwise contentLayout keeps its inflated content.
                    if (DisplayUtils.getFixedCategory(1) != null && DisplayUtils.getFixedCategory(1).getFixed_page_layout() == 1) {
                        loadDecorModules();
                    }
                }
            }
        });
    }

    /**
     * Requests the module list for categoryId; the raw response is parsed in handleMessage case 3.
     */
    private void loadDecorModules() {
        String url = ApiUrls.BASE_URL + ApiUrls.DECORATE_MODULES + categoryId;
        Map<String, String> params = new HashMap<>();
        // Both query parameters are fixed values.
        params.put("categories_type", "2");
        params.put("fixed_channel_type", "1");
        HttpClient.getJson(url, params, new HttpCallback(getContext()) {

            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, String obj) throws IOException {
                // Message.obtain takes a message from the shared pool; the raw JSON string travels
                // in obj.
                Message message = Message.obtain();
                message.what = 3;
                message.obj = obj;
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Requests the radio channel list with type 1; handleMessage case 1 selects the first channel
     * and builds the picker.
     */
    private void loadChannels() {
        String url = ApiUrls.BASE_URL + ApiUrls.RADIO_LIST;
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        HttpClient.getJson(url, params, new HttpCallback(getContext()) {
            @Override
            public void onResponse(Call call, String obj) throws IOException {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = obj;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * A 6000 ms turn of 360 degrees with a linear interpolator gives 60 degrees per second,
     * repeating forever from 0. This method only creates the animator; the playback code calls
     * start, pause and resume on it.
     */
    private void initLogoAnimator() {
        logoAnimator = ObjectAnimator.ofFloat(channel_logo, "rotation", 0F, 360F);
        //指定动画执行时间
        logoAnimator.setDuration(6000);
        //匀速旋转
        logoAnimator.setInterpolator(new LinearInterpolator());
        //设置动画重复次数：-1不断重复
        logoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        //设置动画重复类型：从头开始
        logoAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    /**
     * Handles the picker open and close buttons, the play toggle, and a share case that does
     * nothing.
     */
    @OnClick({R.id.channel_card, R.id.channel_card_close, R.id.play, R.id.channel_share})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            // Opening acts only while the picker is GONE, so repeated taps do not restart the
            // animation; the share button is hidden while the picker shows.
            case R.id.channel_card:
                //点击选台
                if (selectChannelLayout.getVisibility() == View.GONE) {
                    refreshLayout.invalidate();
                    channel_share.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.select_channel_enter_anim);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The picker becomes visible as the enter animation begins, so the
                            // animation can be drawn.
                            selectChannelLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // clearAnimation detaches the finished animation and leaves the view
                            // in its current visibility.
                            selectChannelLayout.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    selectChannelLayout.startAnimation(animation);
                }
                break;
            case R.id.channel_card_close:
                // Closing mirrors opening: it acts only while the picker is visible, and the share
                // button comes back.
                if (selectChannelLayout.getVisibility() == View.VISIBLE) {
                    refreshLayout.invalidate();
                    channel_share.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.select_channel_exit_anim);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Visibility switches to GONE as soon as the exit animation starts.
                            selectChannelLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            selectChannelLayout.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    selectChannelLayout.startAnimation(animation);
                }
                break;
            case R.id.play: {
                try {
                    // Taps closer than 500 ms to the previous one are dropped.
                    if (DisplayUtils.isFastClick(500)) {
                        return;
                    }
                    // Nothing happens until startPlayback has prepared a stream URL and the
                    // animator exists.
                    if (!streamReady || logoAnimator == null) {
                        return;
                    }
                    // Pausing freezes the logo at its current angle and shows the play label;
                    // playPrevious is called on the service only when getCurrentIndex returns 3.
                    if (isPlaying) {
                        logoAnimator.pause();
                        play.setText(R.string.radio_play);
                        isPlaying = false;
                        if (audioService.getCurrentIndex() == 3) {
                            audioService.playPrevious();
                        }
                    } else {
                        // Resuming calls pause on the service when it reports index 4; for any
                        // other index, the current audioInfo is handed to the service and the
                        // rotation is started afresh.
                        logoAnimator.resume();
                        play.setText(R.string.radio_pause);
                        isPlaying = true;
                        if (audioService.getCurrentIndex() == 4) {
                            audioService.pause();
                        } else {
                            audioService.setCurrentAudio(audioInfo);
                            // start restarts the rotation from its first value, unlike resume
                            // above.
                            logoAnimator.start();
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including RemoteException from the service, is printed and
                    // ends the click; the flag and label changes made before the failing call stay
                    // in place.
                    e.printStackTrace();
                }
            }
            break;
            case R.id.channel_share:

                break;
        }
    }

    /**
     * Each case parses msg.obj as the JSON body of one request. No case returns early, and the
     * method returns false, so the Handler's own handleMessage is also called afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Channel list from loadChannels.
            case 1:
                try {
                    JSONObject resultObj = JSONObject.parseObject((String) msg.obj);
                    if (resultObj != null && resultObj.getIntValue("code") == 100000) {
                        // channelList is replaced only on code 100000; with any other code, the
                        // previous list, or null, is used below.
                        channelList = JSONArray.parseArray(resultObj.getJSONArray("data").toJSONString(), RadioSet.Radio.class);
                    }
                    // The first channel is loaded only when it has a non-empty name; channelId is
                    // set after the request is issued, since loadChannelDetail already took the id
                    // as its argument.
                    if (channelList.size() > 0 && !TextUtils.isEmpty(channelList.get(0).getName())) {
                        loadChannelDetail(channelList.get(0).getId());
                        channelId = channelList.get(0).getId();
                    }

                    // A new adapter replaces any earlier one each time the list arrives.
                    channelAdapter = new ChannelRecommondAdapter(getActivity(), selectedChannelIds, channelList);
                    channelAdapter.setChannelClickListener(new ChannelRecommondAdapter.ChannelClickListener() {
                        @Override
                        public void onChannelClick(int pos) {
                            // Clicks on channels with an empty name are ignored; any other click
                            // reloads the details and makes that channel current.
                            if (!TextUtils.isEmpty(channelList.get(pos).getName())) {
                                loadChannelDetail(channelList.get(pos).getId());
                                channelId = channelList.get(pos).getId();
                            }
                        }
                    });
                    channel_recommond.setAdapter(channelAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Channel detail from loadChannelDetail or a reload.
            case 2:
                try {
                    JSONObject resultObj = JSONObject.parseObject((String) msg.obj);
                    //获取当前电台信息成功，开始播放
                    if (resultObj != null && resultObj.getIntValue("code") == 100000) {
                        radioDetail = JSONObject.parseObject(resultObj.getJSONObject("data").toJSONString(), RadioDetail.class);
                        // A fresh AudioInfo is built for each response; startPlayback fills in its
                        // URL later, after the optional auth step.
                        audioInfo = new AudioInfo();
                        audioInfo.setId(radioDetail.getChannel().getId());
                        audioInfo.setTitle(radioDetail.getChannel().getName());
                        audioInfo.setPublish_at(radioDetail.getChannel().getCreated_at());
                        audioInfo.setLogo(radioDetail.getChannel().getLogo());
                        audioInfo.setIsRadio(1);
                        // Each successful detail response replaces the receiver for "play" and
                        // "close" on the activity.
                        if (playbackReceiver != null) {
                            requireActivity().unregisterReceiver(playbackReceiver);
                        }
                        // The new receiver is given this AudioInfo and replaces the earlier
                        // registration.
                        playbackReceiver = new PlaybackReceiver(audioInfo);
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("play");
                        filter.addAction("close");
                        requireActivity().registerReceiver(playbackReceiver, filter);

                        // The auth branch needs need_auth 1, a channel and a non-empty stream. Any
                        // other case plays directly with a null key, and startPlayback then uses
                        // the bare stream.
                        if (radioDetail.getNeed_auth() == 1 && radioDetail.getChannel() != null && !TextUtils.isEmpty(radioDetail.getChannel().getStream())) {
                            requestAuthKey(radioDetail);
                        } else {
                            startPlayback(radioDetail, null);
                        }
                    } else if (resultObj != null && resultObj.getIntValue("code") == 303001) {
                        // Code 303001 is turned into message 6, which opens the login screen; any
                        // other code does nothing.
                        Message message = Message.obtain();
                        message.what = 6;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // Parse errors, a missing data object or a RemoteException from startPlayback
                    // end up here and are only printed.
                    e.printStackTrace();
                }
                break;
            // Decoration modules from loadDecorModules. One view per supported module type is
            // appended to contentLayout in server order, and unknown types are skipped.
            case 3: {
                try {
                    JSONObject resultObj = JSONObject.parseObject((String) msg.obj);
                    if (resultObj != null && resultObj.getIntValue("code") == 100000 && resultObj.getJSONObject("data") != null) {
                        JSONObject data = resultObj.getJSONObject("data");
                        List<DecorModule> decorModules = JSONObject.parseArray(data.getJSONArray("modules").toJSONString(), DecorModule.class);

                        // Clearing both together keeps positions in contentRecyclerViews aligned
                        // with the module views built in this pass.
                        contentRecyclerViews.clear();
                        contentLayout.removeAllViews();

                        for (int i = 0; i < decorModules.size(); i++) {
                            DecorModule module = decorModules.get(i);
                            //图片列表
                            if (module.getType() == 23) {
                                // Type 23 is an image module shown by ImgDecorateAdapter; its
                                // RecyclerView is not added to contentRecyclerViews because its
                                // contents arrive inside the module itself.
                                View imgDecorContentView = LayoutInflater.from(requireActivity()).inflate(R.layout.index_img_layout, contentLayout, false);
                                RecyclerView recyclerView = imgDecorContentView.findViewById(R.id.recyclerView);
                                ConstraintLayout top_layout = imgDecorContentView.findViewById(R.id.top_layout);
                                SimpleDraweeView logo = imgDecorContentView.findViewById(R.id.logo);
                                TextView img_title = imgDecorContentView.findViewById(R.id.img_title);
                                ImageView divider = imgDecorContentView.findViewById(R.id.divider);
                                // The cast requires the RecyclerView to sit directly inside a
                                // ConstraintLayout in index_img_layout.
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                                layoutParams.topMargin = DisplayUtils.dip2px(10);
                                LinearLayout.LayoutParams root = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                contentLayout.addView(imgDecorContentView, root);
                                ImgDecorateAdapter decorateAdapter = new ImgDecorateAdapter(getContext(), module.getContents(), module.getPic_ratio(), module.getPage_animated(), module.getDisplay_mode());

                                // The header row is shown only when the module has a non-empty
                                // title.
                                if (module.getTitle() != null && !TextUtils.isEmpty(module.getTitle())) {
                                    top_layout.setVisibility(View.VISIBLE);
                                    img_title.setText(module.getTitle());
                                } else {
                                    top_layout.setVisibility(View.GONE);
                                }

                                // The header icon comes from the global skin; without a skin or
                                // icon, the logo view is hidden. 9dp is passed as the first size
                                // and twice that as the second.
                                Skin skin = MyApplication.getInstance().getSkin();
                                if (skin != null && !TextUtils.isEmpty(skin.getIcon1())) {
                                    Uri uri = Uri.parse(skin.getIcon1());
                                    int size = DisplayUtils.dip2px(9);
                                    ImageLoader.loadWithFlag(uri, logo, size, size * 2, true);
                                } else {
                                    logo.setVisibility(View.GONE);
                                }

                                // page_animated picks the layout. A value of 2 gives a horizontal
                                // list, 4 a vertical list with scrolling turned off, and 3 a
                                // non-scrolling grid whose column count comes from display_mode.
                                // For any other value, no layout manager or adapter is set here.
                                if (module.getPage_animated() == 2) {
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                    recyclerView.setAdapter(decorateAdapter);
                                } else if (module.getPage_animated() == 4) {
                                    CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext(), CustomLinearLayoutManager.VERTICAL, false);
                                    layoutManager.setScrollEnabled(false);
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setAdapter(decorateAdapter);
                                } else if (module.getPage_animated() == 3) {
                                    // display_mode 1 gives 2 columns and 2 gives 3 columns. Mode 3
                                    // gives 4 columns with 10dp side margins and 15dp vertical
                                    // margins. The AverageGapItemDecoration arguments differ per
                                    // mode.
                                    switch (module.getDisplay_mode()) {
                                        case 1:
                                            CustomGridLayoutManager customGridLayoutManager = new CustomGridLayoutManager(getContext(), 2);
                                            customGridLayoutManager.setScrollEnabled(false);
                                            recyclerView.setLayoutManager(customGridLayoutManager);
                                            recyclerView.addItemDecoration(new AverageGapItemDecoration(8, 8, 10));
                                            recyclerView.setAdapter(decorateAdapter);
                                            break;
                                        case 2:
                                            CustomGridLayoutManager customGridLayoutManager1 = new CustomGridLayoutManager(getContext(), 3);
                                            customGridLayoutManager1.setScrollEnabled(false);
                                            recyclerView.setLayoutManager(customGridLayoutManager1);
                                            recyclerView.addItemDecoration(new AverageGapItemDecoration(5, 10, 10));
                                            recyclerView.setAdapter(decorateAdapter);
                                            break;
                                        case 3:
                                            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                                            layoutParams1.leftMargin = DisplayUtils.dip2px(10);
                                            layoutParams1.rightMargin = DisplayUtils.dip2px(10);
                                            layoutParams1.topMargin = DisplayUtils.dip2px(15);
                                            layoutParams1.bottomMargin = DisplayUtils.dip2px(15);
                                            CustomGridLayoutManager customGridLayoutManager2 = new CustomGridLayoutManager(getContext(), 4);
                                            customGridLayoutManager2.setScrollEnabled(false);
                                            recyclerView.setLayoutManager(customGridLayoutManager2);
                                            recyclerView.addItemDecoration(new AverageGapItemDecoration(2, 2, 0));
                                            recyclerView.setAdapter(decorateAdapter);
                                            break;
                                    }
                                }
                                decorateAdapter.OnItemClickLister(new ImgDecorateAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // A click opens the clicked content's source URL and
                                        // passes along its title and cover.
                                        DisplayUtils.openLink(getContext(), module.getContents().get(position).getSource_url(), module.getContents().get(position).getSource_title(), module.getContents().get(position).getCover());
                                    }
                                });
                                //列表
                            } else if (module.getType() == 6) {
                                // Type 6 is a column list with a working "more" link; its contents
                                // come from loadColumnList and are shown by case 5.
                                View columnContentView = LayoutInflater.from(getContext()).inflate(R.layout.index_column_item, contentLayout, false);
                                SimpleDraweeView logo = columnContentView.findViewById(R.id.logo);
                                TextView column = columnContentView.findViewById(R.id.column);
                                TextView more = columnContentView.findViewById(R.id.more);
                                ImageView divider = columnContentView.findViewById(R.id.divider);
                                column.setText(module.getTitle());

                                Skin skin = MyApplication.getInstance().getSkin();
                                if (skin != null && !TextUtils.isEmpty(skin.getIcon1())) {
                                    Uri uri = Uri.parse(skin.getIcon1());
                                    int size = DisplayUtils.dip2px(9);
                                    ImageLoader.load(uri, logo, size, size * 2);
                                } else {
                                    logo.setVisibility(View.GONE);
                                }
                                // Only the first id of a comma-separated data_source_id is used,
                                // so "12,34" gives "12"; the list modules of types 15 to 18 take
                                // the last id instead.
                                String id = module.getData_source_id().split(",")[0];
                                more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The id must parse as an integer, or the click throws
                                        // NumberFormatException; the cast needs the parent
                                        // fragment to be a RecommendFragment.
                                        Column column = new Column();
                                        column.setId(Integer.parseInt(id));
                                        ((RecommendFragment) getParentFragment()).openColumn(column, getContext());
                                    }
                                });
                                RecyclerView recyclerView = columnContentView.findViewById(R.id.recyclerView);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                DividerItemDecoration recyclerViewDivider = new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL);
                                recyclerViewDivider.setDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.recycleview_divider_drawable));
                                recyclerView.addItemDecoration(recyclerViewDivider);

                                // The recycler's index is captured as size() - 1 right after it is
                                // added, so its response finds this view even when responses
                                // return out of order.
                                contentRecyclerViews.add(recyclerView);
                                contentLayout.addView(columnContentView);
                                loadColumnList(module.getOrder_by(), id, module.getContent_number() + "", contentRecyclerViews.size() - 1);
                            } else if (module.getType() == 15) {//视频推荐
                                // Types 15, 16, 17 and 18 share one layout with the "more" link
                                // hidden. They differ only in the type passed to
                                // loadColumnContent: 4, 2, 3 and 7 respectively.
                                View columnContentView = LayoutInflater.from(getContext()).inflate(R.layout.index_column_item, contentLayout, false);
                                SimpleDraweeView logo = columnContentView.findViewById(R.id.logo);
                                TextView column = columnContentView.findViewById(R.id.column);
                                TextView more = columnContentView.findViewById(R.id.more);
                                ImageView divider = columnContentView.findViewById(R.id.divider);
                                more.setVisibility(View.GONE);
                                column.setText(module.getTitle());

                                Skin skin = MyApplication.getInstance().getSkin();
                                if (skin != null && !TextUtils.isEmpty(skin.getIcon1())) {
                                    Uri uri = Uri.parse(skin.getIcon1());
                                    int size = DisplayUtils.dip2px(9);
                                    ImageLoader.load(uri, logo, size, size * 2);
                                } else {
                                    logo.setVisibility(View.GONE);
                                }
                                // The last id is used, so "12,34" gives "34" and a single "12"
                                // gives "12".
                                String[] ids = module.getData_source_id().split(",");
                                final String id = ids[ids.length - 1];

                                more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                                RecyclerView recyclerView = columnContentView.findViewById(R.id.recyclerView);
                                contentRecyclerViews.add(recyclerView);
                                contentLayout.addView(columnContentView);
                                // animated comes from the module and, for type 4 responses,
                                // selects the layout in case 4.
                                loadColumnContent(module.getAnimated(), module.getOrder_by(), 4, id, module.getContent_number() + "", contentRecyclerViews.size() - 1);
                            } else if (module.getType() == 16) {
                                View columnContentView = LayoutInflater.from(getContext()).inflate(R.layout.index_column_item, contentLayout, false);
                                SimpleDraweeView logo = columnContentView.findViewById(R.id.logo);
                                TextView column = columnContentView.findViewById(R.id.column);
                                TextView more = columnContentView.findViewById(R.id.more);
                                ImageView divider = columnContentView.findViewById(R.id.divider);
                                more.setVisibility(View.GONE);
                                column.setText(module.getTitle());

                                Skin skin = MyApplication.getInstance().getSkin();
                                if (skin != null && !TextUtils.isEmpty(skin.getIcon1())) {
                                    Uri uri = Uri.parse(skin.getIcon1());
                                    int size = DisplayUtils.dip2px(9);
                                    ImageLoader.load(uri, logo, size, size * 2);
                                } else {
                                    logo.setVisibility(View.GONE);
                                }
                                String[] ids = module.getData_source_id().split(",");
                                final String id = ids[ids.length - 1];

                                more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                                RecyclerView recyclerView = columnContentView.findViewById(R.id.recyclerView);
                                contentRecyclerViews.add(recyclerView);
                                contentLayout.addView(columnContentView);
                                // For type 2 responses, case 4 builds a layout from animated
                                // values 8, 5 and 9.
                                loadColumnContent(module.getAnimated(), module.getOrder_by(), 2, id, module.getContent_number() + "", contentRecyclerViews.size() - 1);
                            } else if (module.getType() == 17) {
                                View columnContentView = LayoutInflater.from(getContext()).inflate(R.layout.index_column_item, contentLayout, false);
                                SimpleDraweeView logo = columnContentView.findViewById(R.id.logo);
                                TextView column = columnContentView.findViewById(R.id.column);
                                TextView more = columnContentView.findViewById(R.id.more);
                                ImageView divider = columnContentView.findViewById(R.id.divider);
                                more.setVisibility(View.GONE);
                                column.setText(module.getTitle());

                                Skin skin = MyApplication.getInstance().getSkin();
                                if (skin != null && !TextUtils.isEmpty(skin.getIcon1())) {
                                    Uri uri = Uri.parse(skin.getIcon1());
                                    int size = DisplayUtils.dip2px(9);
                                    // Like the image module, type 17 loads its icon with
                                    // loadWithFlag and true, where types 6, 15, 16 and 18 use
                                    // load.
                                    ImageLoader.loadWithFlag(uri, logo, size, size * 2, true);
                                } else {
                                    logo.setVisibility(View.GONE);
                                }
                                String[] ids = module.getData_source_id().split(",");
                                final String id = ids[ids.length - 1];

                                more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                                RecyclerView recyclerView = columnContentView.findViewById(R.id.recyclerView);
                                contentRecyclerViews.add(recyclerView);
                                contentLayout.addView(columnContentView);
                                loadColumnContent(module.getAnimated(), module.getOrder_by(), 3, id, module.getContent_number() + "", contentRecyclerViews.size() - 1);
                            } else if (module.getType() == 18) {
                                View columnContentView = LayoutInflater.from(getContext()).inflate(R.layout.index_column_item, contentLayout, false);
                                SimpleDraweeView logo = columnContentView.findViewById(R.id.logo);
                                TextView column = columnContentView.findViewById(R.id.column);
                                TextView more = columnContentView.findViewById(R.id.more);
                                ImageView divider = columnContentView.findViewById(R.id.divider);
                                more.setVisibility(View.GONE);
                                column.setText(module.getTitle());

                                Skin skin = MyApplication.getInstance().getSkin();
                                if (skin != null && !TextUtils.isEmpty(skin.getIcon1())) {
                                    Uri uri = Uri.parse(skin.getIcon1());
                                    int size = DisplayUtils.dip2px(9);
                                    ImageLoader.load(uri, logo, size, size * 2);
                                } else {
                                    logo.setVisibility(View.GONE);
                                }
                                String[] ids = module.getData_source_id().split(",");
                                final String id = ids[ids.length - 1];

                                more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                                RecyclerView recyclerView = columnContentView.findViewById(R.id.recyclerView);
                                contentRecyclerViews.add(recyclerView);
                                // Only type 18 hides its divider, and only when it is the first
                                // view added to contentLayout.
                                if (contentLayout.getChildCount() == 0) {
                                    divider.setVisibility(View.GONE);
                                }
                                contentLayout.addView(columnContentView);
                                loadColumnContent(module.getAnimated(), module.getOrder_by(), 7, id, module.getContent_number() + "", contentRecyclerViews.size() - 1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("NewRadioDetailFragment", "handleMessage: " + e.getMessage());
                }
                break;
            }
            // Recommended contents from loadColumnContent. The bundle carries type, the index in
            // contentRecyclerViews and animated, which together choose the layout.
            case 4: {
                try {
                    JSONObject resultObj = JSONObject.parseObject((String) msg.obj);
                    // A response whose code is not 100000, or that lacks a data array, leaves the
                    // target recycler empty.
                    int position = msg.getData().getInt("position");
                    int animated = msg.getData().getInt("animated");
                    int type = msg.getData().getInt("type");
                    //视频推荐
                    if (type == 4) {
                        if (resultObj.getIntValue("code") == 100000 && resultObj.getJSONArray("data") != null) {
                            List<ColumnContent> columnContents = JSONObject.parseArray(resultObj.getJSONArray("data").toJSONString(), ColumnContent.class);
                            // Layouts for type 4: animated 3 is a vertical list, 4 and 7 are
                            // two-column grids with span rules, and 8 is a horizontal row of items
                            // inside a header.
                            if (animated == 3) {
                                RecyclerView recyclerView = contentRecyclerViews.get(position);
                                // The cast requires the recycler's parent in index_column_item to
                                // be a LinearLayout; 5dp side margins are applied.
                                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                                linearLayoutParams.leftMargin = DisplayUtils.dip2px(5);
                                linearLayoutParams.rightMargin = DisplayUtils.dip2px(5);
                                recyclerView.setLayoutParams(linearLayoutParams);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                DividerItemDecoration recyclerViewDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                                recyclerViewDivider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider_drawable));
                                recyclerView.addItemDecoration(recyclerViewDivider);
                                recyclerView.setAdapter(new IndexDecorVideoContentAdapter(getContext(), recyclerView, columnContents));
                            } else if (animated == 4) {
                                RecyclerView recyclerView = contentRecyclerViews.get(position);
                                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                                linearLayoutParams.leftMargin = DisplayUtils.dip2px(5);
                                linearLayoutParams.rightMargin = DisplayUtils.dip2px(5);
                                recyclerView.setLayoutParams(linearLayoutParams);
                                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                                recyclerView.setLayoutManager(layoutManager);
                                DividerItemDecoration recyclerViewDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                                recyclerViewDivider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider_drawable));
                                recyclerView.addItemDecoration(recyclerViewDivider);
                                IndexDecorVideoContentAdapter adapter = new IndexDecorVideoContentAdapter(getContext(), recyclerView, columnContents);
                                // Items pair up two per row, and only an odd final item spans both
                                // columns. With 5 items, positions 0 to 3 take 1 span each and
                                // position 4 takes 2; with 4 items, every item takes 1.
                                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        int itemCount = adapter.getItemCount();
                                        if (((position + 1) % 2 == 0)) {
                                            return 1;
                                        } else if ((position + 1) == itemCount) {
                                            return 2;
                                        } else {
                                            return 1;
                                        }
                                    }
                                });
                                recyclerView.setAdapter(adapter);
                            } else if (animated == 7) {
                                RecyclerView recyclerView = contentRecyclerViews.get(position);
                                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                                linearLayoutParams.leftMargin = DisplayUtils.dip2px(5);
                                linearLayoutParams.rightMargin = DisplayUtils.dip2px(5);
                                recyclerView.setLayoutParams(linearLayoutParams);
                                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                                recyclerView.setLayoutManager(layoutManager);
                                DividerItemDecoration recyclerViewDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                                recyclerViewDivider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider_drawable));
                                recyclerView.addItemDecoration(recyclerViewDivider);
                                IndexDecorVideoContentAdapter adapter = new IndexDecorVideoContentAdapter(getContext(), recyclerView, columnContents);
                                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        int itemCount = adapter.getItemCount();
                                        // Within full groups of five, the first item takes the
                                        // whole row and the next four fill two rows of two.
                                        // Leftovers follow itemCount % 5: with 1 or 2 leftovers,
                                        // each takes a full row; 3 give a full row then a pair; 4
                                        // give a full row, a pair, then a full row. With 7 items,
                                        // positions 0 to 4 give 2,1,1,1,1 and positions 5 and 6
                                        // each give 2.
                                        int p = (itemCount / 5);
                                        if (p > 0 && position + 1 <= p * 5) {
                                            if ((position + 1) % 5 == 1) {
                                                return 2;
                                            } else {
                                                return 1;
                                            }
                                        }
                                        if (itemCount % 5 == 1) {
                                            if ((position + 1) % 5 == 1) {
                                                return 2;
                                            } else {
                                                return 2;
                                            }
                                        } else if (itemCount % 5 == 2) {
                                            int index = (position + 1) % 5;
                                            if (index == 1) {
                                                return 2;
                                            } else if (index == 2) {
                                                return 2;
                                            }
                                        } else if (itemCount % 5 == 3) {
                                            int index = (position + 1) % 5;
                                            if (index == 1) {
                                                return 2;
                                            } else if (index == 2) {
                                                return 1;
                                            } else if (index == 3) {
                                                return 1;
                                            }
                                        } else if (itemCount % 5 == 4) {
                                            int index = (position + 1) % 5;
                                            if (index == 1) {
                                                return 2;
                                            } else if (index == 2) {
                                                return 1;
                                            } else if (index == 3) {
                                                return 1;
                                            } else if (index == 4) {
                                                return 2;
                                            }
                                        }
                                        return 2;
                                    }
                                });
                                recyclerView.setAdapter(adapter);
                            } else if (animated == 8) {
                                RecyclerView recyclerView = contentRecyclerViews.get(position);
                                // For animated 8, items are added side by side into a header
                                // view's contentLayout, and the recycler gets an adapter holding
                                // only that header. Within this block, the local contentLayout
                                // shadows the field.
                                View headerView = LayoutInflater.from(getContext()).inflate(R.layout.index_scrollview_column_layout, null, false);
                                LinearLayout contentLayout = headerView.findViewById(R.id.contentLayout);
                                for (int j = 0; j < columnContents.size(); j++) {
                                    ColumnContent content = columnContents.get(j);
                                    // Each item is two fifths of the screen width minus 10dp. On a
                                    // 1080 px screen where 10dp is 30 px, that is (1080 - 30) * 2
                                    // / 5 = 420 px wide, and the cover is 420 * 2 / 3 = 280 px
                                    // tall.
                                    int itemSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(10)) * 2 / 5;
                                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemSize, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    View recommendItemView = LayoutInflater.from(getContext()).inflate(R.layout.scrollview_video_item_layout, contentLayout, false);
                                    TextView title = recommendItemView.findViewById(R.id.title);
                                    SimpleDraweeView logo = recommendItemView.findViewById(R.id.logo);
                                    TextView duration = recommendItemView.findViewById(R.id.duration);
                                    title.setText(content.getTitle());
                                    if (content.getVideo() != null && !TextUtils.isEmpty(content.getVideo().getDuration())) {
                                        // The cast applies before the multiplication, so the
                                        // fraction is dropped: "125.7" becomes 125 seconds, then
                                        // 125000 ms. A non-numeric duration throws into the catch
                                        // below.
                                        float t = Float.parseFloat(content.getVideo().getDuration());
                                        duration.setText(DisplayUtils.formatDuration((long) t * 1000L));
                                    } else {
                                        duration.setText("00:00");
                                    }
                                    if (!TextUtils.isEmpty(content.getCover())) {
                                        Uri uri = Uri.parse(content.getCover());
                                        int width = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(10)) * 2 / 5;
                                        int height = (int) (width * 2.0F / 3.0F);
                                        ImageLoader.load(uri, logo, width, height);
                                    }
                                    recommendItemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // getDetailStyle(3) returning 1 opens
                                            // VideoDetailActivity and 2 opens
                                            // VideoDetailType2Activity; any other value makes the
                                            // tap do nothing.
                                            if (DisplayUtils.getDetailStyle(3) == 1) {
                                                Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                                                intent.putExtra("videoId", content.getId());
                                                startActivity(intent);
                                            } else if (DisplayUtils.getDetailStyle(3) == 2) {
                                                Intent intent = new Intent(getContext(), VideoDetailType2Activity.class);
                                                intent.putExtra("videoId", content.getId());
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    contentLayout.addView(recommendItemView, param);
                                }
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                DividerItemDecoration recyclerViewDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                                recyclerViewDivider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider_drawable));
                                recyclerView.addItemDecoration(recyclerViewDivider);
                                ColumnContentAdapter adapter = new ColumnContentAdapter(getContext(), recyclerView);
                                adapter.addHeaderView(headerView);
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    } else if (type == 3) {
                        // Types 3 and 7 both get a plain vertical list with dividers through
                        // ColumnContentAdapter, whatever animated is.
                        if (resultObj.getIntValue("code") == 100000 && resultObj.getJSONArray("data") != null) {
                            List<ColumnContent> columnContents = JSONObject.parseArray(resultObj.getJSONArray("data").toJSONString(), ColumnContent.class);
                            RecyclerView recyclerView = contentRecyclerViews.get(position);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            DividerItemDecoration recyclerViewDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                            recyclerViewDivider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider_drawable));
                            recyclerView.addItemDecoration(recyclerViewDivider);
                            ColumnContentAdapter columnContentAdapter = new ColumnContentAdapter(getContext(), recyclerView, columnContents);
                            recyclerView.setAdapter(columnContentAdapter);
                        }
                    } else if (type == 7) {
                        if (resultObj.getIntValue("code") == 100000 && resultObj.getJSONArray("data") != null) {
                            List<ColumnContent> columnContents = JSONObject.parseArray(resultObj.getJSONArray("data").toJSONString(), ColumnContent.class);
                            RecyclerView recyclerView = contentRecyclerViews.get(position);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            DividerItemDecoration recyclerViewDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                            recyclerViewDivider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider_drawable));
                            recyclerView.addItemDecoration(recyclerViewDivider);
                            ColumnContentAdapter columnContentAdapter = new ColumnContentAdapter(getContext(), recyclerView, columnContents);
                            recyclerView.setAdapter(columnContentAdapter);
                        }
                    } else if (type == 2 && resultObj.getIntValue("code") == 100000 && resultObj.getJSONArray("data") != null) {
                        // For type 2, the code check is part of the branch condition; animated 8
                        // gives a horizontal row of albums, while 5 and 9 give three-column grids.
                        List<ColumnContent> columnContents = JSONObject.parseArray(resultObj.getJSONArray("data").toJSONString(), ColumnContent.class);
                        if (animated == 8) {
                            RecyclerView recyclerView = contentRecyclerViews.get(position);
                            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.index_scrollview_column_layout, null, false);
                            LinearLayout contentLayout = headerView.findViewById(R.id.contentLayout);
                            for (int j = 0; j < columnContents.size(); j++) {
                                ColumnContent content = columnContents.get(j);
                                // Album items are two sevenths of the screen width minus 10dp and
                                // have square covers: (1080 - 30) * 2 / 7 = 300 px on a 1080 px
                                // screen where 10dp is 30 px.
                                int itemSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(10)) * 2 / 7;
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemSize, LinearLayout.LayoutParams.WRAP_CONTENT);
                                View albumItemView = LayoutInflater.from(getContext()).inflate(R.layout.scrollview_album_item_layout, contentLayout, false);
                                TextView title = albumItemView.findViewById(R.id.title);
                                SimpleDraweeView logo = albumItemView.findViewById(R.id.logo);
                                title.setText(content.getTitle());
                                if (!TextUtils.isEmpty(content.getCover())) {
                                    Uri uri = Uri.parse(content.getCover());
                                    int width = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(10)) * 2 / 7;
                                    int height = width;
                                    ImageLoader.load(uri, logo, width, height);
                                }
                                albumItemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each album item opens AlbumDetailActivity with its id.
                                        Intent intent = new Intent(getContext(), AlbumDetailActivity.class);
                                        intent.putExtra("albumId", content.getId());
                                        startActivity(intent);
                                    }
                                });
                                contentLayout.addView(albumItemView, param);
                            }
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            DividerItemDecoration recyclerViewDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                            recyclerViewDivider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider_drawable));
                            recyclerView.addItemDecoration(recyclerViewDivider);
                            ColumnContentAdapter adapter = new ColumnContentAdapter(getContext(), recyclerView);
                            adapter.addHeaderView(headerView);
                            recyclerView.setAdapter(adapter);
                        } else if (animated == 5) {
                            RecyclerView recyclerView = contentRecyclerViews.get(position);
                            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                            recyclerView.setLayoutManager(layoutManager);
                            // Adds 7.5dp of horizontal padding on both sides of the grid.
                            recyclerView.setPadding(DisplayUtils.dip2px(7.5f), 0, DisplayUtils.dip2px(7.5f), 0);
                            DividerItemDecoration recyclerViewDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                            recyclerViewDivider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider_drawable));
                            recyclerView.addItemDecoration(recyclerViewDivider);
                            ColumnAlbumContentAdapter columnAlbumContentAdapter = new ColumnAlbumContentAdapter(getContext(), columnContents);
                            // Full rows of three take 1 span each, and leftovers take the whole
                            // row. With 7 items, p is 2, so positions 0 to 5 take 1 and position 6
                            // takes 3.
                            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    int p = (columnAlbumContentAdapter.getItemCount() / 3);
                                    if (p > 0 && position + 1 <= p * 3) {
                                        return 1;
                                    }
                                    return 3;
                                }
                            });
                            // The adapter receives span mode 1 here and span mode 2 in the
                            // animated 9 branch.
                            columnAlbumContentAdapter.setSpanMode(1);
                            recyclerView.setAdapter(columnAlbumContentAdapter);
                        } else if (animated == 9) {
                            RecyclerView recyclerView = contentRecyclerViews.get(position);
                            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setPadding(DisplayUtils.dip2px(7.5f), 0, DisplayUtils.dip2px(7.5f), 0);
                            DividerItemDecoration recyclerViewDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                            recyclerViewDivider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider_drawable));
                            recyclerView.addItemDecoration(recyclerViewDivider);
                            ColumnAlbumContentAdapter columnAlbumContentAdapter = new ColumnAlbumContentAdapter(getContext(), columnContents);
                            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    // Items come in groups of eight: a row of three single-span
                                    // items, then five full-width items. Among leftovers, counts
                                    // of 1 or 2 are full width, 3 form one row of three, and 4 to
                                    // 7 give a row of three followed by full-width items. With 13
                                    // items, positions 0 to 7 give 1,1,1,3,3,3,3,3 and positions 8
                                    // to 12 give 1,1,1,3,3.
                                    int itemCount = columnAlbumContentAdapter.getItemCount();
                                    int p = itemCount / 8;
                                    if (p > 0 && position + 1 <= p * 8) {
                                        int index = (position + 1) % 8;
                                        if (index > 0 && index <= 3) {
                                            return 1;
                                        } else {
                                            return 3;
                                        }
                                    } else if (itemCount % 8 == 1) {
                                        return 3;
                                    } else if (itemCount % 8 == 2) {
                                        return 3;
                                    } else if (itemCount % 8 == 3) {
                                        return 1;
                                    } else {
                                        int index = (position + 1) % 8;
                                        if (index <= 3 && index > 0) {
                                            return 1;
                                        }
                                    }
                                    return 3;
                                }
                            });
                            columnAlbumContentAdapter.setSpanMode(2);
                            recyclerView.setAdapter(columnAlbumContentAdapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Column list from loadColumnList. The index arrives in arg1 rather than in a bundle,
            // and the recycler keeps the layout manager and divider set when its module was built.
            case 5: {
                try {
                    JSONObject resultObj = JSONObject.parseObject((String) msg.obj);
                    int position = msg.arg1;
                    if (resultObj.getIntValue("code") == 100000 && resultObj.getJSONArray("data") != null) {
                        List<ColumnContent> columnContents = JSONObject.parseArray(resultObj.getJSONArray("data").toJSONString(), ColumnContent.class);
                        RecyclerView recyclerView = contentRecyclerViews.get(position);
                        ColumnContentAdapter columnContentAdapter = new ColumnContentAdapter(getActivity(), recyclerView, columnContents);
                        recyclerView.setAdapter(columnContentAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Opens the login screen; this message is sent for code 303001 in case 2 and for every
            // failed detail request.
            case 6:
                startActivity(new Intent(getContext(), NewLoginActivity.class));
                break;
            // Stream auth key from requestAuthKey. The channel detail comes back through the
            // bundle, which requires RadioDetail to be Serializable.
            case 7: {
                try {
                    String obj = (String) msg.obj;
                    RadioDetail item = (RadioDetail) msg.getData().getSerializable("radioDetail");
                    JSONObject resultObj = JSONObject.parseObject((String) obj);
                    if (resultObj != null && resultObj.getIntValue("code") == 100000) {
                        JSONObject authData = resultObj.getJSONObject("data");
                        // With code 100000, playback starts with the key; startPlayback falls back
                        // to the bare stream when the key is empty.
                        String key = authData.getString("auth_key");
                        if (item != null) {
                            startPlayback(item, key);
                        }
                    } else if (resultObj != null) {
                        // Any other parsed response resets the player: streamReady is cleared, the
                        // service stopped, the logo paused, the play label shown and "close"
                        // broadcast. Because handleMessage already runs on the main thread,
                        // runOnUiThread runs this block at once. Nothing happens while the service
                        // is unbound.
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (audioService != null) {
                                        streamReady = false;
                                        audioService.stop();
                                        logoAnimator.pause();
                                        play.setText(R.string.radio_play);
                                        Intent intent = new Intent("close", null);
                                        requireActivity().sendBroadcast(intent);
                                    }
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure resets the player the same way and also shows a data error
                    // toast.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (audioService != null) {
                                    streamReady = false;
                                    audioService.stop();
                                    logoAnimator.pause();
                                    play.setText(R.string.radio_play);
                                    Intent intent = new Intent("close", null);
                                    requireActivity().sendBroadcast(intent);
                                }
                            } catch (RemoteException e1) {
                                e1.printStackTrace();
                            }
                            ToastUtils.show(R.string.data_erro);
                        }
                    });
                }
                break;
            }
        }
        return false;
    }

    /**
     * Fetches an auth key for the channel's stream and forwards the reply, together with the
     * RadioDetail, to case 7.
     */
    private void requestAuthKey(RadioDetail item) {
        // The stream value is URL-encoded into the query string.
        String url = ApiUrls.BASE_URL + ApiUrls.STREAM_AUTH + "?stream=" + Uri.encode(item.getChannel().getStream());
        Map<String, String> params = new HashMap<>();
        HttpClient.getJson(url, params, new HttpCallback(getContext()) {

            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                // The reset is posted with runOnUiThread before it touches views; it repeats the
                // reset in case 7 and adds a data error toast.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (audioService != null) {
                                streamReady = false;
                                audioService.stop();
                                logoAnimator.pause();
                                play.setText(R.string.radio_play);
                                Intent intent = new Intent("close", null);
                                requireActivity().sendBroadcast(intent);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        ToastUtils.show(R.string.data_erro);
                    }
                });
            }

            @Override
            public void onResponse(Call call, String obj) throws IOException {
                Message message = Message.obtain();
                message.what = 7;
                message.obj = obj;
                Bundle bundle = new Bundle();
                // The RadioDetail crosses through Bundle serialization; case 7 reads it back under
                // the same "radioDetail" key.
                bundle.putSerializable("radioDetail", item);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Fetches recommended contents for one module. type, pos and animated are echoed back through
     * the message bundle, so case 4 knows which layout to build and which recycler to fill.
     */
    public void loadColumnContent(int animated, int order_by, int type, String id, String limit, int pos) {
        String url = ApiUrls.BASE_URL + ApiUrls.RECOMMEND_CONTENTS;
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type + "");
        params.put("limit", limit);
        params.put("sorce_type", "1");
        // The city code comes from MainActivity.currentCity, which must be set before any module
        // loads.
        params.put("city_code", MainActivity.currentCity.getCode() + "");
        params.put("order_by", order_by + "");

        HttpClient.getJson(url, params, new HttpCallback(getContext()) {
            // Failures are ignored, which leaves that module's recycler empty.
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String obj) throws IOException {
                Message message = Message.obtain();
                message.what = 4;
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putInt("position", pos);
                bundle.putInt("animated", animated);
                message.setData(bundle);
                message.obj = obj;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Fetches a column's contents by id for a type 6 module; pos travels in arg1 to case 5.
     */
    public void loadColumnList(int order_by, String id, String limit, int pos) {
        String url = ApiUrls.BASE_URL + ApiUrls.COLUMN_CONTENTS + id;
        Map<String, String> params = new HashMap<>();
        params.put("limit", limit);
        params.put("sorce_type", "1");
        params.put("city_code", MainActivity.currentCity.getCode() + "");
        params.put("order_by", order_by + "");

        HttpClient.getJson(url, params, new HttpCallback(getContext()) {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String obj) throws IOException {
                Message message = Message.obtain();
                message.what = 5;
                message.arg1 = pos;
                message.obj = obj;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Supplies audioService once bindService in onCreate completes.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder in the AIDL proxy, so any call through audioService can
            // throw RemoteException.
            audioService = AudioPlayer.Stub.asInterface(service);
        }
    };

    /**
     * When playing, leaving the screen pauses the logo, resets the label and calls playPrevious on
     * the service if it reports index 3, matching the pause branch of the play button. Exceptions
     * are printed and ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (logoAnimator != null) {
                if (isPlaying) {
                    logoAnimator.pause();
                    play.setText(R.string.radio_play);
                    isPlaying = false;
                    if (audioService.getCurrentIndex() == 3) {
                        audioService.playPrevious();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On return, if the service reports index 4, this calls pause on it and shows the playing
     * state again, matching the resume branch of the play button. Any exception is printed and
     * ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (audioService.getCurrentIndex() == 4) {
                audioService.pause();
                logoAnimator.resume();
                play.setText(R.string.radio_pause);
                isPlaying = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // The EventBus registration, the receiver and the audio service binding are released here.
        EventBus.getDefault().unregister(this);
        // The receiver was registered on the activity, so it is unregistered there; it is still
        // null if no detail response ever came back with code 100000.
        if (playbackReceiver != null) {
            requireActivity().unregisterReceiver(playbackReceiver);
        }
        requireActivity().unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * Keeps the play label and logo rotation in step with "play" and "close" broadcasts, including
     * the ones this fragment sends itself.
     */
    class PlaybackReceiver extends BroadcastReceiver {
        private final String tag = NewRadioDetailFragment.class.getSimpleName();
        private AudioInfo audioInfo;

        public PlaybackReceiver(AudioInfo audioInfo) {
            this.audioInfo = audioInfo;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String actionName = intent.getAction();
            Log.d(tag, "action:" + actionName);
            // Exceptions from the service calls or a null action are printed and ignored.
            try {
                // For "play", the UI follows the service: index 3 shows paused, index 4 shows
                // playing, and other values change nothing. "close" always shows paused.
                if (actionName.equals("play")) {
                    if (audioService.getCurrentIndex() == 3) {
                        logoAnimator.pause();
                        play.setText(R.string.radio_play);
                    } else if (audioService.getCurrentIndex() == 4) {
                        logoAnimator.resume();
                        play.setText(R.string.radio_pause);
                    }
                } else if (actionName.equals("close")) {
                    logoAnimator.pause();
                    play.setText(R.string.radio_play);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the stream ready, sets the URL on audioInfo, and starts audio only while visible. It
     * then fills in the logo, background, title and three-day schedule. audioInfo must already
     * hold the current channel, which case 2 sets up first.
     */
    private void startPlayback(RadioDetail item, String key) throws RemoteException {
        streamReady = true;
        // With need_auth 1 and a non-empty key, the URL is the stream followed by "?auth_key=" and
        // the key, so stream S and key K give S?auth_key=K; otherwise the bare stream is used.
        if (item.getNeed_auth() == 1 && key != null && !TextUtils.isEmpty(key)) {
            audioInfo.setUrl(item.getChannel().getStream() + "?auth_key=" + key);
        } else {
            audioInfo.setUrl(item.getChannel().getStream());
        }
        // When hidden, only the URL is prepared; a tap on play, or a later visible hint that
        // reloads the channel, starts it.
        if (visibleToUser) {
            audioService.setCurrentAudio(audioInfo);
            logoAnimator.start();
            play.setText(R.string.radio_pause);
            isPlaying = true;
            isIdle = false;
        }

        if (!TextUtils.isEmpty(item.getChannel().getLogo())) {
            Uri uri = Uri.parse(item.getChannel().getLogo());
            // The background uses the same logo URL with an image-processing query appended,
            // loaded at 375 by 210 dp; the logo itself is loaded at 31dp square.
            Uri backgroundUri = Uri.parse(item.getChannel().getLogo() + "?x-oss-process=image/blur,r_35,s_35");
            int logoSize = DisplayUtils.dip2px(31);
            ImageLoader.load(uri, channel_logo, logoSize, logoSize);
            ImageLoader.load(backgroundUri, channel_background, DisplayUtils.dip2px(375), DisplayUtils.dip2px(210));
        }

        // Without in_play, a fixed placeholder title is shown.
        if (item.getIn_play() != null) {
            channel_title.setText(item.getIn_play().getName());
        } else {
            channel_title.setText("暂无当前节目信息");
        }
        // program_list entries 0, 1 and 2 feed the yesterday, today and tomorrow tabs, so the list
        // needs at least two entries here and three for the tomorrow tab.
        RadioProgramListAdapter programListAdapter = new RadioProgramListAdapter(getActivity(), item.getProgram_list().get(1));
        programList.setAdapter(programListAdapter);
        // Today is checked before the new listener is set, so this call does not go through the
        // listener below.
        today.setChecked(true);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.yesterday) {
                    RadioProgramListAdapter adapter = new RadioProgramListAdapter(getActivity(), item.getProgram_list().get(0));
                    programList.setAdapter(adapter);
                } else if (checkedId == R.id.today) {
                    RadioProgramListAdapter adapter = new RadioProgramListAdapter(getActivity(), item.getProgram_list().get(1));
                    // Only the today tab marks the program now in play.
                    adapter.setPlayingProgram(item.getIn_play());
                    programList.setAdapter(adapter);
                } else {
                    RadioProgramListAdapter adapter = new RadioProgramListAdapter(getActivity(), item.getProgram_list().get(2));
                    programList.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Runs on the main thread. OnLoginSuccess reloads the current channel, while exit and Hidden
     * broadcast "close" so the receiver shows the paused state; any other event name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventMessage event) throws RemoteException {
        Log.d("NewRadioDetailFragment", "getEventBus: " + event.getEventName());
        switch (event.getEventName()) {
            case "OnLoginSuccess":
                //重新加载频道信息
                loadChannelDetail(channelId);
                break;
            case "exit":
            case "Hidden":
                Intent intent = new Intent("close", null);
                requireActivity().sendBroadcast(intent);
                break;
        }
    }

    /**
     * 重新加载
     */
    public void reloadCurrentChannel() {
        // Public entry for reloading the current channel; the result continues in case 2 like any
        // other detail response.
        try {
            loadChannelDetail(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前频道信息
     */
    private void loadChannelDetail(int channelId) {
        // Requests the details for one channel id; a response goes to case 2, and any failure goes
        // to case 6, which opens the login screen.
        String url = ApiUrls.BASE_URL + ApiUrls.RADIO_DETAIL;
        Map<String, String> params = new HashMap<>();
        params.put("channel_id", channelId + "");
        HttpClient.getJson(url, params, new HttpCallback(getActivity()) {

            @Override
            public void onResponse(Call call, String obj) throws IOException {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = obj;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                Message message = Message.obtain();
                message.what = 6;
                handler.sendMessage(message);
            }
        });
    }
}
