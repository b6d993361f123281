/*
 * Runs fragment transactions on one container for a host activity. Adds replace the container's
 * content and push a back-stack entry named after the fragment's tag text, and pops unwind that
 * stack. It also stores the fragment marked as selected, which the host checks on back press.
 */
package com.cybelio.coreapp;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class HostActivityImplement implements HostActivityInterface{
    public static String TAG = HostActivityImplement.class.getSimpleName();


    private CoreAppFragment selectedFragment;

    private FragmentManager fragmentManager;

    private int containerId = -1;

    public HostActivityImplement(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public void setSelectedFragment(CoreAppFragment fragment) {
        selectedFragment = fragment;
    }

    @Override
    public boolean popBackStack() {
        boolean isPopped = true;
        // With one entry left, nothing is popped and false is returned, so the first fragment
        // stays on screen.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            isPopped = false;
        } else {
            isPopped = fragmentManager.popBackStackImmediate();
        }
        return isPopped;
    }

    @Override
    public boolean popBackStackTillTag(String tagName) {
        boolean isPopped = true;
        if (fragmentManager.getBackStackEntryCount() == 1) {
            isPopped = false;
        } else {
            // Flag 0 pops the entries above the one named tagName and leaves it on top; an unknown
            // tag pops nothing and yields false.
            isPopped = fragmentManager.popBackStackImmediate(tagName, 0);
        }
        return isPopped;
    }

    @Override
    public boolean popBackStackTillBeforeTag(String tagName) {
        // POP_BACK_STACK_INCLUSIVE removes tagName too; unlike the other pops there is no
        // last-entry guard.
        return fragmentManager.popBackStackImmediate(tagName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void addFragment(CoreAppFragment fragment, boolean withAnimation) {
        // A container id of zero or less skips the add without any error.
        if (containerId > 0) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(containerId, fragment, fragment.getTagText());
            // Naming the entry with the tag text lets popBackStackTillTag find it later.
            ft.addToBackStack(fragment.getTagText());

            if(ft != null && !ft.isEmpty()) {
                ft.commit();
            }
        }

    }

    @Override
    public void addMultipleFragments(CoreAppFragment[] fragments) {
        if (containerId > 0) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.length; i ++) {
                ft.replace(containerId, fragments[i], fragments[i].getTagText());
            }
            // One entry, named after the first fragment, covers the whole batch, so a single pop
            // undoes it; an empty array throws here.
            ft.addToBackStack(fragments[0].getTagText());
            ft.commit();
        }
    }

    public CoreAppFragment getSelectedFragment() {
        return selectedFragment;
    }
}
