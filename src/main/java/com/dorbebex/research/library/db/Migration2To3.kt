/*
 * Upgrades schema 2 to 3 by adding a non-null integer column project_domain to the t_research
 * table, with existing rows filled with 0.
 */
package com.dorbebex.research.library.db

import androidx.sqlite.db.SupportSQLiteDatabase

object Migration2To3 : Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(db: SupportSQLiteDatabase) {
        // 添加字段 project_domain
        db.execSQL("ALTER TABLE `${com.dorbebex.research.library.db.HnAppDataBase.Companion.TABLE_PROJECT}` ADD COLUMN `project_domain` INTEGER NOT NULL DEFAULT 0")
    }
}
