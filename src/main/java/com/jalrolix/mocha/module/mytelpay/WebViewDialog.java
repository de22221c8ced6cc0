package com.jalrolix.mocha.module.mytelpay;

import android.app.Dialog;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The wallet's web flow for one request (type 0 link, 1 unlink, 3 pay; the body names the number,
 * and for a payment the item and amount): the request goes to the wallet service, and its answer
 * is shown and handed to getObservableDataResult().
 */
public class WebViewDialog extends Dialog {
    private final PublishSubject<DataWebResult> result = PublishSubject.create();
    private final ApplicationController app;
    private final String body;
    private final int type;
    private final TextView text;

    public WebViewDialog(ApplicationController app, BaseSlidingFragmentActivity activity, String body, int type) {
        super(activity);
        this.app = app;
        this.body = body;
        this.type = type;
        text = new TextView(activity);
        text.setPadding(48, 48, 48, 48);
        text.setText(R.string.waiting);
        setContentView(text);
    }

    public Observable<DataWebResult> getObservableDataResult() {
        return result;
    }

    @Override
    public void show() {
        super.show();
        new WSSCRestful(app).request(Request.Method.POST, "/mytelpay/api/web/" + type, body, WebResult.class, response -> {
            text.setText(response.message);
            result.onNext(new DataWebResult(response.errorCode == 0, type, response.message));
        }, error -> {
            text.setText(R.string.sc_wallet_no_answer);
            result.onNext(new DataWebResult(false, type, null));
        });
    }

    private static class WebResult {
        int errorCode;
        String message;
    }
}
