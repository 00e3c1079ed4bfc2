/*
 * Maps weather condition codes, passed around as plain strings, to short Chinese display labels
 * and to icon image URLs. The twenty code constants also form the allowed values of the
 * CloudRateDefault annotation, which both static methods put on their parameter. Each code string
 * equals its constant's name, so a raw code string can be passed in unchanged.
 */
package com.quatano.tools.clean.http.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CloudRateEnum {
    /**
     * SOURCE retention means this check exists only for lint at build time; at run time any string
     * can still reach the methods below.
     */
    @StringDef({CLEAR_DAY, CLEAR_NIGHT, PARTLY_CLOUDY_DAY, PARTLY_CLOUDY_NIGHT, CLOUDY, LIGHT_HAZE, MODERATE_HAZE, HEAVY_HAZE,
            LIGHT_RAIN, MODERATE_RAIN, HEAVY_RAIN, STORM_RAIN, FOG, LIGHT_SNOW, MODERATE_SNOW, HEAVY_SNOW, STORM_SNOW, DUST, SAND, WIND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CloudRateDefault {
    }

    public static final String CLEAR_DAY = "CLEAR_DAY";
    public static final String CLEAR_NIGHT = "CLEAR_NIGHT";
    public static final String PARTLY_CLOUDY_DAY = "PARTLY_CLOUDY_DAY";
    public static final String PARTLY_CLOUDY_NIGHT = "PARTLY_CLOUDY_NIGHT";
    public static final String CLOUDY = "CLOUDY";
    public static final String LIGHT_HAZE = "LIGHT_HAZE";
    public static final String MODERATE_HAZE = "MODERATE_HAZE";
    public static final String HEAVY_HAZE = "HEAVY_HAZE";
    public static final String LIGHT_RAIN = "LIGHT_RAIN";
    public static final String MODERATE_RAIN = "MODERATE_RAIN";
    public static final String HEAVY_RAIN = "HEAVY_RAIN";
    public static final String STORM_RAIN = "STORM_RAIN";
    public static final String FOG = "FOG";
    public static final String LIGHT_SNOW = "LIGHT_SNOW";
    public static final String MODERATE_SNOW = "MODERATE_SNOW";
    public static final String HEAVY_SNOW = "HEAVY_SNOW";
    public static final String STORM_SNOW = "STORM_SNOW";
    public static final String DUST = "DUST";
    public static final String SAND = "SAND";
    public static final String WIND = "WIND";

    /**
     * Not final, so reassigning it changes the URL that every later getIconUrl call builds.
     */
    public static String ICON_BASE_URL = "http://weather-icons.example/weather/sdkicon/";

    /**
     * The day and night variants of clear and partly cloudy share one label each. Any code outside
     * the twenty constants falls to default and gets an empty result. A null code throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public static String getWeatherText(@CloudRateEnum.CloudRateDefault String code) {
        switch (code) {
            case CLEAR_DAY:
            case CLEAR_NIGHT:
                return "晴";
            case PARTLY_CLOUDY_DAY:
            case PARTLY_CLOUDY_NIGHT:
                return "多云";
            case CLOUDY:
                return "阴";
            case LIGHT_HAZE:
                return "轻度雾霾";
            case MODERATE_HAZE:
                return "中度雾霾";
            case HEAVY_HAZE:
                return "重度雾霾";
            case LIGHT_RAIN:
                return "小雨";
            case MODERATE_RAIN:
                return "中雨";
            case HEAVY_RAIN:
                return "大雨";
            case STORM_RAIN:
                return "暴雨";
            case FOG:
                return "雾";
            case LIGHT_SNOW:
                return "小雪";
            case MODERATE_SNOW:
                return "中雪";
            case HEAVY_SNOW:
                return "大雪";
            case STORM_SNOW:
                return "暴雪";
            case DUST:
                return "浮尘";
            case SAND:
                return "沙尘";
            case WIND:
                return "大风";
            default:
                return "";
        }
    }

    /**
     * Appends the code and a .png suffix to ICON_BASE_URL with no checking; for example FOG yields
     * the base followed by FOG.png, and a null code yields null.png.
     */
    public static String getIconUrl(@CloudRateEnum.CloudRateDefault String code) {
        return ICON_BASE_URL + code + ".png";
    }
}
