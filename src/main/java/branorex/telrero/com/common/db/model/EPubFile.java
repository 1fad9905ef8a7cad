/*
 * String keys for EPub id, URL, status, path and progress values; the private constructor blocks
 * instantiation.
 */
package branorex.telrero.com.common.db.model;

public final class EPubFile {

    public static String  EPUB_ID = "epub_id";
    public static String EPUB_URL = "epub_url";
    public static String EPUB_STATUS = "epub_status";
    public static String EPUB_PATH = "epub_path";

    public static String EPUB_PROGRESS = "epub_progress";

    private EPubFile(){}
}
