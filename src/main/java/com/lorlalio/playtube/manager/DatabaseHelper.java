/*
 * Keeps one lazily created, process-wide greenDAO database handle: the first getInstance call
 * opens the app-name-db database for writing and builds a single DaoSession that all later callers
 * share.
 */
package com.lorlalio.playtube.manager;

import android.content.Context;

import com.lorlalio.playtube.entity.DaoMaster;
import com.lorlalio.playtube.entity.DaoSession;

public class DatabaseHelper {

    private static DatabaseHelper instance;

    private DaoMaster daoMaster;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoSession daoSession;

    private DatabaseHelper(Context context) {
        // Using the application context keeps the singleton from holding on to whatever activity
        // or service first asked for it.
        devOpenHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "app-name-db", null);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    /**
     * Only the first caller's context is used; once the instance exists, later contexts are
     * ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            if (instance != null) {
                instance.getDaoMaster().getDatabase().close();
            }
            instance = null;
            daoMaster = null;
            devOpenHelper.close();
            devOpenHelper = null;
        } catch (Exception e) {

        }
    }
}
