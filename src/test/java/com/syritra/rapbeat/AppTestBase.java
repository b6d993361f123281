package com.syritra.rapbeat;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelio.coreapp.CoreAppActivity;
import com.cybelio.coreapp.CoreAppFragment;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.syritra.rapbeat.helper.SharedPrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts each test at the launcher, against its own stand-in backend, and acts as the user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppHost host;

    @Before
    public void startHost() throws IOException {
        // A new backend per test, so nothing a test sent to it carries over.
        host = new AppHost(false);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /**
     * From the launcher to the main menu: the config arrives, then the splash's 3 s pass.
     */
    protected void openMainMenu() {
        host.launch();
        // Waits in real time until a token is stored; " " is the default returned while none is.
        host.until(() -> !" ".equals(SharedPrefUtils.getFromPrefs("token", " ")));
        // until never moves the clock, so the splash's 3000 ms must pass through run.
        host.run(3000);
    }

    /**
     * From the launcher to the screen of a main menu option, once it shows its first items.
     */
    protected void openOption(int optionId, int itemTextId) {
        openMainMenu();
        host.click(view(optionId));
        // The list fills from the backend, so this waits until at least one item text shows.
        host.until(() -> !texts(itemTextId).isEmpty());
    }

    /**
     * From the launcher to a playlist's tracks, once they show.
     */
    protected void openPlaylist(String name) {
        openOption(R.id.relativeOption1, R.id.tvnName);
        host.click(item(name));
        host.until(() -> !texts(R.id.tvnTitle).isEmpty());
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        // Looks only in the current activity; null when no view has that id.
        return (T) host.activity().findViewById(id);
    }

    protected CoreAppFragment screen() {
        return ((CoreAppActivity) host.activity()).getSelectedFragment();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    protected static int drawableOf(View imageView) {
        // Only drawables created from a resource id report one; others give 0.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /**
     * The texts of every shown view with that id, in screen order.
     */
    protected List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        // Views that are not shown are left out, so an id on a hidden view yields nothing here.
        for (View view : views(host.activity().getWindow().getDecorView(), id, new ArrayList<>())) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /**
     * The list item (grid cell or row) that shows the text.
     */
    protected View item(String text) {
        // Id 0 collects every shown view.
        for (View view : views(host.activity().getWindow().getDecorView(), 0, new ArrayList<>())) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                // The item is taken as the text's direct parent, so the text must sit at the top
                // level of the cell or row.
                return (View) view.getParent();
            }
        }
        throw new AssertionError("Nothing shows " + text);
    }

    /**
     * Depth first, parents before children, in child order.
     */
    private static List<View> views(View root, int id, List<View> found) {
        if (root.getVisibility() == View.VISIBLE) {
            if (id == 0 || root.getId() == id) {
                found.add(root);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    views(((ViewGroup) root).getChildAt(i), id, found);
                }
            }
        }
        return found;
    }

    /**
     * A finger scrolls the list to its top and pulls it down.
     */
    protected void pullDown(int listId) {
        UltimateRecyclerView list = view(listId);
        // Scrolled to the top first, as a pull down refreshes only from the top.
        list.mRecyclerView.scrollTo(0, 0);
        long time = SystemClock.uptimeMillis();
        // A 350 px drag, from y 50 to y 400 at the same x, over 200 ms: down, move, up.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /**
     * The list is scrolled to its end.
     */
    protected void scrollToEnd(int listId) {
        // Lets layout finish first, so the first child has a height.
        host.run(50);
        UltimateRecyclerView list = view(listId);
        // Scrolls by the height of the first shown item.
        list.mRecyclerView.scrollTo(0, list.mRecyclerView.getChildAt(0).getHeight());
        // Runs what the scroll posted.
        host.run(50);
    }
}
