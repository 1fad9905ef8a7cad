/*
 * Reads a text asset from the app's assets into one string.
 */
package branorex.telrero.com.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class JsonUtils {

    private JsonUtils() {
    }

    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取; the reader, and with it the asset, is closed at the end
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            // readLine drops line breaks, so lines are joined directly: the two lines "{" and "}"
            // give "{}".
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // If opening or reading fails, the error is printed and whatever was read so far is
            // returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
