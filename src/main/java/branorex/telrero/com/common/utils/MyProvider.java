/*
 * An empty FileProvider subclass; it behaves exactly as FileProvider does.
 */
package branorex.telrero.com.common.utils;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
