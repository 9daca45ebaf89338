package com.dorbebex.research.library.db.module.discover.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import unnamed.DiscoverArticlesDao;

/** Room's implementation of {@link DiscoverArticlesDao}, in the form its compiler gives. */
public final class DiscoverArticlesDao_Impl implements DiscoverArticlesDao {
  private final RoomDatabase __db;

  public DiscoverArticlesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }
}
