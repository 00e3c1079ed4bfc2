/*
 * Drives the junk scan and clean screen: the presenter reports scan stages and totals through the
 * RubbishView callbacks, which fill the grouped list, the rising size counter and the status
 * label. Pressing the clean button, or arriving in best or auto-clean state, hides the scan layout
 * and plays a Lottie animation. When it ends, the fragment notifies the presenter, updates shared
 * BackgroundUtils counters and passes a result label to the host activity's showCleanEndAd.
 * isCleaning, set at that point, makes later scan callbacks return early, while the host calls
 * getRubbishSize and stopAnimationIfIdle from outside.
 */
package com.quatano.tools.clean.ui.rubbish;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.quatano.ads.Analytics;
import com.quatano.ads.BaseFragment;
import com.quatano.ads.BackgroundUtils;
import com.quatano.ads.BatteryManager;
import com.quatano.ads.FileSizeFormatter;
import com.quatano.ads.Logger;
import com.quatano.ads.ReportParams;
import com.quatano.ads.RubbishAdapter;
import com.quatano.ads.RubbishGroup;
import com.quatano.ads.RubbishItem;
import com.quatano.ads.RubbishPresenter;
import com.quatano.ads.RubbishView;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseAdFunFragmentActivity;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.RiseNumberTextView;

