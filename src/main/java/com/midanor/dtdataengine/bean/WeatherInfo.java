package com.midanor.dtdataengine.bean;

/**
 * Reply of the weather service. It has no success flag; a reply counts as good when data is
 * present. Nothing reads the data's fields, so it stays the parsed JSON tree.
 */
public class WeatherInfo {
    private Object data;

    public Object getData() {
        return data;
    }
}
