/*
 * Upgrades schema 3 to 4 by creating the discover articles table; fresh installs get the table
 * from Room's entity schema instead.
 */
package com.dorbebex.research.library.db

import androidx.sqlite.db.SupportSQLiteDatabase

object Migration3To4 : Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(db: SupportSQLiteDatabase) {
        // 建表
        db.execSQL(
            """
                CREATE TABLE  `${HnAppDataBase.TABLE_ARTICLES}` (
                    id INTEGER PRIMARY KEY NOT NULL,
                    title TEXT NOT NULL,
                    image TEXT NOT NULL,
                    image_banner TEXT NOT NULL,
                    category TEXT NOT NULL,
                    auth TEXT NOT NULL,
                    url TEXT NOT NULL,
                    field INTEGER NOT NULL,
                    data_type TEXT NOT NULL,
                    `order` INTEGER NOT NULL
                );
            """
        )
    }
}
