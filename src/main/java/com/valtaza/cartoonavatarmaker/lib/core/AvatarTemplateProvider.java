/*
 * Loads the avatar template catalogue from an encrypted JSON asset, decrypts it, parses it into
 * categories and points each template's image at its file in the template asset folder. The result
 * is cached in a static field, which getCategories and getFeaturedTemplates both read through.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.AESUtil;
import stark.common.basic.utils.AssetUtil;
import stark.common.basic.utils.FileUtil;

@Keep
public class AvatarTemplateProvider
{
    private static final String TEMPLATE_FOLDER = "template";
    /**
     * Holds the first non-null load. Because a null parse result is not cached, the next
     * getCategories call reads the asset again.
     */
    private static List<AvatarTemplateCategory> sCategories;
    private static final String TEMPLATE_FILE_PATH = TEMPLATE_FOLDER + "/template.json";

    // Encrypts the template asset and writes the result to the avatar folder.
    private static void encrypt()
    {
        String dst = FileUtil.generateFilePathByName("avatar", "template.json");
        String str = AssetUtil.readFile2Str(TEMPLATE_FILE_PATH);
        String encryptStr = AESUtil.encrypt(str);
        File saveFile = FileUtils.getFileByPath(dst);
        // Any old file at the destination is deleted first, and the write does not append, so the
        // file holds only the new cipher text.
        FileUtils.createFileByDeleteOldFile(saveFile);
        FileIOUtils.writeFileFromString(saveFile, encryptStr, false);
    }

    public static List<AvatarTemplateCategory> getCategories()
    {
        if (sCategories == null)
            sCategories = getCategoriesFromAsset();
        return sCategories;
    }

    private static List<AvatarTemplateCategory> getCategoriesFromAsset()
    {
        String str = AESUtil.decrypt(AssetUtil.readFile2Str(TEMPLATE_FILE_PATH));
        // The anonymous TypeToken subclass keeps the List element type that erasure would
        // otherwise lose, so Gson builds AvatarTemplateCategory objects.
        List<AvatarTemplateCategory> categories = GsonUtils.fromJson(str, new TypeToken<List<AvatarTemplateCategory>>()
        {
        }.getType());
        if (categories == null || categories.size() == 0)
        {
            return categories;
        }
        for (AvatarTemplateCategory category : categories)
        {
            if (category.templates == null || category.templates.size() == 0)
            {
                continue;
            }

            for (AvatarTemplate template : category.templates)
            {
                String filePath = AssetUtil.getFilePath(TEMPLATE_FOLDER, template.imgName);
                template.setImgUri(filePath);
            }
        }
        return categories;
    }

    public static List<AvatarTemplate> getFeaturedTemplates()
    {
        List<AvatarTemplateCategory> categories = getCategories();
        if (categories == null || categories.size() == 0)
        {
            // Returns null, not an empty list, when the catalogue failed to load or has no
            // categories.
            return null;
        }
        List<AvatarTemplate> featuredTemplates = new ArrayList<>();
        for (AvatarTemplateCategory category : categories)
        {
            if (category.templates == null || category.templates.size() == 0)
            {
                continue;
            }
            // Takes at most the first four templates of each category, in catalogue order. For
            // example, categories of 6, 2 and 0 templates give 4 + 2 + 0 = 6 featured items. These
            // are the cached template objects themselves.
            featuredTemplates.addAll(category.templates.subList(0, Math.min(category.templates.size(), 4)));
        }
        return featuredTemplates;
    }
}
