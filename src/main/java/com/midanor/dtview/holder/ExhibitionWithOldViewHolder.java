/*
 * Binds up to seven exhibition service entries into seven fixed tiles: three in the upper group
 * (left, upper right, lower right) and four in the lower group. Each call to initData first
 * cancels the image loads from the previous binding, then hides both groups and the title when the
 * list is null or empty. Otherwise, for each list index that exists, it loads that entry's image
 * as a bitmap, sets it as the tile background with a status-based colour filter, and attaches a
 * click listener that opens the entry's URL. mTargets carries the pending loads from one binding
 * to the next, with the same index as the list position.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

public class ExhibitionWithOldViewHolder extends BaseExhibitionViewHolder {
    private LinearLayout mLlLeft;
    private LinearLayout mLlUpperRight;
    private LinearLayout mLlLowerRight;
    private LinearLayout mLlItem;
    private LinearLayout mLlBottomItem;
    private LinearLayout mLlBottomUpperLeft;
    private LinearLayout mLlBottomLowerLeft;
    private LinearLayout mLlBottomUpperRight;
    private LinearLayout mLlBottomLowerRight;
    /**
     * One Glide target per tile, where slot i holds the load for list index i. Each slot keeps its
     * last value across bindings and is only overwritten when that index exists again, so a slot
     * can still hold an older target that has already been cleared.
     */
    private final Target<?>[] mTargets = new Target<?>[7];

    /**
     * The lower group's two upper tiles come from R.id.ll_upperLeft and R.id.ll_bottom_upperRight,
     * but its lower tiles come from R.id.ll_lowerLeft and R.id.ll_bottom_lowerRight, so both
     * naming patterns must stay in the layout.
     */
    public ExhibitionWithOldViewHolder(View itemView) {
        super(itemView);
        mLlItem = itemView.findViewById(R.id.ll_item);
        mLlBottomItem = itemView.findViewById(R.id.ll_bottom_item);
        mLlLeft = itemView.findViewById(R.id.ll_left);
        mLlUpperRight = itemView.findViewById(R.id.ll_upperRight);
        mLlLowerRight = itemView.findViewById(R.id.ll_lowerRight);
        mLlBottomUpperLeft = itemView.findViewById(R.id.ll_upperLeft);
        mLlBottomLowerLeft = itemView.findViewById(R.id.ll_lowerLeft);
        mLlBottomUpperRight = itemView.findViewById(R.id.ll_bottom_upperRight);
        mLlBottomLowerRight = itemView.findViewById(R.id.ll_bottom_lowerRight);
    }

    /**
     * Uses the list positions in this order: 0 left, 1 upper right, 2 lower right, 3 bottom upper
     * left, 4 bottom upper right, 5 bottom lower left, 6 bottom lower right. For example, a list
     * of 4 entries fills the three upper tiles and the bottom upper left tile, and clears the
     * other three. Entries beyond index 6 are ignored.
     */
    @Override
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        // Clearing first cancels any load still running for a recycled row, so an image from the
        // previous data cannot arrive later and overwrite a tile of the new binding.
        for (Target<?> target : mTargets) {
            if (target != null) {
                Glide.clear(target);
            }
        }
        // Returns before super.initData, so an empty binding never reaches the base class setup.
        // The tiles keep their old backgrounds and listeners, but they are hidden inside the gone
        // groups.
        if (dataBean.getExhibitionService() == null || dataBean.getExhibitionService().isEmpty()) {
            mRlTitle.setVisibility(View.GONE);
            mLlItem.setVisibility(View.GONE);
            mLlBottomItem.setVisibility(View.GONE);
            return;
        } else {
            // Both groups must be made visible again here, because an earlier empty binding of the
            // same recycled holder may have hidden them.
            mRlTitle.setVisibility(View.VISIBLE);
            mLlItem.setVisibility(View.VISIBLE);
            mLlBottomItem.setVisibility(View.VISIBLE);
        }

        super.initData(dataBean, context);
        // After the empty check this test is always true. Each following block uses the same
        // pattern with the next index and tile.
        if (dataBean.getExhibitionService().size() > 0) {
            // The returned target is stored so that the next binding can cancel this load if it
            // has not finished.
            mTargets[0] = Glide.with(context)
                    .load(dataBean.getExhibitionService().get(0).getServiceImg())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The callback runs later, when the bitmap is ready, and reads the
                            // status from the list at that time rather than a value captured now.
                            Drawable drawable = new BitmapDrawable(resource);
                            mLlLeft.setBackgroundDrawable(drawable);
                            // The colour filter is applied after the background is set, so the
                            // filter covers the newly loaded image.
                            ColorFilterUtil.setViewColorFilter(mLlLeft, dataBean.getExhibitionService().get(0).getStatus());
                        }
                    });
            // The listener reads every field from dataBean when it is clicked, not when it is
            // bound. The list must still hold index 0 at click time, or get(0) throws.
            mLlLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(0).getLevel();
                    String url = dataBean.getExhibitionService().get(0).getUrl();
                    int status = dataBean.getExhibitionService().get(0).getStatus();
                    int type = dataBean.getExhibitionService().get(0).getType();
                    String authentication = dataBean.getExhibitionService().get(0).getServiceAuthenticationStr();
                    String itemCode = dataBean.getExhibitionService().get(0).getOperateCode();
                    // The service name goes into a shared static field just before openUrl. It
                    // therefore holds the name of whichever tile was clicked last.
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(0).getServiceName();
                    OpenUrlUtil.openUrl(context, url, authentication, level, type, status,itemCode);
                }
            });
        } else {
            // With no entry for this tile, the background is removed and the tile is marked not
            // clickable, so a recycled row shows no stale image from an earlier, longer list.
            mLlLeft.setBackgroundDrawable(null);
            mLlLeft.setClickable(false);
        }

        // This block needs at least 2 entries and binds index 1 to the upper right tile.
        if (dataBean.getExhibitionService().size() > 1) {
            mTargets[1] = Glide.with(context)
                    .load(dataBean.getExhibitionService().get(1).getServiceImg())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = new BitmapDrawable(resource);
                            mLlUpperRight.setBackgroundDrawable(drawable);
                            ColorFilterUtil.setViewColorFilter(mLlUpperRight, dataBean.getExhibitionService().get(1).getStatus());
                        }
                    });

            mLlUpperRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(1).getLevel();
                    String url = dataBean.getExhibitionService().get(1).getUrl();
                    int status = dataBean.getExhibitionService().get(1).getStatus();
                    int type = dataBean.getExhibitionService().get(1).getType();
                    String authentication = dataBean.getExhibitionService().get(1).getServiceAuthenticationStr();
                    String itemCode = dataBean.getExhibitionService().get(1).getOperateCode();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(1).getServiceName();
                    OpenUrlUtil.openUrl(context, url, authentication, level, type, status,itemCode);
                }
            });
        } else {
            mLlUpperRight.setBackgroundDrawable(null);
            mLlUpperRight.setClickable(false);
        }

        // This block needs at least 3 entries and binds index 2 to the lower right tile, which
        // completes the upper group.
        if (dataBean.getExhibitionService().size() > 2) {
            mTargets[2] = Glide.with(context)
                    .load(dataBean.getExhibitionService().get(2).getServiceImg())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = new BitmapDrawable(resource);
                            mLlLowerRight.setBackgroundDrawable(drawable);
                            ColorFilterUtil.setViewColorFilter(mLlLowerRight, dataBean.getExhibitionService().get(2).getStatus());
                        }
                    });

            mLlLowerRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(2).getLevel();
                    String url = dataBean.getExhibitionService().get(2).getUrl();
                    int status = dataBean.getExhibitionService().get(2).getStatus();
                    int type = dataBean.getExhibitionService().get(2).getType();
                    String authentication = dataBean.getExhibitionService().get(2).getServiceAuthenticationStr();
                    String itemCode = dataBean.getExhibitionService().get(2).getOperateCode();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(2).getServiceName();
                    OpenUrlUtil.openUrl(context, url, authentication, level, type, status,itemCode);
                }
            });
        } else {
            mLlLowerRight.setBackgroundDrawable(null);
            mLlLowerRight.setClickable(false);
        }

        // This block needs at least 4 entries and binds index 3 to the first tile of the lower
        // group, its upper left.
        if (dataBean.getExhibitionService().size() > 3) {
            mTargets[3] = Glide.with(context)
                    .load(dataBean.getExhibitionService().get(3).getServiceImg())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = new BitmapDrawable(resource);
                            mLlBottomUpperLeft.setBackgroundDrawable(drawable);
                            ColorFilterUtil.setViewColorFilter(mLlBottomUpperLeft, dataBean.getExhibitionService().get(3).getStatus());
                        }
                    });

            mLlBottomUpperLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(3).getLevel();
                    String url = dataBean.getExhibitionService().get(3).getUrl();
                    int status = dataBean.getExhibitionService().get(3).getStatus();
                    int type = dataBean.getExhibitionService().get(3).getType();
                    String authentication = dataBean.getExhibitionService().get(3).getServiceAuthenticationStr();
                    String itemCode = dataBean.getExhibitionService().get(3).getOperateCode();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(3).getServiceName();
                    OpenUrlUtil.openUrl(context, url, authentication, level, type, status,itemCode);
                }
            });
        } else {
            mLlBottomUpperLeft.setBackgroundDrawable(null);
            mLlBottomUpperLeft.setClickable(false);
        }

        // Index 4 goes to the bottom upper right tile, not the lower left. The lower group is
        // filled across each row, then down to the next row.
        if (dataBean.getExhibitionService().size() > 4) {
            mTargets[4] = Glide.with(context)
                    .load(dataBean.getExhibitionService().get(4).getServiceImg())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = new BitmapDrawable(resource);
                            mLlBottomUpperRight.setBackgroundDrawable(drawable);
                            ColorFilterUtil.setViewColorFilter(mLlBottomUpperRight, dataBean.getExhibitionService().get(4).getStatus());
                        }
                    });
            mLlBottomUpperRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(4).getLevel();
                    String url = dataBean.getExhibitionService().get(4).getUrl();
                    int status = dataBean.getExhibitionService().get(4).getStatus();
                    int type = dataBean.getExhibitionService().get(4).getType();
                    String authentication = dataBean.getExhibitionService().get(4).getServiceAuthenticationStr();
                    String itemCode = dataBean.getExhibitionService().get(4).getOperateCode();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(4).getServiceName();
                    OpenUrlUtil.openUrl(context, url, authentication, level, type, status,itemCode);
                }
            });
        } else {
            mLlBottomUpperRight.setBackgroundDrawable(null);
            mLlBottomUpperRight.setClickable(false);
        }

        // Index 5 goes to the bottom lower left tile, which starts the second row of the lower
        // group.
        if (dataBean.getExhibitionService().size() > 5) {
            mTargets[5] = Glide.with(context)
                    .load(dataBean.getExhibitionService().get(5).getServiceImg())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = new BitmapDrawable(resource);
                            mLlBottomLowerLeft.setBackgroundDrawable(drawable);
                            ColorFilterUtil.setViewColorFilter(mLlBottomLowerLeft, dataBean.getExhibitionService().get(5).getStatus());
                        }
                    });
            mLlBottomLowerLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(5).getLevel();
                    String url = dataBean.getExhibitionService().get(5).getUrl();
                    int status = dataBean.getExhibitionService().get(5).getStatus();
                    int type = dataBean.getExhibitionService().get(5).getType();
                    String authentication = dataBean.getExhibitionService().get(5).getServiceAuthenticationStr();
                    String itemCode = dataBean.getExhibitionService().get(5).getOperateCode();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(5).getServiceName();
                    OpenUrlUtil.openUrl(context, url, authentication, level, type, status,itemCode);
                }
            });
        } else {
            mLlBottomLowerLeft.setBackgroundDrawable(null);
            mLlBottomLowerLeft.setClickable(false);
        }

        // This block needs at least 7 entries and binds index 6 to the last tile, the bottom lower
        // right. Any later entries have no tile.
        if (dataBean.getExhibitionService().size() > 6) {
            mTargets[6] = Glide.with(context)
                    .load(dataBean.getExhibitionService().get(6).getServiceImg())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = new BitmapDrawable(resource);
                            mLlBottomLowerRight.setBackgroundDrawable(drawable);
                            ColorFilterUtil.setViewColorFilter(mLlBottomLowerRight, dataBean.getExhibitionService().get(6).getStatus());
                        }
                    });
            mLlBottomLowerRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(6).getLevel();
                    String url = dataBean.getExhibitionService().get(6).getUrl();
                    int status = dataBean.getExhibitionService().get(6).getStatus();
                    int type = dataBean.getExhibitionService().get(6).getType();
                    String authentication = dataBean.getExhibitionService().get(6).getServiceAuthenticationStr();
                    String itemCode = dataBean.getExhibitionService().get(6).getOperateCode();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(6).getServiceName();
                    OpenUrlUtil.openUrl(context, url, authentication, level, type, status,itemCode);
                }
            });
        } else {
            // With six or fewer entries this last tile is blanked the same way as the others, so
            // the lower group may show empty slots while it stays visible.
            mLlBottomLowerRight.setBackgroundDrawable(null);
            mLlBottomLowerRight.setClickable(false);
        }
    }
}
