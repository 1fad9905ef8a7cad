package com.telrero.branorex.service;

import android.app.Activity;

/**
 * 廣告的服務
 */
public interface AdService {

    /**
     * 執行整個廣告的流程
     */
    boolean clickAD(Activity currentClickActivity, Integer adAcceptMode, String adLink);
}
