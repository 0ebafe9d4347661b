/*
 * Shows the withdrawal list by placing a TakeCashFragment in the container, with the "category"
 * extra copied into its arguments. refreshData lets other code make that fragment reload.
 */
package com.cylario.software.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.software.R;
import com.cylario.software.fragment.TakeCashFragment;

/**
 * The withdrawal records (int extra "category", handed to the list).
 */
public class HistoryActivity extends AppCompatActivity {
    /**
     * Created in onCreate. refreshData uses it, so refreshData must not be called before onCreate.
     */
    private TakeCashFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragment = new TakeCashFragment();
        Bundle args = new Bundle();
        args.putInt("category", getIntent().getIntExtra("category", 0));
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so a later refreshData reaches an attached
        // fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
    }

    public void refreshData() {
        fragment.loadData(TakeCashFragment.LoadType.Normal);
    }
}
