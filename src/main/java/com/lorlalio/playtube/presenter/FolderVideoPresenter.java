/*
 * Presenter for the folder screen. loadFolders runs FolderVideoController's MediaStore scan in a
 * deferred Observable on RxUtils' io/main transformer and hands the result to the view. The
 * subscription is added to the base disposables, so detachView cancels it. deleteFolder removes a
 * folder tree on a plain background thread, passes each deleted entry to Utils.scanFile, and
 * reports nothing back to the view.
 */
package com.lorlalio.playtube.presenter;

import android.content.Context;

import com.lorlalio.playtube.entity.VideoFolder;
import com.lorlalio.playtube.utils.RxUtils;
import com.lorlalio.playtube.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

public class FolderVideoPresenter extends BasePresenter<FolderVideoMvpView> {
    private Context context;
    private FolderVideoController controller;

    public FolderVideoPresenter(Context context, FolderVideoMvpView view) {
        super(view);
        this.context = context;
        this.controller = new FolderVideoController(context);
    }

    /**
     * defer puts the scan at subscription time on the subscribe scheduler instead of the calling
     * thread.
     */
    public void loadFolders() {
        getDisposables().add(
                Observable.defer(new Callable<ObservableSource<List<VideoFolder>>>() {
                    @Override
                    public ObservableSource<List<VideoFolder>> call() throws Exception {
                        return Observable.just(controller.loadFolders());
                    }
                })
                        .compose(RxUtils.applyIoMainSchedulers())
                        .subscribeWith(new DisposableObserver() {
                            @Override
                            public void onNext(Object o) {
                                deliverFolders((List<VideoFolder>) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // A failed load reaches the view as null, which showFolders has to
                                // handle.
                                getView().showFolders(null);
                            }

                            @Override
                            public void onComplete() {

                            }

                            public void deliverFolders(List<VideoFolder> videoFolders) {
                                getView().showFolders(videoFolders);
                            }
                        })
        );
    }

    /**
     * Errors are only printed and nothing calls back, so the view must reload to see the result.
     */
    public void deleteFolder(final VideoFolder folder) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File folderFile = new File(folder.getPath());
                    deleteRecursively(folderFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Depth first: children go before their directory, since File.delete fails on a non-empty
     * directory. Only paths that were actually deleted are passed to scanFile so the media index
     * forgets them.
     */
    private void deleteRecursively(File item) {
        if (item.isDirectory()) {
            String[] files = item.list();
            for (int i = 0; i < files.length; i++) {
                File file = new File(item, files[i]);
                deleteRecursively(file);
            }
        }
        if (item.delete()){
            Utils.scanFile(context, item.getAbsolutePath());
        }
    }
}
