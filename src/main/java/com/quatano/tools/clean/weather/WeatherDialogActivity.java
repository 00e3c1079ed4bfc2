/*
 * Parses the weather JSON passed in extra_weather_json into a WeatherInfo and shows it in a single
 * padded text view built in code, which closes the screen when tapped.
 */
package com.quatano.tools.clean.weather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quatano.ads.WeatherInfo;
import com.quatano.tools.clean.http.model.CloudRateEnum;

/**
 * Shows the day's weather that the server sent (extra_weather_json): its text and temperature; a
 * tap closes it.
 */
public class WeatherDialogActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeatherInfo info = new Gson().fromJson(getIntent().getStringExtra("extra_weather_json"), WeatherInfo.class);
        TextView weather = new TextView(this);
        // The padding is in raw pixels, not density-scaled.
        weather.setPadding(48, 48, 48, 48);
        // CloudRateEnum turns the sky condition into words, and the temperature is rounded to a
        // whole degree; for example, 21.6 becomes 22°C.
        weather.setText(CloudRateEnum.getWeatherText(info.skycon) + " " + Math.round(info.temperature) + "°C");
        weather.setOnClickListener(v -> finish());
        setContentView(weather);
    }
}
