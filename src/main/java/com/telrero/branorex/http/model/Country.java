/*
 * Holds two public string fields as received, with no checks or conversion.
 */
package com.telrero.branorex.http.model;

public class Country {

	public String country_id; //国家ID

	public String country; //国家码

}
