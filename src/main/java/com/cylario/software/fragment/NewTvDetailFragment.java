/*
 * Drives the TV tab. Creating the view asks for the channel list; that reply fills the channel
 * strip and requests the first channel's detail. Each detail reply marks that channel selected,
 * shows its name and today's programmes, and gives its stream to the player. Clicks in the strip
 * and reloadCurrentChannel go through the same detail request. channelId and selectedChannelIds
 * carry the current channel between these replies and setUserVisibleHint.
 */
package com.cylario.software.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerPortraitView;
import com.cylario.software.R;
import com.cylario.software.adapter.ChannelRecommondAdapter;
import com.cylario.software.adapter.RadioProgramListAdapter;
import com.cylario.software.entity.RadioDetail;
import com.cylario.software.entity.RadioSet;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiUrls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The TV tab of the TV / radio page: the TV channels, asked with the radio page's requests (type 2),
 * and the current one, whose name and today's programmes show and whose stream plays in the video
 * player while the tab is shown. handleMessage runs the replies on the main thread: 1 channel list, 2 channel detail.
 */
public class NewTvDetailFragment extends Fragment implements Handler.Callback {
    /**
     * Set in onCreateView; null before the view exists, which setUserVisibleHint checks.
     */
    AliyunVodPlayerPortraitView player;
    TextView channel_title;
    RecyclerView channel_recommond;
    ListView programList;
    private Handler handler;
    private List<RadioSet.Radio> channelList;
    /**
     * The channel adapter holds this same list object, so clearing and refilling it here and then
     * notifying the adapter changes which channel shows as selected.
     */
    private final List<Integer> selectedChannelIds = new ArrayList<>();
    /**
     * 0 until the first detail reply is handled; setUserVisibleHint treats 0 as nothing to play.
     */
    private int channelId;

    public static NewTvDetailFragment newInstance(String categoryId, String param2) {
        NewTvDetailFragment fragment = new NewTvDetailFragment();
        Bundle args = new Bundle();
        args.putString("category_id", categoryId);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate on the main thread, before onCreateView starts any request, so
        // replies posted from the network callback are handled on the main looper.
        handler = new Handler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_tv_detail, container, false);
        player = view.findViewById(R.id.tv_player);
        channel_title = view.findViewById(R.id.channel_title);
        channel_recommond = view.findViewById(R.id.channel_recommond);
        programList = view.findViewById(R.id.programList);
        channel_recommond.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs on every view creation, so a recreated view asks for the list again and reselects
        // the first channel.
        loadChannels();
        return view;
    }

    private void loadChannels() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        request(ApiUrls.BASE_URL + ApiUrls.RADIO_LIST, params, 1);
    }

    /**
     * Asks for the channel's detail; a channel that the server refuses leaves the page as it was.
     */
    private void loadChannelDetail(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("channel_id", id + "");
        request(ApiUrls.BASE_URL + ApiUrls.RADIO_DETAIL, params, 2);
    }

    private void request(String url, Map<String, String> params, int what) {
        HttpClient.getJson(url, params, new HttpCallback(getActivity()) {
            @Override
            public void onResponse(Call call, String obj) throws IOException {
                // Only the raw string is posted; parsing waits for handleMessage, which drops the
                // reply if the view is gone by then.
                handler.sendMessage(handler.obtainMessage(what, obj));
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A failed request is only printed and no message is sent, so the page keeps what
                // it showed.
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            JSONObject resultObj = JSONObject.parseObject((String) msg.obj);
            // A null parse result, any code other than 100000, or a view already destroyed drops
            // the reply.
            if (resultObj == null || resultObj.getIntValue("code") != 100000 || getView() == null) {
                return false;
            }
            if (msg.what == 1) {
                channelList = JSONArray.parseArray(resultObj.getJSONArray("data").toJSONString(), RadioSet.Radio.class);
                ChannelRecommondAdapter channelAdapter = new ChannelRecommondAdapter(getActivity(), selectedChannelIds, channelList);
                // A click on position 2, for example, requests the detail of channelList.get(2);
                // the selection changes only when that reply arrives.
                channelAdapter.setChannelClickListener(pos -> loadChannelDetail(channelList.get(pos).getId()));
                channel_recommond.setAdapter(channelAdapter);
                // An empty list leaves the page with no channel and channelId still 0.
                if (!channelList.isEmpty()) {
                    loadChannelDetail(channelList.get(0).getId());
                }
            } else if (msg.what == 2) {
                RadioDetail detail = JSONObject.parseObject(resultObj.getJSONObject("data").toJSONString(), RadioDetail.class);
                channelId = detail.getChannel().getId();
                // Only one id is ever held, so only the channel just loaded shows as selected.
                selectedChannelIds.clear();
                selectedChannelIds.add(channelId);
                channel_recommond.getAdapter().notifyDataSetChanged();
                channel_title.setText(detail.getChannel().getName());
                // program_list holds yesterday, today and tomorrow; today's is shown.
                RadioProgramListAdapter programListAdapter = new RadioProgramListAdapter(getActivity(), detail.getProgram_list().get(1));
                programListAdapter.setPlayingProgram(detail.getIn_play());
                programList.setAdapter(programListAdapter);
                // The new stream is set every time but started only if this tab is shown;
                // otherwise setUserVisibleHint starts it later.
                player.setSource(detail.getChannel().getStream());
                if (getUserVisibleHint()) {
                    player.start();
                }
            }
        } catch (Exception e) {
            // Missing data, a null channel and too few programme days all end here, and the views
            // keep whatever was set before the failure.
            e.printStackTrace();
        }
        // Returning false lets the Handler fall through to its own handleMessage, which the plain
        // Handler used here leaves empty.
        return false;
    }

    /**
     * The pager tells the page whether it is the tab shown: the current channel plays only then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped before the view exists or before any channel detail is handled, since then there
        // is nothing to start or pause.
        if (player != null && channelId != 0) {
            if (isVisibleToUser) {
                player.start();
            } else {
                player.pause();
            }
        }
    }

    /**
     * Asks for the current channel's detail again and shows it.
     */
    public void reloadCurrentChannel() {
        // With no channel loaded yet, channelId is 0, so this asks for channel_id "0".
        loadChannelDetail(channelId);
    }
}
