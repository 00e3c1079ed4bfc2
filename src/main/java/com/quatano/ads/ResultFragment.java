package com.quatano.ads;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseFragmentActivity;
import com.quatano.tools.clean.widget.HeaderView;

/**
 * The page every clean ends on: a title bar, the done icon and the result text. Its back leaves
 * the screen through the host's finishWithResult.
 */
public class ResultFragment extends BaseFragment {

    public static final String TAG = ResultFragment.class.getSimpleName();
    private static final String KEY_TITLE = "title";
    private static final String KEY_ICON = "icon";

    private String resultText = "";

    public static ResultFragment newInstance(int titleRes, int iconRes) {
        ResultFragment fragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, titleRes);
        args.putInt(KEY_ICON, iconRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_result;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        ((HeaderView) requireView().findViewById(R.id.header_result)).init(requireArguments().getInt(KEY_TITLE),
                v -> ((BaseFragmentActivity) requireActivity()).finishWithResult());
        ((ImageView) requireView().findViewById(R.id.iv_result_icon)).setImageResource(requireArguments().getInt(KEY_ICON));
        showResultText();
    }

    /**
     * Sets the result text, now or for when the page shows.
     */
    public void setResultText(String text) {
        resultText = text;
        if (getView() != null) {
            showResultText();
        }
    }

    private void showResultText() {
        ((TextView) requireView().findViewById(R.id.tv_result_text)).setText(resultText);
    }
}
