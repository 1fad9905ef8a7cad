/*
 * Holds one lazily created Retrofit proxy per service interface, shared app-wide through static
 * fields. Each getter checks its field, then locks on the matching interface class and checks
 * again, so concurrent first calls create the proxy once. Only the first call's Retrofit is used;
 * later calls return the cached proxy whatever Retrofit they pass.
 */
package com.telrero.branorex.http.api;

import com.telrero.branorex.http.api.data.service.HttpDataService;
import com.telrero.branorex.http.api.live.servie.HttpLiveService;
import com.telrero.branorex.http.api.system.service.HttpSystemService;
import com.telrero.branorex.http.api.user.service.HttpUserService;

import retrofit2.Retrofit;

public class HttpInstance {
    private static HttpDataService httpDataService;
    private static HttpLiveService HttpLiveService;
    private static HttpSystemService httpSystemService;
    private static HttpUserService httpUserService;

    public static HttpDataService getHttpDataService(Retrofit retrofit) {
        // The unlocked check skips the lock once the proxy exists.
        if (httpDataService == null) {
            synchronized (HttpDataService.class) {
                // A thread that waited on the lock finds the proxy another thread already made
                // here, and does not create a second one.
                if (httpDataService == null) {
                    httpDataService = retrofit.create(HttpDataService.class);
                }
            }
        }
        return httpDataService;
    }

    public static HttpLiveService getHttpLiveService(Retrofit retrofit) {
        if (HttpLiveService == null) {
            synchronized (HttpLiveService.class) {
                if (HttpLiveService == null) {
                    HttpLiveService = retrofit.create(HttpLiveService.class);
                }
            }
        }
        return HttpLiveService;
    }

    public static HttpSystemService getHttpSystemService(Retrofit retrofit) {
        if (httpSystemService == null) {
            synchronized (HttpSystemService.class) {
                if (httpSystemService == null) {
                    httpSystemService = retrofit.create(HttpSystemService.class);
                }
            }
        }
        return httpSystemService;
    }

    public static HttpUserService getHttpUserService(Retrofit retrofit) {
        if (httpUserService == null) {
            synchronized (HttpUserService.class) {
                if (httpUserService == null) {
                    httpUserService = retrofit.create(HttpUserService.class);
                }
            }
        }
        return httpUserService;
    }
}
