/*
 * Lists challenge items in a RecyclerView: setData replaces the whole list and redraws it, and
 * each row's challenge view is bound to its item together with the claim listener.
 */
package com.jalrolix.mocha.module.utilities.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.databinding.ItemTestingChallengeBinding;
import com.jalrolix.mocha.module.utilities.network.response.TestChallengeResponse;

import java.util.ArrayList;
import java.util.List;

/** The network-test challenges, one row each with its reward and a claim button once done. */
public class TestChallengeAdapter extends RecyclerView.Adapter<TestChallengeAdapter.Holder> {
    public interface TestChallengeListener {
        void onClaim(TestChallengeResponse item);
    }

    private final List<TestChallengeResponse> items = new ArrayList<>();
    /**
     * May be null until setListener is called; it is passed to each row as it stands, so rows
     * bound before it is set keep null until they are bound again.
     */
    private TestChallengeListener listener;

    public void setListener(TestChallengeListener listener) {
        this.listener = listener;
    }

    public void setData(List<TestChallengeResponse> data) {
        items.clear();
        // Null data empties the list rather than failing.
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    public List<TestChallengeResponse> getData() {
        // The adapter's own list; changing it directly needs a notify call before the rows show
        // it.
        return items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemTestingChallengeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.binding.itemChallengeView.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemTestingChallengeBinding binding;

        Holder(ItemTestingChallengeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
