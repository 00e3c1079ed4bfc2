package com.quatano.ads;

/**
 * Stand-in for the weather server's answer. There is no server here, so no field of it is known
 * and DataLoader never returns one.
 */
public class WeatherInfo {
}
