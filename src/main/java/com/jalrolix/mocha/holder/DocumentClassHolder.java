/*
 * Shows a DocumentClass row with a send button and reports taps to the OnDocumentListener given at
 * construction. setElement must run before a tap can be handled, since onClick forwards whatever
 * entry the last bind stored.
 */
package com.jalrolix.mocha.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.DocumentClass;

public class DocumentClassHolder extends BaseViewHolder implements View.OnClickListener {
    private OnDocumentListener mListener;
    private TextView mTvwName;
    private Button mBtnSend;
    private Context mContext;

    private DocumentClass entry;

    public DocumentClassHolder(View itemView, Context mContext, OnDocumentListener listener) {
        super(itemView);
        this.mContext = mContext;
        this.mListener = listener;
        mTvwName = (TextView) itemView.findViewById(R.id.holder_document_name);
        mBtnSend = (Button) itemView.findViewById(R.id.holder_document_button);
    }

    @Override
    public void setElement(Object object) {
        // Kept in a field so that a click on a reused row sends the entry bound most recently, not
        // an earlier one.
        entry = (DocumentClass) object;
        mTvwName.setText(entry.getName());
        setViewListeners();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.holder_document_button:
                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                mListener.onSendDocument(entry);
                break;
        }
    }

    private void setViewListeners() {
        mBtnSend.setOnClickListener(this);
    }

    public interface OnDocumentListener {
        void onSendDocument(DocumentClass doc);
    }
}
