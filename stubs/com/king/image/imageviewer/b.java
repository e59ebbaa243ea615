// Stand-in for king's ImageViewer (com.king.image.imageviewer, not served by a registry): the
// viewer's shared settings, named as the app's callers name them; ImageViewerActivity reads them.
package com.king.image.imageviewer;

import com.king.image.imageviewer.loader.ImageLoader;

import java.util.List;

public final class b {

    public static final b INSTANCE = new b();

    /** The index of the image shown first. */
    public int a;
    /** The images (files, uris, paths or resources, as the loader takes them). */
    public List<?> b;
    public ImageLoader c;
    /** Shows the "index/count" indicator. */
    public boolean d;
    /** The viewer's theme. */
    public int e;
    /** The viewer's requested screen orientation (ActivityInfo.SCREEN_ORIENTATION_*). */
    public int f;
}
