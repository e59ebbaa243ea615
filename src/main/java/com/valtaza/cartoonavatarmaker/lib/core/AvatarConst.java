/*
 * Supplies editor labels and palettes. It gives the localized title of each part type and the
 * preset colours offered for each colour type. The colours are appended through ColorUtil.addColor
 * into a fresh list.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import bianzhuang.xiang.jibian.R;

@Keep
public class AvatarConst
{
    /** Tab titles, in the order of AvatarPartType. */
    private static final int[] PART_TITLES = {R.string.avatar_part_background, R.string.avatar_part_body,
        R.string.avatar_part_clothes, R.string.avatar_part_ear, R.string.avatar_part_face,
        R.string.avatar_part_feature, R.string.avatar_part_eye_frame, R.string.avatar_part_eyeball,
        R.string.avatar_part_eyebrow, R.string.avatar_part_nose, R.string.avatar_part_mouth,
        R.string.avatar_part_beard, R.string.avatar_part_hair, R.string.avatar_part_glasses};

    /**
     * The enum's ordinal indexes PART_TITLES, so the array must stay in AvatarPartType's
     * declaration order and length. For example, eyeball has ordinal 7, which picks
     * avatar_part_eyeball. An enum constant added without a matching title makes this throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String getAvatarPartTitle(AvatarPartType type)
    {
        return Utils.getApp().getString(PART_TITLES[type.ordinal()]);
    }

    /**
     * Builds a new list on each call, with six colours per type in display order.
     */
    public static List<Integer> getColorsByType(AvatarColorType type)
    {
        List<Integer> colors = new ArrayList<>();
        // Switching on a null type throws NullPointerException. A constant without a case falls
        // through and returns an empty list.
        switch (type)
        {
            case SKIN:
                ColorUtil.addColor("#FFE0C4", colors);
                ColorUtil.addColor("#F3C29B", colors);
                ColorUtil.addColor("#D8A07A", colors);
                ColorUtil.addColor("#B07A52", colors);
                ColorUtil.addColor("#7F5236", colors);
                ColorUtil.addColor("#4E3022", colors);
                break;
            case EYE_BALL:
                ColorUtil.addColor("#3B2A1E", colors);
                ColorUtil.addColor("#6B4A2B", colors);
                ColorUtil.addColor("#2E6DB4", colors);
                ColorUtil.addColor("#3C8D4F", colors);
                ColorUtil.addColor("#7A8691", colors);
                ColorUtil.addColor("#8E44AD", colors);
                break;
            case HAIR:
                ColorUtil.addColor("#1C1C1C", colors);
                ColorUtil.addColor("#5A3825", colors);
                ColorUtil.addColor("#A0652E", colors);
                ColorUtil.addColor("#E3C16F", colors);
                ColorUtil.addColor("#B5483A", colors);
                ColorUtil.addColor("#C8C8C8", colors);
                break;
        }
        return colors;
    }
}
