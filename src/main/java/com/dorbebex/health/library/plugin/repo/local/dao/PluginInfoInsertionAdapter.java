/*
 * Writes PluginInfoEntity objects to the PluginInfoEntity table for Room. createQuery supplies a
 * fifteen-placeholder upsert, and bind fills those placeholders from one entity's getters in the
 * same column order. Room compiles the query once and calls bind for each entity it inserts. The
 * column list and the bind indexes must therefore change together.
 */
package com.dorbebex.health.library.plugin.repo.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.health.library.plugin.repo.local.entity.PluginInfoEntity;

/**
 * 插件相关信息
 */
public final class PluginInfoInsertionAdapter extends EntityInsertionAdapter {
    public PluginInfoInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public String createQuery() {
        // INSERT OR REPLACE means a row that collides with an existing primary or unique key
        // overwrites the stored row instead of failing, so inserting a plugin that is already
        // stored updates it.
        return "INSERT OR REPLACE INTO `PluginInfoEntity` (`pluginNo`,`pluginType`,`pluginName`,`resultCode`,`latestPluginVersionNO`,`latestPluginVersionName`,`latestPluginVersionCode`,`forceUpdate`,`updateDesc`,`updateType`,`size`,`downloadUrl`,`iconUrl`,`signature`,`releaseTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement stmt, Object value) {
        // Any value of another type throws ClassCastException here, and a null value passes the
        // cast but throws NullPointerException on the first getter.
        PluginInfoEntity entity = (PluginInfoEntity) value;
        // A nullable field is written as SQL NULL when absent, and otherwise goes to the binder
        // for its type.
        if (entity.getPluginNo() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, entity.getPluginNo());
        }
        // pluginType is bound without a null check, unlike its neighbours, and is widened to long,
        // so a type of 3 is stored as 3L.
        stmt.bindLong(2, (long) entity.getPluginType());
        if (entity.getPluginName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, entity.getPluginName());
        }
        // Boxed numbers are unwrapped only after the null check, because calling intValue on a
        // missing result code would throw.
        if (entity.getResultCode() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindLong(4, (long) entity.getResultCode().intValue());
        }
        if (entity.getLatestPluginVersionNO() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, entity.getLatestPluginVersionNO());
        }
        if (entity.getLatestPluginVersionName() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, entity.getLatestPluginVersionName());
        }
        if (entity.getLatestPluginVersionCode() == null) {
            stmt.bindNull(7);
        } else {
            // Version code, size and release time go through longValue and keep the full 64-bit
            // range, while result code, forceUpdate and updateType go through intValue.
            stmt.bindLong(7, entity.getLatestPluginVersionCode().longValue());
        }
        if (entity.getForceUpdate() == null) {
            stmt.bindNull(8);
        } else {
            // NULL and 0 stay distinct here: a missing forceUpdate is stored as NULL, not as 0.
            stmt.bindLong(8, (long) entity.getForceUpdate().intValue());
        }
        if (entity.getUpdateDesc() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, entity.getUpdateDesc());
        }
        if (entity.getUpdateType() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindLong(10, (long) entity.getUpdateType().intValue());
        }
        if (entity.getSize() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindLong(11, entity.getSize().longValue());
        }
        if (entity.getDownloadUrl() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, entity.getDownloadUrl());
        }
        if (entity.getIconUrl() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, entity.getIconUrl());
        }
        if (entity.getSignature() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, entity.getSignature());
        }
        if (entity.getReleaseTime() == null) {
            stmt.bindNull(15);
        } else {
            // Index 15 is the last placeholder. A new column needs both a new placeholder in
            // createQuery and a bind call here with the next index.
            stmt.bindLong(15, entity.getReleaseTime().longValue());
        }
    }
}
