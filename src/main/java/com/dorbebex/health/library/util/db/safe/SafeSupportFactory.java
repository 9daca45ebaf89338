package com.dorbebex.health.library.util.db.safe;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import net.sqlcipher.database.SQLiteDatabaseHook;

/**
 * An implementation of {@link SupportSQLiteOpenHelper.Factory} that creates SQLCipher implementations of
 * a SupportSQLiteOpenHelper.
 */
public class SafeSupportFactory implements SupportSQLiteOpenHelper.Factory {

    /**
     * The caller's array is kept by reference, not copied. Every helper this factory creates
     * receives the same array.
     */
    public final byte[] passphrase;
    public final boolean clearPassphrase;
    public final SQLiteDatabaseHook databaseHook;

    /**
     * Creates a new SafeSupportFactory for use with Room or SupportSQLite
     *
     * @param passphrase the passphrase for the database
     */
    public SafeSupportFactory(byte[] passphrase) {
        // Builds a factory with no hook and the default clearing flag.
        this(passphrase, null);
    }

    public SafeSupportFactory(byte[] passphrase, SQLiteDatabaseHook databaseHook) {
        // The two-argument form defaults clearPassphrase to true.
        this(passphrase, databaseHook, true);
    }

    /**
     * Creates a new SafeSupportFactory for use with Room or SupportSQLite
     *
     * @param passphrase the passphrase for the database
     */
    public SafeSupportFactory(byte[] passphrase, SQLiteDatabaseHook databaseHook, boolean clearPassphrase) {
        this.passphrase = passphrase;
        this.databaseHook = databaseHook;
        this.clearPassphrase = clearPassphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // A new helper is built on each call, sharing the stored passphrase, hook and flag.
        return new SafeSupportHelper(configuration, passphrase, databaseHook, clearPassphrase);
    }
}
