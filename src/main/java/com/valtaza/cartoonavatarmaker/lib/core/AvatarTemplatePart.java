package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The parts and colours of one avatar; AvatarUtil stores it in a role as JSON.
 */
@Keep
public class AvatarTemplatePart
{
    /** The image URI of the part shown on each layer; a layer with no entry shows nothing. */
    public Map<AvatarPartType, String> parts = new HashMap<>();
    /** The colour of each colour type; a type with no entry leaves its layers as drawn. */
    public Map<AvatarColorType, Integer> colors = new HashMap<>();

    /**
     * A deep copy through JSON, so the copy's maps can be changed without touching this part.
     */
    public AvatarTemplatePart copy()
    {
        return GsonUtils.fromJson(GsonUtils.toJson(this), AvatarTemplatePart.class);
    }
}
