/*
 * Lists the built-in parts of a part type as android.resource URIs that name drawables.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The built-in parts: drawables named avatar_TYPE_N, with TYPE the part type in lower case.
 */
@Keep
public class AvatarDataProvider
{
    /**
     * The number of parts per type, numbered from 1.
     */
    private static final int PART_COUNT = 2;

    public static List<AvatarPartBean> getAvatarPart(AvatarPartType type)
    {
        List<AvatarPartBean> parts = new ArrayList<>();
        String packageName = Utils.getApp().getPackageName();
        for (int i = 1; i <= PART_COUNT; i++)
        {
            // For eyeFrame and i = 1 this gives "avatar_eyeframe_1". A drawable with exactly that
            // lower-case name must exist for the URI to open.
            String name = "avatar_" + type.name().toLowerCase(Locale.ROOT) + "_" + i;
            parts.add(new AvatarPartBean(name + ".png", "android.resource://" + packageName + "/drawable/" + name, false));
        }
        return parts;
    }
}
