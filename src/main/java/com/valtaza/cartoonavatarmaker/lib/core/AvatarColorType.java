/*
 * Colour groups that tint avatar layers, each with its own palette.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.annotation.Keep;

@Keep
public enum AvatarColorType
{
    SKIN,
    EYE_BALL,
    HAIR
}
