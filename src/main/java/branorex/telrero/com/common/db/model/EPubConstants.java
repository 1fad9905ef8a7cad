/*
 * Integer status codes for an EPub: normal, downloading, download succeeded, download failed.
 */
package branorex.telrero.com.common.db.model;

public final class EPubConstants {

    public static final int EPUB_NORMAL = 0;
    public static final int EPUB_DOWNLOADING = 1;
    public static final int EPUB_SUCCESS = 2;
    public static final int EPUB_FAILED = 3;

}
