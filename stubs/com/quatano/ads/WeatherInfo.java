package com.quatano.ads;

/**
 * Stand-in for the weather server's answer: the two fields the weather dialog shows, the
 * CloudRateEnum code of the sky and the temperature. There is no server here, so DataLoader never
 * returns one.
 */
public class WeatherInfo {

    public String skycon;
    public double temperature;
}
