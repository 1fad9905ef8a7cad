package com.ksyun.media.libksyplayer_arm64;

public final class R {

	public static final class string {
		/** Application name
		 */
		public static final int app_name=0x7f0f004b;
	}

}
