package com.dorbebex.health.library.util.db.safe;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SupportFactory;

/**
 * The SQLCipher open helper SafeSupportFactory hands to Room: opens the database file encrypted
 * with the passphrase, through SQLCipher's own helper.
 */
public class SafeSupportHelper implements SupportSQLiteOpenHelper {
    private final SupportSQLiteOpenHelper delegate;

    public SafeSupportHelper(SupportSQLiteOpenHelper.Configuration configuration, byte[] passphrase,
            SQLiteDatabaseHook hook, boolean clearPassphrase) {
        delegate = new SupportFactory(passphrase, hook, clearPassphrase).create(configuration);
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        return delegate.getWritableDatabase();
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return delegate.getReadableDatabase();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
