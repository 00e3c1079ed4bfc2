/*
 * Hosts an ad-supplied fragment for the video placement inside R.id.fragment_container. initData
 * places it with a child transaction, while initView and the presenter are left empty.
 */
package com.quatano.tools.clean.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.quatano.ads.AdPlacements;
import com.quatano.ads.AdsFacade;
import com.quatano.ads.BaseFragment;
import com.quatano.ads.BasePresenter;
import com.quatano.tools.clean.R;

public class VideoFragment extends BaseFragment {

    @BindView(R.id.no_data)
    public ImageView mNoData;

    public VideoFragment() {
        // Required empty public constructor
    }

    public static VideoFragment newInstance() {
        VideoFragment fragment = new VideoFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void initData() {
        // replace swaps out any fragment already in the container, so a repeat call still leaves
        // one child. commitAllowingStateLoss avoids the exception commit throws after state is
        // saved, but the transaction is lost if that state is later restored.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, AdsFacade.FragmentAds.createFragment(
                AdPlacements.video())).commitAllowingStateLoss();
    }

    @Override
    public void initView() { }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
