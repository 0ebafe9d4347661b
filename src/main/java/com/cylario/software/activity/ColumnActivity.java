/*
 * Shows a column's contents in a RecyclerView built in code. onCreate sends one GET for the column
 * id, with the current city as a parameter. The reply is parsed on the callback's thread and the
 * adapter is set on the main thread through the handler. A failed request or an unexpected reply
 * leaves the list empty.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cylario.software.adapter.ColumnContentAdapter;
import com.cylario.software.entity.ColumnContent;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * A column's contents, opened with the column's id (int extra "columnId").
 */
public class ColumnActivity extends AppCompatActivity {
    /**
     * Bound to the main looper, so work posted from the HTTP callback runs where views may be
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);

        Map<String, String> params = new HashMap<>();
        // The key is sent exactly as spelled.
        params.put("sorce_type", "1");
        // Reads MainActivity.currentCity, which is set only in MainActivity.onCreate. Opening this
        // screen in a process where MainActivity was never created throws a NullPointerException
        // here.
        params.put("city_code", MainActivity.currentCity.getCode() + "");
        // The id is appended to the path: columnId 12 requests BASE_URL + COLUMN_CONTENTS + "12".
        // A missing extra requests id 0.
        HttpClient.getJson(ApiUrls.BASE_URL + ApiUrls.COLUMN_CONTENTS + getIntent().getIntExtra("columnId", 0), params, new HttpCallback(this) {
            @Override
            public void onResponse(Call call, String result) {
                JSONObject resultObj = JSONObject.parseObject(result);
                // Only code 100000 with a data array fills the list. Any other reply leaves the
                // RecyclerView without an adapter.
                if (resultObj.getIntValue("code") == 100000 && resultObj.getJSONArray("data") != null) {
                    List<ColumnContent> contents = JSONObject.parseArray(resultObj.getJSONArray("data").toJSONString(), ColumnContent.class);
                    // The adapter is set in one step on the main thread, with the list parsed
                    // above captured by the lambda.
                    handler.post(() -> recyclerView.setAdapter(new ColumnContentAdapter(ColumnActivity.this, recyclerView, contents)));
                }
            }

            // Failures are dropped, and the list stays empty.
            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }
}
