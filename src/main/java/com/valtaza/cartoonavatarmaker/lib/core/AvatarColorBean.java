package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.annotation.Keep;

/**
 * One cell of a colour list: a colour, or an image (imgId not 0) for the "none" and picker cells.
 */
@Keep
public class AvatarColorBean
{
    /**
     * 0 marks a colour cell, whose color field is then shown.
     */
    public int imgId;
    public int color;
}
