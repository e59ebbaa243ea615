package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.annotation.Keep;

/**
 * The layers of an avatar, drawn in this order. The editor makes one tab per type in this order
 * and a colour tab after body, eyeball and hair, so those colour tabs are tabs 2, 9 and 15.
 */
@Keep
public enum AvatarPartType
{
    /**
     * Constant names act as keys. Lower-cased, they form the built-in drawable names; as they are,
     * they key saved imports and their folders. Renaming one orphans both.
     */
    background(null),
    body(AvatarColorType.SKIN),
    clothes(null),
    ear(AvatarColorType.SKIN),
    face(AvatarColorType.SKIN),
    feature(null),
    eyeFrame(null),
    eyeball(AvatarColorType.EYE_BALL),
    eyebrow(AvatarColorType.HAIR),
    nose(null),
    mouth(null),
    beard(AvatarColorType.HAIR),
    hair(AvatarColorType.HAIR),
    glasses(null);

    /** The colour that tints this layer; null for a layer drawn as it is. */
    public final AvatarColorType colorType;

    AvatarPartType(AvatarColorType colorType)
    {
        this.colorType = colorType;
    }
}
