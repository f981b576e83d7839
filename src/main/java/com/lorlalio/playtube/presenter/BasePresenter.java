/*
 * Base presenter that holds its view and a lazily created CompositeDisposable. Subclasses add
 * subscriptions through getDisposables; detachView drops the view and disposes them, after which
 * getView returns null.
 */
package com.lorlalio.playtube.presenter;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter <T extends MvpView>{
    private T view;
    private CompositeDisposable disposables;

    public BasePresenter(T view){
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        if (disposables != null) {
            // clear disposes the subscriptions but keeps the container usable, so later additions
            // still work.
            disposables.clear();
        }
    }

    public T getView() {
        return view;
    }

    public CompositeDisposable getDisposables() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }
}
