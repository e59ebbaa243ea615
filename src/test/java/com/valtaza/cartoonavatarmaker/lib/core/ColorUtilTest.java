/*
 * Checks that addColor parses a colour string and appends it, and that an unparseable string
 * throws IllegalArgumentException and leaves the list as it was.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilTest {

    @Test
    public void addsTheParsedColourAndNothingForABadString() {
        List<Integer> colors = new ArrayList<>();
        ColorUtil.addColor("#FF0000", colors);
        assertEquals(Collections.singletonList(Color.RED), colors);

        // "#GG" is not valid hex, so parsing throws before anything is added, and the size stays
        // at 1.
        assertThrows(IllegalArgumentException.class, () -> ColorUtil.addColor("#GG", colors));
        assertEquals(1, colors.size());
    }
}
