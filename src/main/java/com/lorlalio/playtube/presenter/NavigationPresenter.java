/*
 * Decides whether ads are enabled. It builds an AppConfigHelper with a fixed config string and
 * AdsConstant's country codes, turns on its SIM, network, locale, time-zone and IP checks, and
 * runs check() in a deferred Observable on RxUtils' io/main schedulers. The boolean goes to the
 * view's showNavigation, and an error passes false. The subscription is kept in the base
 * disposables.
 */
package com.lorlalio.playtube.presenter;

import com.astech.base.appconfig.country.AppConfigHelper;
import com.lorlalio.playtube.activity.MainActivity;
import com.lorlalio.playtube.utils.AdsConstant;
import com.lorlalio.playtube.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.Callable;

public class NavigationPresenter extends BasePresenter<NavigationMvpView> {
    /**
     * The activity is handed to AppConfigHelper.Builder as its context.
     */
    private MainActivity activity;

    public NavigationPresenter(MainActivity activity, NavigationMvpView view) {
        super(view);
        this.activity = activity;
    }

    public void loadNavigation() {
        getDisposables().add(
                Observable.defer(new Callable<ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> call() throws Exception {
                        // Built inside defer so check() runs at subscription on the subscribe
                        // scheduler, not on the caller's thread.
                        boolean adsEnabled = new AppConfigHelper.Builder(activity)
                                .setConfig("XvOLlZBiHvHh1VQrT9K6CMcWGe+lmwza5LIZS9MwCS9lJ0y1iAitlvRoIwFePkYoEMNU7La+q1UveCXFmIABxlEqRN5J6a3/")
                                .setCountryCodes(AdsConstant.countryCodes)
                                .checkSim(true)
                                .checkNetwork(true)
                                .checkLocale(true)
                                .checkTimeZone(true)
                                .checkIp(true)
                                .build().check();
                        return Observable.just(adsEnabled);
                    }
                })
                        .compose(RxUtils.applyIoMainSchedulers())
                        .subscribeWith(new DisposableObserver() {
                            @Override
                            public void onNext(Object o) {
                                deliverNavigation((Boolean) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // Any failure makes ads default to disabled.
                                getView().showNavigation(false);
                            }

                            @Override
                            public void onComplete() {

                            }

                            public void deliverNavigation(Boolean adsEnabled) {
                                getView().showNavigation(adsEnabled);
                            }
                        })
        );
    }
}
