/*
 * Hosts the battery screen as two stacked fragments, BatteryFragment in fl_battery_content and a
 * ResultFragment in fl_battery_result. The visibility of contentView marks the current page:
 * BatteryFragment calls showResultFragment to hide it, and finish and onBackPressed branch on it.
 */
package com.quatano.tools.clean.ui.battery;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.Analytics;
import com.quatano.ads.AdManager3;
import com.quatano.ads.ResultFragment;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseFragmentActivity;
import com.quatano.tools.clean.ui.memory.MemoryFragment;

@Route(path = "/clean/battery/old")
public class BatteryActivity extends BaseFragmentActivity {
	public static final String TAG = BatteryActivity.class.getSimpleName();
	@BindView(R.id.fl_battery_content)
	public View contentView;
	/**
	 * Becomes null when the launch intent has no "whereEnter" extra, because getStringExtra
	 * replaces the empty default.
	 */
	public String whereEnter = "";
	public BatteryFragment fragment;
	public ResultFragment resultFragment;
	public boolean isBestState = false;
	public boolean isAutoClean = false;

	private void initResultFragment() {
		if (resultFragment == null) {
			resultFragment = ResultFragment.newInstance(R.string.header_title_battery_result, R.drawable.completed);
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		whereEnter = getIntent().getStringExtra("whereEnter");
		isBestState = getIntent().getBooleanExtra("IS_BEST_STATE", false);
		isAutoClean = getIntent().getBooleanExtra("IS_AUTO_CLEAN", false);
		initResultFragment();
		// Order matters: showResultFragment hides contentView and showBatteryFragment shows it
		// again, so the battery page is visible on entry.
		showResultFragment();
		showBatteryFragment();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_battery;
	}

	@Override
	public void initListener() {

	}

	public void showBatteryFragment() {
		contentView.setVisibility(View.VISIBLE);
		if (fragment == null) {
			fragment = new BatteryFragment();
		}
		// A fresh Bundle is built on each call so the fragment's initData reads the current launch
		// flags.
		Bundle bundle = new Bundle();
		bundle.putBoolean("IS_BEST_STATE", isBestState);
		bundle.putBoolean("IS_AUTO_CLEAN", isAutoClean);
		bundle.putString("whereEnter", whereEnter);
		fragment.setArguments(bundle);
		switchFragment(R.id.fl_battery_content, null, fragment, MemoryFragment.TAG);
	}

	public void showResultFragment() {
		contentView.setVisibility(View.GONE);
		String title = isBestState ?
				getResources().getString(R.string.label_base_state) :
				getResources().getString(R.string.label_battery_result);
		resultFragment.setResultText(title);
		// When called from initView the battery fragment is still null; later calls from
		// BatteryFragment pass the live battery fragment here.
		switchFragment(R.id.fl_battery_result, fragment, resultFragment, ResultFragment.TAG);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish; the event is logged only when the result page was current,
		// meaning contentView was hidden.
		if (fragment != null && contentView.getVisibility() != View.VISIBLE) {
			Analytics.onEvent(BatteryActivity.this, 103005);
		}
	}

	@Override
	public void onBackPressed() {
		// On the battery page, stopAnimations returns false during the clean animation and its
		// 3-second delay, so back is swallowed.
		if (fragment != null && contentView.getVisibility() == View.VISIBLE) {
			if (!fragment.stopAnimations()) {
				return;
			}
		} else if (!fragment.isFinished()) {
			// Leaving the result page: show an ad first if one is ready
			if (AdManager3.getInstance().isReady()) {
				// The activity finishes only from onError or close; show does nothing.
				AdManager3.getInstance().showAd(new AdManager3.AdListener() {
					@Override
					public void onError(int code, String msg) {
						finish();
					}

					@Override
					public void show() {

					}

					@Override
					public void close() {
						finish();
					}
				}, TAG);
				return;
			}
		}
		finish();
	}
}
