package branorex.telrero.com.common.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 手机自带的旋转状态
 */
public final class RotationUtils {

	private RotationUtils(){}

	/**
	 * 获取系统自带的屏幕旋转设置
	 *
	 * @param context 上下文对象.
	 * @return  当前是否允许旋转.
	 */
	public static boolean getRotation(Context context) {
		// A missing setting defaults to 0 and gives false; only 1 means auto-rotate is on.
		int status = Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);
		//Settings.System.ACCELEROMETER_ROTATION 字符参数，表示设置的key
		//1表示可以旋转，设置的value
		return status == 1;
	}
}
