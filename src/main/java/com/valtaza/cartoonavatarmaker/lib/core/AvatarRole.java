package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved avatar, one row of tb_avatar_role; the template part is kept as JSON in partJson.
 */
@Keep
@Entity(tableName = "tb_avatar_role")
public class AvatarRole
{
    /**
     * With autoGenerate, an id of 0 lets SQLite assign the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public long dateOfBirth;
    public String name;
    public String desc;
    public String imgName;
    public String imgUri;
    public String partJson;
}
