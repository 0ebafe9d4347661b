/*
 * Shows a red packet with two buttons and reports the outcome to the caller's listener.
 * newInstance puts the packet and the room id into the arguments. The open button calls take,
 * which sends both ids to the server; the detail button closes the dialog and calls
 * onRedPacketDetail at once. The server's reply is handed to the main thread, where the dialog
 * closes and then either onRedPacketOpen runs or a toast shows.
 */
package com.cylario.software.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.entity.RedPacketInfo;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiUrls;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * A live room's red packet, to open or to see who has taken it. Opening takes the packet on the
 * server first; the listener then shows either.
 */
public class RedPacketDialog extends DialogFragment {
    /**
     * Both buttons end in a call on it, so setOnActionListener must be called before either button
     * is tapped.
     */
    private OnRedPacketActionListener listener;

    public interface OnRedPacketActionListener {
        void onRedPacketOpen();

        void onRedPacketDetail();
    }

    public static RedPacketDialog newInstance(RedPacketInfo info, int roomId) {
        RedPacketDialog dialog = new RedPacketDialog();
        Bundle args = new Bundle();
        // Putting info in the bundle needs RedPacketInfo to be Serializable; take reads it back
        // from there.
        args.putSerializable("info", info);
        args.putInt("roomId", roomId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returns this so it chains onto newInstance.
     */
    public RedPacketDialog setOnActionListener(OnRedPacketActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_red_packet, container, false);
        view.findViewById(R.id.open).setOnClickListener(v -> take());
        view.findViewById(R.id.detail).setOnClickListener(v -> {
            dismiss();
            listener.onRedPacketDetail();
        });
        return view;
    }

    /**
     * Posts the packet's and the room's ids; on success the dialog closes and the listener shows
     * who has taken it, otherwise the server's message shows and the dialog closes.
     */
    private void take() {
        RedPacketInfo info = (RedPacketInfo) requireArguments().getSerializable("info");
        Map<String, String> params = new HashMap<>();
        // The map holds strings, so each id is turned into text: id 42 becomes "42".
        params.put("red_packet_id", info.getId() + "");
        params.put("live_id", requireArguments().getInt("roomId") + "");
        // Bound to the main looper, so the posted work runs on the UI thread whatever thread the
        // callback uses.
        Handler main = new Handler(Looper.getMainLooper());
        HttpClient.postJson(ApiUrls.BASE_URL + ApiUrls.RED_PACKET_TAKE, params, new HttpCallback(getContext()) {
            @Override
            public void onResponse(Call call, String response) {
                JSONObject result = JSONObject.parseObject(response);
                main.post(() -> {
                    // dismissAllowingStateLoss rather than dismiss: the reply can arrive after the
                    // activity has saved its state, when dismiss would throw.
                    dismissAllowingStateLoss();
                    if (result.getIntValue("code") == 100000) {
                        listener.onRedPacketOpen();
                    } else {
                        ToastUtils.show(result.getString("msg"));
                    }
                });
            }

            @Override
            public void onFailure(Call call, Exception e) {
                main.post(() -> {
                    dismissAllowingStateLoss();
                    // A failed request has no server message, so a fixed string resource is shown
                    // instead.
                    ToastUtils.show(R.string.network_error);
                });
            }
        });
    }
}
