/*
 * Base for custom FrameLayouts that run a fixed setup sequence from the constructor. Every
 * constructor funnels into the three-argument one, which stores the context, attributes and style
 * and then calls initView, initData and initListeners in that order. Because initView runs first,
 * a subclass that calls setContentView there has its ButterKnife-bound views ready in initData.
 * Detaching from the window unbinds them.
 */
package com.quatano.tools.clean.residual;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base FrameLayout
 */
public abstract class BaseFrameLayout extends FrameLayout {
    public Context context;
    public AttributeSet attributeSet;
    public int defStyleAttr;
    public Unbinder unbinder;

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * These hooks run inside the base constructor, before the subclass's own field initializers; a
     * subclass field declared with an initializer would be reset after a hook assigns it.
     */
    private void initAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this.context = context;
        this.attributeSet = attributeSet;
        this.defStyleAttr = defStyleAttr;
        initView();
        initData();
        initListeners();
    }

    /**
     * 加载完成数据
     */
    public abstract void initData();

    /**
     * 填充View
     */
    public abstract void initView();

    /**
     * 监听
     */
    public abstract void initListeners();

    @Override
    public void onDetachedFromWindow() {
        try {
            // unbinder is null if setContentView never ran or returned early. The resulting
            // exception is caught so that super.onDetachedFromWindow still runs.
            unbinder.unbind();

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDetachedFromWindow();
    }

    /**
     * 填充界面
     *
     * @param contentView 界面Id
     */
    public void setContentView(int contentView) {
        // context is null only before initAttributes stores it; in that case nothing is inflated
        // and unbinder stays unset.
        if (context == null) {
            return;
        }
        LayoutInflater.from(context).inflate(contentView, this);
        unbinder = ButterKnife.bind(this, this);
    }

}
