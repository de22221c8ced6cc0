/*
 * Shows a two-column grid of recommended packages for one pack type fetched from the self-care
 * service, with a price sort toggle and a subtab strip kept in step with the grid's scroll
 * position. newInstance stores the pack type, group name and description in the arguments.
 * initView reads them back along with an SCBundle under "DATA", whose type decides how package
 * taps are handled. Loading is lazy: onActivityCreated and setUserVisibleHint post loadData after
 * 200 ms when canLazyLoad allows it, and swipe-to-refresh reruns it with isRefresh set. Grid
 * scrolling and subtab taps share isSubTabClicked and lastFirstVisiblePos so the two lists do not
 * drive each other in a loop. EventBus registration spans onStart to onStop.
 */
package com.jalrolix.mocha.module.selfcare.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.network.restful.ListenerRest;
import com.jalrolix.mocha.module.keeng.widget.CustomGridLayoutManager;
import com.jalrolix.mocha.module.keeng.widget.GridSpacingItemDecoration;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;
import com.jalrolix.mocha.module.selfcare.adapter.SCMyPackageItemAdapter;
import com.jalrolix.mocha.module.selfcare.adapter.SCPackageSubtabAdapter;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.event.SCTopDownEvent;
import com.jalrolix.mocha.module.selfcare.model.SCBundle;
import com.jalrolix.mocha.module.selfcare.model.SCEventViewType;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.model.SCRecommentPackage;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCRecommendPackageNew;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCRecommentPackage;
import com.jalrolix.mocha.module.selfcare.widget.AutoRenewNotifyDialog;
import com.jalrolix.mocha.module.selfcare.widget.ExplainAutoRenewDialog;
import com.jalrolix.mocha.module.selfcare.widget.GiftConfirmationDialogV2;
import com.jalrolix.mocha.module.selfcare.widget.LoadingViewSC;
import com.jalrolix.mocha.module.selfcare.widget.PackageDetailDialogV2;
import com.jalrolix.mocha.ui.roundview.RoundTextView;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCCaptainPacksFragment extends BaseScrollFragment implements AbsInterface.OnSubtabListener, AbsInterface.OnPackageHeaderListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView tvDesc, tvTitle;
    private ImageView ivGift;
    /**
     * Index of the subtab entry marked selected in onSwapListAndGrid.
     */
    private int position;
    private RecyclerView recyclerViewSubTab, recyclerView;
    private LoadingViewSC loadingView;
    private SCMyPackageItemAdapter adapter;
    /**
     * Backing list for the subtab strip; loadData clears it and passes it to subtabAdapter.
     */
    private ArrayList<SCRecommentPackage> data = new ArrayList<>();
    /**
     * Grid position that loadData scrolls back to after each successful load.
     */
    private int mPosition;
    /**
     * Source type taken from the SCBundle; 0 makes package taps open dialogs in place.
     */
    private int type;
    private String mType;
    private SCPackageSubtabAdapter subtabAdapter;
    private RestSCRecommentPackage restSCRecommentPackage;
    private String mGroupName, mGroupDesc;
    private View viewTitle;
    private RoundTextView tvSort;
    /**
     * True means ascending price; tvSort flips it.
     */
    private boolean isLowest = true;

    /**
     * Replaced by the response list on each load and handed to the adapter as the same object.
     * Sorting it in place and calling notifyDataSetChanged therefore repaints the grid in the new
     * order.
     */
    private ArrayList<SCPackage> listPackages = new ArrayList<>();
    private GridLayoutManager layoutManager;
    /**
     * First visible grid position last pushed to the subtab strip.
     */
    private int lastFirstVisiblePos;

    /**
     * True from a subtab-driven scroll until the grid goes idle; while it is true, grid scrolling
     * does not move the subtab selection.
     */
    private boolean isSubTabClicked = false;

    /**
     * Writes into the caller's Bundle rather than a copy. That Bundle must already hold an
     * SCBundle under "DATA", or getType fails in initView. Fields are set here, but initView reads
     * the arguments again, so the values also survive recreation from the arguments.
     */
    public static SCCaptainPacksFragment newInstance(Bundle args, String type, String groupName, String groupDesc) {
        SCCaptainPacksFragment fragment = new SCCaptainPacksFragment();
        args.putString("SC_PACK_TYPE", type);
        args.putString("SC_PACK_GROUP_NAME", groupName);
        args.putString("SC_PACK_GROUP_DESC", groupDesc);
        fragment.setArguments(args);
        fragment.mType = type;
        fragment.mGroupName = groupName;
        fragment.mGroupDesc = groupDesc;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The 200 ms delay gives the layout time to settle before the first request.
        if (canLazyLoad()) {
            new Handler().postDelayed(this::loadData, 200);
        }
    }

    private void initView(View view) {
        type = ((SCBundle) getArguments().getSerializable("DATA")).getType();
        mType = getArguments().getString("SC_PACK_TYPE");
        mGroupName = getArguments().getString("SC_PACK_GROUP_NAME");
        mGroupDesc = getArguments().getString("SC_PACK_GROUP_DESC");
        recyclerViewSubTab = view.findViewById(R.id.subtab);
        subtabAdapter = new SCPackageSubtabAdapter(this);
        recyclerViewSubTab.setAdapter(subtabAdapter);

        layout_refresh = view.findViewById(R.id.refresh);
        // The refresh layout is optional in the inflated view, so the listener is only attached
        // when it exists.
        if (layout_refresh != null) {
            layout_refresh.setColorSchemeColors(getResources().getColor(R.color.sc_primary));
            layout_refresh.setOnRefreshListener(this);
        }
        loadingView = view.findViewById(R.id.loading_view);

        recyclerView = view.findViewById(R.id.recycler_view);
        viewTitle = view.findViewById(R.id.viewTitle);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvDesc = view.findViewById(R.id.tvDescription);
        ivGift = view.findViewById(R.id.imgGift);
        tvSort = view.findViewById(R.id.tvSort);
        adapter = new SCMyPackageItemAdapter(this, -1, 8, mType);
        // Two columns; the same manager is used later to read the first visible position and to
        // scroll with an offset.
        layoutManager = new CustomGridLayoutManager(mActivity, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, mActivity.getResources().getDimensionPixelOffset(R.dimen.margin_8), true));
        recyclerView.setAdapter(adapter);

        // Tapping the error state reloads, while the retry button opens SCAccountActivity instead
        // of reloading.
        loadingView.setLoadingErrorListener(v -> loadData());
        loadingView.setBtnRetryListener(v -> {
            Intent intent = new Intent(getActivity(), SCAccountActivity.class);
            mActivity.startActivity(intent);
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle is the only point where a subtab-driven scroll is treated as finished.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isSubTabClicked = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener == null) return;
                // At offset 0 the grid is at its top, so only the FAB callback runs and the subtab
                // strip is not synced.
                if (recyclerView.computeVerticalScrollOffset() == 0) {
                    scrollListener.showFabButton();
                } else {
                    scrollListener.onScroll(dy);
                    if (!isSubTabClicked) {
                        // Grid item positions are used directly as subtab positions; item 3 at the
                        // top selects subtab 3.
                        int firstPosition = layoutManager.findFirstVisibleItemPosition();
                        // lastFirstVisiblePos skips the update while the first visible item stays the
                        // same.
                        if (lastFirstVisiblePos != firstPosition) {
                            runRecyclerViewScrolling(firstPosition);
                            lastFirstVisiblePos = firstPosition;
                        }
                    }
                }

            }
        });
        tvSort.setOnClickListener(v -> {
            isLowest = !isLowest;
            // The end drawable shows the current direction, and the list is re-sorted at once
            // without a reload.
            tvSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, isLowest ? R.drawable.ic_sc_sort_lowest : R.drawable.ic_sc_sort_highest, 0);
            tvSort.setCompoundDrawablePadding(Utilities.dpToPx(4f));

            sortPackages(listPackages, isLowest);
        });
    }

    private void runRecyclerViewScrolling(int firstPosition) {
        // Posted 50 ms later so rapid scroll callbacks coalesce before the subtab strip scrolls;
        // selection and scroll use the same index.
        new Handler().postDelayed(() -> {
            subtabAdapter.setSelectedItemPosition(firstPosition);
            recyclerViewSubTab.scrollToPosition(firstPosition);
        }, 50);
    }

    private void loadData() {
        // During a swipe refresh the refresh spinner already shows progress, so the full loading
        // view is skipped.
        if (!isRefresh) {
            loadingView.loadBegin();
        }
        WSSCRestful wsscRestful = new WSSCRestful(mActivity);
        wsscRestful.getRecommentPackage(mType, new ListenerRest<RestSCRecommendPackageNew>() {
            @Override
            public void onResponse(RestSCRecommendPackageNew response) {
                super.onResponse(response);
                // Called on every response, including a null one, so the spinner never stays up.
                hideRefresh();
                if (response != null) {
                    // Success means status 0 with a non-null nested list. An empty list then shows
                    // the empty state, and any other status is handled below.
                    if (response.getStatus() == 0 && response.getData() != null && response.getData().getData() != null) {
                        if (response.getData().getData().size() > 0) {
                            loadingView.loadFinish();
                            data.clear();
                            subtabAdapter.setListTab(data);
                            subtabAdapter.notifyDataSetChanged();

                            listPackages = response.getData().getData();
                            if (listPackages != null && !listPackages.isEmpty()) {
                                // Each load sorts by price in the chosen direction; ascending,
                                // prices 10, 5, 5 (names B, A) become 5 A, 5 B, 10.
                                sortPackages(listPackages, isLowest);
                                adapter.setItemsList(listPackages);
                                adapter.notifyDataSetChanged();
                            }
                            // Subtab visibility follows the list/grid mode held on
                            // SCMyPackageFragment.
                            processHideSubTab(SCMyPackageFragment.viewType);
                            // Restoring after 50 ms lets the adapter lay out the new items first.
                            // Setting lastFirstVisiblePos to the same position stops the first
                            // scroll callback from re-syncing the subtab.
                            recyclerView.postDelayed(() -> {
                                layoutManager.scrollToPositionWithOffset(mPosition, 0);
                                lastFirstVisiblePos = mPosition;
                            }, 50);

                        } else {
                            loadingView.loadEmpty();
                        }
                        // Only type "503", compared ignoring case, shows the gift icon; it also
                        // forces the title bar visible.
                        if (mType.equalsIgnoreCase("503")) {
                            ivGift.setVisibility(View.VISIBLE);
                            viewTitle.setVisibility(View.VISIBLE);
                        } else {
                            ivGift.setVisibility(View.GONE);
                        }
                        // Title and description are only ever shown here, never hidden again, so
                        // an empty group name leaves the title bar as it was.
                        if (!TextUtils.isEmpty(mGroupName)) {
                            tvTitle.setText(mGroupName);
                            viewTitle.setVisibility(View.VISIBLE);
                        }

                        if (!TextUtils.isEmpty(mGroupDesc)) {
                            tvDesc.setText(mGroupDesc);
                            tvDesc.setVisibility(View.VISIBLE);
                        }
                        // Marks a successful load; every failure branch sets it back to false.
                        isDataInitiated = true;
                    } else if (response.getStatus() == 401 || response.getStatus() == 403) {
                        loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                        isDataInitiated = false;
                    } else {
                        loadingView.loadError();
                        isDataInitiated = false;
                    }
                }
            }
        }, error -> {
            // Transport errors get the same treatment: HTTP 401 or 403 asks for login, anything
            // else shows the error state.
            hideRefresh();
            isDataInitiated = false;
            if (error != null && error.networkResponse != null && (error.networkResponse.statusCode == 401 || error.networkResponse.statusCode == 403)) {
                loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
            } else {
                loadingView.loadError();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on each visibility change, so canLazyLoad alone decides whether this becomes a
        // second load.
        if (canLazyLoad()) {
            new Handler().postDelayed(this::loadData, 200);
        }
    }

    @Override
    public void onPackageClick(SCPackage scPackage, int clickType, String groupCode) {
        // Type 0 shows dialogs in place: click type 1 opens the gift confirmation, any other
        // click type opens the detail dialog. Other types open the detail screen and pass type as
        // the source.
        if (type == 0) {
            if (clickType == 1) {
                GiftConfirmationDialogV2 giftConfirmationDialog = new GiftConfirmationDialogV2(mActivity, scPackage);
                giftConfirmationDialog.show();
            } else {
                PackageDetailDialogV2 packageDetailDialog = new PackageDetailDialogV2(mActivity, scPackage, groupCode);
                packageDetailDialog.show();
            }
        } else {
            Bundle args = new Bundle();
            args.putSerializable("DATA", scPackage);
            args.putInt("KEY_FROM_SOURCE", type);
            ((TabSelfCareActivity) mActivity).gotoPackageDetail(args);
        }
    }

    @Override
    public void onRenewExplainClick() {
        ExplainAutoRenewDialog explainAutoRenewDialog = new ExplainAutoRenewDialog(getActivity());
        explainAutoRenewDialog.show();
    }

    @Override
    public void onHeaderClick(SCRecommentPackage scrp) {
        Bundle args = new Bundle();
        // The header is wrapped with this screen's type under the same "DATA" key that initView
        // reads, so the package list screen keeps the same tap behaviour.
        args.putSerializable("DATA", new SCBundle(type, scrp));
        ((TabSelfCareActivity) mActivity).gotoPackageList(args);
    }

    @Override
    public void onSwitch(boolean isOn) {
        AutoRenewNotifyDialog notifyDialog = new AutoRenewNotifyDialog(getActivity(), isOn);
        notifyDialog.show();
    }

    @Override
    public void onRefresh() {
        // Makes loadData skip the full loading view while the swipe spinner is showing.
        isRefresh = true;
        loadData();
    }

    /**
     * Sticky delivery means registering in onStart hands over the last posted view type at once,
     * so a mode change made while stopped is applied on return. Mode 0 re-marks the subtab entry
     * at position as selected. The parameter shadows the type field.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSwapListAndGrid(SCEventViewType type) {
        if (data.size() > 0) {
            if (type.getType() == 0) {
                data.get(position).setSelect(true);
                subtabAdapter.setListTab(data);
                subtabAdapter.notifyDataSetChanged();
            }

            adapter.notifyDataSetChanged();
        }
        processHideSubTab(SCMyPackageFragment.viewType);
    }

    public void processHideSubTab(int typeView) {
        // Mode 1 hides the subtab strip; every other value shows it.
        if (typeView == 1) {
            recyclerViewSubTab.setVisibility(View.GONE);
        } else {
            recyclerViewSubTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super keeps view-type events from arriving after the fragment
        // stops.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onSubtabClick(SCRecommentPackage scrp, int position) {
        // The flag is set before the scroll so the listener does not move the subtab back.
        // lastFirstVisiblePos is set so the first scroll callback sees no change.
        recyclerView.postDelayed(() -> {
            isSubTabClicked = true;
            layoutManager.scrollToPositionWithOffset(position, 0);
            lastFirstVisiblePos = position;
        }, 50);
    }

    @Override
    public String getName() {
        return "SCCaptainPacksFragment";
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_sc_captain_packs;
    }

    private void onRecyclerListener() {
        // Posts a sticky SCTopDownEvent when the grid goes idle: true when it cannot scroll
        // further down, false when it cannot scroll further up. A list too short to scroll posts
        // true and then false, leaving false as the sticky value.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A newState of 0 is RecyclerView.SCROLL_STATE_IDLE.
                if (!recyclerView.canScrollVertically(1) && newState == 0) {
                    EventBus.getDefault().postSticky(new SCTopDownEvent(true));
                }
                if (!recyclerView.canScrollVertically(-1) && newState == 0) {
                    EventBus.getDefault().postSticky(new SCTopDownEvent(false));
                }
            }
        });
    }

    private void sortPackages(ArrayList<SCPackage> listPackages, boolean isLowest) {
        // Empty or null lists return before the adapter is notified.
        if (listPackages == null || listPackages.isEmpty()) return;
        Collections.sort(listPackages, new Comparator<SCPackage>() {
            @Override
            public int compare(SCPackage pkg1, SCPackage pkg2) {
                // Equal prices fall back to the name in String order, which is case-sensitive, so
                // "B" sorts before "a". Descending, prices 5 and 10 become 10, 5.
                if (pkg1.getPrice() == pkg2.getPrice()) {
                    return pkg1.getName().compareTo(pkg2.getName());
                } else if (isLowest) {
                    return Float.compare(pkg1.getPrice(), pkg2.getPrice());
                } else {
                    return Float.compare(pkg2.getPrice(), pkg1.getPrice());
                }
            }
        });

        // Needed because the adapter holds this same list and sees the reordering only after being
        // notified.
        adapter.notifyDataSetChanged();
    }
}
