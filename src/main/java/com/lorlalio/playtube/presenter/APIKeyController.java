/*
 * Singleton that supplies the API key read through getKey. fetchApiKey rebuilds a fallback list,
 * then reads the cached key if the last server fetch is under a day old, or otherwise fetches a
 * JSON key on RxUtils' schedulers and stores it with a timestamp. Both paths end by calling the
 * listener's onKeyLoaded. When no key is stored, the cached path falls back to a random entry of
 * the list.
 */
package com.lorlalio.playtube.presenter;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.astech.base.helper.HttpHelper;
import com.astech.base.utils.LogUtils;
import com.astech.base.utils.SharedPreferencesUtils;
import com.astech.base.utils.encode.DecodeHelper;
import com.google.gson.Gson;
import com.lorlalio.playtube.entity.APIKeyEntity;
import com.lorlalio.playtube.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

public class APIKeyController {
    /**
     * Fallback keys, rebuilt on every fetchApiKey call.
     */
    private List<APIKeyEntity> keys;
    /**
     * Created lazily; getInstance does no locking.
     */
    private static APIKeyController instance;
    private APIKeyEntity currentKey;
    /**
     * Called once per completed fetch until clearListener drops it.
     */
    private LoadAPIKeyListener listener;

    public void fetchApiKey(LoadAPIKeyListener listener){
        this.listener = listener;
        populateKeys();
        // Reads 0 when nothing is stored, so the first call sees more than a day elapsed and goes
        // to the server.
        long lastTimestamp = SharedPreferencesUtils.getInstance().getLong("time_stamp", 0);
        long elapsedTime = System.currentTimeMillis() - lastTimestamp;
        // refresh the key from the server at most once a day
        if (elapsedTime > DateUtils.DAY_IN_MILLIS){
            fetchKeyFromServer();
        }else {
            // On the cached path the listener is called synchronously on the caller's thread.
            currentKey = loadCachedKey();
            if (this.listener != null){
                this.listener.onKeyLoaded();
            }
        }

    }

    public static APIKeyController getInstance() {
        if (instance == null){
            instance = new APIKeyController();
        }
        return instance;
    }

    private void populateKeys(){
        keys = new ArrayList<>();
        keys.add(new APIKeyEntity(""));
        keys.add(new APIKeyEntity(""));
        keys.add(new APIKeyEntity(""));
        keys.add(new APIKeyEntity(""));
        keys.add(new APIKeyEntity(""));
        keys.add(new APIKeyEntity(""));
        keys.add(new APIKeyEntity(""));
        keys.add(new APIKeyEntity(""));
    }

    /**
     * defer runs the request when the Completable is subscribed, on the scheduler RxUtils applies.
     * Every exception is caught, so the Completable always completes and onComplete notifies the
     * listener even after a failed fetch. currentKey is not cleared first, so a key left from an
     * earlier call is stored again with a fresh timestamp if the request fails.
     */
    private void fetchKeyFromServer(){
        Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                try {
                    String url = DecodeHelper.decode("");
                    LogUtils.d("url: " + url);
                    String result = HttpHelper.getString(url);
                    currentKey = new Gson().fromJson(result, APIKeyEntity.class);
                    LogUtils.d("API KEY server loaded");
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (currentKey == null){
                    currentKey = loadCachedKey();
                }else {
                    // The timestamp and key are saved together, so fetchApiKey calls within the
                    // next day read this key from the cache.
                    SharedPreferencesUtils.getInstance().putLong("time_stamp", System.currentTimeMillis());
                    SharedPreferencesUtils.getInstance().putString("KEY_APP_API_KEY", currentKey.getApiKey());
                }
                return Completable.complete();
            }
        })
                .compose(RxUtils.applyCompletableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (APIKeyController.this.listener != null){
                            APIKeyController.this.listener.onKeyLoaded();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Prefers the stored key and falls back to the list only when nothing is stored.
     */
    private APIKeyEntity loadCachedKey (){
        String key = SharedPreferencesUtils.getInstance().getString("KEY_APP_API_KEY");
        return !TextUtils.isEmpty(key) ? new APIKeyEntity(key) : pickRandomKey();
    }

    /**
     * Picks an index from 0 to size minus 1, each entry equally likely.
     */
    private APIKeyEntity pickRandomKey(){
        Random random = new Random();
        int randomNumber = random.nextInt(keys.size());
        return keys.get(randomNumber);
    }

    /**
     * Needs currentKey to be set first. On the server path it is set only when the background task
     * runs, so callers wait for onKeyLoaded.
     */
    public String getKey(){
        return currentKey.getApiKey();
    }

    /**
     * Lets a caller detach so a pending server fetch does not call back into it.
     */
    public void clearListener(){
        this.listener = null;
    }

    public interface LoadAPIKeyListener{
        void onKeyLoaded();
    }




}
