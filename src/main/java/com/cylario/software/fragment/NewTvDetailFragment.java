package com.cylario.software.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cylario.software.R;

/**
 * The TV tab of the TV / radio page.
 */
public class NewTvDetailFragment extends Fragment {

    public static NewTvDetailFragment newInstance(String param1, String param2) {
        NewTvDetailFragment fragment = new NewTvDetailFragment();
        Bundle args = new Bundle();
        args.putString("category_id", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.tv);
        return view;
    }

    /**
     * Reloads the current channel; the TV tab holds no channel of its own yet.
     */
    public void reloadCurrentChannel() {
    }
}
