/*
 * Supplies hint-text pages to a ViewPager that behaves as if it never ends. The page count is
 * Integer.MAX_VALUE, and each position wraps onto the hint list by modulo, so the hints repeat in
 * order. Each page is inflated when needed, added to the container, and removed again in
 * destroyItem. setHints must be given a non-empty list before the pager builds its first page.
 */
package com.jalrolix.mocha.module.tab_home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.jalrolix.mocha.app.R;

import java.util.List;

public class ViewPagerTextHintAdapter extends PagerAdapter {
    Context context;
    LayoutInflater mLayoutInflater;
    List<String> strings;

    public ViewPagerTextHintAdapter(Context context) {
        this.context = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The list is stored as given, not copied, and is read each time a page is instantiated.
     */
    public void setHints(List<String> hints) {
        this.strings = hints;
    }

    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter's default answer is POSITION_UNCHANGED, so notifyDataSetChanged does not
        // refresh the text on pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated root itself, cast to RelativeLayout, so the layout's
        // root must be a RelativeLayout here and in destroyItem.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.holder_item_text_hint, container, false);
        AppCompatTextView textView = itemView.findViewById(butterknife.R.id.title);
        // The position wraps onto the list: with 3 hints, page 7 shows index 7 % 3 = 1, the second
        // hint. An empty list makes the modulo divide by zero.
        textView.setText(strings.get(position % strings.size()));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("haha", "onClick: ");
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }
}
