/*
 * Declares the user account requests of a Retrofit service: password login, registration,
 * verify-code requests, and updates to nickname, avatar, sign and password. Each method maps to
 * one POST path and sends every argument as a URL query parameter, not in a request body. Each
 * call returns an RxJava Observable of BaseResultEntity, typed with UserModel for login, register
 * and updateUserAvatar and with Object elsewhere. The interface keeps no state and enforces no
 * call order, so nothing here ties a verify code to the request that later uses it.
 */
package com.telrero.branorex.http.api.user.service;

import com.telrero.branorex.http.model.UserModel;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations, and with an RxJava call adapter the
 * request runs only when the returned Observable is subscribed. Retrofit leaves out a query
 * parameter whose argument is null, so a null sends no key at all. userPhoneArea is an Integer in
 * login and register but a String elsewhere, and both end up as text in the query. updatePwd sends
 * both newPassword and the current userPassword, while updatePwdByVerifyCode sends a verifyCode in
 * place of the current password.
 */
public interface HttpUserService {

    /**
     * 密码登陆
     */
    @POST("user/login")
    Observable<BaseResultEntity<UserModel>> login(
            @Query("userPhoneArea") Integer userPhoneArea,
            @Query("userPhoneNumber") String userPhoneNumber,
            @Query("userPassword")    String userPassword
    );

    /**
     * 获取注册验证码
     */
    @POST("user/getRegisterVerifyCode")
    Observable<BaseResultEntity<Object>> getRegisterVerifyCode(
            @Query("userPhoneArea")   String userPhoneArea,
            @Query("userPhoneNumber") String userPhoneNumber
    );

    /**
     * 注册
     */
    @POST("user/register")
    Observable<BaseResultEntity<UserModel>> register(
            @Query("userPhoneArea")   Integer userPhoneArea,
            @Query("userPhoneNumber") String  userPhoneNumber,
            @Query("verifyCode")      String  verifyCode,
            @Query("userNickname")    String  userNickname,
            @Query("userPassword")    String  userPassword
    );

    // 更新用户信息

    /**
     * 更新用户昵称
     */
    @POST("user/updateUserNickname")
    Observable<BaseResultEntity<Object>> updateUserNickname(
        @Query("userPhoneArea")   String userPhoneArea,
        @Query("userPhoneNumber") String userPhoneNumber,
        @Query("userNickname")    String userNickname
    );

    /**
     * 更新用户头像
     */
    @POST("user/updateUserAvatar")
    Observable<BaseResultEntity<UserModel>> updateUserAvatar(
            @Query("userPhoneArea")   String userPhoneArea,
            @Query("userPhoneNumber") String userPhoneNumber,
            @Query("userAvatar")      String userAvatar
    );

    /**
     * 更新用户签名
     */
    @POST("user/updateUserSign")
    Observable<BaseResultEntity<Object>> updateUserSign(
            @Query("userPhoneArea")   String userPhoneArea,
            @Query("userPhoneNumber") String userPhoneNumber,
            @Query("userSign")        String userSign
    );

    /**
     * 更新用户密码
     */
    @POST("user/updatePwd")
    Observable<BaseResultEntity<Object>> updatePwd(
            @Query("newPassword")     String  newPassword,
            @Query("userPhoneArea")   String  userPhoneArea,
            @Query("userPhoneNumber") String  userPhoneNumber,
            @Query("userPassword")    String  userPassword
    );

    /**
     * 获取忘记密码验证码
     */
    @POST("user/getForgetPwdVerifyCode")
    Observable<BaseResultEntity<Object>> getForgetPwdVerifyCode(
            @Query("userPhoneArea")   String userPhoneArea,
            @Query("userPhoneNumber") String userPhoneNumber
    );

    /**
     * 验证码更新密码
     */
    @POST("user/updatePwdByVerifyCode")
    Observable<BaseResultEntity<Object>> updatePwdByVerifyCode(
            @Query("verifyCode")      String  verifyCode,
            @Query("userPhoneArea")   String  userPhoneArea,
            @Query("userPhoneNumber") String  userPhoneNumber,
            @Query("userPassword")    String  userPassword
    );


}
