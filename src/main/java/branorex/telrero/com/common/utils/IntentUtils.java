/*
 * Opens a URL through an ACTION_VIEW intent, letting whichever installed app handles that URI show
 * it.
 */
package branorex.telrero.com.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    public static void linkUrlByExternalApp(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);

    }
}
