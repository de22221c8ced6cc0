/*
 * Splits a list of sticker items into pager pages of four and gives each page a grid backed by a
 * RecentStickerGridAdapter. The page count is fixed in the constructor from the list size, and
 * instantiateItem slices the list by page index, so both rely on the same four-per-page step. Each
 * inflated page view is also the pager's key object, which isViewFromObject and destroyItem depend
 * on.
 */
package com.jalrolix.mocha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.StickerItem;
import com.jalrolix.mocha.util.Log;

import java.util.ArrayList;

public class SuggestStickerAdapter extends PagerAdapter {
    private static final String TAG = SuggestStickerAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Both values are taken from the list at construction, so items added to the list later do not
     * change the number of pages.
     */
    private int mListSize = 0, mPageNum = 0;
    private ArrayList<StickerItem> mStickersArray;
    private BaseEmoGridAdapter.KeyClickListener mListener;
    private LayoutInflater mLayoutInflater;
    private RecentStickerGridAdapter recentStickerAdapter;

    public SuggestStickerAdapter(ArrayList<StickerItem> stickersArray,
                                 BaseEmoGridAdapter.KeyClickListener listener,
                                 Context context) {
        mContext = context;
        mListener = listener;
        mStickersArray = stickersArray;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListSize = mStickersArray.size();
        Log.d(TAG, "ListSize" + mListSize);
        // 4 stickers per page
        mPageNum = (int) Math.ceil(mListSize / 4.0);

    }

    // return the size of adapter
    @Override
    public int getCount() {
        return mStickersArray != null ? mPageNum : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the inflated page view itself as the key
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // destroy view
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // add a page of stickers to view

        Log.d(TAG, "Position: " + position * 4 + ", " + Math.min(((position - 1) * 4 + 4), mListSize));
        // Copies out the slice for this page; with 10 stickers, page 2 takes subList(8, min(12,
        // 10)), giving items 8 and 9.
        ArrayList stickerItems = new ArrayList<>(mStickersArray.subList(position * 4, Math.min(((position) * 4 + 4), mListSize)));
        View view = mLayoutInflater.inflate(R.layout.fragment_page_sticker, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.emoticons_grid);
        // The field keeps only the adapter of the most recently created page, replacing the
        // previous one each time.
        recentStickerAdapter = new RecentStickerGridAdapter(mContext, mListener, stickerItems);
        gridView.setAdapter(recentStickerAdapter);
        container.addView(view);
        return view;
    }
}
