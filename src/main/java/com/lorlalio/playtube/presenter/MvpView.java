/*
 * Marker interface with no methods; it is the common bound for every presenter's view type in
 * BasePresenter.
 */
package com.lorlalio.playtube.presenter;

public interface MvpView {
}
