/*
 * Every operation rereads the whole list from preferences, changes it in memory and writes it all
 * back. There is no cache, so each call sees the last write. The manager holds no fields of its
 * own, and a template is matched by imgName alone, so two templates with the same imgName count as
 * one.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The templates the user collected, kept as JSON in the app's preferences. A template is known by
 * its image name.
 */
public class AvatarTemplateCollectManager
{
    private static final String PREFS = "avatar_template_collect";
    private static final String KEY = "templates";
    private static final AvatarTemplateCollectManager sInstance = new AvatarTemplateCollectManager();

    public static AvatarTemplateCollectManager getInstance()
    {
        return sInstance;
    }

    public boolean isCollect(AvatarTemplate template)
    {
        return indexOf(getCollectList(), template) >= 0;
    }

    /**
     * Appends at the end and saves only when no stored template has this imgName, so adding one
     * twice stores it once.
     */
    public void add(AvatarTemplate template)
    {
        List<AvatarTemplate> list = getCollectList();
        if (indexOf(list, template) < 0)
        {
            list.add(template);
            save(list);
        }
    }

    /**
     * Removes the first entry with the same imgName and saves; nothing is written when none
     * matches.
     */
    public void del(AvatarTemplate template)
    {
        List<AvatarTemplate> list = getCollectList();
        int index = indexOf(list, template);
        if (index >= 0)
        {
            list.remove(index);
            save(list);
        }
    }

    /**
     * Builds a new mutable list on each call, empty when nothing is stored or parsing yields null;
     * changing it stores nothing.
     */
    public List<AvatarTemplate> getCollectList()
    {
        List<AvatarTemplate> list = GsonUtils.fromJson(prefs().getString(KEY, null), new TypeToken<List<AvatarTemplate>>()
        {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static int indexOf(List<AvatarTemplate> list, AvatarTemplate template)
    {
        for (int i = 0; i < list.size(); i++)
        {
            // A null imgName matches only another null imgName.
            if (list.get(i).imgName == null ? template.imgName == null : list.get(i).imgName.equals(template.imgName))
            {
                return i;
            }
        }
        return -1;
    }

    private static void save(List<AvatarTemplate> list)
    {
        prefs().edit().putString(KEY, GsonUtils.toJson(list)).apply();
    }

    private static SharedPreferences prefs()
    {
        // Needs Utils to hold the application, which App.onCreate sets.
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
