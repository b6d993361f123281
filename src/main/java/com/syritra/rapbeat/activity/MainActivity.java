/*
 * Hosts the app's screens under a header with a title, a menu button and a search button, and
 * implements MainActivityInterface so the hosted screens can set the title and show or hide the
 * two buttons. On a fresh start, addFirstScreen reads the "type" extra, sets the matching title
 * and adds the first screen without the flag that later screens pass. The menu button restarts the
 * activity with no extra, which brings back the main menu, and the search button pushes a
 * SearchFragment.
 */
package com.syritra.rapbeat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cybelio.coreapp.CoreAppActivity;
import com.cybelio.coreapp.CoreAppFragment;
import com.syritra.rapbeat.R;
import com.syritra.rapbeat.fragment.FavoriteFragment;
import com.syritra.rapbeat.fragment.FeaturedFragment;
import com.syritra.rapbeat.fragment.GenresFragment;
import com.syritra.rapbeat.fragment.MainMenuFragment;
import com.syritra.rapbeat.fragment.SearchFragment;
import com.syritra.rapbeat.listener.MainActivityInterface;

/**
 * A header (title, menu and search buttons) over the screens. The "type" extra chooses the first
 * screen: "featured", "genres" or "favorite"; without it the main menu shows.
 */
public class MainActivity extends CoreAppActivity implements MainActivityInterface {
    private TextView tvnTitle;
    private View btnMenu;
    private View btnSearch;

    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvnTitle = (TextView) findViewById(R.id.tvnHeaderTitle);
        btnMenu = findViewById(R.id.btnMenu);
        btnSearch = findViewById(R.id.btnSearch);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new intent carries no "type" extra, so addFirstScreen falls through to
                // MainMenuFragment; finish() removes this instance so it is not left underneath.
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true, unlike the first screen, so search is added on top of the current
                // screen.
                addFragment(SearchFragment.newInstance(), true);
            }
        });
        // After a recreation the fragment manager restores the screens it had, so adding the first
        // screen again here would place a duplicate on top.
        if (savedInstanceState == null) {
            addFirstScreen(getIntent().getStringExtra("type"));
        }
    }

    private void addFirstScreen(String type) {
        CoreAppFragment fragment;
        int title;
        // Constant-first equals also handles a missing extra: a null type matches none of the
        // three and gives the main menu with the app name as title.
        if ("featured".equals(type)) {
            fragment = FeaturedFragment.newInstance();
            title = R.string.title_featured;
        } else if ("genres".equals(type)) {
            fragment = GenresFragment.newInstance();
            title = R.string.title_genres;
        } else if ("favorite".equals(type)) {
            fragment = FavoriteFragment.newInstance();
            title = R.string.title_favorite;
        } else {
            fragment = MainMenuFragment.newInstance();
            title = R.string.app_name;
        }
        // The title resource is resolved and set before the screen is added; for "genres" that is
        // R.string.title_genres with a GenresFragment.
        updateHeaderTitle(getString(title));
        addFragment(fragment, false);
    }

    @Override
    public void updateHeaderTitle(String title) {
        tvnTitle.setText(title);
    }

    @Override
    public void setVisibleHeaderMenu(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button also gives up its space in the header.
        btnMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVisibleHeaderSearch(boolean visible) {
        btnSearch.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
