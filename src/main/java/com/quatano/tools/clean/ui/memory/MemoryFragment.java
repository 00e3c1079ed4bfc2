/*
 * Runs the memory-clean stage inside MemoryActivity: it lists running apps from MemoryPresenter,
 * lets the user pick them, plays a Lottie cleaning animation, then hands off to the activity's
 * result stage. With IS_BEST_STATE it cleans straight away; otherwise a loading wheel shows until
 * the presenter calls showMemorySize and showAppList. When the animation ends an ad is shown with
 * this fragment as listener, and close or onError calls notifyResult. The idle flag is false from
 * animation start until three seconds after its end; it gates cancelAnimation and so the
 * activity's back handling.
 */
package com.quatano.tools.clean.ui.memory;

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
import com.quatano.ads.AdManager3;
import com.quatano.ads.Analytics;
import com.quatano.ads.BaseFragment;
import com.quatano.ads.BatteryManager;
import com.quatano.ads.FileSizeFormatter;
import com.quatano.ads.MemoryAdapter;
import com.quatano.ads.MemoryAppInfo;
import com.quatano.ads.MemoryPresenter;
import com.quatano.ads.MemoryView;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.PWheel;
import com.quatano.tools.clean.widget.RiseNumberTextView;

import java.util.List;

public class MemoryFragment extends BaseFragment<MemoryPresenter, MemoryView> implements MemoryView, View.OnClickListener, AdManager3.AdListener {
    /**
     * Uses MemoryActivity's simple name, so the ad key here matches the one the activity passes to
     * showAd.
     */
    public static final String TAG = MemoryActivity.class.getSimpleName();

    @BindView(R.id.layout_memory)
    public RelativeLayout layoutMemory;
    @BindView(R.id.lav_memory_clean)
    public LottieAnimationView lavMemoryClean;
    @BindView(R.id.tv_memory_size)
    public RiseNumberTextView tvMemorySize;
    @BindView(R.id.tv_memory_size_unit)
    public TextView tvMemorySizeUnit;
    @BindView(R.id.pw_memory_loading)
    public PWheel pwLoading;
    @BindView(R.id.tv_memory_label)
    public TextView tvMemoryLabel;
    @BindView(R.id.iv_group_top_all)
    public ImageView ivGroupTopAll;
    @BindView(R.id.rv_memory)
    public RecyclerView rvMemory;
    @BindView(R.id.btn_memory_clean)
    public Button btnMemoryClean;
    @BindView(R.id.v_memory_theme)
    public View vTheme;
    @BindView(R.id.header_memory)
    public HeaderView headerView;

    /**
     * Tracks the select-all checkbox; updateSelectAllIcon resets it from the adapter whenever the
     * list or a row changes.
     */
    public boolean allSelected = false;
    public boolean bestState = false;
    public boolean autoClean = false;
    public MemoryAdapter adapter;

    /**
     * False while the clean animation plays and for 3000 ms after it ends; cancelAnimation refuses
     * to act while it is false.
     */
    public boolean idle = true;
    /**
     * Set by the ad's show callback; MemoryActivity reads it so that it does not offer a second
     * ad.
     */
    public boolean adShown = false;

