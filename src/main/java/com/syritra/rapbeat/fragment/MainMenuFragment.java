/*
 * Offers a start menu of three options. Each one starts MainActivity with a "type" extra of
 * featured, genres or favorite, then finishes the current activity. The views need no setup, and
 * back handling is left to BaseFragment.
 */
package com.syritra.rapbeat.fragment;

import android.content.Intent;

import butterknife.OnClick;

import com.syritra.rapbeat.R;
import com.syritra.rapbeat.activity.MainActivity;
import com.syritra.rapbeat.base.BaseFragment;

public class MainMenuFragment extends BaseFragment {
    public static final String TAG = MainMenuFragment.class.getSimpleName();

    public static MainMenuFragment newInstance() {
        MainMenuFragment fragment = new MainMenuFragment();
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_main_menu;
    }

    @Override
    public void onInitView() {

    }

    /*
     * when click featured
     */
    @OnClick(R.id.relativeOption1)
    void doClickFeatured() {
        // The extra value is the only difference between the three handlers.
        Intent intent = new Intent(getActivity(),MainActivity.class);
        intent.putExtra("type", "featured");
        startActivity(intent);
        // finish runs after startActivity, so this menu's activity closes once MainActivity has
        // been started.
        getActivity().finish();

    }

    /*
     * when click genres
     */
    @OnClick(R.id.relativeOption2)
    void doClickGenres() {
        Intent intent = new Intent(getActivity(),MainActivity.class);
        intent.putExtra("type", "genres");
        startActivity(intent);
        getActivity().finish();
    }

    /*
     * when click favorite
     */
    @OnClick(R.id.relativeOption3)
    void doClickFavorite() {
        Intent intent = new Intent(getActivity(),MainActivity.class);
        intent.putExtra("type", "favorite");
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {

        return super.onBackPressed();
    }

    @Override
    public String getTagText() {
        return TAG;
    }
}
