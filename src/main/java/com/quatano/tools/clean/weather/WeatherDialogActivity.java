package com.quatano.tools.clean.weather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the day's weather as the server sent it (extra_weather_json); a tap closes it.
 */
public class WeatherDialogActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView weather = new TextView(this);
        weather.setPadding(48, 48, 48, 48);
        weather.setText(getIntent().getStringExtra("extra_weather_json"));
        weather.setOnClickListener(v -> finish());
        setContentView(weather);
    }
}
