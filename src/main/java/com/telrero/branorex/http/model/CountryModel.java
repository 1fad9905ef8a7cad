/*
 * Serializable country entry with an Integer area and three public text fields.
 */
package com.telrero.branorex.http.model;

import java.io.Serializable;

public class CountryModel implements Serializable {
    public Integer area;
    //中文名

    public String country;
    public String regionString;
    public String code;
}
