package com.valtaza.cartoonavatarmaker.lib.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws an avatar: the image of each layer, in AvatarPartType order, scaled to the largest
 * centred square, layers of a colour type tinted with its colour. Starts with the first built-in
 * part of every type.
 */
@Keep
public class AvatarMakeView extends View
{
    private AvatarTemplatePart mTemplatePart = new AvatarTemplatePart();
    private final Map<String, Bitmap> mBitmaps = new HashMap<>();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mDst = new Rect();

    public AvatarMakeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        for (AvatarPartType type : AvatarPartType.values())
        {
            // Needs at least one built-in part per type; an empty list would throw here.
            mTemplatePart.parts.put(type, AvatarDataProvider.getAvatarPart(type).get(0).getImgUri());
        }
    }

    public void setTemplatePart(AvatarTemplatePart part)
    {
        mTemplatePart = part.copy();
        invalidate();
    }

    public AvatarTemplatePart getTemplatePart()
    {
        return mTemplatePart.copy();
    }

    /** A part with no image (the "none" cell) empties the layer. */
    public void setPart(AvatarPartType type, AvatarPartBean part)
    {
        // isEmpty also covers a null URI, which the "none" and "add" cells have.
        if (TextUtils.isEmpty(part.getImgUri()))
        {
            mTemplatePart.parts.remove(type);
        }
        else
        {
            mTemplatePart.parts.put(type, part.getImgUri());
        }
        invalidate();
    }

    /** Colour 0 (the "none" cell) leaves the type's layers untinted. */
    public void setPartColor(AvatarColorType type, @ColorInt int color)
    {
        // Since 0 means none, a fully transparent black tint cannot be stored.
        if (color == 0)
        {
            mTemplatePart.colors.remove(type);
        }
        else
        {
            mTemplatePart.colors.put(type, color);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Example: a 1080x1440 view gives a 1080 square with its top at 180. Every layer is
        // stretched to that square whatever its own shape.
        int size = Math.min(getWidth(), getHeight());
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        mDst.set(left, top, left + size, top + size);
        for (AvatarPartType type : AvatarPartType.values())
        {
            Bitmap bitmap = getBitmap(mTemplatePart.parts.get(type));
            if (bitmap == null)
                continue;
            Integer color = type.colorType == null ? null : mTemplatePart.colors.get(type.colorType);
            // Reset for every layer so a tint never carries over to the next one. MULTIPLY keeps
            // black lines black and colours the white areas.
            mPaint.setColorFilter(color == null ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            canvas.drawBitmap(bitmap, null, mDst, mPaint);
        }
    }

    /** Decoded once per image; an image that cannot be read is remembered as null and skipped. */
    private Bitmap getBitmap(String uri)
    {
        if (uri == null)
            return null;
        // containsKey is used rather than a null check, so a failed decode is not retried on every
        // draw. Entries are never evicted.
        if (!mBitmaps.containsKey(uri))
        {
            Bitmap bitmap = null;
            try (InputStream is = getContext().getContentResolver().openInputStream(Uri.parse(uri)))
            {
                bitmap = BitmapFactory.decodeStream(is);
            }
            catch (IOException | SecurityException e)
            {
                // skipped below
            }
            mBitmaps.put(uri, bitmap);
        }
        return mBitmaps.get(uri);
    }
}
