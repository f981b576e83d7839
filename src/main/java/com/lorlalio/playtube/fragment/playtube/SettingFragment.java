/*
 * Shows the floating player's window size and lets the user pick one of four sizes from a dialog.
 * Each choice is a fraction of the screen's shorter side. The chosen fraction is saved to
 * MySharedPreferences, then ServiceCallbackHelper posts a size-change event and the shown size
 * text is refreshed. Both the dialog labels and the text give the size as width x height: the
 * height is nine sixteenths of the width, plus the top bar's pixel height.
 */
package com.lorlalio.playtube.fragment.playtube;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorlalio.playtube.entity.SizeSetting;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.player.ServiceCallbackHelper;
import com.lorlalio.playtube.player.WindowSizeHelper;
import com.lorlalio.playtube.utils.MySharedPreferences;
import com.lorlalio.playtube.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class SettingFragment extends SupportFragment {
    @BindView(com.astech.searchview.R.id.title)
    TextView title;
    @BindView(com.astech.searchview.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.videoSize)
    TextView videoSize;

    Unbinder binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        binding = ButterKnife.bind(this, rootView);

        setupViews();
        return rootView;
    }

    public void setupViews() {
        title.setText(getString(R.string.setting));
        updateVideoSizeText();
    }

    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    /**
     * The binding class wires this to changeSizeBtn through a debouncing click listener.
     */
    @OnClick(R.id.changeSizeBtn)
    public void onchangeSizeBtnClicked() {
        final List<SizeSetting> sizes = new ArrayList<>();
        // Fractions of the shorter screen side: one third, a half, two thirds and ten elevenths.
        sizes.add(new SizeSetting(getString(R.string.extra_small), 1 / 3f));
        sizes.add(new SizeSetting(getString(R.string.small), 0.5f));
        sizes.add(new SizeSetting(getString(R.string.medium), 2 / 3f));
        sizes.add(new SizeSetting(getString(R.string.large), 10 / 11f));
        // Stays -1 when the saved size matches none of the four, and MaterialDialog then
        // preselects no row.
        int index = -1;
        for (int i = 0; i < sizes.size(); i++) {
            SizeSetting sizeSetting = sizes.get(i);
            // For example, a 1080-pixel shorter side at 0.5 gives w = 540. With a 40-pixel top
            // bar, h = 540*9/16 + 40 = 303 + 40 = 343, since integer division drops the .75.
            int w = (int) (sizeSetting.getSize() * ScreenUtils.getMinScreenSize(getContext()));
            // 16:9 video height plus the floating window's top bar
            int h = (w * 9 / 16) + _mActivity.getResources().getDimensionPixelSize(R.dimen.top_floating_height);
            // The list is rebuilt on every click, so appended size text never piles up across
            // openings.
            sizeSetting.setLabel(sizeSetting.getLabel() + " (" + w + "x" + h + ")");
            // Exact float equality, which matches when the saved value was stored from this same
            // list, as onSelection below does.
            if (sizeSetting.getSize() == MySharedPreferences.getWindowSize()) {
                index = i;
            }
        }

        new MaterialDialog.Builder(getActivity())
                .title(R.string.choose_popup_player_size)
                .items(sizes)
                .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which is the chosen row's index into sizes.
                        MySharedPreferences.setWindowSize(sizes.get(which).getSize());
                        ServiceCallbackHelper.postWindowSizeChangeEvent();
                        updateVideoSizeText();
                        // Returning true accepts the selection.
                        return true;
                    }
                })
                .positiveText(com.astech.base.R.string.ok)
                .negativeText(com.astech.base.R.string.cancel)
                .show();
    }

    private void updateVideoSizeText() {
        // The width comes from WindowSizeHelper and is cast to int. The height uses the same
        // formula as the dialog labels.
        int w = (int) WindowSizeHelper.getWindowWidth(getContext());
        int h = (w * 9 / 16) + _mActivity.getResources().getDimensionPixelSize(R.dimen.top_floating_height);
        videoSize.setText(w + "x" + h);
    }
}
