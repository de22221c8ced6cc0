/*
 * Renders an event-message row for a list adapter. initHolder inflates the layout, caches the name
 * and time views and tags the view with this holder. setElemnts then casts the item and fills in
 * two things: the sender's display name, looked up through the application's message business, and
 * a status label followed by the formatted event time. The thread type given at construction
 * decides how the sender value is turned into a name.
 */
package com.jalrolix.mocha.holder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.EventMessage;
import com.jalrolix.mocha.helper.TimeHelper;

public class EventMessageHolder extends AbsContentHolder {
    private static final String TAG = EventMessageHolder.class.getSimpleName();
    private Context mContext;
    private ApplicationController mApplication;
    private TextView mTvwName, mTvwTime;
    private int threadType;
    private EventMessageHolder mHolder;
    private Resources mRes;

    public EventMessageHolder(Context context, int threadType) {
        mContext = context;
        mApplication = (ApplicationController) context.getApplicationContext();
        mRes = mContext.getResources();
        this.threadType = threadType;
        // mHolder points to this same object, so the mHolder.* assignments in initHolder fill this
        // holder's own fields.
        mHolder = this;
    }

    @Override
    public void initHolder(ViewGroup parent, View convertView, int rowType, LayoutInflater layoutInflater) {
        // A fresh view is inflated on every call; the convertView argument is overwritten rather
        // than reused.
        convertView = layoutInflater.inflate(R.layout.holder_event_message, parent, false);
        mHolder.mTvwName = (TextView) convertView.findViewById(R.id.event_message_name);
        mHolder.mTvwTime = (TextView) convertView.findViewById(R.id.event_message_time);
        // Tagging lets an adapter get this holder back from the row view later.
        convertView.setTag(mHolder);
        setConvertView(convertView);
    }

    @Override
    public void setElemnts(Object item) {
        EventMessage eventMessage = (EventMessage) item;
        setDetailView(eventMessage);
    }

    private void setDetailView(EventMessage eventMessage) {
        //find name sender
        String name;
        if (threadType == 1) {
            name = mApplication.getMessageBusiness().getFriendNameOfGroup(eventMessage.getSender());
        } else if (threadType == 4) {
            String sender;
            if (!TextUtils.isEmpty(eventMessage.getSender())) {
                // Keeps the part before the first "@", so "12345@host" gives "12345"; a sender
                // with no "@" is used whole.
                sender = eventMessage.getSender().split("@")[0];
            } else {
                // A null or empty sender becomes an empty string here, so split is never called on
                // null.
                sender = "";
            }
            name = mApplication.getMessageBusiness().getFriendName(sender);
        } else {
            name = mApplication.getMessageBusiness().getFriendName(eventMessage.getSender());
        }
        mTvwName.setText(name);
        // status 3: delivered, otherwise seen
        if (eventMessage.getStatus() == 3) {
            mTvwTime.setText(mRes.getString(R.string.delivered) + " " + TimeHelper.formatTimeEventMessage(eventMessage.getTime()));
        } else {
            mTvwTime.setText(mRes.getString(R.string.seen) + " " + TimeHelper.formatTimeEventMessage(eventMessage.getTime()));
        }
    }
}
