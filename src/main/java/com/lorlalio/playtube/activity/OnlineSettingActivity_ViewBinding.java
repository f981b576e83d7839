/*
 * Binds OnlineSettingActivity's views in ButterKnife's generated-binding style. The constructor
 * looks up the size TextView and the change-size button and sends debounced clicks to
 * onViewClicked. unbind clears both references so the activity and its views can be released.
 */
package com.lorlalio.playtube.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlalio.playtube.floatvideo.R;

public class OnlineSettingActivity_ViewBinding implements Unbinder {
    private OnlineSettingActivity target;

    private View sizeButton;

    public OnlineSettingActivity_ViewBinding(final OnlineSettingActivity target, View view) {
        this.target = target;
        // Throws if the layout has no videoSize view of type TextView, naming the field in the
        // message.
        target.videoSize = Utils.findRequiredViewAsType(view, R.id.videoSize, "field 'videoSize'", TextView.class);
        sizeButton = Utils.findRequiredView(view, R.id.changeSizeBtn, "method 'onViewClicked'");
        // Clicks on changeSizeBtn go to target.onViewClicked(); the listener is removed in
        // unbind().
        sizeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OnlineSettingActivity target = this.target;
        // unbind works only once; nulling target makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoSize = null;

        sizeButton.setOnClickListener(null);
        sizeButton = null;
    }
}
