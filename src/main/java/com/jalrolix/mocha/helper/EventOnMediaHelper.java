package com.jalrolix.mocha.helper;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.restful.WSOnMedia;

/**
 * OnMedia actions started from a screen.
 */
public class EventOnMediaHelper {
    private final BaseSlidingFragmentActivity activity;

    public EventOnMediaHelper(BaseSlidingFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts a link to the user's OnMedia wall (a status with the link's preview, which the backend makes
     * from the link).
     */
    public void getPreviewUrl(String url, int gaCategoryId, int gaActionId, FeedModelOnMedia.ActionFrom from) {
        ApplicationController app = (ApplicationController) activity.getApplication();
        new WSOnMedia(app).logAppV6(url, "", null, FeedModelOnMedia.ActionLogApp.SHARE, "", "", "", null,
                response -> activity.showToast(R.string.onmedia_share_success),
                error -> activity.showToast(R.string.e601_error_but_undefined));
    }
}
