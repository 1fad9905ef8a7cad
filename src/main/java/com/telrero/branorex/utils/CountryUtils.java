/*
 * Looks up a country entry by exact regionString match in country2.json, which is read and parsed
 * again through JsonUtils on every call.
 */
package com.telrero.branorex.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.telrero.branorex.http.model.CountryModel;

import java.util.List;

import branorex.telrero.com.common.utils.JsonUtils;

public final class CountryUtils {

    private CountryUtils() {}

    public static CountryModel getCountry(Context context, String region) {
        List<CountryModel> countryEntities = JSONArray.parseArray(JsonUtils.getJson("country2.json", context),
                CountryModel.class);
        for (CountryModel entity : countryEntities) {
            // The first match in file order wins; with no match this method returns null, while
            // getCountryArea falls back to a fixed code.
            if (entity.regionString.equals(region)) {
                return entity;
            }
        }
        return null;
    }

    public static String getCountryArea(Context context, String region) {
        List<CountryModel> countryEntities = JSONArray.parseArray(JsonUtils.getJson("country2.json", context),
                CountryModel.class);
        for (CountryModel entity : countryEntities) {
            if (entity.regionString.equals(region)) {
                return entity.code;
            }
        }
        //預設值
        return "886";
    }
}
