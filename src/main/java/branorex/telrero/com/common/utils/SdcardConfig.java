/*
 * Builds a fixed folder tree under external storage and creates part of it on demand. The folder
 * constants are built from one another when the class loads, and each ends in the platform
 * separator. The static helpers append a book id or an image file name to them, while initSdcard
 * creates folders only after hasSDCard reports storage as mounted.
 */
package branorex.telrero.com.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * <Pre>
 * Sdcard的配置信息 .
 * </Pre>
 */
@SuppressWarnings("ConstantConditions")
public class SdcardConfig {
    // SD卡目录
    public static String SDCARD_FOLDER = Environment.getExternalStorageDirectory().getPath() + File.separator;
    public static final String ROOT_FOLDER = SDCARD_FOLDER + "telrero" + File.separator;
    public static final String LOG_FOLDER = ROOT_FOLDER + "log" + File.separator;
    public static final String DOWNLOAD_FOLDER = ROOT_FOLDER + "download" + File.separator;
    public static final String IMAGE_FOLDER = ROOT_FOLDER + "image" + File.separator;
    public static final String EPUB_FOLDER = ROOT_FOLDER + "epub" + File.separator;

    public static String SUFFIX = "jpg";

    private static SdcardConfig sSdcardConfig;

    /**
     * 单例模式，获取 SdcardConfig 对象实例.
     *
     * @return 返回 SdcardConfig 实例
     */
    public synchronized static SdcardConfig getInstance() {
        // The synchronized static method makes this check and the assignment happen together, so
        // callers racing on first use share one instance.
        if (null == sSdcardConfig) {
            sSdcardConfig = new SdcardConfig();
        }
        return sSdcardConfig;
    }


    public void initSdcard() {
        // When storage is not mounted the method returns quietly and creates nothing.
        if (!hasSDCard()) {
            return;
        }
        File file = new File(ROOT_FOLDER);
        if (!file.exists()) {
            // mkdirs also creates any missing parents, so the root appears even if intermediate
            // folders are absent.
            file.mkdirs();
        }

        File logFile = new File(LOG_FOLDER);
        if (!logFile.exists()) {
            logFile.mkdirs();
        }

        File downloadFile = new File(DOWNLOAD_FOLDER);
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }

        File imageFile = new File(IMAGE_FOLDER);
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }
    }

    public boolean hasSDCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 電子書正式存放目錄, 每本一個: telrero/epub/&lt;epubId&gt;. No trailing separator: the caller
     * appends "/" and the file name itself.
     */
    public static String getEPubPath(Integer epubId) {
        // For epubId 42 this gives EPUB_FOLDER + "42"; a null id gives a folder named "null"
        // through string concatenation.
        return EPUB_FOLDER + epubId;
    }

    /**
     * 電子書下載中的暫存目錄, 每本一個: telrero/epub/temp/&lt;epubId&gt;. Under the same root as
     * getEPubPath, so the finished file can be moved with a rename.
     */
    public static String getEPubPathTemp(Integer epubId) {
        return EPUB_FOLDER + "temp" + File.separator + epubId;
    }

    public static String getFilePath(Context context) {
        // The file is named by the current time in milliseconds, so 12345 gives IMAGE_FOLDER +
        // "12345.jpg", and two calls in the same millisecond return the same path.
        return IMAGE_FOLDER + System.currentTimeMillis() + "." + SUFFIX;
    }
}
