/*
 * Stand-in for the BottomBar library's OnTabSelectListener: told the id of the tab selected.
 */
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
