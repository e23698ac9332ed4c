package app.util;

/**
 * 全屏图片浏览(与 {@link PhotoViewer} 相同)
 */
public class PhotoViewHelper extends PhotoViewer {
}
