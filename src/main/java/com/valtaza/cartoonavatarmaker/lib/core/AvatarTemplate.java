/*
 * Plain data for one template, marked @Keep so shrinking leaves its fields for Gson to read and
 * write by name.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.annotation.Keep;

@Keep
public class AvatarTemplate
{
    public String name;
    public String imgName;
    public AvatarTemplatePart part;
    private String imgUri;

    public String getImgUri()
    {
        return imgUri;
    }

    public void setImgUri(String imgUri)
    {
        this.imgUri = imgUri;
    }
}
