/*
 * Pairs a city name with its id, both as Strings, and shows only the name when the object is
 * turned into text.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Models;

public class Cities {
    String CityName;
    String CityId;

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    /**
     * Returns the name alone, so a list that shows items by toString displays city names. With no
     * name set, it returns null.
     */
    @Override
    public String toString(){
        return CityName;
    }
}
