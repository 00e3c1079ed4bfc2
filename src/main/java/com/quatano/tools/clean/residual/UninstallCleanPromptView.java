/*
 * Prompt view that triggers the clean action after a three-second countdown unless the user
 * chooses first. initView inflates and binds the layout. initData, which the base constructor
 * calls next, starts a CountDownTimer that relabels the clean button each second and calls
 * listener.onClean when it finishes. Each button cancels the timer and forwards to onCancel or
 * onClean.
 */
package com.quatano.tools.clean.residual;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatano.tools.clean.R;

/**
 * 卸载清理提示界面
 */
public class UninstallCleanPromptView extends BaseFrameLayout {

    public interface Listener {
        void onClean();

        void onCancel();
    }

    /**
     * Can only be set after construction, while the timer is already running; if the timer
     * finishes first, onFinish calls nothing.
     */
    public Listener listener;
    public CountDownTimer countDownTimer;




    @BindView(R.id.mCancelTextView)
    public Button mCancelTextView;
    @BindView(R.id.mCleanTextView)
    public Button mCleanTextView;
    @BindView(R.id.mContentTextView)
    public TextView mContentTextView;

    public UninstallCleanPromptView(Context context) {
        this(context, null);
    }

    public UninstallCleanPromptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UninstallCleanPromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

        // 3秒倒计时结束后自动清理
        mCleanTextView.setText(context.getString(R.string.clean_single_clean) + "(3s)");
        // Total time is 3000 ms with a 1000 ms tick; the label uses integer division, so 2999 ms
        // remaining shows 2s.
        countDownTimer = new CountDownTimer(3 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Unbinding on detach sets the button field to null while the timer may still
                // tick, hence the check.
                if (mCleanTextView != null) {
                    mCleanTextView.setText(context.getString(R.string.clean_single_clean) + "(" + millisUntilFinished / 1000 + "s)");
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onClean();
                }
            }
        }.start();

    }

    @Override
    public void initView() {
        setContentView(R.layout.view_uninsall_prompt);
    }

    @Override
    public void initListeners() {

    }


    @OnClick(R.id.mCancelTextView)
    public void onClickCancelTextView() {
        // Cancelling first prevents onFinish from calling onClean after the user has already
        // chosen.
        countDownTimer.cancel();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @OnClick(R.id.mCleanTextView)
    public void onClickCleanTextView() {
        // Stops the countdown so that onClean is delivered once, from this click, rather than
        // again at onFinish.
        countDownTimer.cancel();
        if (listener != null) {
            listener.onClean();
        }
    }

    public void setContentTextViewHTMLValue(String htmlStr) {

        if (mContentTextView != null) {
            // Html.fromHtml parses the string as HTML markup; nothing is set once the field has
            // been unbound.
            mContentTextView.setText(Html.fromHtml(htmlStr));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
