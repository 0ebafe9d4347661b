/*
 * Shows a paged list of the user's cash-withdrawal records from the wallet service, with
 * pull-to-refresh, load-more and an empty-state view. onCreateView binds the views, wires both
 * refresh gestures and starts a Normal load. loadData requests one page and hands the reply to a
 * Handler created in onCreate, which first stops the running animation and then delivers the JSON
 * as a message. handleMessage merges the page into cashList according to the load type, shows or
 * hides the empty view, and creates the adapter or updates it. The fields page, cashList and
 * adapter are shared by these steps, and an "OnMoneyChanged" EventBus message starts a fresh
 * Normal load.
 */
package com.cylario.software.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cylario.software.R;
import com.cylario.software.activity.CashDetailActivity;
import com.cylario.software.activity.HistoryActivity;
import com.cylario.software.adapter.TakeCashAdapter;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.entity.TakeCashInfo;
import com.cylario.software.event.EventMessage;
import com.cylario.software.utils.ApiUrls;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing Handler.Callback lets the Handler built in onCreate pass every message it receives
 * to handleMessage below.
 */
public class TakeCashFragment extends Fragment implements Handler.Callback{

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * are only usable between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created on the first successful list reply and reused for later ones; it is cleared when the
     * view is destroyed.
     */
    private TakeCashAdapter adapter;

    /**
     * 1-based page number sent to the server; a refresh or Normal load resets it to 1 and each
     * load-more raises it by one before the request is sent.
     */
    private int page = 1;
    /**
     * Built in onCreate on the main thread, so the runnables and messages sent from the network
     * callbacks all run on that thread, where views may be changed.
     */
    private Handler handler;

    @BindView(R.id.noData)
    RelativeLayout noData;
    @BindView(R.id.noScriptText)
    TextView noScriptText;
    /**
     * Null until the first successful reply. A LoadMore appends to this list and the other load
     * types replace it, and the adapter and the item-click lookup both read from it.
     */
    private List<TakeCashInfo> cashList;

