/*
 * Builds the main screen: a bottom bar over five tab fragments that share one container, with only
 * the picked tab visible. onCreateView binds the bar and requests the permissions in
 * PermissionUtils.PERMISSIONS if any is missing. It then asks APIKeyController for the key, and
 * only that callback runs setupTabs, which fills the fragments array and wires the bar's listener.
 * switchTab reads and updates currentIndex, so it relies on setupTabs having filled every slot
 * first. A local ACTION_REQUEST_STORAGE_PERMISSION broadcast lets other screens trigger the same
 * permission request while this view exists.
 */
package com.lorlalio.playtube.fragment.online;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.astech.base.utils.PermissionUtils;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.fragment.playtube.FirstContainerFragment;
import com.lorlalio.playtube.fragment.playtube.FolderVideoFragment;
import com.lorlalio.playtube.fragment.playtube.HistoryFragment;
import com.lorlalio.playtube.fragment.playtube.SearchFragment;
import com.lorlalio.playtube.fragment.playtube.SettingFragment;
import com.lorlalio.playtube.presenter.APIKeyController;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Hosts the five tabs under a bottom bar. The tab fragments are only built once the API key
 * has loaded.
 */
public class MainOnlineFragment extends SupportFragment {
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;

    /**
     * Slot order matches the tab order: 0 explore, 1 search, 2 recent, 3 settings, 4 folders.
     */
    private SupportFragment[] fragments = new SupportFragment[5];
    /**
     * Slot of the tab now shown. It starts at 0, the slot setupTabs shows first, and it is the
     * slot switchTab hides on the next switch.
     */
    private int currentIndex;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound bar.
     */
    Unbinder binding;

    public static MainOnlineFragment newInstance() {
        // The arguments bundle is empty, since the fragment takes no parameters.
        Bundle args = new Bundle();

        MainOnlineFragment fragment = new MainOnlineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_online, container, false);
        binding = ButterKnife.bind(this, rootView);
        // Requests every listed permission at once when any one is missing. The activity's
        // permission result callback receives request code 100.
        if (!PermissionUtils.hasPermissions(_mActivity, PermissionUtils.PERMISSIONS)){
            ActivityCompat.requestPermissions(_mActivity, PermissionUtils.PERMISSIONS, 100);
        }
        // The tabs are only built once the API key has been loaded
        APIKeyController.getInstance().fetchApiKey(new APIKeyController.LoadAPIKeyListener() {
            @Override
            public void onKeyLoaded() {
                setupTabs();
                APIKeyController.getInstance().clearListener();
            }
        });
        // Registered on each view creation, to pair with the unregister in onDestroyView.
        registerStorageReceiver();
        return rootView;
    }

    private void setupTabs() {
        // FirstContainerFragment being present as a child tells a restore from a fresh start, and
        // it is taken as the marker for all five.
        if (findChildFragment(FirstContainerFragment.class) == null) {
            fragments[0] = FirstContainerFragment.newInstance();
            fragments[1] = SearchFragment.newInstance();
            fragments[2] = HistoryFragment.newInstance();
            fragments[3] = SettingFragment.newInstance();
            fragments[4] = FolderVideoFragment.newInstance();
            // All five are loaded as roots in main_content, with index 0 the one shown.
            loadMultipleRootFragment(R.id.main_content, 0, fragments);
        } else {
            // Restored with the activity, the five are children already: they are found again,
            // and all but index 0 hidden, as the bar starts on the first tab.
            fragments[0] = findChildFragment(FirstContainerFragment.class);
            fragments[1] = findChildFragment(SearchFragment.class);
            fragments[2] = findChildFragment(HistoryFragment.class);
            fragments[3] = findChildFragment(SettingFragment.class);
            fragments[4] = findChildFragment(FolderVideoFragment.class);
            for (SupportFragment fragment : fragments) {
                // Each of the five is passed as the fragment to hide, with slot 0 as the fragment
                // to show every time.
                showHideFragment(fragments[0], fragment);
            }
        }

        // Bar tab ids map onto the slots listed at the fragments field, and an id outside the
        // switch does nothing. Passing false keeps the bar from calling the listener at once for
        // its current tab; switchTab(0) below does that step instead.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                switch (tabId) {
                    case R.id.tab_explore:
                        switchTab(0);
                        break;
                    case R.id.tab_search:
                        switchTab(1);
                        break;
                    case R.id.tab_recent:
                        switchTab(2);
                        break;
                    case R.id.tab_settings:
                        switchTab(3);
                        break;
                    case R.id.tab_folders:
                        switchTab(4);
                        break;
                }
            }
        }, false);

        // On a first setup currentIndex is still 0 here.
        switchTab(0);
    }

    /**
     * Index must be 0 to 4, and setupTabs must have run first, or the fragments slots are still
     * null.
     */
    private void switchTab(int index) {
        // Shows the new slot and hides the previous one. For example, going from 0 to 2 shows
        // fragments[2], hides fragments[0] and sets currentIndex to 2.
        showHideFragment(fragments[index], fragments[currentIndex]);
        currentIndex = index;
    }

    /**
     * Uses the in-process LocalBroadcastManager, so only broadcasts sent through it reach this
     * receiver.
     */
    public void registerStorageReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REQUEST_STORAGE_PERMISSION");
        LocalBroadcastManager.getInstance(_mActivity).registerReceiver(storageReceiver,filter);
    }

    private BroadcastReceiver storageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this one action, so the single case is the only one reached.
            switch (intent.getAction()) {
                case "ACTION_REQUEST_STORAGE_PERMISSION":
                    // Makes the same request, with the same code 100, as onCreateView, so both
                    // results are told apart the same way.
                    ActivityCompat.requestPermissions(_mActivity, PermissionUtils.PERMISSIONS,100);
                    break;
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets bottomBar to null, and a second unbind throws.
        binding.unbind();
        if (storageReceiver != null) {
            // Pairs with registerStorageReceiver in onCreateView, so each view registers and
            // unregisters once.
            LocalBroadcastManager.getInstance(_mActivity).unregisterReceiver(storageReceiver);
        }
    }
}
