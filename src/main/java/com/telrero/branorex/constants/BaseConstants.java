/*
 * Builds full request addresses by putting the shared baseUrl in front of a relative path.
 */
package com.telrero.branorex.constants;

/**
 * 请求接口地址
 */
public final class BaseConstants {
    private BaseConstants() {
    }

    public static String baseUrl;

    private static String termsOfServiceUrl = "system/termsOfService";// 服务条款

    public static String getTermsOfServiceUrl() {
        // If baseUrl has not been set, the string concatenation yields "null" followed by the
        // path.
        return baseUrl + BaseConstants.termsOfServiceUrl;
    }

}
