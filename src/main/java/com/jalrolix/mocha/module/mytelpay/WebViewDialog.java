package com.jalrolix.mocha.module.mytelpay;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.helper.UrlConfigHelper;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The wallet's payment page for an order (its JSON: number, item, amount). The page ends by opening
 * mytel://payment?success=true|false; closing the dialog first counts as not paid.
 */
public class WebViewDialog extends Dialog {
    private final PublishSubject<DataWebResult> result = PublishSubject.create();
    private boolean answered;

    /** type: what is paid for (3: a package). */
    public WebViewDialog(Context app, BaseSlidingFragmentActivity activity, String order, int type) {
        super(activity);
        WebView web = new WebView(activity);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if ("mytel".equals(uri.getScheme()) && "payment".equals(uri.getHost())) {
                    answer("true".equals(uri.getQueryParameter("success")));
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        setContentView(web);
        web.loadUrl(Uri.parse(UrlConfigHelper.getInstance(app).getDomainFile() + "/mytelpay/payment").buildUpon()
                .appendQueryParameter("type", String.valueOf(type)).appendQueryParameter("order", order).build().toString());
        setOnDismissListener(d -> answer(false));
    }

    private void answer(boolean success) {
        if (answered) return;
        answered = true;
        result.onNext(new DataWebResult(success));
        result.onComplete();
    }

    public Observable<DataWebResult> getObservableDataResult() {
        return result;
    }
}
