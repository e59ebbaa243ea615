/*
 * Parses a color string with Color.parseColor and appends the resulting int to the list.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import android.graphics.Color;

import java.util.List;

public final class ColorUtil
{
    public static void addColor(String hexColor, List<Integer> colors)
    {
        colors.add(Color.parseColor(hexColor));
    }
}
