/*
 * Shows account group names as tabs, highlights one, and tells a listener which group was tapped
 * and its total balance. It keeps its own list of every name TextView it has bound, so
 * setTabSelected can restyle the tapped view and reset the others directly without rebinding.
 * selectedPosition is shared between clicks and binds, so the chosen tab is highlighted again
 * whenever its row is rebound.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.AccountGroup;

import java.util.ArrayList;
import java.util.List;

public class SubTabAccountDetailAdapter extends RecyclerView.Adapter<SubTabAccountDetailAdapter.SubTabViewHolder> {
    /**
     * Grows by one entry for each distinct holder view bound; recycled holders are already in it
     * and are not added again.
     */
    private List<TextView> listTvName = new ArrayList<>();
    private Context context;
    private ArrayList<AccountGroup> listSubTab;
    private OnGroupNameClickListener onGroupNameClickListener;
    private int selectedPosition = 0;

    public SubTabAccountDetailAdapter(ArrayList<AccountGroup> listDataAccountManager, Context context) {
        this.listSubTab = listDataAccountManager;
        this.context = context;
    }


    @Override
    public SubTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_sub_tab_account_detail, parent, false);
        return new SubTabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubTabViewHolder holder, int position) {
        final AccountGroup model = listSubTab.get(position);

        // bindData first resets the view to the unselected style, so a recycled view does not
        // carry a highlight into another row.
        holder.bindData(model);
        if (!listTvName.contains(holder.tvName)) {
            listTvName.add(holder.tvName);
        }
        // Requires setOnGroupNameClickListener to have been called before any tab is tapped. The
        // listener receives the model captured at this bind.
        holder.tvName.setOnClickListener(view -> {
            // The position is read at tap time rather than captured at bind.
            selectedPosition = holder.getAdapterPosition();
            setTabSelected(holder.tvName);
            onGroupNameClickListener.onGroupNameClickListener(model, model.getTotalBalance());
        });

        // The selected row, row 0 until another tab is tapped, is marked selected every time it is bound.
        if (listSubTab != null && position == selectedPosition) {
            setTabSelected(holder.tvName);
        }
    }

    public void setOnGroupNameClickListener(OnGroupNameClickListener onGroupNameClicksListener) {
        this.onGroupNameClickListener = onGroupNameClicksListener;
    }

    @Override
    public int getItemCount() {
        // listSubTab must be non-null from construction, because its size is read directly.
        return listSubTab.size();
    }

    class SubTabViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public SubTabViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }

        public void bindData(AccountGroup model) {
            tvName.setText(model.getGroupName());
            tvName.setTypeface(null, Typeface.NORMAL);
            tvName.setTextColor(context.getResources().getColor(R.color.mocha_message_read));
            tvName.setBackground(null);
        }
    }

    public interface OnGroupNameClickListener {
        void onGroupNameClickListener(AccountGroup model, int totalBalance);
    }

    /**
     * Highlights the given view and resets every tracked view whose text differs. Matching is by
     * displayed text, so another tab showing the same group name keeps its current style. Making
     * the text bold keeps the view's current font family.
     */
    public void setTabSelected(TextView textView) {
        if (listTvName != null) {
            textView.setTextColor(context.getResources().getColor(R.color.color_FF7F00));
            textView.setBackground(context.getResources().getDrawable(R.drawable.bg_sc_text_corner_orange_20));
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

            for (int i = 0; i < listTvName.size(); i++) {
                if (!listTvName.get(i).getText().equals(textView.getText())) {
                    listTvName.get(i).setTypeface(null, Typeface.NORMAL);
                    listTvName.get(i).setTextColor(context.getResources().getColor(R.color.mocha_message_read));
                    listTvName.get(i).setBackground(null);
                }
            }
        }
    }
}
