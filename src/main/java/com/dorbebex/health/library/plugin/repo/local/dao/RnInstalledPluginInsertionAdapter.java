/*
 * Writes RnInstalledPluginEntity objects to their table for Room. createQuery supplies a
 * ten-column upsert, and bind copies one entity's getters into placeholders 1 to 10 in that column
 * order. An entity whose key matches a stored row replaces that row instead of failing.
 */
package com.dorbebex.health.library.plugin.repo.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.health.library.plugin.repo.local.entity.RnInstalledPluginEntity;

/**
 * 已安装的RN插件信息
 */
public final class RnInstalledPluginInsertionAdapter extends EntityInsertionAdapter {
    public RnInstalledPluginInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public String createQuery() {
        return "INSERT OR REPLACE INTO `RnInstalledPluginEntity` (`pluginNo`,`packageName`,`versionCode`,`minRnSdkApiLevel`,`minNativeApiLevel`,`pluginType`,`platform`,`buildTime`,`buildType`,`signature`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement stmt, Object value) {
        // Any value of another type fails the cast, and a null value fails on the first getter.
        RnInstalledPluginEntity entity = (RnInstalledPluginEntity) value;
        if (entity.getPluginNo() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, entity.getPluginNo());
        }
        if (entity.getPackageName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, entity.getPackageName());
        }
        if (entity.getVersionCode() == null) {
            stmt.bindNull(3);
        } else {
            // versionCode goes through bindString, unlike the long-bound numeric fields that
            // follow.
            stmt.bindString(3, entity.getVersionCode());
        }
        // The two API levels and pluginType are bound without null checks and widened to long, so
        // a level of 21 is stored as 21L.
        stmt.bindLong(4, (long) entity.getMinRnSdkApiLevel());
        stmt.bindLong(5, (long) entity.getMinNativeApiLevel());
        stmt.bindLong(6, (long) entity.getPluginType());
        if (entity.getPlatform() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, entity.getPlatform());
        }
        // buildTime is passed straight to bindLong with no cast and no null check.
        stmt.bindLong(8, entity.getBuildTime());
        if (entity.getBuildType() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, entity.getBuildType());
        }
        if (entity.getSignature() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, entity.getSignature());
        }
    }
}
