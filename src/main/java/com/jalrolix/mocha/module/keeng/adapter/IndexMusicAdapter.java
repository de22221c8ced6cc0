/*
 * Feeds a RecyclerView one row per letter from A to Z. Each row is an AppCompatTextView built in
 * code rather than inflated from a layout. Styling depends on two public position fields that
 * callers write directly. bindData reads them only when a row is bound, so after changing either
 * field the caller must notify the adapter before the affected rows are restyled. A hovered row
 * grows to 20dp in the bg_mocha color, a selected row stays at 16dp but takes that color, and
 * every other row is light gray.
 */
package com.jalrolix.mocha.module.keeng.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;
import java.util.Arrays;

public class IndexMusicAdapter extends RecyclerView.Adapter<IndexMusicAdapter.AlphaIndexViewHolder>{
    /**
     * Backing list for the rows; getLetters hands out this same instance, so edits made through it
     * change what the adapter shows once it is notified.
     */
    private ArrayList<String> letters = new ArrayList<>();
    private int heightItem;
    /**
     * Adapter position of the letter being hovered, or -1 for none; it takes precedence over
     * positionSelect when both name the same row.
     */
    public int positionHovering = -1;
    public int positionSelect = -1;
    public IndexMusicAdapter() {
        // Splitting the comma-separated string gives exactly 26 one-letter entries, so
        // getItemCount is 26 unless the list is changed through getLetters.
        letters.addAll(Arrays.asList("A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z".split(",")));
    }

    public ArrayList<String> getLetters() {
        return letters;
    }
    @NonNull
    @Override
    public AlphaIndexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppCompatTextView textView = new AppCompatTextView(parent.getContext());
        return new AlphaIndexViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull AlphaIndexViewHolder holder, int position) {
        holder.bindData(letters.get(position));
    }

    @Override
    public int getItemCount() {
        return letters.size();
    }

    public class AlphaIndexViewHolder extends RecyclerView.ViewHolder {

        public AlphaIndexViewHolder(@NonNull AppCompatTextView itemView) {
            super(itemView);
            // Full width lets the centered text sit in the middle of the strip, and height follows
            // the text size, so a hovered row grows taller.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            int padding = Utilities.dpToPx(1);
            itemView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            itemView.setPadding(padding , padding , padding , padding);
            itemView.setLayoutParams(layoutParams);
        }
        public void bindData(String text) {
            AppCompatTextView textView = (AppCompatTextView) itemView;
            textView.setText(text);
            // Size and color are set on every branch because holders are recycled; without this, a
            // row that was hovered would keep its 20dp size after the hover moves on.
            if (getBindingAdapterPosition() == positionHovering) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                textView.setTextColor(ContextCompat.getColor(itemView.getContext() , R.color.bg_mocha));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                if(getBindingAdapterPosition() == positionSelect) {
                    textView.setTextColor(ContextCompat.getColor(itemView.getContext() , R.color.bg_mocha));
                } else {
                    textView.setTextColor(Color.parseColor("#E4E3E3"));
                }
            }
        }
    }
}
