/*
 * Maps VideoItem to the fifteen-column VIDEO_ITEM table for greenDAO. createTable and dropTable
 * hold the SQL; bindValues writes an entity's fields into a statement at bind indexes 1 to 15, and
 * readEntity reads them back at cursor offsets 0 to 14. Because of this, the Properties ordinals,
 * the CREATE TABLE column order, the bind indexes and the read offsets have to change together or
 * fields land in the wrong columns. The key is the id string, reported through getKey, hasKey and
 * updateKeyAfterInsert.
 */
package com.lorlalio.playtube.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_ITEM", the play history, keyed by the video id, so playing a video again
 * replaces its row.
 */
public class VideoItemDao extends AbstractDao<VideoItem, String> {

    public static final String TABLENAME = "VIDEO_ITEM";

    /**
     * Properties of entity VideoItem; the ordinals are the column order. DaoConfig finds them by
     * reflection, so every column needs one.
     */
    public static class Properties {
        /**
         * Only id is marked as primary key; its ordinal 0 is why readKey reads the column at
         * offset + 0.
         */
        public final static Property idProperty = new Property(0, String.class, "id", true, "ID");
        public final static Property titleProperty = new Property(1, String.class, "title", false, "TITLE");
        public final static Property channelNameProperty = new Property(2, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property descriptionProperty = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property thumbnailURLProperty = new Property(4, String.class, "thumbnailURL", false, "THUMBNAIL_URL");
        public final static Property largeThumbnailProperty = new Property(5, String.class, "largeThumbnail", false, "LARGE_THUMBNAIL");
        public final static Property durationProperty = new Property(6, String.class, "duration", false, "DURATION");
        public final static Property publishDateProperty = new Property(7, String.class, "publishDate", false, "PUBLISH_DATE");
        /**
         * These four are primitive longs, so they map to INTEGER NOT NULL columns and can never be
         * stored as NULL.
         */
        public final static Property viewCountProperty = new Property(8, long.class, "viewCount", false, "VIEW_COUNT");
        public final static Property likeCountProperty = new Property(9, long.class, "likeCount", false, "LIKE_COUNT");
        public final static Property disLikeCountProperty = new Property(10, long.class, "disLikeCount", false, "DIS_LIKE_COUNT");
        public final static Property timeStampProperty = new Property(11, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property channelThumbnailUrlProperty = new Property(12, String.class, "channelThumbnailUrl", false, "CHANNEL_THUMBNAIL_URL");
        public final static Property channelIdProperty = new Property(13, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property thumbnailUrlCopyProperty = new Property(14, String.class, "thumbnailUrlCopy", false, "THUMBNAIL_URL_COPY");
    }


    public VideoItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, making a second call harmless; DaoMaster.OpenHelper passes
        // false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Text columns accept NULL, while ID is a non-null TEXT primary key, so a row cannot be
        // written without an id.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_ITEM\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CHANNEL_NAME\" TEXT," + // 2: channelName
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"THUMBNAIL_URL\" TEXT," + // 4: thumbnailURL
                "\"LARGE_THUMBNAIL\" TEXT," + // 5: largeThumbnail
                "\"DURATION\" TEXT," + // 6: duration
                "\"PUBLISH_DATE\" TEXT," + // 7: publishDate
                "\"VIEW_COUNT\" INTEGER NOT NULL ," + // 8: viewCount
                "\"LIKE_COUNT\" INTEGER NOT NULL ," + // 9: likeCount
                "\"DIS_LIKE_COUNT\" INTEGER NOT NULL ," + // 10: disLikeCount
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 11: timeStamp
                "\"CHANNEL_THUMBNAIL_URL\" TEXT," + // 12: channelThumbnailUrl
                "\"CHANNEL_ID\" TEXT," + // 13: channelId
                "\"THUMBNAIL_URL_COPY\" TEXT);"); // 14: thumbnailUrlCopy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // true adds IF EXISTS, so dropping a table that is not there does not throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoItem entity) {
        // Statements are reused between entities and bindText skips nulls, so without clearing, a
        // null field would keep the value bound for the previous entity.
        stmt.clearBindings();
        bindText(stmt, 1, entity.getId());
        bindText(stmt, 2, entity.getTitle());
        bindText(stmt, 3, entity.getChannelName());
        bindText(stmt, 4, entity.getDescription());
        bindText(stmt, 5, entity.getThumbnailURL());
        bindText(stmt, 6, entity.getLargeThumbnail());
        bindText(stmt, 7, entity.getDuration());
        bindText(stmt, 8, entity.getPublishDate());
        // The long fields are bound directly, with no null check, since primitives always have a
        // value.
        stmt.bindLong(9, entity.getViewCount());
        stmt.bindLong(10, entity.getLikeCount());
        stmt.bindLong(11, entity.getDisLikeCount());
        stmt.bindLong(12, entity.getTimeStamp());
        bindText(stmt, 13, entity.getChannelThumbnailUrl());
        bindText(stmt, 14, entity.getChannelId());
        bindText(stmt, 15, entity.getThumbnailUrlCopy());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoItem entity) {
        // The raw SQLite overload wraps its statement and delegates, so both paths share one
        // binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /** A null text leaves its column unbound, which stores NULL. */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public VideoItem readEntity(Cursor cursor, int offset) {
        // The entity starts empty from the no-arg constructor and is then filled field by field.
        VideoItem entity = new VideoItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoItem entity, int offset) {
        // offset is where this entity's columns start in the cursor row; each field reads offset
        // plus its ordinal, for example title at offset + 1.
        entity.setId(readString(cursor, offset + 0));
        entity.setTitle(readString(cursor, offset + 1));
        entity.setChannelName(readString(cursor, offset + 2));
        entity.setDescription(readString(cursor, offset + 3));
        entity.setThumbnailURL(readString(cursor, offset + 4));
        entity.setLargeThumbnail(readString(cursor, offset + 5));
        entity.setDuration(readString(cursor, offset + 6));
        entity.setPublishDate(readString(cursor, offset + 7));
        // getLong is read without a null check because these columns are NOT NULL.
        entity.setViewCount(cursor.getLong(offset + 8));
        entity.setLikeCount(cursor.getLong(offset + 9));
        entity.setDisLikeCount(cursor.getLong(offset + 10));
        entity.setTimeStamp(cursor.getLong(offset + 11));
        entity.setChannelThumbnailUrl(readString(cursor, offset + 12));
        entity.setChannelId(readString(cursor, offset + 13));
        entity.setThumbnailUrlCopy(readString(cursor, offset + 14));
    }

    /**
     * The isNull check turns a NULL column into a null field explicitly, rather than relying on
     * what getString returns for NULL.
     */
    private static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final String updateKeyAfterInsert(VideoItem entity, long rowId) {
        // The key is the video id, not SQLite's rowId, so rowId is ignored and the id must already
        // be set before insert.
        return entity.getId();
    }

    @Override
    public String getKey(VideoItem entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoItem entity) {
        // An entity whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update and refresh calls on VideoItem entities.
        return true;
    }

}
