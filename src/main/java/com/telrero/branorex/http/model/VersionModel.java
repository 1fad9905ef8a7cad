/*
 * Bean for one version record: a numeric code, a type, a text note and an APK URL. The fields are
 * reached only through plain getters and setters, which store and return values without checks.
 */
package com.telrero.branorex.http.model;

public class VersionModel {

    /**
     * Short holds only -32768 to 32767, and as a wrapper it stays null when no value is set.
     */
    private Short versionCode;
    /**
     * Byte holds only -128 to 127; unboxing a null value throws.
     */
    private Byte versionType;
    private String versionInfoPoint;
    private String versionApkUrl;

    public Short getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Short versionCode) {
        this.versionCode = versionCode;
    }

    public Byte getVersionType() {
        return versionType;
    }

    public void setVersionType(Byte versionType) {
        this.versionType = versionType;
    }

    public String getVersionInfoPoint() {
        return versionInfoPoint;
    }

    public void setVersionInfoPoint(String versionInfoPoint) {
        this.versionInfoPoint = versionInfoPoint;
    }

    public String getVersionApkUrl() {
        return versionApkUrl;
    }

    public void setVersionApkUrl(String versionApkUrl) {
        this.versionApkUrl = versionApkUrl;
    }

    @Override
    public String toString() {
        // String fields are quoted, numbers are printed bare, and a null field prints as null.
        return "VersionModel{" +
                "versionCode=" + versionCode +
                ", versionType=" + versionType +
                ", versionInfoPoint='" + versionInfoPoint + '\'' +
                ", versionApkUrl='" + versionApkUrl + '\'' +
                '}';
    }
}
