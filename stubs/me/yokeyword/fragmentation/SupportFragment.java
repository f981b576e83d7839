/*
 * Stand-in for the Fragmentation library's SupportFragment: a support Fragment with the host
 * activity in _mActivity, a one-time onLazyInitView when it is first visible, and root loading,
 * lookup and show/hide of child fragments through the child FragmentManager, and the back key
 * through onBackPressedSupport.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    private Bundle savedState;
    private boolean lazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) dispatchLazyInit();
    }

    /**
     * Called once, the first time this fragment is resumed with neither it nor a parent hidden.
     */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    private void dispatchLazyInit() {
        if (!isResumed()) return;
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f.isHidden()) return;
        }
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
        // Children under a parent that has just been shown become visible too.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) ((SupportFragment) child).dispatchLazyInit();
        }
    }

    /**
     * Called for the back key while this fragment shows, after its shown children; true when it
     * takes the key.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    boolean dispatchBackPressed() {
        if (isHidden()) return false;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && ((SupportFragment) child).dispatchBackPressed()) return true;
        }
        return onBackPressedSupport();
    }

    /**
     * The child fragment of this class, found by the class-name tag it was loaded with, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadMultipleRootFragment(containerId, 0, toFragment);
    }

    /**
     * Adds every fragment to the container, hiding all except the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment fragment = toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) transaction.hide(fragment);
        }
        transaction.commit();
    }

    /**
     * Shows one child fragment and hides another; both may be the same fragment.
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().show(showFragment);
        if (hideFragment != showFragment) transaction.hide(hideFragment);
        transaction.commit();
    }
}