    private void playCleanAnimation() {
        lavMemoryClean.setAnimation("mem/data.json");
        lavMemoryClean.setImageAssetsFolder("mem/images/");
        // The end listener logs the event, records a clean unless the device was already in best
        // state, and shows the ad; the ad callbacks then drive the switch to the result.
        lavMemoryClean.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Analytics.onEvent(getActivity(), 102003);
                    if (!bestState) {
                        BatteryManager.getInstance(getContext()).getCleanRecord().markCleaned();
                    }
                    AdManager3.getInstance().showAd(MemoryFragment.this, TAG);
                    // idle stays false for three more seconds, so a back press just after the
                    // animation is ignored.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            idle = true;
                        }
                    }, 3000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        lavMemoryClean.playAnimation();
        // Set once playAnimation has started, so cancelAnimation returns false from here until the
        // delayed reset.
        idle = false;
    }

    /**
     * 展示动画
     */
    private void runListAnimation() {
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_right);
        rvMemory.setLayoutAnimation(controller);
        rvMemory.scheduleLayoutAnimation();
    }

    /**
     * Passes the adapter's selected size to the activity as the result text, then stops the
     * animation and releases the ad only if idle.
     */
    private void notifyResult() {
        MemoryActivity activity = (MemoryActivity) getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Analytics.onEvent(getActivity(), 102002);
        activity.showResult(adapter.getSelectedSize());
        cancelAnimation();
    }

    private void startCleanAnimation() {
        // Cleaning is requested from the presenter before the animation starts; the code here
        // waits on the animation, not on the clean, to move on.
        presenter.clean();
        Analytics.onEvent(getActivity(), 102001);
        layoutMemory.setVisibility(View.GONE);
        lavMemoryClean.setVisibility(View.VISIBLE);
        playCleanAnimation();
    }

    @Override
    public MemoryPresenter createPresenter() {
        return new MemoryPresenter(this);
    }

    @Override
    public void showAppList(List<MemoryAppInfo> list) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            pwLoading.setVisibility(View.GONE);
            rvMemory.setVisibility(View.VISIBLE);
            adapter.setData(list);
            runListAnimation();
            updateSelectAllIcon(adapter.isAllSelected());
            btnMemoryClean.setEnabled(adapter.hasSelected());
            tvMemoryLabel.setText(getString(R.string.label_memory, adapter.getSelectedSize()));
            Bundle bundle = getArguments();
            // This local flag is read from IS_BEST_STATE and shadows the autoClean field, so only
            // the best-state argument starts a clean here.
            boolean autoClean = bundle != null && bundle.getBoolean("IS_BEST_STATE", false);
            if (autoClean) {
                startCleanAnimation();
            }
        }
    }

    private void showLoadingState() {
        lavMemoryClean.setVisibility(View.GONE);
        layoutMemory.setVisibility(View.VISIBLE);
        pwLoading.setVisibility(View.VISIBLE);
        rvMemory.setVisibility(View.GONE);
        // The presenter answers through showMemorySize and showAppList, and showAppList replaces
        // the wheel with the list.
        presenter.loadApps();
    }

    @Override
    public void initView(View rootView) {
        rootView.findViewById(R.id.memory_layout).setOnClickListener(this);

        headerView.init(R.string.home_fun_speed, this);

        adapter = new MemoryAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvMemory.setLayoutManager(layoutManager);
        rvMemory.setItemAnimator(new DefaultItemAnimator());
        rvMemory.setAdapter(adapter);

        adapter.setCallback(new MemoryAdapter.Callback() {
            @Override
            public void onSelectionChanged() {
                updateSelectAllIcon(adapter.isAllSelected());
                tvMemoryLabel.setText(getString(R.string.label_memory, adapter.getSelectedSize()));
                btnMemoryClean.setEnabled(adapter.hasSelected());
            }
        });

        ivGroupTopAll.setOnClickListener(this);
        btnMemoryClean.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bestState = bundle.getBoolean("IS_BEST_STATE", false);
            autoClean = bundle.getBoolean("IS_AUTO_CLEAN", false);
        }

        // The ad is loaded up front so it has time to be ready when the animation ends.
        AdManager3.getInstance().loadAd(TAG);

        // Best state skips loading the app list and goes straight to the clean animation.
        if (bestState) {
            startCleanAnimation();
        } else {
            showLoadingState();
        }
    }

    @Override
    public void showMemorySize(final long bytes) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The formatted value counts up from 0 in tvMemorySize, while the unit and the theme are
        // set at once.
        final FileSizeFormatter.Size size = FileSizeFormatter.format(bytes);

        tvMemorySize.startRise(0, Float.valueOf(size.value).floatValue(), new RiseNumberTextView.OnRiseListener() {
            @Override
            public void onUpdate(float start, float end) {

            }

            @Override
            public void onEnd(float num) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (tvMemorySize != null) {
                    tvMemorySize.setText(String.valueOf(size.value));
                }
                updateThemeBackground(bytes);
                // With IS_AUTO_CLEAN set, cleaning starts once the count-up finishes.
                if (autoClean) {
                    startCleanAnimation();
                }
            }
        });

        tvMemorySize.setText(String.valueOf(size.value));
        tvMemorySizeUnit.setText(String.valueOf(size.unit));
        updateThemeBackground(bytes);
    }

    @Override
    public void onError(int errorCode, String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        notifyResult();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_memory;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_memory_clean) {
            startCleanAnimation();
        } else if (view.getId() == R.id.header_left) {
            // The header back action ignores cancelAnimation's result and finishes even while
            // cleaning.
            cancelAnimation();
            getActivity().finish();
        } else if (view.getId() == R.id.iv_group_top_all) {
            // Select-all flips the current flag and applies it to every row; the button follows
            // the flag rather than asking the adapter.
            allSelected = !allSelected;
            updateSelectAllIcon(allSelected);
            adapter.selectAll(allSelected);
            btnMemoryClean.setEnabled(allSelected);
            tvMemoryLabel.setText(getString(R.string.label_memory, adapter.getSelectedSize()));
        }
    }

    /**
     * @return 是否停止动画
     */
    public boolean cancelAnimation() {
        // Returns false without touching anything while busy; otherwise it stops a running
        // animation, releases the ad for TAG and returns true.
        if (!idle) {
            return false;
        }

        if (lavMemoryClean != null && lavMemoryClean.isAnimating()) {
            lavMemoryClean.cancelAnimation();
        }

        AdManager3.getInstance().release(TAG);
        return true;
    }

    public boolean isAdShown() {
        return adShown;
    }

    @Override
    public void show() {
        adShown = true;
    }

    @Override
    public void close() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        notifyResult();
    }

    private void updateThemeBackground(long bytes) {
        // vTheme is null after the view binding is cleared, so late callbacks return here.
        if (vTheme == null) {
            return;
        }

        // 100 * 1024 * 1024 is 104,857,600 bytes, so 50 MB in use picks the healthy background and
        // 200 MB the danger one.
        if (bytes < 100 * 1024 * 1024) {
            vTheme.setBackground(getResources().getDrawable(R.drawable.health_theme_bg));
        } else {
            vTheme.setBackground(getResources().getDrawable(R.drawable.danger_theme_bg));
        }
    }

    private void updateSelectAllIcon(boolean selectAll) {
        // Keeping the field equal to what the icon shows means the next select-all tap toggles
        // from the adapter's real state.
        allSelected = selectAll;
        if (selectAll) {
            ivGroupTopAll.setImageResource(R.drawable.check);
        } else {
            ivGroupTopAll.setImageResource(R.drawable.uncheck);
        }
    }
}
