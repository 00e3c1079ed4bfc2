package com.quatano.tools.clean.wxclean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.ResultFragment;
import com.quatano.tools.clean.R;

/**
 * QQ clean: the WeChat clean screen over QQ's junk folders, with QQ's titles.
 */
@Route(path = "/clean/clean/qq/old")
public class CleanQQActivity extends CleanWXActivity {

    @Override
    public void initData() {
        resultFragment = ResultFragment.newInstance(R.string.clean_qq, R.drawable.completed);
        super.initData();
    }
}
