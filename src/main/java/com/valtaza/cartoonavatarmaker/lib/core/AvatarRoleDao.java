/*
 * Declares the Room data operations on the tb_avatar_role table: blocking reads, a LiveData read
 * that refreshes when the table changes, and insert, update and delete of AvatarRole rows.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface AvatarRoleDao
{
    @Query("select * from tb_avatar_role")
    LiveData<List<AvatarRole>> getAllRolesLiveData();

    @Delete
    void deleteRoles(List<AvatarRole> list);

    @Query("select count(id) from tb_avatar_role")
    int getRoleCount();

    /**
     * On conflict, REPLACE overwrites the clashing row. The returned long is the row id of the
     * inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertRole(AvatarRole role);

    @Delete
    void deleteRole(AvatarRole role);

    @Query("select * from tb_avatar_role")
    List<AvatarRole> getAllRoles();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateRole(AvatarRole role);
}
