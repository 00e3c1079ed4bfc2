/*
 * Shares an article link through WeChat from a screen that closes itself once the share round trip
 * ends. onCreate hands the launch intent and this handler to a helper, reads the "article" extra,
 * and finishes at once if it is missing or its URL is empty. Otherwise a second helper is created,
 * initialised and asked to share. The screen then closes on a failed share call, any response in
 * onResp, a new intent, or a resume after the first one. onDestroy releases the helper if one was
 * created.
 */
package com.quatano.tools.clean.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.Article;
import com.quatano.ads.Logger;
import com.quatano.ads.WXShareHelper;
import com.quatano.tools.clean.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.trello.rxlifecycle4.components.RxActivity;

@Route(path = "/clean/wx/entry")
public class WXEntryActivity extends RxActivity implements IWXAPIEventHandler {

    /**
     * False until the first onResume. That first resume follows onCreate and must not close the
     * screen, so only later resumes finish it.
     */
    public boolean hasResumed = false;

    public Context context;

    public WXShareHelper shareHelper;

    private void shareArticle(Article article) {
        Logger.log("shareUrl  share  ", article.toString());
        // When WeChat did not take the share there is nothing to wait for, so the screen closes.
        // Otherwise it stays open until one of the finish paths runs.
        boolean result = this.shareHelper.share(1, article.getUrl());
        Logger.log("shareUrl  share  result ", String.valueOf(result));
        if (!result) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        this.context = this;
        Intent intent = getIntent();
        // Runs before the article check, so the intent reaches the helper even when the screen
        // then finishes for lack of an article.
        new WXShareHelper(this).handleIntent(intent, this);
        Article article = intent.getParcelableExtra("article");
        if (article == null || TextUtils.isEmpty(article.getUrl())) {
            finish();
            return;
        }
        Logger.log("shareUrl  onCreate  ", article.toString());
        this.shareHelper = new WXShareHelper(this.context);
        shareHelper.init();
        shareArticle(article);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this page after the share screen closes it
        if(hasResumed) {
            finish();
        }
        hasResumed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early on a missing article, so release only runs when a
        // helper was created.
        if(this.shareHelper != null) {
            this.shareHelper.release();
            shareHelper = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any intent delivered to the running screen closes it without being read.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Logger.log("shareUrl", "onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        // Closes on every response, whatever its result code.
        finish();
    }

}
