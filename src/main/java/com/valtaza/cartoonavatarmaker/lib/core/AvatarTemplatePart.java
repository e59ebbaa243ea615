package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.annotation.Keep;

/**
 * The parts and colours of one avatar; AvatarUtil stores it in a role as JSON.
 */
@Keep
public class AvatarTemplatePart
{
}
