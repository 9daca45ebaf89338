/*
 * Supplies Room with a reusable statement that deletes every row of PluginInfoEntity, because the
 * delete has no WHERE clause and binds no arguments.
 */
package com.dorbebex.health.library.plugin.repo.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PluginInfoDeleteStatement extends SharedSQLiteStatement {
    public PluginInfoDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "delete from PluginInfoEntity";
    }
}
