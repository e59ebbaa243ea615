package com.valtaza.cartoonavatarmaker.lib.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Parts the user imported, per type, kept in shared preferences as JSON. Each imported image is
 * copied into the app's files, so it outlives the picker's grant to read it.
 */
@Keep
public class AvatarPartImportManager
{
    private static final String SP_NAME = "avatar_part_import";
    private static final String DIR_NAME = "avatarImport";
    private static AvatarPartImportManager sInstance;

    public static synchronized AvatarPartImportManager getsInstance()
    {
        if (sInstance == null)
            sInstance = new AvatarPartImportManager();
        return sInstance;
    }

    /** If the image cannot be copied, the part keeps the picked URI. */
    public static AvatarPartBean createImportAvatarPartBean(AvatarPartType type, Uri uri)
    {
        Context context = Utils.getApp();
        // A random UUID name without an extension, so repeated imports do not overwrite each
        // other.
        File file = new File(context.getFilesDir(), DIR_NAME + "/" + type.name() + "/" + UUID.randomUUID());
        try (InputStream is = context.getContentResolver().openInputStream(uri))
        {
            if (FileIOUtils.writeFileFromIS(file, is))
                return new AvatarPartBean(file.getName(), Uri.fromFile(file).toString(), true);
        }
        catch (IOException | SecurityException e)
        {
            // keeps the picked URI below
        }
        // This URI lies outside the import folder, so delAvatarPartBean never deletes anything for
        // it.
        return new AvatarPartBean(uri.getLastPathSegment(), uri.toString(), true);
    }

    /** Null when none of this type was imported. */
    public List<AvatarPartBean> getImportAvatarPartBeans(AvatarPartType type)
    {
        return GsonUtils.fromJson(getSp().getString(type.name(), null), GsonUtils.getListType(AvatarPartBean.class));
    }

    public void addAvatarPartBeans(AvatarPartType type, List<AvatarPartBean> beans)
    {
        List<AvatarPartBean> all = getImportAvatarPartBeans(type);
        if (all == null)
        {
            // There is no duplicate check: adding the same part twice stores it twice.
            all = beans;
        }
        else
        {
            all.addAll(beans);
        }
        // apply() writes to disk asynchronously; a read right after still sees the new value in
        // memory.
        getSp().edit().putString(type.name(), GsonUtils.toJson(all)).apply();
    }

    /** Removes the part with the bean's image and deletes its copy. */
    public void delAvatarPartBean(AvatarPartType type, AvatarPartBean bean)
    {
        List<AvatarPartBean> all = getImportAvatarPartBeans(type);
        if (all == null)
            return;
        for (Iterator<AvatarPartBean> it = all.iterator(); it.hasNext(); )
        {
            // Matches by URI and drops every match. Stored beans always have a URI, since imports
            // are built with one.
            if (it.next().getImgUri().equals(bean.getImgUri()))
                it.remove();
        }
        getSp().edit().putString(type.name(), GsonUtils.toJson(all)).apply();
        File dir = new File(Utils.getApp().getFilesDir(), DIR_NAME);
        // Only copies made under the import folder are deleted; files the user picked are left
        // alone.
        if (bean.getImgUri().startsWith(Uri.fromFile(dir).toString()))
            FileUtils.delete(Uri.parse(bean.getImgUri()).getPath());
    }

    private SharedPreferences getSp()
    {
        return Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
