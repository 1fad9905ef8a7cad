/*
 * Splits a phone number into an Integer area and a String number.
 */
package com.telrero.branorex.http.model;

public class PhoneModel {
    public Integer phoneArea;
    public String phoneNumber;
}
