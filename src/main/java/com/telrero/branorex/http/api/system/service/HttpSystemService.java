/*
 * Declares the Retrofit POST endpoints under system/ for avatar upload data, app upgrade and
 * latest-version checks, country lookup, notices and information lists. Results arrive wrapped in
 * BaseResultEntity. The system Api classes reach these endpoints through
 * HttpInstance.getHttpSystemService.
 */
package com.telrero.branorex.http.api.system.service;

import com.telrero.branorex.http.model.CountryResult;
import com.telrero.branorex.http.model.InformationModel;
import com.telrero.branorex.http.model.NoticeModel;
import com.telrero.branorex.http.model.UploadModel;
import com.telrero.branorex.http.model.VersionModel;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import rx.Observable;

public interface HttpSystemService {

    @POST("system/getUploadUserAvatarUrl")
    public Observable<BaseResultEntity<UploadModel>> getUploadUserAvatarUrl(@Query("suffix") String suffix);

    /**
     * versionCode is a primitive int, so a caller holding an Integer must pass a non-null value or
     * unboxing fails before any request is made.
     */
    @POST("system/getAppUpgradeInfo")
    public Observable<BaseResultEntity<VersionModel>> getAppUpgradeInfo(@Query("platform") String platform,
                                                                        @Query("versionCode") int versionCode);

    @POST("system/getCountryByIp")
    public Observable<BaseResultEntity<CountryResult>> getCountryByIp();

    @POST("system/getSystemNotice")
    public Observable<BaseResultEntity<NoticeModel>> getSystemNotice();

    @POST("system/listSystemInformation")
    public Observable<BaseResultEntity<List<InformationModel>>> listSystemInformation();

    /**
     * Returns the same VersionModel as getAppUpgradeInfo but sends no platform or version code.
     */
    @POST("system/getLatestVersion")
    public Observable<BaseResultEntity<VersionModel>> getLatestVersionApi();
}
