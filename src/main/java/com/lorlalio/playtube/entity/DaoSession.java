/*
 * Builds a session around one VideoItemDao: the constructor copies that DAO's config from the
 * master's map, gives the copy an identity scope of the requested type, creates the DAO on it and
 * registers it for VideoItem.
 */
package com.lorlalio.playtube.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the session's DAOs; entities loaded through it are cached by key in its identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig videoItemDaoConfig;

    private final VideoItemDao videoItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope; sharing the master's config would let
        // sessions share cached entities.
        videoItemDaoConfig = daoConfigMap.get(VideoItemDao.class).clone();
        videoItemDaoConfig.initIdentityScope(type);

        videoItemDao = new VideoItemDao(videoItemDaoConfig, this);

        // Lets session-level calls such as insert(entity) find this DAO from the entity's class.
        registerDao(VideoItem.class, videoItemDao);
    }

    public VideoItemDao getVideoItemDao() {
        return videoItemDao;
    }

}
