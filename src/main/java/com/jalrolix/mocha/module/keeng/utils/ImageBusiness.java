/*
 * Every public loader funnels into load with a crop or rounding option. load adds a position-based
 * colour placeholder, also used as the error image, and starts Glide into the view.
 * setImagePlaylist lays out up to four covers as a collage. Each cell goes through setSong with
 * its corner index as the position.
 */
package com.jalrolix.mocha.module.keeng.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Loads the music module's art with Glide. Until an image arrives (or when it has none) a cell
 * shows a solid placeholder whose shade follows its position, so neighbouring cells differ.
 */
public class ImageBusiness {
    /**
     * Four fixed shades, picked in turn by position.
     */
    private static final int[] PLACEHOLDERS = {
            Color.parseColor("#3A3F58"), Color.parseColor("#4B3A58"), Color.parseColor("#3A584B"), Color.parseColor("#58503A")};

    private static ColorDrawable placeholder(int position) {
        // Math.abs keeps negative positions valid. For example, -1 gives index 1 and 6 gives index
        // 2. Integer.MIN_VALUE stays negative after abs but is divisible by 4, so it still maps to
        // index 0.
        return new ColorDrawable(PLACEHOLDERS[Math.abs(position) % PLACEHOLDERS.length]);
    }

    private static void load(String url, ImageView view, int position, RequestOptions options) {
        // A null view is skipped, so callers can pass optional image views.
        if (view == null) return;
        // The placeholder and the error image use the same shade, so a failed or null url looks
        // like a cell still waiting. Glide.with(view.getContext()) ties the load to that context's
        // lifecycle.
        Glide.with(view.getContext()).load(url).apply(options.placeholder(placeholder(position)).error(placeholder(position))).into(view);
    }

    public static void setCover(String url, ImageView view, int position) {
        load(url, view, position, new RequestOptions().centerCrop());
    }

    /**
     * Position 0 always gives the first shade.
     */
    public static void setCover(String url, ImageView view) {
        setCover(url, view, 0);
    }

    public static void setCoverTopic(String url, ImageView view, int position) {
        load(url, view, position, new RequestOptions().centerCrop());
    }

    public static void setAvatarSingerHome(String url, ImageView view, int position) {
        // CenterCrop runs first so the circle is cut from a filled square rather than a
        // letterboxed image.
        load(url, view, position, new RequestOptions().transform(new CenterCrop(), new CircleCrop()));
    }

    public static void setAvatarSinger(String url, ImageView view, int position) {
        setAvatarSingerHome(url, view, position);
    }

    public static void setSong(String url, ImageView view, int position, int round) {
        // The radius is raised to at least 1 because Glide's RoundedCorners rejects a radius of 0
        // or less. For example, a round of 0 becomes 1.
        load(url, view, position, new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(1, round))));
    }

    public static void setSong(ImageView view, String url, int position, int round) {
        setSong(url, view, position, round);
    }

    public static void setVideo(String url, ImageView view, int position) {
        load(url, view, position, new RequestOptions().centerCrop());
    }

    public static void setFlashHot(String url, ImageView view, int position) {
        load(url, view, position, new RequestOptions().centerCrop());
    }

    /**
     * A playlist's cover as a collage of its first songs' covers: one fills the left image and the
     * right column is hidden; two to four fill the corners in order.
     */
    public static void setImagePlaylist(List<String> avatars, ImageView topLeft, ImageView topRight, ImageView bottomRight,
                                        ImageView bottomLeft, View rightLayout) {
        // A null list counts as zero covers.
        int count = avatars == null ? 0 : avatars.size();
        ImageView[] cells = {topLeft, topRight, bottomRight, bottomLeft};
        // The right column shows only from two covers on. With zero or one cover, the left image
        // stands alone.
        if (rightLayout != null) rightLayout.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] == null) continue;
            // Math.max(1, count) keeps the top-left cell visible even with no covers. With 3
            // covers, the first three cells show and bottom-left is hidden. With 5, only the first
            // four are used.
            cells[i].setVisibility(i < Math.max(1, count) ? View.VISIBLE : View.GONE);
            // A cell past the last cover gets a null url and so shows its placeholder. The cell
            // index doubles as the position, giving each corner a different shade.
            if (i < Math.max(1, count)) setSong(i < count ? avatars.get(i) : null, cells[i], i, 1);
        }
    }

    public static void setResource(ImageView view, int resId) {
        if (view != null) view.setImageResource(resId);
    }

    /** Rounds a cover's corners (8 px). */
    public static RoundedCorners getRoundedCornersTransformation() {
        // Each call returns a new transformation with an 8 px radius.
        return new RoundedCorners(8);
    }
}
