/*
 * Shows the singer's biography from the "DATA" topic in the arguments, in the same layout
 * EmptyFragment uses.
 */
package com.jalrolix.mocha.module.keeng.fragment.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.model.Topic;

/** The info tab of a singer's page: the singer's biography. */
public class ChildSingerInfoFragment extends Fragment {
    public static ChildSingerInfoFragment instances(Bundle bundle) {
        ChildSingerInfoFragment fragment = new ChildSingerInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a TextView, or this cast fails.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_keeng_empty, container, false);
        Topic topic = getArguments() == null ? null : (Topic) getArguments().getSerializable("DATA");
        // Without a topic or singer info, the layout's own text stays.
        if (topic != null && topic.getSingerInfo() != null) view.setText(topic.getSingerInfo());
        return view;
    }
}
