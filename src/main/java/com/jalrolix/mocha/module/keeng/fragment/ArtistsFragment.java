/*
 * Shows a three-column grid of topics with a letter index beside it. It loads top artists when the
 * "type" argument is 0 and categories otherwise. The network callback fills listSingers and
 * attaches ArtistAdapter, while the index list gets IndexMusicAdapter after a post. Touching the
 * index scrolls the grid to the first name starting with that letter, and scrolling the grid
 * highlights the letter of a fully visible name; both directions share positionSelect and
 * positionHovering on the index adapter. Tapping a cell tags the topic as -1 or -2 and opens tab
 * 195 with it under "DATA".
 */
package com.jalrolix.mocha.module.keeng.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.FragmentArtistBinding;
import com.jalrolix.mocha.app.databinding.ItemArtistsBinding;
import com.jalrolix.mocha.module.keeng.RecyclerItemClickListener;
import com.jalrolix.mocha.module.keeng.TabKeengActivity;
import com.jalrolix.mocha.module.keeng.adapter.IndexMusicAdapter;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.Topic;
import com.jalrolix.mocha.module.keeng.network.KeengApi;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;
import com.jalrolix.mocha.module.keeng.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class ArtistsFragment extends Fragment {
    private FragmentArtistBinding viewBinding;
    private IndexMusicAdapter indexMusicAdapter;
    private ArtistAdapter artistAdapter;
    /**
     * The grid adapter reads this for its count and binding, and the index code scans it for first
     * letters. It stays null until a request answers.
     */
    private ArrayList<Topic> listSingers;
    /**
     * Height of one grid row in pixels. It is measured from a visible cell on the first index jump
     * and reused after that; 0 means not measured yet.
     */
    private int heightItem;

    /**
     * The type argument chooses the data source in onViewCreated and the topic type set on click:
     * 0 for artists, any other value for categories.
     */
    public static ArtistsFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        ArtistsFragment fragment = new ArtistsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().setStatusBarColor(Color.parseColor("#121212"));
        viewBinding = FragmentArtistBinding.inflate(inflater, container, false);
        // Three spans; moveByToLetter divides an item index by 3 to get its row, so the two
        // numbers must stay equal.
        viewBinding.rv.setLayoutManager(new GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false));
        viewBinding.rv.setHasFixedSize(true);
        viewBinding.rvIndex.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        viewBinding.icBack.setOnClickListener(view -> getActivity().onBackPressed());
        // Without an item animator, the many notifyItemChanged calls from scrolling and touching
        // change the highlight at once instead of cross-fading it.
        viewBinding.rvIndex.setItemAnimator(null);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the arguments bundle set by newInstance to be present.
        if (getArguments().getInt("type") == 0) {
            new KeengApi().getTopArtist(rsAllTopic -> {
                viewBinding.progress.setVisibility(View.GONE);
                long startTime = System.currentTimeMillis();
                listSingers = rsAllTopic.getData();
                artistAdapter = new ArtistAdapter();
                viewBinding.rv.setAdapter(artistAdapter);
            }, volleyError -> {
                // On failure only the spinner is hidden; listSingers stays null, so index touches
                // skip the jump.
                viewBinding.progress.setVisibility(View.GONE);
            });
        } else {
            new KeengApi().getAllCate(rsAllTopic -> {
                viewBinding.progress.setVisibility(View.GONE);
                long startTime = System.currentTimeMillis();
                listSingers = rsAllTopic.getData();
                artistAdapter = new ArtistAdapter();
                viewBinding.rv.setAdapter(artistAdapter);
            }, volleyError -> {
                viewBinding.progress.setVisibility(View.GONE);
            });
            // Only the category mode changes the title; the artist mode keeps the layout's own
            // text.
            viewBinding.tvTitle.setText(R.string.genres);
        }
        viewBinding.rvIndex.post(() -> {
            indexMusicAdapter = new IndexMusicAdapter();
            viewBinding.rvIndex.setAdapter(indexMusicAdapter);
        });
        // Kept as one Runnable instance so that removeCallbacks can cancel a pending reattach
        // before it runs.
        Runnable addScrollListener = () -> viewBinding.rv.addOnScrollListener(onScrollListener);
        viewBinding.rvIndex.addOnItemTouchListener(new RecyclerItemClickListener(requireContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onTouchItem(View view, View childView, int position) {
                Log.d("Dainv", " position = " + position);
                // While a finger is on the index, the scroll-driven selection is dropped and only
                // the hover highlight is shown.
                int oldSelect = indexMusicAdapter.positionSelect;
                indexMusicAdapter.positionSelect = -1;
                if (oldSelect >= 0) {
                    indexMusicAdapter.notifyItemChanged(oldSelect);
                }
                // Cancels any reattach still pending from an earlier onCancel and detaches every
                // scroll listener, so the scrollBy in moveByToLetter cannot run findLetterSelect
                // and move the highlight.
                viewBinding.rv.removeCallbacks(addScrollListener);
                viewBinding.rv.clearOnScrollListeners();
                // The jump waits until the grid adapter and its data exist.
                if (position >= 0 && artistAdapter != null && listSingers != null) {
                    // Both the previously hovered row and the new one are redrawn, so only one
                    // letter looks hovered.
                    int posOld = indexMusicAdapter.positionHovering;
                    indexMusicAdapter.positionHovering = position;
                    indexMusicAdapter.notifyItemChanged(position);
                    if (posOld >= 0) {
                        indexMusicAdapter.notifyItemChanged(posOld);
                    }
                    moveByToLetter(indexMusicAdapter.getLetters().get(position), position);
                }


            }

            @Override
            public void onCancel() {
                Log.d("Dainv", "onCancel");
                // On release the hovered letter becomes the selected one, so the highlight stays
                // where the touch ended.
                int currentSelect = indexMusicAdapter.positionHovering;
                indexMusicAdapter.positionHovering = -1;
                if (currentSelect >= 0) {
                    indexMusicAdapter.notifyItemChanged(currentSelect);
                }
                int oldSelect = indexMusicAdapter.positionSelect;
                indexMusicAdapter.positionSelect = currentSelect;
                if (oldSelect >= 0) {
                    indexMusicAdapter.notifyItemChanged(oldSelect);
                }
                indexMusicAdapter.notifyItemChanged(currentSelect);
                viewBinding.rv.removeCallbacks(addScrollListener);
                viewBinding.rv.clearOnScrollListeners();
                // The scroll listener returns after 500 ms, which gives the jump time to settle
                // before scroll events choose the letter again.
                viewBinding.rv.postDelayed(addScrollListener, 500);
            }
        }));
        // First attachment; touches on the index detach and later restore it.
        viewBinding.rv.addOnScrollListener(onScrollListener);
    }

    /**
     * Scans listSingers in order and stops at the first non-empty name whose first character
     * equals the letter, ignoring case; if no name matches, nothing scrolls. The move is the
     * item's row times the row height, minus the current offset. For example, i = 7 with rows 300
     * px tall is row 2, which gives 600; at an offset of 150 the grid scrolls by 450.
     */
    private void moveByToLetter(String index, int indexRv) {
        for (int i = 0; i < listSingers.size(); i++) {
            Topic topic = listSingers.get(i);
            if (!TextUtils.isEmpty(topic.getName()) && String.valueOf(topic.getName().charAt(0)).equalsIgnoreCase(index)) {
                // Measured from the first fully visible cell, so at least one cell must be laid
                // out, and every row is taken to be this tall.
                if (heightItem == 0) {
                    int pos = ((GridLayoutManager) viewBinding.rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    heightItem = viewBinding.rv.findViewHolderForAdapterPosition(pos).itemView.getHeight();
                }
                viewBinding.rv.scrollBy(0, ((i / 3) * heightItem) - viewBinding.rv.computeVerticalScrollOffset());
                Log.d("Dainv", "scroll to " + i);
                break;
            }
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The index adapter is set by a post that can run after the first layout of a fast answer.
            if (indexMusicAdapter != null) findLetterSelect();
        }
    };

    /**
     * Walks the fully visible grid positions from the first up to, but not including, the last.
     * For each named item it looks for the index letter equal to its first character. The first
     * match becomes positionSelect, so a visible "Alpha" with "A" at index 0 selects 0. If no
     * visible item matches any letter, the selection is cleared.
     */
    private void findLetterSelect() {
        // GridLayoutManager extends LinearLayoutManager, so this cast fits the grid set in
        // onCreateView.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) viewBinding.rv.getLayoutManager();
        for (int i = linearLayoutManager.findFirstCompletelyVisibleItemPosition(); i < linearLayoutManager.findLastCompletelyVisibleItemPosition(); i++) {
            Topic item = listSingers.get(i);
            if (TextUtils.isEmpty(item.getName())) {
                continue;
            }
            for (int j = 0; j < indexMusicAdapter.getItemCount(); j++) {
                String index = indexMusicAdapter.getLetters().get(j);
                if (String.valueOf(item.getName().charAt(0)).equalsIgnoreCase(index)) {
                    int oldSelect = indexMusicAdapter.positionSelect;
                    indexMusicAdapter.positionSelect = j;
                    // Both the new letter and the previous one are redrawn, so the old highlight
                    // disappears.
                    indexMusicAdapter.notifyItemChanged(j);
                    if (oldSelect >= 0) {
                        indexMusicAdapter.notifyItemChanged(oldSelect);
                    }
                    return;
                }
            }
        }
        int oldSelect = indexMusicAdapter.positionSelect;
        indexMusicAdapter.positionSelect = -1;
        if (oldSelect >= 0) {
            indexMusicAdapter.notifyItemChanged(oldSelect);
        }
    }

    /**
     * Returns the first fully visible grid position, or RecyclerView.NO_POSITION (-1) when no cell
     * is fully visible.
     */
    private int findFirstItem() {
        GridLayoutManager myLayoutManager = (GridLayoutManager) viewBinding.rv.getLayoutManager();
        return myLayoutManager.findFirstCompletelyVisibleItemPosition();

    }

    /**
     * Reads the fragment's listSingers directly instead of keeping its own copy.
     */
    public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistHolder> {

        @NonNull
        @Override
        public ArtistHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ArtistHolder(ItemArtistsBinding.inflate(LayoutInflater.from(requireContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ArtistHolder holder, int position) {
            holder.bindData(listSingers.get(position), position);
        }

        @Override
        public int getItemCount() {
            return listSingers != null ? listSingers.size() : 0;
        }

        public class ArtistHolder extends RecyclerView.ViewHolder {
            /**
             * Typed as Object because bindData accepts either a Topic or an AllModel, while the
             * click handler casts it to Topic.
             */
            private Object item;
            private ItemArtistsBinding vb;

            public ArtistHolder(@NonNull ItemArtistsBinding vb) {
                super(vb.getRoot());
                this.vb = vb;
                vb.getRoot().setOnClickListener(view -> {
                    // Runs only while attached to an activity. It rewrites the topic's type to -1
                    // for artists or -2 for categories, and ListSongFragment reads that type back
                    // from "DATA" to choose which request loads the songs.
                    if (getActivity() != null) {
                        ((Topic) item).setType(getArguments().getInt("type") == 0 ? -1 : -2);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DATA", (Serializable) item);
                        ((TabKeengActivity) getActivity()).goNextTab(195, bundle);
                    }
                });
            }

            /**
             * Any object that is not a Topic is cast to AllModel, so only these two types can be
             * bound. Topic images come from getAvatar and AllModel images from getImage.
             */
            public void bindData(Object object, int position) {
                item = object;
                if (object instanceof Topic) {
                    Topic item = (Topic) object;
                    vb.tvName.setText(item.getName());
                    ImageBusiness.setAvatarSingerHome(item.getAvatar(), vb.img, position);
                } else {
                    AllModel item = (AllModel) object;
                    vb.tvName.setText(item.getName());
                    ImageBusiness.setAvatarSingerHome(item.getImage(), vb.img, position);

                }
            }
        }
    }
}
