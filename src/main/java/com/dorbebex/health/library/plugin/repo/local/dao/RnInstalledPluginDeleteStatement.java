/*
 * Gives Room a shared statement that empties the RnInstalledPluginEntity table, because the delete
 * has no WHERE clause and takes no bound arguments.
 */
package com.dorbebex.health.library.plugin.repo.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RnInstalledPluginDeleteStatement extends SharedSQLiteStatement {
    public RnInstalledPluginDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "delete from RnInstalledPluginEntity";
    }
}
