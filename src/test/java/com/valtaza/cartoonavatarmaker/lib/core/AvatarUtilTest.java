/*
 * Checks the round trip from a template to a stored role and back. The role carries the template's
 * part as Gson JSON in partJson, and the part comes back rebuilt from that JSON. A blank or empty
 * partJson yields no part.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.blankj.utilcode.util.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AvatarUtilTest {

    @Test
    public void roleFromTemplateAndBackKeepsThePartThroughItsJson() {
        AvatarTemplate template = new AvatarTemplate();
        template.name = "Cat";
        template.imgName = "cat.png";
        template.setImgUri("file:///android_asset/template/cat.png");
        template.part = new AvatarTemplatePart();

        AvatarRole role = AvatarUtil.createAvatarRoleFromAvatarTemplate(template);
        assertEquals(GsonUtils.toJson(template.part), role.partJson);
        AvatarTemplate back = AvatarUtil.createAvatarTemplateFromAvatarRole(role);

        assertEquals("Cat", back.name);
        assertEquals("cat.png", back.imgName);
        assertEquals("file:///android_asset/template/cat.png", back.getImgUri());
        assertNotNull(back.part);
        // A different but JSON-equal object shows the part was rebuilt from partJson, not carried
        // across.
        assertNotSame(template.part, back.part);
        assertEquals(role.partJson, GsonUtils.toJson(back.part));
    }

    @Test
    public void anEmptyOrMissingPartJsonGivesNoPart() {
        AvatarRole role = new AvatarRole();
        // A fresh role, whose partJson was never set, gives no part.
        assertNull(AvatarUtil.createAvatarTemplatePartFromAvatarRole(role));
        role.partJson = "";
        // An empty string gives no part either, also when a whole template is built.
        assertNull(AvatarUtil.createAvatarTemplateFromAvatarRole(role).part);
    }
}
