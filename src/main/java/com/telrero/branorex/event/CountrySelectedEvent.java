/*
 * Event wrapping one CountryModel given at construction; the field is private with no setter, so
 * it cannot be replaced.
 */
package com.telrero.branorex.event;

import com.telrero.branorex.http.model.CountryModel;

public class CountrySelectedEvent {

    private CountryModel countryModel;

    public CountrySelectedEvent(CountryModel countryModel){
        this.countryModel = countryModel;
    }

    public CountryModel getCountryModel() {
        return countryModel;
    }
}
