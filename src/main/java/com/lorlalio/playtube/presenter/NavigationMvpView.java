/*
 * View contract for navigation; showNavigation gets the ads decision, which is false when checking
 * fails.
 */
package com.lorlalio.playtube.presenter;

public interface NavigationMvpView extends MvpView {
    void showNavigation(Boolean isAdsEnabled);
}