    private int category;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment must be created with arguments that hold "category", because getInt is
        // called on the Bundle without a null check.
        Bundle bundle = getArguments();
        category = bundle.getInt("category");
        handler = new Handler(this);
        // Registered once per instance, as it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_income,null);
        // Fills the @BindView fields, so it has to run before noScriptText and refreshLayout are
        // used on the lines below.
        unbinder = ButterKnife.bind(this,view);
        // Text shown in the empty-state layout when the list has no rows.
        noScriptText.setText("你还没有任何提现记录~");
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),RecyclerView.VERTICAL);
        // Rows are separated by the app's own divider drawable, not the platform default.
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.recycleview_divider_drawable));
        recyclerView.addItemDecoration(itemDecoration);
        // Both gestures start out enabled; an empty load-more page later turns load-more off and a
        // successful refresh turns it back on.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // loadData does not reset the page for a Refresh, so the listener does it here.
                page = 1;
                loadData(LoadType.Refresh);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request and rolled back on failure; with no page loaded yet
                // the first page is the one to load.
                page = cashList == null ? 1 : page + 1;
                loadData(LoadType.LoadMore);
            }
        });

        // The initial load uses Normal, which loads the first page, replaces the list, but stops no
        // animation and leaves the load-more flag unchanged.
        loadData(LoadType.Normal);

        return view;
    }

    public enum LoadType{
        Refresh,
        LoadMore,
        Normal
    }

    /**
     * Sends a GET for one page of ten records. Example: after pages 1 and 2 have loaded, page is
     * 2; a load-more sets it to 3 and asks for page=3, and if that request fails page goes back to
     * 2. A reply is handled in two steps on the handler's thread: a posted runnable that stops the
     * animation, then a message with what=1 that updates the list.
     */
    public void loadData(final LoadType loadType){
        String url=ApiUrls.WALLET_BASE_URL + ApiUrls.TAKE_CASH_LIST_PATH;
        Map<String, String> params = new HashMap<>();
        // A Normal load replaces the whole list, so it starts from the first page.
        if (loadType == LoadType.Normal){
            page = 1;
        }
        params.put("page",""+page);
        // The page size is fixed at ten. Load-more is turned off only by a page with no rows, not
        // by a short page.
        params.put("page_size","10");
        HttpClient.getJson(url, params, new HttpCallback(getContext()){
            @Override
            public void onResponse(okhttp3.Call call, String result) throws IOException {
                // stop the running refresh / load-more animation
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if (loadType == LoadType.Refresh){
                                // Finish is called only while the layout is still in the matching
                                // state. Normal loads start no animation, so they take neither
                                // branch.
                                if (refreshLayout.getState() == RefreshState.Refreshing){
                                    refreshLayout.finishRefresh();
                                }
                            }else if (loadType == LoadType.LoadMore){
                                if (refreshLayout.getState() == RefreshState.Loading){
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        }catch (Exception ignored){
                        }
                    }
                });
                // obtain() takes a Message from the platform's shared pool instead of allocating a
                // new one.
                Message message = Message.obtain();
                message.what = 1;
                // arg1 carries the LoadType ordinal
                message.arg1 = loadType.ordinal();
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(okhttp3.Call call, Exception e) {
                // On failure the animation is stopped and a load-more's page is given back; the list
                // and empty view stay as they were.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadType == LoadType.LoadMore){
                            // Gives back the page that onLoadMore added, so the next load-more
                            // asks for the same page again.
                            page--;
                        }
                        try{
                            if (loadType == LoadType.Refresh){
                                if (refreshLayout.getState() == RefreshState.Refreshing){
                                    refreshLayout.finishRefresh();
                                }
                            }else if (loadType == LoadType.LoadMore){
                                if (refreshLayout.getState() == RefreshState.Loading){
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        }catch (Exception ignored){
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; they stay null until onCreateView runs again.
        unbinder.unbind();
        // A new view gets a new adapter for its new list view.
        adapter = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                try {
                    JSONObject jsonObject = JSONObject.parseObject((String)msg.obj);
                    if (jsonObject != null){
                        // Only code 100000 counts as success. Any other code leaves the list and
                        // the views unchanged, although the animation has already been stopped.
                        if (jsonObject.getIntValue("code") == 100000){
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The records sit inside data.data in the reply and are parsed into
                            // TakeCashInfo objects.
                            List<TakeCashInfo> list = JSONObject.parseArray(data.getJSONArray("data").toJSONString(),TakeCashInfo.class);
                            // arg1 holds the ordinal that loadData stored, so it is compared with
                            // the enum's ordinals here.
                            if (msg.arg1 == LoadType.Refresh.ordinal()){
                                cashList = list;
                                // A successful refresh turns load-more back on after an empty page
                                // had turned it off.
                                refreshLayout.setEnableLoadMore(true);
                            }else if (msg.arg1 == LoadType.LoadMore.ordinal() && cashList != null){
                                // Example: with 23 records, pages 1 to 3 return 10, 10 and 3 rows,
                                // and page 4 returns none, so load-more is turned off here until
                                // the next refresh.
                                if (list == null || list.size() == 0){
                                    refreshLayout.setEnableLoadMore(false);
                                }
                                cashList.addAll(list);
                            }else {
                                // A Normal load, or a load-more of the first page when none had loaded.
                                cashList = list;
                            }
                            // The empty view depends on the merged list, not on the page just
                            // received.
                            if (cashList.size() == 0){
                                noData.setVisibility(View.VISIBLE);
                            }else {
                                noData.setVisibility(View.GONE);
                            }
                            // The first success builds the adapter over cashList. Later successes
                            // pass the current list through setData, because a Refresh or Normal
                            // load replaces the list object.
                            if (adapter == null){
                                adapter = new TakeCashAdapter(getContext(),cashList);
                                adapter.setOnItemClickListener(new TakeCashAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // The clicked position indexes cashList, and that record's
                                        // id is sent to CashDetailActivity as the "id" extra.
                                        int id = cashList.get(position).getId();
                                        Intent intent = new Intent(getContext(), CashDetailActivity.class);
                                        intent.putExtra("id",id);
                                        startActivity(intent);
                                    }
                                });
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(adapter);
                            }else {
                                adapter.setData(cashList);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // The host activity must be a HistoryActivity, because it is cast to one before
            // refreshData is called and the first page is reloaded.
            case 2:
                try {
                    JSONObject jsonObject = JSONObject.parseObject((String)msg.obj);
                    if (jsonObject != null){
                        if (jsonObject.getIntValue("code") == 100000){
                            ToastUtils.show(jsonObject.getString("data"));
                            ((HistoryActivity)getActivity()).refreshData();
                            loadData(LoadType.Normal);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    /**
     * MAIN delivery runs loadData on the main thread, the same thread the gestures call it from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventMessage eventMessage) {
        // Any wallet balance change reloads the first page as a Normal load, replacing the list.
        if (eventMessage.getMessage().equals("OnMoneyChanged")) {
            loadData(LoadType.Normal);
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate, so the fragment gets no events after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
