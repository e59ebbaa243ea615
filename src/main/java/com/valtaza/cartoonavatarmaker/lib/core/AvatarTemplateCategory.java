package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A named group of templates, one tab of the template gallery.
 */
@Keep
public class AvatarTemplateCategory
{
    public String name;
    /**
     * Each template here is matched to the collect list by imgName alone.
     */
    public List<AvatarTemplate> templates;
}
