/*
 * Builds a home-screen section that shows a grid of highlight boxes, each holding its own
 * horizontal carousel of media items that advances automatically. The outer holder wraps a
 * RecyclerView that gets its grid layout and an adapter of ItemEntertainmentHighlightViewHolder
 * boxes. In turn, each box sets up a paged horizontal RecyclerView of ElementHighlightViewHolder
 * cards. Both levels diff submitted lists on the application executor and forward the results to
 * their adapters. A main-thread Handler ticks every 1800 ms, picks one random box and asks it to
 * step its carousel forward or back. Touch and scroll state stored on each EntertainmentHL model
 * pauses that box's auto-advance.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.adapter.MyStaggeredGridLayoutManager;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.EntertainmentHL;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.MediaHomeModel;
import com.jalrolix.mocha.module.tab_home.utils.ImageBusiness;
import com.jalrolix.mocha.module.tab_home.utils.SpeedyLinearLayoutManager;
import com.jalrolix.mocha.util.Dimens;
import com.jalrolix.mocha.util.Utilities;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class EntertainmentHighlightViewHolder extends BaseAdapter.ViewHolder {
    /**
     * Set by bindData; the auto-advance handler reads its datas list on every tick.
     */
    HomeModel homeModel;
    private BaseAdapter<ItemEntertainmentHighlightViewHolder, Object> adapter;
    private RecyclerView rv;


    /**
     * Boxes count as the same item when their type matches. Contents are never reported equal, so
     * every matched box gets a change notification and rebinds on each submit.
     */
    private DiffUtil.ItemCallback diffUtil = new DiffUtil.ItemCallback<Object>() {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            EntertainmentHL oldContent = (EntertainmentHL) oldItem;
            EntertainmentHL newContent = (EntertainmentHL) newItem;
            return oldContent.type == newContent.type;
        }

        @Override
        public Object getChangePayload(Object oldItem, Object newItem) {
            return super.getChangePayload(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return false;
        }
    };
    private TabHomeListener.OnAdapterClick tabHomeListener;
    private RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Runs the diff on a background executor and reports the results here on the main thread. Each
     * callback skips notifying while the RecyclerView computes layout, because RecyclerView throws
     * an IllegalStateException on adapter notifications during layout.
     */
    private AsyncListDiffer asyncListDiffer = new AsyncListDiffer(new ListUpdateCallback() {
        @Override
        public void onInserted(int position, int count) {
            // Note: don't notify changes when computing layout
            if (!rv.isComputingLayout()) {
                adapter.notifyItemRangeInserted(position, count);
            }
        }

        @Override
        public void onRemoved(int position, int count) {
            // Note: don't notify changes when computing layout
            if (!rv.isComputingLayout()) {
                adapter.notifyItemRangeRemoved(position, count);
            }
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            // Note: don't notify changes when computing layout
            if (!rv.isComputingLayout()) {
                adapter.notifyItemMoved(fromPosition, toPosition);
            }
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            // Note: don't notify changes when computing layout
            if (!rv.isComputingLayout()) {
                adapter.notifyItemRangeChanged(position, count, payload);
            }
        }
    }, new AsyncDifferConfig.Builder(diffUtil).setBackgroundThreadExecutor(ApplicationController.self().getExecutorService()).build());


    public EntertainmentHighlightViewHolder(BaseSlidingFragmentActivity activity, RecyclerView itemView, TabHomeListener.OnAdapterClick tabHomeListener) {
        super(itemView);

        this.rv = itemView;

        // Shared by all box carousels, so item views can be reused across boxes. It keeps at most
        // four spare views of type 0, the only type the inner adapter produces.
        Utilities.disableAnimationRecyclerView(rv);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 4);
        this.tabHomeListener = tabHomeListener;
        // Turned off so that this nested list does not take part in the parent's nested scrolling.
        rv.setNestedScrollingEnabled(false);
        // Built with span count 2 and orientation 1. GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets
        // the layout move boxes of unequal heights between columns to close gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new MyStaggeredGridLayoutManager(2, 1);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rv.setLayoutManager(staggeredGridLayoutManager);
        adapter = new BaseAdapter<ItemEntertainmentHighlightViewHolder, Object>(activity) {
            @Override
            public ItemEntertainmentHighlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemEntertainmentHighlightViewHolder((BaseSlidingFragmentActivity) activity, layoutInflater.inflate(R.layout.item_home_entertainment_hightlights, parent, false));
            }

            @Override
            public void onBindViewHolder(ItemEntertainmentHighlightViewHolder holder, int position) {
                holder.bindData(getItem(position), position);
            }

            @Override
            public void onBindViewHolder(ItemEntertainmentHighlightViewHolder holder, int position, @NonNull List<Object> payloads) {
                onBindViewHolder(holder, position);
            }

            // Hands the list both to the base adapter, which backs getItem, and to the differ,
            // which computes and sends the change notifications.
            @Override
            public void setItems(ArrayList<Object> items) {
                super.setItems(items);
                asyncListDiffer.submitList(items);
            }

            // All boxes use a single view type, 0.
            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        };

        rv.setAdapter(adapter);
    }

    @Override
    public void bindData(Object object, int position) {
        super.bindData(object, position);
        this.homeModel = (HomeModel) object;
        // Restarts the auto-advance timer, so a rebind clears any queued tick and waits a full
        // 1800 ms again.
        adapter.setItems(this.homeModel.datas);
        // homeModel is set first because the handler reads homeModel.datas on every tick.
        onAttachWindow(true);
    }

    /**
     * Uses message what=1 as the timer token. Each tick reschedules itself even when the list is
     * empty, so ticks continue until onAttachWindow(false) removes the pending message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (!homeModel.datas.isEmpty()) {
                // Picks an index uniformly in [0, size). For example, with four boxes any index
                // from 0 to 3 can be chosen.
                int position = new SecureRandom().nextInt(homeModel.datas.size());
                // Returns null for boxes that are not currently laid out, so ticks that land on an
                // off-screen box do nothing.
                RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    ((ItemEntertainmentHighlightViewHolder) viewHolder).nextItem();
                }
            }
            sendEmptyMessageDelayed(1, 1800);
        }
    };


    /**
     * Call with true when the section becomes visible and false when it is hidden. Removing
     * message 1 first ensures at most one pending tick, so repeated true calls never stack timers.
     */
    public void onAttachWindow(boolean isVisible) {
        if (isVisible) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1800);
        } else {
            handler.removeMessages(1);
        }
    }

    /**
     * One box in the grid. It has a title that opens the matching category and a horizontal,
     * page-snapping carousel. Its touch and reverse-direction flags live on the bound
     * EntertainmentHL, so they stay with the data rather than with the recycled view.
     */
    class ItemEntertainmentHighlightViewHolder extends BaseAdapter.ViewHolder {
        private AppCompatTextView title;
        private RecyclerView rv;
        private BaseAdapter<BaseAdapter.ViewHolder, MediaHomeModel> itemAdapter;
        private SpeedyLinearLayoutManager linearLayoutManager;
        private PagerSnapHelper pagerSnapHelper;
        EntertainmentHL entertainmentHL;
        private boolean isTouch;
        private DotsIndicator indicator;

        /**
         * Media cards count as the same item when both type and id match. Contents are always
         * reported equal, so kept cards are never rebound by a diff, only inserted, removed or
         * moved.
         */
        private DiffUtil.ItemCallback diffUtilChild = new DiffUtil.ItemCallback<Object>() {
            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                MediaHomeModel oldContent = (MediaHomeModel) oldItem;
                MediaHomeModel newContent = (MediaHomeModel) newItem;
                return oldContent.type == newContent.type && oldContent.id.equals(newContent.id);
            }

            @Override
            public Object getChangePayload(Object oldItem, Object newItem) {
                return super.getChangePayload(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return true;
            }
        };


        private AsyncListDiffer asyncListDifferChild = new AsyncListDiffer(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                // Note: don't notify changes when computing layout
                if (!rv.isComputingLayout()) {
                    itemAdapter.notifyItemRangeInserted(position, count);
                }
            }

            @Override
            public void onRemoved(int position, int count) {
                // Note: don't notify changes when computing layout
                if (!rv.isComputingLayout()) {
                    itemAdapter.notifyItemRangeRemoved(position, count);
                }
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                // Note: don't notify changes when computing layout
                if (!rv.isComputingLayout()) {
                    itemAdapter.notifyItemMoved(fromPosition, toPosition);
                }
            }

            // Unlike the outer differ, this callback drops the payload and notifies a plain range
            // change.
            @Override
            public void onChanged(int position, int count, Object payload) {
                // Note: don't notify changes when computing layout
                if (!rv.isComputingLayout()) {
                    itemAdapter.notifyItemRangeChanged(position, count);
                }
            }
        }, new AsyncDifferConfig.Builder(diffUtilChild).setBackgroundThreadExecutor(ApplicationController.self().getExecutorService()).build());


        public ItemEntertainmentHighlightViewHolder(BaseSlidingFragmentActivity activity, View itemView) {
            super(itemView);

            title = (AppCompatTextView) itemView.findViewById(R.id.tvTitle);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
            indicator = (DotsIndicator) itemView.findViewById(R.id.indicator);


            // Every card uses view type 0, which matches the one type the shared pool limits to
            // four.
            itemAdapter = new BaseAdapter<BaseAdapter.ViewHolder, MediaHomeModel>(activity) {
                @Override
                public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ElementHighlightViewHolder(layoutInflater.inflate(R.layout.item_element_entertainment_highlight, parent, false));
                }

                @Override
                public void onBindViewHolder(BaseAdapter.ViewHolder holder, int position) {
                    holder.bindData(getItem(position), position);
                }

                @Override
                public void setItems(ArrayList<MediaHomeModel> items) {
                    super.setItems(items);
                    asyncListDifferChild.submitList(items);
                }

                @Override
                public int getItemViewType(int position) {
                    return 0;
                }
            };

            linearLayoutManager = new SpeedyLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            rv.setAdapter(itemAdapter);
            indicator.attachRecyclerView(rv);
            // Types 0 to 3 open movie, video, music and short video respectively. Any other type
            // does nothing on click.
            title.setOnClickListener(v -> {
                switch (entertainmentHL.type) {
                    case 0:
                        tabHomeListener.onClickTitleBoxMovie(null);
                        break;
                    case 1:
                        tabHomeListener.onClickTitleBoxVideo(null);
                        break;
                    case 2:
                        tabHomeListener.onClickTitleBoxMusic(null);
                        break;
                    case 3:
                        tabHomeListener.onClickTitleBoxShortVideo(null);
                        break;
                }
            });
            rv.setLayoutManager(linearLayoutManager);
            rv.setNestedScrollingEnabled(false);
            // Makes the layout manager hand its children back to the recycler on detach, so they
            // go into the shared pool and other boxes can reuse them.
            linearLayoutManager.setRecycleChildrenOnDetach(true);
            rv.setRecycledViewPool(recycledViewPool);
            // Snaps the carousel to one card per page, which the dots indicator attached above
            // follows.
            pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(rv);
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Any state other than IDLE counts as touched, including SETTLING during an
                    // automatic smooth scroll. As a result, ticks that arrive while a previous
                    // step is still animating are skipped.
                    entertainmentHL.isTouch = newState != RecyclerView.SCROLL_STATE_IDLE;
                }
            });
            Utilities.disableAnimationRecyclerView(rv);
        }

        /**
         * Moves the carousel back and forth between its ends. With four cards and isReverse false
         * it goes 0, 1, 2, 3; at 3 it sets isReverse and goes to 2, then 1 and 0. At 0 it clears
         * isReverse and goes to 1. With a single card, the target becomes -1 or 1, so the range
         * check skips the scroll and only the direction flag flips.
         */
        public void nextItem() {
            if (entertainmentHL.isTouch) return;
            int currentItem = getCurrentItem();
            // Steps are measured from the first visible position rather than from a stored index,
            // so a manual swipe changes where the next automatic step starts.
            if (entertainmentHL.isReverse) {
                if (currentItem != 0) {
                    currentItem -= 1;
                } else {
                    entertainmentHL.isReverse = false;
                    currentItem = getCurrentItem() + 1;
                }
            } else {
                if (currentItem == entertainmentHL.data.size() - 1) {
                    entertainmentHL.isReverse = true;
                    currentItem = entertainmentHL.data.size() - 2;
                } else {
                    currentItem += 1;
                }
            }
            // Guards against targets outside the adapter's item count.
            if (currentItem >= 0 && currentItem < itemAdapter.getItemCount()) {
                linearLayoutManager.smoothScrollToPosition(rv, new RecyclerView.State(), currentItem);

            }
        }

        /**
         * findFirstVisibleItemPosition returns NO_POSITION (-1) before anything is laid out; that
         * case falls back to 0.
         */
        private int getCurrentItem() {
            return linearLayoutManager.findFirstVisibleItemPosition() >= 0 ? linearLayoutManager.findFirstVisibleItemPosition() : 0;
        }

        @Override
        public void bindData(Object object, int position) {
            super.bindData(object, position);
            this.entertainmentHL = (EntertainmentHL) object;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rv.getLayoutParams();
            RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Movie (0) and short video (3) boxes use a tall 9:17.9 carousel, and all other types
            // use a wider 172:130 one. Both ratios are applied through the ConstraintLayout
            // parameters set further below.
            if (entertainmentHL.type == 0 || entertainmentHL.type == 3) {
                layoutParams.dimensionRatio = "9:17.9";
            } else {
                layoutParams.dimensionRatio = "172:130";
            }
            Resources resources = rv.getResources();
            // Positions 0 and 1 get no top margin, and every later box gets Dimens.paddingPage.
            if (position > 1) {
                itemLayoutParams.topMargin = Dimens.paddingPage;
            } else {
                itemLayoutParams.topMargin = 0;
            }
            String titleSection = "";
            // The default branch appears before case 3, but Java still matches case 3 on its own
            // label. Type 2 and any unlisted type therefore get the music title.
            switch (this.entertainmentHL.type) {
                case 0:
                    titleSection = resources.getString(R.string.channel_detail_tab_movie) + "   >";
                    break;
                case 1:
                    titleSection = resources.getString(R.string.search_tab_video) + "   >";
                    break;
                default:
                    titleSection = resources.getString(R.string.search_tab_music) + "   >";
                    break;
                case 3:
                    titleSection = resources.getString(R.string.search_tab_short_video) + "   >";
                    break;
            }
            title.setText(titleSection);
            // Both layout parameter objects are set back explicitly so the views re-measure with
            // the new margin and ratio.
            itemView.setLayoutParams(itemLayoutParams);
            rv.setLayoutParams(layoutParams);
            itemAdapter.setItems(this.entertainmentHL.data);
        }

        /**
         * One media card. Its clicks report the card together with the box type, and its touches
         * pause the box's auto-advance.
         */
        class ElementHighlightViewHolder extends BaseAdapter.ViewHolder {
            private AppCompatImageView img;
            private AppCompatTextView tvTitle;
            private MediaHomeModel mediaHomeModel;

            public ElementHighlightViewHolder(View itemView) {
                super(itemView);
                img = (AppCompatImageView) itemView.findViewById(R.id.img);
                tvTitle = (AppCompatTextView) itemView.findViewById(R.id.tvContent);
                // Clearing isTouch here resumes auto-advance after a click, even if no UP event
                // reached the touch listener.
                itemView.setOnClickListener(v-> {
                    tabHomeListener.clickHighlightItem(mediaHomeModel, entertainmentHL.type);
                    entertainmentHL.isTouch = false;
                });

                // Flags the box as touched during DOWN and MOVE events and clears the flag on UP
                // or CANCEL. Returning false leaves the event unconsumed, so the click listener
                // still fires.
                itemView.setOnTouchListener((view, motionEvent)-> {
                    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction()  == MotionEvent.ACTION_MOVE) {
                        entertainmentHL.isTouch = true;
                    } else if(motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        entertainmentHL.isTouch = false;
                    }
                    return false;
                });
            }

            @Override
            public void bindData(Object object, int position) {
                super.bindData(object, position);

                // Selecting the title is what starts a TextView marquee when its layout uses
                // marquee ellipsizing.
                tvTitle.setFocusable(true);
                tvTitle.setSelected(true);
                mediaHomeModel  = (MediaHomeModel) object;
                // The default placeholder is the 16:9 image. Type 2 uses the horizontal music
                // placeholder, and types 3 and 5 use bg_place_holder.
                int placeHolder = R.drawable.df_image_home_16_9;

                if (mediaHomeModel.type == 2) {
                    placeHolder = R.drawable.place_holder_music_home_horizontal;
                }else if(mediaHomeModel.type == 3 || mediaHomeModel.type == 5){
                    placeHolder = R.drawable.bg_place_holder;
                }

                // Copied into an effectively final local because the lambda below cannot capture
                // the reassigned placeHolder.
                int finalPlaceHolder = placeHolder;
                // The image load is posted to the view's message queue, so it runs after the
                // current bind instead of during it.
                img.post(() -> ImageBusiness.setImage(img, mediaHomeModel.image, finalPlaceHolder, finalPlaceHolder, null));
                tvTitle.setText(mediaHomeModel.name);
            }
        }
    }

}
