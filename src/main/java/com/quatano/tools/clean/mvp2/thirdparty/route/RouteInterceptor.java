/*
 * Logs the path of each navigation and always lets it continue, so it never blocks or reroutes a
 * route. init only logs.
 */
package com.quatano.tools.clean.mvp2.thirdparty.route;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(priority = 1)
public class RouteInterceptor implements IInterceptor {

    public String tag = RouteInterceptor.class.getSimpleName();

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Log.e(tag, "routeInterceptor process" + postcard.getPath());
        // The postcard is passed on unchanged. Without this call or onInterrupt, the navigation
        // would not proceed.
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
        Log.e(tag, "routeInterceptor init");
    }

}
