/*
 * Room database for saved avatars, built lazily once per process and shared.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Holds tb_avatar_role; Room builds the hand-written AvatarRoleDatabase_Impl.
 */
@Database(entities = {AvatarRole.class}, version = 1, exportSchema = false)
public abstract class AvatarRoleDatabase extends RoomDatabase
{
    // The database file name inside the app's database directory.
    private static final String DB_NAME = "avatar_role.db";
    private static volatile AvatarRoleDatabase sInstance;

    // Double-checked locking: the volatile field publishes the built instance to other threads.
    // The application context keeps a caller's activity from being held.
    public static AvatarRoleDatabase getInstance(Context context)
    {
        if (sInstance == null)
        {
            synchronized (AvatarRoleDatabase.class)
            {
                // Checked again under the lock, so two threads that both passed the first check
                // build only one database.
                if (sInstance == null)
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), AvatarRoleDatabase.class, DB_NAME).build();
            }
        }
        return sInstance;
    }

    public abstract AvatarRoleDao avatarRoleDao();
}
