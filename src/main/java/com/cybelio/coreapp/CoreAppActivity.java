/*
 * Base activity that hosts one fragment container and forwards navigation calls to a
 * HostActivityImplement created in onCreate, so onCreate must run before any add or pop. A
 * fragment added while the activity is paused is held back and added on the next resume instead of
 * being committed at once. Back presses go first to the fragment marked as selected. If it does
 * not consume the press, the activity shows a warning toast and finishes only on a second press
 * within five seconds.
 */
package com.cybelio.coreapp;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Class base activity
 */
public abstract class CoreAppActivity extends AppCompatActivity implements HostActivityInterface {
    /**
     * Holds at most one fragment requested while paused; a later request during the same pause
     * overwrites an earlier one.
     */
    private CoreAppFragment fragmentSaveForAddAction;
    /**
     * Set in onPause and cleared in onResume; addFragment reads it to decide whether to defer the
     * add.
     */
    boolean isPause;
    
    protected abstract int getLayoutResourceId();
    protected HostActivityImplement mHostActivityImplement;
    /**
     * True for the five seconds after the warning toast, when a second back press finishes the
     * activity.
     */
    private boolean isWarnedToClose = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The id from getLayoutResourceId() is used as the fragment container id
        FragmentManager fragmentManager = getSupportFragmentManager();
        mHostActivityImplement = new HostActivityImplement(fragmentManager, getLayoutResourceId());
    }
    
    @Override
    public void onBackPressed() {
        // The selected fragment's onBackPressed returning true means it handled the press, so the
        // activity does nothing more.
        if (mHostActivityImplement.getSelectedFragment() != null && mHostActivityImplement.getSelectedFragment().onBackPressed()) {
            return;
        } else {
            handleBackPressInThisActivity();
        }
    }

    @Override
    protected void onPause() {
        isPause = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isPause) {
            isPause = false;
            // Add the fragment that was requested while paused
            if(fragmentSaveForAddAction != null && !fragmentSaveForAddAction.isAdded()) {
                addFragment(fragmentSaveForAddAction, false);
            }
            // Replayed once only, so a later resume does not bring it back over another screen.
            fragmentSaveForAddAction = null;
        }
    }

    @Override
    public void setSelectedFragment(CoreAppFragment fragment) {
        mHostActivityImplement.setSelectedFragment(fragment);
    }
    
    @Override
    public boolean popBackStack() {
        return mHostActivityImplement.popBackStack();
    }
    
    @Override
    public boolean popBackStackTillTag(String tagName) {
        return mHostActivityImplement.popBackStackTillTag(tagName);
    }
    
    @Override
    public boolean popBackStackTillBeforeTag(String tagName) {
        return mHostActivityImplement.popBackStackTillBeforeTag(tagName);
    }
    
    @Override
    public void addFragment(CoreAppFragment fragment, boolean withAnimation) {
        if(isPause) {
            fragmentSaveForAddAction = fragment;
        } else {
            mHostActivityImplement.addFragment(fragment, withAnimation);
        }
    }
    
    @Override
    public void addMultipleFragments(CoreAppFragment[] fragments) {
        mHostActivityImplement.addMultipleFragments(fragments);
    }
    
    public CoreAppFragment getSelectedFragment() {
        return mHostActivityImplement.getSelectedFragment();
    }

    public void clearBackStack() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void handleBackPressInThisActivity() {
        // Example: a press at 0 s shows the toast and a press at 3 s finishes; a press at 6 s
        // finds the flag reset and shows the toast again.
        if (isWarnedToClose) {
            finish();
        } else {
            isWarnedToClose = true;
            Toast.makeText(this, getString(R.string.msg_back_confirm), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isWarnedToClose = false;
                }
            }, 5000);
        }
    }
    
}
