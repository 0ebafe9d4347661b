/*
 * Stand-in for QMUI's arch module (com.qmuiteam.qmui.arch.QMUIFragment), which no registry here
 * serves: a plain Fragment whose subclass supplies its view from onCreateView() without arguments.
 */
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {

    protected abstract View onCreateView();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView();
    }
}
