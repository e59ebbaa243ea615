// Stand-in for king's ImageViewer (com.king.image.imageviewer, not served by a registry): the
// viewer's shared settings, which the app's callers fill in; ImageViewerActivity reads them.
package com.king.image.imageviewer;

import com.king.image.imageviewer.loader.ImageLoader;

import java.util.List;

public final class ViewerSpec {

    public static final ViewerSpec INSTANCE = new ViewerSpec();

    /** The index of the image shown first. */
    public int position;
    /** The images (files, uris, paths or resources, as the loader takes them). */
    public List<?> listData;
    public ImageLoader imageLoader;
    /** Shows the "index/count" indicator. */
    public boolean isShowIndicator;
    /** The viewer's theme. */
    public int theme;
    /** The viewer's requested screen orientation (ActivityInfo.SCREEN_ORIENTATION_*). */
    public int orientation;
}
