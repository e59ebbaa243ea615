/*
 * Converts between stored AvatarRole rows and AvatarTemplate objects, carrying the template part
 * across as a JSON string in partJson.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.GsonUtils;

@Keep
public class AvatarUtil
{
    public static AvatarRole createAvatarRoleFromAvatarTemplate(AvatarTemplate template)
    {
        // Only the name, the image fields and the part are copied. id, dateOfBirth and desc keep
        // whatever a new AvatarRole starts with.
        AvatarRole role = new AvatarRole();
        role.name = template.name;
        role.imgUri = template.getImgUri();
        role.imgName = template.imgName;
        role.partJson = GsonUtils.toJson(template.part);
        return role;
    }

    public static AvatarRole createAvatarRole(String name, long dateOfBirth, String desc, String imgName, String imgUri, AvatarTemplatePart templatePart)
    {
        AvatarRole role = new AvatarRole();
        role.name = name;
        role.dateOfBirth = dateOfBirth;
        role.desc = desc;
        role.imgName = imgName;
        role.imgUri = imgUri;
        role.partJson = GsonUtils.toJson(templatePart);
        return role;
    }

    public static AvatarTemplate createAvatarTemplateFromAvatarRole(AvatarRole role)
    {
        AvatarTemplate template = new AvatarTemplate();
        template.name = role.name;
        template.imgName = role.imgName;
        template.setImgUri(role.imgUri);
        // desc and dateOfBirth from the role are not carried into the template.
        template.part = createAvatarTemplatePartFromAvatarRole(role);
        return template;
    }

    public static AvatarTemplatePart createAvatarTemplatePartFromAvatarRole(AvatarRole role)
    {
        // A null or empty partJson gives a null part without calling Gson; malformed JSON makes
        // Gson throw instead.
        if (TextUtils.isEmpty(role.partJson))
            return null;
        return GsonUtils.getGson().fromJson(role.partJson, AvatarTemplatePart.class);
    }
}