import java.util.ArrayList;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RubbishNewFragment extends BaseFragment<RubbishPresenter, RubbishView> implements
        RubbishView, View.OnClickListener {

    public static final String TAG = RubbishNewFragment.class.getSimpleName();
    /**
     * A result with this request code resets the screen through refreshState, replaying the clean
     * in best or auto-clean state.
     */
    public static final int REQUEST_CLEAN = 1000;
    public long rubbishSize;

    @BindView(R.id.lav_rubbish_clean)
    public LottieAnimationView lavRubbishClean;
    @BindView(R.id.v_rubbish_theme)
    public View vRubbishTheme;
    @BindView(R.id.tv_rubbish_size)
    public RiseNumberTextView tvRubbishSize;
    @BindView(R.id.tv_rubbish_size_unit)
    public TextView tvRubbishSizeUnit;
    @BindView(R.id.tv_rubbish_label)
    public TextView tvRubbishLabel;
    @BindView(R.id.tv_total_size)
    public TextView tvTotalSize;
    @BindView(R.id.header_rubbish)
    public HeaderView headerRubbish;
    @BindView(R.id.app_bar)
    public AppBarLayout appBar;
    @BindView(R.id.rv_rubbish)
    public RecyclerView rvRubbish;
    @BindView(R.id.btn_rubbish_clean)
    public Button btnRubbishClean;
    @BindView(R.id.layout_rubbish)
    public RelativeLayout layoutRubbish;


    @BindView(R.id.rubbish_layout)
    public RelativeLayout rubbishLayout;

    public RubbishAdapter adapter;

    public float animProgress;
    /**
     * Numeric part of the last size shown; the next rise animation starts from it while the unit
     * stays the same.
     */
    public float lastDisplayedSize = 0f;
    /**
     * Set when the clean animation ends; from then on showRubbishSize and showScanResult ignore
     * presenter updates.
     */
    public boolean isCleaning = false;

    public boolean isBestState = false;
    public boolean isAutoClean = false;
    public boolean scanFinished = false;
    /**
     * Gates stopAnimationIfIdle: while false it refuses, and the activity's back press then
     * returns without finishing.
     */
    public boolean canExit = true;

    /**
     * Reads the values written by newInstance, starts ad preloading on a live host, then calls
     * refreshState, which uses bound views and the presenter, so both must exist when this runs.
     */
    @Override
    public void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            isBestState = arguments.getBoolean("IS_BEST_STATE", false);
            isAutoClean = arguments.getBoolean("IS_AUTO_CLEAN",false);
            rubbishSize = arguments.getLong("extra_rubbish_size",0L);
        }

        // A finishing or detached host, or one of another type, gets no preload; the instanceof
        // check guards the cast.
        if (getActivity() != null && !getActivity().isFinishing()
                && getActivity() instanceof BaseAdFunFragmentActivity) {
            ((BaseAdFunFragmentActivity) getActivity()).preloadCustomAdIfNeeded();
        }

        refreshState();
    }

    @Override
    public RubbishPresenter createPresenter() {
        return new RubbishPresenter(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_rubbish_clean) {
            startClean();
        } else if (v.getId() == R.id.header_left || v.getId() == R.id.header_title) {
            // The return value is ignored here, so a header click finishes the activity even when
            // canExit is false.
            stopAnimationIfIdle();
            getActivity().finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; resultCode and data do not matter.
        if (requestCode == REQUEST_CLEAN) {
            refreshState();
        }
    }

    @Override
    public void initViews(View view) {

        // onClick has no branch for this view's id, so its clicks are consumed with no action.
        rubbishLayout.setOnClickListener(this);
        //设置标题
        headerRubbish.init(R.string.header_title_rubbish, this);
        //初始化适配器
        adapter = new RubbishAdapter(getContext());
        //初始化垃圾数据列表数据
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvRubbish.setLayoutManager(layoutManager);
        rvRubbish.setItemAnimator(new DefaultItemAnimator());
        rvRubbish.setAdapter(adapter);
        // Starts with an empty size argument; the selection listener and showRubbishSize fill in a
        // formatted size later.
        btnRubbishClean.setText(getString(R.string.rubbish_clean_one_key, ""));
        btnRubbishClean.setOnClickListener(this);
        // Tapping a group header toggles that group between expanded and collapsed.
        adapter.setOnHeaderClickListener((adapter1, holder, groupPosition) -> {
            RubbishAdapter rubbishAdapter = (RubbishAdapter) adapter1;
            if (rubbishAdapter.isGroupExpanded(groupPosition))
                rubbishAdapter.collapseGroup(groupPosition);
            else rubbishAdapter.expandGroup(groupPosition);
        });

        // Runs on each selection change: the button is enabled only while the adapter total is
        // above zero, and the label and button both show that total formatted.
        adapter.setOnSelectionChangedListener(() -> {
            long rubbishSize = adapter.getTotalSize();
            btnRubbishClean.setEnabled(rubbishSize > 0);

            String size = FileSizeFormatter.format(adapter.getTotalSize()).toString();
            tvRubbishLabel.setText(getString(R.string.label_rubbish, size));
            btnRubbishClean.setText(getString(R.string.rubbish_clean_one_key, size));
        });


    }

    /**
     * Only swaps the scan layout for the animation view and starts it; the clean-finish work
     * happens in the animation's end callback.
     */
    private void startClean() {

        Analytics.onEvent(getContext(), 180001);

        layoutRubbish.setVisibility(View.GONE);
        lavRubbishClean.setVisibility(View.VISIBLE);
        startAnimation();
    }

    /**
     * Both branches reset the layout, which also cancels any running scan; best or auto-clean
     * state then goes straight to the clean animation without waiting for scan results.
     */
    private void refreshState() {
        if (isBestState || isAutoClean) {
            resetLayout();
            startClean();
            return;
        }
        resetLayout();
    }

    private void resetLayout() {
        //recover layout if needed
        lavRubbishClean.setVisibility(View.GONE);
        layoutRubbish.setVisibility(View.VISIBLE);
        rvRubbish.setVisibility(View.GONE);
        // Stays disabled until a late scan stage or a non-zero selection enables it.
        btnRubbishClean.setEnabled(false);
        presenter.cancelScan();
    }

    private void startAnimation() {
        lavRubbishClean.setAnimation("garbale/data.json");
        lavRubbishClean.setImageAssetsFolder("garbale/images/");
        // A re-run after REQUEST_CLEAN replaces the listener of the earlier run.
        lavRubbishClean.removeAllAnimatorListeners();
        lavRubbishClean.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Loading of the end-of-clean ad starts with the animation, so it overlaps
                // playback.
                if (getActivity() != null && !getActivity().isFinishing()
                        && getActivity() instanceof BaseAdFunFragmentActivity) {
                    ((BaseAdFunFragmentActivity) getActivity()).loadCleanEndAd();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // In best state the presenter is not told of a finished clean and the battery
                // scanner is not run.
                if (!isBestState) presenter.onCleanFinished();
                Analytics.onEvent(getContext(), 180002, ReportParams.build(getActivity()));

                if(!isBestState){
                    BatteryManager.getInstance(getContext()).getScanner().run();
                }

                // Shared singleton state: each finished clean increments cleanCount and turns
                // shouldShowAd off.
                BackgroundUtils.getInstance().cleanCount++;
                BackgroundUtils.getInstance().shouldShowAd =false;
                // From here on, scan callbacks return early, so late presenter results cannot
                // overwrite the finished screen.
                isCleaning = true;

                if (getActivity() != null && !getActivity().isFinishing()
                        && getActivity() instanceof BaseAdFunFragmentActivity) {
                    // Read from the adapter after presenter.onCleanFinished has run; zero, like
                    // best state, yields the base-state label instead of a size.
                    long cleanSize = adapter.getTotalSize();

                    String cleanSource;
                    if (isBestState || cleanSize == 0) {
                        cleanSource = getResources().getString(R.string.label_base_state);
                    } else {
                        FileSizeFormatter.Size totalSize = FileSizeFormatter.format(cleanSize);
                        cleanSource = totalSize.toString();
                    }
                    ((BaseAdFunFragmentActivity) getActivity()).showCleanEndAd(cleanSource);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lavRubbishClean.playAnimation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Stores the three values under the keys initArguments reads back; rubbishData becomes
     * rubbishSize.
     */
    public static RubbishNewFragment newInstance(boolean isBestState, boolean isAutoClear, long rubbishData) {
        RubbishNewFragment fragment = new RubbishNewFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_BEST_STATE", isBestState);
        bundle.putBoolean("IS_AUTO_CLEAN", isAutoClear);
        bundle.putLong("extra_rubbish_size", rubbishData);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Returns 0 before initViews has created the adapter, so the host can call it at any point.
     */
    public long getRubbishSize(){
        return adapter == null ? 0 : adapter.getTotalSize();
    }

    /**
     * Animates the large counter to the new total and updates the unit, button and total-size
     * texts. The start value depends on the unit already shown: none yet starts at 0, a changed
     * unit starts at 1, the same unit continues from lastDisplayedSize. For example, a previous
     * 800 in one unit followed by 1.2 in another counts from 1 to 1.2, and a later 3.5 in that
     * same unit counts from 1.2.
     */
    @Override
    public void showRubbishSize(long totalSize) {
        if (getActivity() == null || getActivity().isFinishing() || isCleaning) return;

        FileSizeFormatter.Size cleanSize = FileSizeFormatter.format(totalSize);
        float displayedSize = Float.valueOf(cleanSize.value);

        String unit = cleanSize.unit.text;
        float lastSize;
        // An empty unit view means this is the first size update.
        if (TextUtils.isEmpty(tvRubbishSizeUnit.getText().toString())) {
            lastSize = 0f;
            tvRubbishSizeUnit.setText(unit);
        } else {
            if (!unit.equals(tvRubbishSizeUnit.getText().toString())) {
                lastSize = 1f;
            } else {
                lastSize = lastDisplayedSize;
            }
        }
        btnRubbishClean.setText(getString(R.string.rubbish_clean_one_key, cleanSize.getDisplayText()));
        // Saved before the animation runs, so an overlapping call starts from this target, not
        // from a mid-animation value.
        lastDisplayedSize = displayedSize;

        tvTotalSize.setText(getString(R.string.rubbish_clean_total_size, cleanSize.getDisplayText()));

        tvRubbishSize.startRise(lastSize, displayedSize, new RiseNumberTextView.OnRiseListener() {
            @Override
            public void onUpdate(float v, float total) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    tvRubbishSizeUnit.setText(unit);
                    // The theme follows the raw byte total, not the displayed number, and is
                    // reapplied on every animation update.
                    setThemeBackground(totalSize);
                }
            }

            @Override
            public void onEnd(float end) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    tvRubbishSizeUnit.setText(unit);
                    setThemeBackground(totalSize);
                }
            }
        });
    }

    /**
     * Handles the presenter's staged scan: stage 0 starts the scan, stages 1 and 2 stream item
     * paths into the label, and stage 3 shows the discovery text. Any other stage only enables the
     * clean button; stages 0 to 3 also replace the adapter data.
     */
    @Override
    public void showScanResult(ArrayList<RubbishGroup> rubbishData, int stage) {
        if (getActivity().isFinishing() || isCleaning) return;

        rvRubbish.setVisibility(View.VISIBLE);

        if (stage == 0) {
            // The scan itself begins here, so the presenter's stage 0 delivery is what triggers
            // it.
            presenter.startScan();
            tvRubbishLabel.setText(R.string.label_rubbish_start_scan);
            adapter.updateData(rubbishData);
        } else if (stage == 1) {
            // Stage 1 labels only the items of group 0, so the list needs at least one group.
            loadLabels(stage, rubbishData.get(0).getItems());
            adapter.updateData(rubbishData);
        } else if (stage == 2) {
            // Stage 2 labels groups 2, 3 and 4 together, so the list needs at least five groups;
            // group 1 is labelled in neither stage.
            ArrayList<RubbishItem> data = new ArrayList<>();
            data.addAll(rubbishData.get(2).getItems());
            data.addAll(rubbishData.get(3).getItems());
            data.addAll(rubbishData.get(4).getItems());
            loadLabels(stage, data);
            adapter.updateData(rubbishData);
        } else if (stage == 3) {
            tvRubbishLabel.setText(getString(R.string.rubbish_clean_discover));
            tvRubbishLabel.setTextSize(16f);
            adapter.updateData(rubbishData);
        } else {
            btnRubbishClean.setEnabled(true);
        }

    }

    /**
     * Emits item paths on an io thread, one per 50 ms, and shows each on the main thread; empty
     * paths are skipped but still take the delay, so 40 items take about 2 seconds. The
     * subscription ends when the fragment pauses, which also drops the completion step.
     */
    private void loadLabels(int stage, ArrayList<RubbishItem> rubbishData) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    if (rubbishData.size() <= 0) {
                        emitter.onComplete();
                    }
                    for (RubbishItem item : rubbishData) {
                        String text = item.getPath();
                        Logger.debug("CleanManager", "label " + text);
                        if (!TextUtils.isEmpty(text)) {
                            emitter.onNext(text);
                        }
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((RubbishPresenter) getPresenter())
                        .getLifecycleProvider()
                        .bindUntilEvent(FragmentEvent.PAUSE))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String value) {
                        if (tvRubbishLabel != null) {
                            tvRubbishLabel.setText(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // Only stage 2 completion switches to the discovery text and enables
                            // the button; stage 1 completion changes nothing.
                            if (stage != 1 && stage == 2) {
                                tvRubbishLabel.setText(getString(R.string.rubbish_clean_discover));
                                tvRubbishLabel.setTextSize(16f);
                                btnRubbishClean.setEnabled(true);
                            }
                        }
                    }
                });
    }

    /**
     * Totals below the fixed byte threshold get the healthy background, those at or above it the
     * danger one; a null theme view after unbind is skipped.
     */
    private void setThemeBackground(long totalSize) {
        if (vRubbishTheme == null) return;
        if (totalSize < 314572800) {
            vRubbishTheme.setBackground(getResources().getDrawable(R.drawable.health_theme_bg));
        } else {
            vRubbishTheme.setBackground(getResources().getDrawable(R.drawable.danger_theme_bg_0));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rubbish_new;
    }

    /**
     * While canExit is false it does nothing and returns false; otherwise it cancels a playing
     * clean animation and returns true, which the activity's back handler takes as permission to
     * finish.
     */
    public boolean stopAnimationIfIdle() {
        if (!canExit) return false;
        if(lavRubbishClean !=null && lavRubbishClean.isAnimating()){
            lavRubbishClean.cancelAnimation();
        }
        return true;
    }

}
