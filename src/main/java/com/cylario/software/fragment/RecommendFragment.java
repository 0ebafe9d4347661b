package com.cylario.software.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cylario.software.entity.Column;

/**
 * The recommendation page that hosts content modules and opens their columns.
 */
public class RecommendFragment extends Fragment {

    public void openColumn(Column column, Context context) {
    }
}
