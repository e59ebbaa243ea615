/*
 * Implements AvatarRoleDao against the tb_avatar_role table using RoomDatabase, statement adapters
 * and cursor helpers. The constructor builds three adapters, one each for insert, delete and
 * update, which bind an AvatarRole's fields to positional SQL parameters. Each write method wraps
 * one adapter call in a transaction. Each read method acquires a RoomSQLiteQuery, runs it through
 * DBUtil and maps every cursor row to a new AvatarRole. The column order id, dateOfBirth, name,
 * desc, imgName, imgUri, partJson must stay in step across the adapter SQL, the bind indices and
 * the cursor reads.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AvatarRoleDaoImpl implements AvatarRoleDao
{
    /**
     * Shared by all adapters and methods; every write opens and closes its own transaction on this
     * database.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<AvatarRole> insertAdapter;
    /**
     * Deletes match on id alone, so only an AvatarRole's id matters when deleting it.
     */
    public final EntityDeletionOrUpdateAdapter<AvatarRole> deleteAdapter;
    public final EntityDeletionOrUpdateAdapter<AvatarRole> updateAdapter;

    public AvatarRoleDaoImpl(RoomDatabase database)
    {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<AvatarRole>(database)
        {
            @Override
            public String createQuery()
            {
                // nullif(?, 0) binds NULL in place of an id of 0, so the table picks the key
                // instead of storing 0. A nonzero id that already exists is handled by OR REPLACE:
                // inserting id 5 over a stored id 5 removes the old row first.
                return "INSERT OR REPLACE INTO `tb_avatar_role` (`id`,`dateOfBirth`,`name`,`desc`,`imgName`,`imgUri`,`partJson`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AvatarRole value)
            {
                // Parameter indices are 1-based and follow the INSERT column list. The numeric id
                // and dateOfBirth are bound directly. Each string field is bound as SQL NULL when
                // it is null, because bindString does not accept null.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.dateOfBirth);
                if (value.name == null)
                {
                    stmt.bindNull(3);
                } else
                {
                    stmt.bindString(3, value.name);
                }
                if (value.desc == null)
                {
                    stmt.bindNull(4);
                } else
                {
                    stmt.bindString(4, value.desc);
                }
                if (value.imgName == null)
                {
                    stmt.bindNull(5);
                } else
                {
                    stmt.bindString(5, value.imgName);
                }
                if (value.imgUri == null)
                {
                    stmt.bindNull(6);
                } else
                {
                    stmt.bindString(6, value.imgUri);
                }
                if (value.partJson == null)
                {
                    stmt.bindNull(7);
                } else
                {
                    stmt.bindString(7, value.partJson);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<AvatarRole>(database)
        {
            @Override
            public String createQuery()
            {
                // Only the primary key is bound, so a role whose id matches no row deletes nothing
                // and raises no error.
                return "DELETE FROM `tb_avatar_role` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AvatarRole value)
            {
                stmt.bindLong(1, value.id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AvatarRole>(database)
        {
            @Override
            public String createQuery()
            {
                // OR REPLACE means that if the new values break a uniqueness rule, the conflicting
                // row is removed instead of the update failing. When no row has this id, nothing
                // changes.
                return "UPDATE OR REPLACE `tb_avatar_role` SET `id` = ?,`dateOfBirth` = ?,`name` = ?,`desc` = ?,`imgName` = ?,`imgUri` = ?,`partJson` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AvatarRole value)
            {
                // Indices 1 to 7 mirror the insert binding, including the NULL handling for each
                // string field.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.dateOfBirth);
                if (value.name == null)
                {
                    stmt.bindNull(3);
                } else
                {
                    stmt.bindString(3, value.name);
                }
                if (value.desc == null)
                {
                    stmt.bindNull(4);
                } else
                {
                    stmt.bindString(4, value.desc);
                }
                if (value.imgName == null)
                {
                    stmt.bindNull(5);
                } else
                {
                    stmt.bindString(5, value.imgName);
                }
                if (value.imgUri == null)
                {
                    stmt.bindNull(6);
                } else
                {
                    stmt.bindString(6, value.imgUri);
                }
                if (value.partJson == null)
                {
                    stmt.bindNull(7);
                } else
                {
                    stmt.bindString(7, value.partJson);
                }
                // The eighth parameter feeds the WHERE clause with the same id used in SET. An
                // update therefore never moves a role to a new id; it only rewrites the row that
                // id already keys.
                stmt.bindLong(8, value.id);
            }
        };
    }

    @Override
    public LiveData<List<AvatarRole>> getAllRolesLiveData()
    {
        // Acquired once and reused by every recomputation of the LiveData. For that reason it is
        // released in the callable's finalize rather than after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tb_avatar_role", 0);
        // The callable runs again whenever the invalidation tracker reports a change to
        // tb_avatar_role; false means it is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"tb_avatar_role"}, false, new Callable<List<AvatarRole>>()
        {
            @Override
            protected void finalize()
            {
                _statement.release();
            }

            @Override
            public List<AvatarRole> call() throws Exception
            {
                // maybeCopy is false and no cancellation signal is passed, so the cursor is read
                // directly and must be closed in the finally block.
                Cursor _cursor = DBUtil.query(AvatarRoleDaoImpl.this.database, _statement, false, null);
                try
                {
                    // Columns are looked up by name; if one is missing from the result,
                    // getColumnIndexOrThrow throws instead of reading the wrong column.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfBirth");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    int _cursorIndexOfImgName = CursorUtil.getColumnIndexOrThrow(_cursor, "imgName");
                    int _cursorIndexOfImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUri");
                    int _cursorIndexOfPartJson = CursorUtil.getColumnIndexOrThrow(_cursor, "partJson");
                    // Sized from the row count. An empty table yields an empty list, never null.
                    List<AvatarRole> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext())
                    {
                        AvatarRole _item = new AvatarRole();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _item.dateOfBirth = _cursor.getLong(_cursorIndexOfDateOfBirth);
                        // SQL NULL strings map back to Java null, so a role read back matches one
                        // that was written with null fields.
                        if (_cursor.isNull(_cursorIndexOfName))
                        {
                            _item.name = null;
                        } else
                        {
                            _item.name = _cursor.getString(_cursorIndexOfName);
                        }
                        if (_cursor.isNull(_cursorIndexOfDesc))
                        {
                            _item.desc = null;
                        } else
                        {
                            _item.desc = _cursor.getString(_cursorIndexOfDesc);
                        }
                        if (_cursor.isNull(_cursorIndexOfImgName))
                        {
                            _item.imgName = null;
                        } else
                        {
                            _item.imgName = _cursor.getString(_cursorIndexOfImgName);
                        }
                        if (_cursor.isNull(_cursorIndexOfImgUri))
                        {
                            _item.imgUri = null;
                        } else
                        {
                            _item.imgUri = _cursor.getString(_cursorIndexOfImgUri);
                        }
                        if (_cursor.isNull(_cursorIndexOfPartJson))
                        {
                            _item.partJson = null;
                        } else
                        {
                            _item.partJson = _cursor.getString(_cursorIndexOfPartJson);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally
                {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public void deleteRoles(List<AvatarRole> list)
    {
        // All deletions share one transaction. If any of them throws, endTransaction runs without
        // setTransactionSuccessful, and every deletion in the list is rolled back. Roles with no
        // stored row are skipped silently.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try
        {
            this.deleteAdapter.handleMultiple(list);
            // This must be the last step inside try, so that a failure before it leaves the
            // transaction to roll back.
            this.database.setTransactionSuccessful();
        } finally
        {
            this.database.endTransaction();
        }
    }

    @Override
    public int getRoleCount()
    {
        int _result = 0;
        // count(id) counts only rows whose id is not NULL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(id) from tb_avatar_role", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try
        {
            // An aggregate query returns exactly one row, so moveToFirst normally succeeds; the
            // default of 0 covers only a cursor with no rows.
            if (_cursor.moveToFirst())
            {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally
        {
            _cursor.close();
            // Released only after the cursor is closed, which returns the statement to
            // RoomSQLiteQuery's shared pool.
            _statement.release();
        }
    }

    @Override
    public long insertRole(AvatarRole role)
    {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try
        {
            // Returns the row id produced by the insert, for example the key the table picked for
            // a role inserted with id 0. This method does not write that id back into role.
            long _result = this.insertAdapter.insertAndReturnId(role);
            this.database.setTransactionSuccessful();
            return _result;
        } finally
        {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteRole(AvatarRole role)
    {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try
        {
            // Deletes by id alone, inside its own transaction, so a failure leaves the table
            // unchanged.
            this.deleteAdapter.handle(role);
            this.database.setTransactionSuccessful();
        } finally
        {
            this.database.endTransaction();
        }
    }

    @Override
    public List<AvatarRole> getAllRoles()
    {
        // Blocking counterpart of getAllRolesLiveData with the same row mapping. It runs on the
        // calling thread and releases its statement in finally rather than keeping it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tb_avatar_role", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try
        {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfBirth");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            int _cursorIndexOfImgName = CursorUtil.getColumnIndexOrThrow(_cursor, "imgName");
            int _cursorIndexOfImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUri");
            int _cursorIndexOfPartJson = CursorUtil.getColumnIndexOrThrow(_cursor, "partJson");
            List<AvatarRole> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext())
            {
                AvatarRole _item = new AvatarRole();
                // The id is read as an int and dateOfBirth as a long, matching the bindLong calls
                // used when writing.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.dateOfBirth = _cursor.getLong(_cursorIndexOfDateOfBirth);
                if (_cursor.isNull(_cursorIndexOfName))
                {
                    _item.name = null;
                } else
                {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfDesc))
                {
                    _item.desc = null;
                } else
                {
                    _item.desc = _cursor.getString(_cursorIndexOfDesc);
                }
                if (_cursor.isNull(_cursorIndexOfImgName))
                {
                    _item.imgName = null;
                } else
                {
                    _item.imgName = _cursor.getString(_cursorIndexOfImgName);
                }
                if (_cursor.isNull(_cursorIndexOfImgUri))
                {
                    _item.imgUri = null;
                } else
                {
                    _item.imgUri = _cursor.getString(_cursorIndexOfImgUri);
                }
                if (_cursor.isNull(_cursorIndexOfPartJson))
                {
                    _item.partJson = null;
                } else
                {
                    _item.partJson = _cursor.getString(_cursorIndexOfPartJson);
                }
                _result.add(_item);
            }
            return _result;
        } finally
        {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateRole(AvatarRole role)
    {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try
        {
            // Runs a single UPDATE in its own transaction; without setTransactionSuccessful being
            // reached, endTransaction rolls it back.
            this.updateAdapter.handle(role);
            this.database.setTransactionSuccessful();
        } finally
        {
            this.database.endTransaction();
        }
    }
}
