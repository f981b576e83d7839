/*
 * Stand-in for the BottomBar library's BottomBar: a horizontal LinearLayout whose child views,
 * declared in the layout with their ids, are the tabs. Tapping a tab other than the selected one
 * selects it and reports its id.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {

    private OnTabSelectListener listener;
    private int selectedIndex;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        getChildAt(selectedIndex).setSelected(true);
    }

    /**
     * With fireInitially the listener hears the selected tab, the first one at the start, at once.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener, boolean fireInitially) {
        this.listener = listener;
        if (fireInitially) listener.onTabSelected(getChildAt(selectedIndex).getId());
    }

    private void selectTab(int index) {
        if (index == selectedIndex) return;
        getChildAt(selectedIndex).setSelected(false);
        selectedIndex = index;
        View tab = getChildAt(index);
        tab.setSelected(true);
        if (listener != null) listener.onTabSelected(tab.getId());
    }
}
