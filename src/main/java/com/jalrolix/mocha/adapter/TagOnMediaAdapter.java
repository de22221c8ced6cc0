package com.jalrolix.mocha.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.ui.tokenautocomplete.FilteredArrayAdapter;
import com.jalrolix.mocha.ui.tokenautocomplete.TagsCompletionView;

import java.util.ArrayList;

/**
 * The contacts offered to tag in a comment: those whose name or number holds the typed text.
 */
public class TagOnMediaAdapter extends FilteredArrayAdapter<PhoneNumber> {
    private final TagsCompletionView completionView;

    public TagOnMediaAdapter(ApplicationController app, ArrayList<PhoneNumber> listPhone,
                             TagsCompletionView completionView) {
        super(app, android.R.layout.simple_list_item_1, listPhone);
        this.completionView = completionView;
    }

    @Override
    protected boolean keepObject(PhoneNumber phone, String mask) {
        String name = phone.getName() == null ? "" : phone.getName().toLowerCase();
        return name.contains(mask) || (phone.getJidNumber() != null && phone.getJidNumber().contains(mask));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        PhoneNumber phone = getItem(position);
        view.setText(phone.getName());
        return view;
    }

    private boolean tagCommunity;

    /** Tags of a community's comment (its members), not of an OnMedia post. */
    public boolean isTagCommunity() {
        return tagCommunity;
    }

    public void setTagCommunity(boolean tagCommunity) {
        this.tagCommunity = tagCommunity;
    }
}
