package com.cylario.software.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.software.R;
import com.cylario.software.entity.City;
import com.cylario.software.fragment.TvAndRadioFragment;

/**
 * The launcher: shows the TV / radio page. Extras "type" ("1" opens on the second tab) and
 * "bottomMenuType" (8 TV, 9 radio) choose how it opens.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The city the radio page's content requests are for, from the app's settings.
     */
    public static City currentCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaced on every onCreate, recreation included, before the page can make its requests.
        currentCity = new City();
        currentCity.setCode(getString(R.string.city_code));
        setContentView(R.layout.activity_main);
        // After a restore the manager has already recreated the page and it is found here. On a
        // first start this is null and is replaced below.
        TvAndRadioFragment fragment = (TvAndRadioFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (savedInstanceState == null) {
            String type = getIntent().getStringExtra("type");
            // A missing "type" becomes "0", and a missing "bottomMenuType" becomes 0.
            fragment = TvAndRadioFragment.newInstance(type == null ? "0" : type,
                    getIntent().getIntExtra("bottomMenuType", 0));
            // commitNow attaches the page before setUserVisibleHint below is called on it.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        }
        // The page, new or restored, loads its tabs when it is made visible, as a tab host would do.
        fragment.setUserVisibleHint(true);
    }
}
