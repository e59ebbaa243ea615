package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.annotation.Keep;

/**
 * One cell of a part list: a part image (imgName, imgUri), or a plain image (imgId) such as the
 * "none" and "add" cells, which have no imgUri.
 */
@Keep
public class AvatarPartBean
{
    /**
     * Saved as JSON by field name; renaming a field loses the imports already stored.
     */
    private int imgId;
    private String imgName;
    private String imgUri;
    private boolean isImport;

    public AvatarPartBean(int imgId)
    {
        this.imgId = imgId;
    }

    public AvatarPartBean(String imgName, String imgUri, boolean isImport)
    {
        this.imgName = imgName;
        this.imgUri = imgUri;
        this.isImport = isImport;
    }

    public int getImgId()
    {
        return imgId;
    }

    public String getImgUri()
    {
        return imgUri;
    }

    public boolean isImport()
    {
        return isImport;
    }

    public String getImgNameWithNoExtension()
    {
        // Only for part cells, since imgId cells have no name. "avatar_body_1.png" gives
        // "avatar_body_1"; a name without an extension stays as it is.
        int dot = imgName.lastIndexOf('.');
        return dot < 0 ? imgName : imgName.substring(0, dot);
    }
}
