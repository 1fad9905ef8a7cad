/*
 * Pairs an Integer code with one Country; both are public and null until set.
 */
package com.telrero.branorex.http.model;

public class CountryResult {
    public Integer code;
    public Country data;
}
