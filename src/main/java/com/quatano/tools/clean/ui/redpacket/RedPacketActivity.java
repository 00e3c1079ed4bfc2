/*
 * Shows one switch bound to the enabled flag of the red-packet reminder's config from
 * RedPacketManager, and writes the flag back on each toggle.
 */
package com.quatano.tools.clean.ui.redpacket;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.RedPacketManager;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

/**
 * Turns the red-packet reminder on and off.
 */
@Route(path = "/clean/red/packet/old")
public class RedPacketActivity extends RxAppCompatActivity implements View.OnClickListener {

    public SwitchCompat scRedPacket;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
        HeaderView header = findViewById(R.id.red_packet_header);
        // This activity receives taps on every header view, but onClick acts only on the back
        // button.
        header.init(R.string.home_fun_red_packet, this);
        final RedPacketManager.Config config = RedPacketManager.getInstance(this).getConfig();
        scRedPacket = findViewById(R.id.sc_red_packet);
        // Set before the listener is attached, so showing the stored state does not write it back.
        scRedPacket.setChecked(config.isEnabled());
        // Each toggle updates the same config object that was fetched once in onCreate.
        scRedPacket.setOnCheckedChangeListener((button, isChecked) -> config.setEnabled(isChecked));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_left) {
            finish();
        }
    }
}
