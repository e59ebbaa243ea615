/*
 * Implements the Room database. It builds the SQLite open helper whose callbacks create or drop
 * tb_avatar_role and forward lifecycle events to the registered callbacks. It also sets up change
 * tracking for that table and hands out one lazily created DAO. Room calls createOpenHelper and
 * createInvalidationTracker while initialising. The helper takes the file name and factory from
 * the builder's configuration.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation, written in the form Room generates; Room.databaseBuilder finds it
 * by the name AvatarRoleDatabase_Impl.
 */
public final class AvatarRoleDatabase_Impl extends AvatarRoleDatabase
{
    /**
     * Volatile so the double-checked creation in avatarRoleDao publishes a fully built DAO.
     */
    private volatile AvatarRoleDao _avatarRoleDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
    {
        // Version 1 matches the @Database version. The hash passed at the end of this call must
        // equal the one written in createAllTables, so a schema change must update both together.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1)
        {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db)
            {
                // The columns mirror AvatarRole's fields: the primitive id and dateOfBirth are NOT
                // NULL, while the String fields are nullable. Backticks quote names such as desc,
                // which is an SQL keyword.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_avatar_role` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateOfBirth` INTEGER NOT NULL, `name` TEXT, `desc` TEXT, `imgName` TEXT, `imgUri` TEXT, `partJson` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema hash in the master table so that later opens can compare it
                // with the expected one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9670f7a441e4993a2cd948677c221eef')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db)
            {
                // Run on a destructive migration; the callbacks are told only after the table is
                // gone.
                _db.execSQL("DROP TABLE IF EXISTS `tb_avatar_role`");
                if (mCallbacks != null)
                {
                    for (RoomDatabase.Callback _callback : mCallbacks)
                    {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db)
            {
                if (mCallbacks != null)
                {
                    for (RoomDatabase.Callback _callback : mCallbacks)
                    {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db)
            {
                // Set before the tracker and callbacks run, so they can already use the open
                // database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null)
                {
                    for (RoomDatabase.Callback _callback : mCallbacks)
                    {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db)
            {
                // Runs before any migration step touches the schema.
                DBUtil.dropFtsSyncTriggers(_db);
            }
        }, "9670f7a441e4993a2cd948677c221eef");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker()
    {
        // Tracks tb_avatar_role so that observers of queries on it hear of writes.
        return new InvalidationTracker(this, "tb_avatar_role");
    }

    @Override
    public void clearAllTables()
    {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try
        {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_avatar_role`");
            super.setTransactionSuccessful();
        } finally
        {
            // Ends the transaction in finally, so a failing DELETE is rolled back. The checkpoint
            // then flushes the write-ahead log either way.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction())
            {
                // SQLite refuses VACUUM inside a transaction, so it runs only when none is open.
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        return Collections.emptyMap();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
    {
        return Collections.emptySet();
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap)
    {
        return Collections.emptyList();
    }

    @Override
    public AvatarRoleDao avatarRoleDao()
    {
        // Fast path without the lock once the DAO exists; the second check under the lock keeps it
        // to one instance.
        if (_avatarRoleDao != null)
        {
            return _avatarRoleDao;
        }
        synchronized (this)
        {
            if (_avatarRoleDao == null)
            {
                _avatarRoleDao = new AvatarRoleDaoImpl(this);
            }
            return _avatarRoleDao;
        }
    }
}
