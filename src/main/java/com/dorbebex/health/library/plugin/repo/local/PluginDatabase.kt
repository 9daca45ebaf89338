/*
 * Room database holding the plugin info and installed RN plugin tables, opened once per process
 * through the companion and exposing one DAO per table.
 */
package com.dorbebex.health.library.plugin.repo.local

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dorbebex.health.library.plugin.repo.local.entity.PluginInfoEntity
import com.dorbebex.health.library.plugin.repo.local.entity.RnInstalledPluginEntity
import unnamed.AppContextHolder
import unnamed.InstalledPluginDao
import unnamed.PluginDao

/**
 * Room checks the schema on open, so changing either entity's columns needs a higher version here.
 */
@Database(entities = [PluginInfoEntity::class, RnInstalledPluginEntity::class], version = 1, exportSchema = false)
abstract class PluginDatabase : RoomDatabase() {

    abstract fun pluginInfoDao(): PluginDao

    abstract fun rnInstalledPluginDao(): InstalledPluginDao

    companion object {

        @Volatile
        @JvmField
        var instance: PluginDatabase? = null

        /** The app's plugin database, opened on first use. */
        @JvmStatic
        @Synchronized
        fun getInstance(): PluginDatabase? {
            // Synchronized with a volatile field, so concurrent first callers still build only one
            // database file named hn_plugin.db.
            return instance ?: Room.databaseBuilder(AppContextHolder.getContext(), PluginDatabase::class.java, "hn_plugin.db")
                .build().also { instance = it }
        }
    }
}
