/*
 * A container tab whose only job is to host TrendingVideoFragment as the root of its own child
 * stack inside first_container. The layout is inflated at once. The child is loaded in
 * onLazyInitView, which the Fragmentation library calls the first time this fragment becomes
 * visible, so the trending list is not built for a tab never opened.
 */
package com.lorlalio.playtube.fragment.playtube;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlalio.playtube.floatvideo.R;

import me.yokeyword.fragmentation.SupportFragment;

public class FirstContainerFragment extends SupportFragment{
    public static FirstContainerFragment newInstance() {

        Bundle args = new Bundle();

        FirstContainerFragment fragment = new FirstContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_first, container, false);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // When a child already exists after a restore, loading is skipped, so a second copy is not
        // stacked.
        if (findChildFragment(TrendingVideoFragment.class) == null) {
            loadRootFragment(R.id.first_container, TrendingVideoFragment.newInstance());
        }

    }

}
