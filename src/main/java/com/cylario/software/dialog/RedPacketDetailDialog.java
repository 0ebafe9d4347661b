/*
 * Shows one centred line of text about a red packet fetched from the server by the id stored in
 * the arguments. onCreateView creates the text view, starts the request and returns the view at
 * once. The callback fills in the text later, and only for a successful response.
 */
package com.cylario.software.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.cylario.software.entity.RedPacketInfo;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiUrls;

import okhttp3.Call;

/**
 * A red packet's detail, loaded by its id: its state and how many have taken it.
 */
public class RedPacketDetailDialog extends DialogFragment {
    TextView detail;

    /**
     * The id goes into the arguments bundle, which the fragment keeps when it is re-created.
     */
    public static RedPacketDetailDialog newInstance(int id) {
        RedPacketDetailDialog dialog = new RedPacketDetailDialog();
        Bundle args = new Bundle();
        args.putInt("id", id);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        detail = new TextView(getContext());
        detail.setGravity(Gravity.CENTER);
        detail.setPadding(40, 40, 40, 40);
        HttpClient.getJson(ApiUrls.BASE_URL + ApiUrls.RED_PACKET_DETAIL + requireArguments().getInt("id"), null, new HttpCallback(getContext()) {
            @Override
            public void onResponse(Call call, String response) {
                JSONObject result = JSONObject.parseObject(response);
                // Any other code, or a missing data object, leaves the text empty.
                if (result.getIntValue("code") == 100000 && result.getJSONObject("data") != null) {
                    RedPacketInfo info = result.getJSONObject("data").toJavaObject(RedPacketInfo.class);
                    int taken = info.getUser() == null ? 0 : info.getUser().size();
                    // state is checked first, so state 0 with state_end 1 still shows 即将开始
                    // (upcoming); otherwise state_end 1 shows 已结束 (ended) and any other value
                    // shows 进行中 (in progress).
                    String state = info.getState() == 0 ? "即将开始" : info.getState_end() == 1 ? "已结束" : "进行中";
                    // post runs the update on the view's UI thread, whichever thread the callback
                    // arrives on.
                    detail.post(() -> detail.setText(state + "\n" + taken + "人已领取"));
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
        return detail;
    }
}
