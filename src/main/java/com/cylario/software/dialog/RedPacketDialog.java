package com.cylario.software.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cylario.software.R;
import com.cylario.software.entity.RedPacketInfo;

/**
 * A live room's red packet, to open or to see who has taken it; the listener does either.
 */
public class RedPacketDialog extends DialogFragment {
    private OnRedPacketActionListener listener;

    public interface OnRedPacketActionListener {
        void onRedPacketOpen();

        void onRedPacketDetail();
    }

    public static RedPacketDialog newInstance(RedPacketInfo info, int roomId) {
        RedPacketDialog dialog = new RedPacketDialog();
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        args.putInt("roomId", roomId);
        dialog.setArguments(args);
        return dialog;
    }

    public RedPacketDialog setOnActionListener(OnRedPacketActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_red_packet, container, false);
        view.findViewById(R.id.open).setOnClickListener(v -> {
            dismiss();
            listener.onRedPacketOpen();
        });
        view.findViewById(R.id.detail).setOnClickListener(v -> {
            dismiss();
            listener.onRedPacketDetail();
        });
        return view;
    }
}
