/*
 * Carries one public list of CountryModel entries, which stays null until assigned.
 */
package com.telrero.branorex.http.model;

import java.util.List;

public class CountryListModel {
    public List<CountryModel> country;
}
