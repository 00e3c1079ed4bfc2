/*
 * Drives the battery screen through scan, app list, clean and hand-off to the result page.
 * initData either asks the presenter to scan or, when the best-state or auto-clean flag is set,
 * goes straight to cleaning. The presenter answers through showPower and showApps; the scan view's
 * ScanCallback then reveals the power figure and list, and the saver button starts cleaning. After
 * the clean animation an ad is shown with this fragment as listener, and its close or error moves
 * the activity to the result page, while ready and finished steer the activity's back handling.
 */
package com.quatano.tools.clean.ui.battery;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.quatano.ads.AbstractListenerAdapter;
import com.quatano.ads.Analytics;
import com.quatano.ads.AdManager3;
import com.quatano.ads.AppItem;
import com.quatano.ads.BaseFragment;
import com.quatano.ads.BatteryAdapter;
import com.quatano.ads.BatteryManager;
import com.quatano.ads.BatteryPresenter;
import com.quatano.ads.BatteryView;
import com.quatano.ads.ResultInfo;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.BSView;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.PWheel;
import com.quatano.tools.clean.widget.RiseNumberTextView;

import java.util.List;

public class BatteryFragment extends BaseFragment<BatteryPresenter, BatteryView>
	implements BatteryView, View.OnClickListener, AdManager3.AdListener {
	public static final String TAG = BatteryFragment.class.getSimpleName();
	@BindView(R.id.battery_layout)
	public RelativeLayout batteryLayout;
	@BindView(R.id.header_battery)
	public HeaderView headerView;
	@BindView(R.id.lav_battery_scan)
	public RelativeLayout lavBatteryScan;
	@BindView(R.id.bsv_scan)
	public BSView bsvScan;
	@BindView(R.id.lav_battery_clean)
	public LottieAnimationView lavBatteryClean;
	@BindView(R.id.layout_battery)
	public RelativeLayout layoutBattery;
	@BindView(R.id.v_battery_theme)
	public View vTheme;
	@BindView(R.id.tv_battery_power)
	public RiseNumberTextView tvBatteryPower;
	@BindView(R.id.tv_battery_power_label)
	public TextView tvBatteryPowerLabel;
	@BindView(R.id.pw_battery_loading)
	public PWheel pwLoading;
	@BindView(R.id.iv_group_top_all)
	public ImageView ivGroupTopAll;
	@BindView(R.id.rv_battery)
	public RecyclerView rvBattery;
	@BindView(R.id.btn_battery_saver)
	public Button btnBatterySaver;
	/**
	 * Count last passed to showPower; updateThemeByPower compares it with 21.
	 */
	public double power = 0;
	public BatteryAdapter adapter;
	public boolean allSelected = false;
	public boolean scanning = false;
	public boolean bestState = false;
	public boolean autoClean = false;
	/**
	 * False from the start of the clean animation until 3 seconds after it ends; while false,
	 * stopAnimations refuses to stop.
	 */
	public boolean ready = true;
	/**
	 * Set by the ad's show callback; the activity reads it to skip a second ad on back.
	 */
	public boolean finished = false;
	private void updateSelectAllIcon(boolean isAllSelected) {
		allSelected = isAllSelected;
		if (isAllSelected) {
			ivGroupTopAll.setImageResource(R.drawable.check);
		} else {
			ivGroupTopAll.setImageResource(R.drawable.uncheck);
		}
	}

	private void updateThemeByPower() {
		if (vTheme != null && tvBatteryPowerLabel != null) {
			// Example: a count of 20 picks the health theme and label, while 21 or more picks the
			// danger ones.
			if (power < 21) {
				vTheme.setBackground(getResources().getDrawable(R.drawable.health_theme_bg));
				tvBatteryPowerLabel.setText(R.string.health_battery_label);
			} else {
				vTheme.setBackground(getResources().getDrawable(R.drawable.danger_theme_bg));
				tvBatteryPowerLabel.setText(R.string.danger_battery_label);
			}
		}

	}

	private void playCleanAnimation() {
		lavBatteryClean.setAnimation("bat/data.json");
		lavBatteryClean.setImageAssetsFolder("bat/images/");
		lavBatteryClean.addAnimatorListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				Analytics.onEvent(BatteryFragment.this.getActivity(), 103003);
				if (!bestState) BatteryManager.getInstance(getContext()).getConfig().updateCleanTime();
				// The ad reports to this fragment, so its close or onError callback then shows the
				// result page.
				AdManager3.getInstance().showAd(BatteryFragment.this, BatteryFragment.TAG);
				// Back stays blocked for 3000 ms after the animation ends, until this Runnable
				// sets ready.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ready = true;
					}
				}, 3000);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		lavBatteryClean.playAnimation();
		// Set after playAnimation, so stopAnimations returns false from here until the delayed
		// reset.
		ready = false;
	}

	private void runListAnimation() {
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_right);
		rvBattery.setLayoutAnimation(controller);
		rvBattery.scheduleLayoutAnimation();
	}

	private void showResultAndStop() {
		BatteryActivity activity = (BatteryActivity) BatteryFragment.this.getActivity();
		if (activity != null && !activity.isFinishing()) {
			Analytics.onEvent(BatteryFragment.this.getActivity(), 103002);
			activity.showResultFragment();
			// The result page is shown first; stopAnimations then stops the scan and releases the
			// ad, unless ready is still false.
			stopAnimations();
		}
	}

	private void startCleaning() {
		// Cleaning is requested from the presenter before the views switch to the clean animation.
		presenter.clean();
		Analytics.onEvent(BatteryFragment.this.getActivity(), 103001);
		lavBatteryScan.setVisibility(View.GONE);
		layoutBattery.setVisibility(View.GONE);
		lavBatteryClean.setVisibility(View.VISIBLE);
		playCleanAnimation();
	}

	private void showScanning() {
		lavBatteryScan.setVisibility(View.VISIBLE);
		layoutBattery.setVisibility(View.GONE);
		layoutBattery.setVisibility(View.GONE);
		pwLoading.setVisibility(View.VISIBLE);
		rvBattery.setVisibility(View.GONE);
		presenter.startScan();
	}

	@Override
	public void showPower(int count) {
		// The scanning flag ignores repeated calls until stopAnimations resets it.
		if (scanning || getActivity().isFinishing()) return;
		scanning = true;
		power = count;
		// The count is also kept in ScanCallback as the target the power text rises to.
		bsvScan.startScan(count, false, new ScanCallback(this, count));
	}

	@Override
	public void close() {
		if (getActivity() != null && !getActivity().isFinishing()) {
			showResultAndStop();
		}
	}

	@Override
	public void initData() {
		scanning = false;
		Bundle arguments = getArguments();
		if (arguments != null) {
			bestState = arguments.getBoolean("IS_BEST_STATE", false);
			autoClean = arguments.getBoolean("IS_AUTO_CLEAN", false);
		}
		// The ad is requested on every entry, whichever path follows.
		AdManager3.getInstance().loadAd(TAG);
		// Both flags false means a normal scan; either flag true skips scanning and the app list.
		if (!bestState && !autoClean) {
			showScanning();
		} else {
			startCleaning();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_battery_saver) {
			startCleaning();
		} else if (view.getId() == R.id.header_left) {
			stopAnimations();
			getActivity().finish();
		} else if (view.getId() == R.id.iv_group_top_all) {
			// Toggles the flag and passes the new value to the adapter; in this branch the saver
			// button follows it, so deselecting all disables it.
			allSelected = !allSelected;
			updateSelectAllIcon(allSelected);
			adapter.selectAll(allSelected);
			btnBatterySaver.setEnabled(allSelected);
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean stopAnimations() {
		// Refuses while the clean animation or its 3-second delay is pending, returning false so
		// callers know nothing was stopped.
		if (!ready) return false;
		if (bsvScan != null) {
			bsvScan.stopScan();
		}
		if (lavBatteryClean != null && lavBatteryClean.isAnimating()) {
			lavBatteryClean.cancelAnimation();
		}
		// Cleared so a later showPower can start a new scan.
		scanning = false;
		AdManager3.getInstance().release(TAG);
		return true;
	}

	@Override
	public void show() {
		// Only marks the ad as seen; the result page waits for close or onError.
		finished = true;
	}

	@Override
	public BatteryPresenter createPresenter() {
		return new BatteryPresenter(this);
	}

	@Override
	public void initView(View view) {
		headerView.init(R.string.header_title_battery, this);
		adapter = new BatteryAdapter(getContext());
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		rvBattery.setLayoutManager(layoutManager);
		rvBattery.setItemAnimator(new DefaultItemAnimator());
		rvBattery.setAdapter(adapter);
		adapter.setOnItemClickListener(new BatteryAdapter.OnItemClickListener() {
			@Override
			public void onItemClick() {
				// Each row click recomputes the select-all icon and enables the saver button if
				// any row is selected.
				updateSelectAllIcon(adapter.isAllSelected());
				btnBatterySaver.setEnabled(adapter.hasSelected());
			}
		});
		ivGroupTopAll.setOnClickListener(this);
		btnBatterySaver.setOnClickListener(this);
		batteryLayout.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_battery;
	}

	@Override
	public void showApps(List<AppItem> apps) {
		if (getActivity() != null && !getActivity().isFinishing()) {
			// Ignored once the activity is finishing; otherwise the loading wheel gives way to the
			// list, which then plays its layout animation.
			pwLoading.setVisibility(View.GONE);
			rvBattery.setVisibility(View.VISIBLE);
			adapter.setData(apps);
			runListAnimation();
			updateSelectAllIcon(adapter.isAllSelected());
		}
	}

	@Override
	public void onError(int code, String msg) {
		if (getActivity() != null && !getActivity().isFinishing()) {
			showResultAndStop();
		}
	}

	/**
	 * Writes the exact target into the power text once the rise animation reports its end.
	 */
	public class RiseNumberListener implements RiseNumberTextView.OnRiseListener {
		ScanCallback scanCallback;

		public RiseNumberListener(ScanCallback scanCallback) {
			this.scanCallback = scanCallback;
		}

		@Override
		public void onEnd(float number) {
			if (scanCallback.fragment.getActivity() != null && !scanCallback.fragment.getActivity().isFinishing()) {
				if (tvBatteryPower != null) {
					tvBatteryPower.setText(String.valueOf(scanCallback.targetPower));
				}
			}
		}

		@Override
		public void onUpdate(float percent, float number) {

		}
	}

	/**
	 * Completion callback of the scan view; it carries the fragment and the count passed to
	 * showPower.
	 */
	public class ScanCallback extends AbstractListenerAdapter {
		private final BatteryFragment fragment;
		private final int targetPower;

		public ScanCallback(BatteryFragment f, int targetPower) {
			super();
			this.fragment = f;
			this.targetPower = targetPower;
		}

		@Override
		public void onComplete(ResultInfo info) {
			super.onEnd(info);
			if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
				// In best state the scan result views are left untouched.
				if (bestState) return;
				updateThemeByPower();

				lavBatteryScan.setVisibility(View.GONE);
				layoutBattery.setVisibility(View.VISIBLE);
				updateSelectAllIcon(adapter.isAllSelected());
				btnBatterySaver.setEnabled(adapter.hasSelected());
				// Counts the text up from 0 to targetPower, for example 0 to 35, and
				// RiseNumberListener then writes 35 exactly.
				tvBatteryPower.startRise(0, targetPower, new RiseNumberListener(this));
			}
		}
	}
}
