/*
 * Lays out up to three exhibition services as image tiles: index 0 fills the left panel, 1 the
 * upper right and 2 the lower right. The constructor fixes the root row at the screen width by 40
 * percent of it. initData hides everything for a null or empty list. Otherwise it handles each
 * tile in turn: it cancels the tile's previous Glide load and starts a bitmap load whose callback
 * sets the background and a status color filter. It then fills the name and intro and installs a
 * click listener that opens the service URL. Tiles beyond the list's size are blanked and made
 * unclickable.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

public class ExhibitionV1V2ViewHolder extends BaseExhibitionViewHolder {
    private LinearLayout mLlItem;

    private LinearLayout mLlLeft;
    private TextView mTvLeft;
    private TextView mTvLeftIntro;
    /**
     * One Glide target per tile is kept so the next bind can cancel a load still pending from the
     * previous entry; without that, a late bitmap could paint an old image over the new one.
     */
    private SimpleTarget<Bitmap> mLeftTarget, mUpperRightTarget, mLowerRightTarget;

    private LinearLayout mLlUpperRight;
    private TextView mTvUpperRight;
    private TextView mTvUpperRightIntro;

    private LinearLayout mLlLowerRight;
    private TextView mTvLowerRight;
    private TextView mTvLowerRightIntro;

    public ExhibitionV1V2ViewHolder(View itemView) {
        super(itemView);

        mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);

        mLlLeft = (LinearLayout) itemView.findViewById(R.id.ll_left);
        mTvLeft = (TextView) itemView.findViewById(R.id.tv_left);
        mTvLeftIntro = (TextView) itemView.findViewById(R.id.tv_leftIntro);

        mLlUpperRight = (LinearLayout) itemView.findViewById(R.id.ll_upperRight);
        mTvUpperRight = (TextView) itemView.findViewById(R.id.tv_upperRight);
        mTvUpperRightIntro = (TextView) itemView.findViewById(R.id.tv_upperRightIntro);

        mLlLowerRight = (LinearLayout) itemView.findViewById(R.id.ll_lowerRight);
        mTvLowerRight = (TextView) itemView.findViewById(R.id.tv_lowerRight);
        mTvLowerRightIntro = (TextView) itemView.findViewById(R.id.tv_lowerRightIntro);
        // The height is 0.4 of the screen width, truncated to int, so on a 1080-pixel-wide screen
        // the row is 1080 by 432.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Tools.getScreenWidth(), (int) (Tools.getScreenWidth() * 0.4));
        mLlItem.setLayoutParams(lp);
    }

    @Override
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        if (dataBean.getExhibitionService() == null || dataBean.getExhibitionService().isEmpty()) {
            mRlTitle.setVisibility(View.GONE);
            mLlItem.setVisibility(View.GONE);
            return;
        } else {
            mRlTitle.setVisibility(View.VISIBLE);
            mLlItem.setVisibility(View.VISIBLE);
        }
        super.initData(dataBean, context);

        if (dataBean.getExhibitionService().size() > 0) {
            // Clearing before the new request ensures only the latest load can set this tile's
            // background.
            if (mLeftTarget != null) {
                Glide.clear(mLeftTarget);
            }
            // The callback runs when the bitmap arrives, after the text below has already been
            // set. It reads the service list from the dataBean captured at bind time and filters
            // the tile by that service's status.
            mLeftTarget = Glide.with(context).load(dataBean.getExhibitionService().get(0).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlLeft.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlLeft, dataBean.getExhibitionService().get(0).getStatus());

                }
            });
            mTvLeft.setText(dataBean.getExhibitionService().get(0).getServiceName());
            mTvLeftIntro.setText(dataBean.getExhibitionService().get(0).getIntro());
            mLlLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These fields are read when the tile is tapped, not at bind time, so they
                    // reflect the captured dataBean's list at that moment.
                    int grade = dataBean.getExhibitionService().get(0).getLevel();
                    String url = dataBean.getExhibitionService().get(0).getUrl();
                    int status = dataBean.getExhibitionService().get(0).getStatus();
                    int type = dataBean.getExhibitionService().get(0).getType();
                    String authentication = dataBean.getExhibitionService().get(0).getServiceAuthenticationStr();
                    String operateCode = dataBean.getExhibitionService().get(0).getOperateCode();
                    // The title reaches OpenUrlUtil through its static mTitle field rather than as
                    // an argument. Each tap writes it just before openUrl, overwriting whatever an
                    // earlier tap left.
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(0).getServiceName();
                    OpenUrlUtil.openUrl(context, url, authentication, grade, type, status, operateCode);
                }
            });
        } else {
            mLlLeft.setBackgroundDrawable(null);
            // setOnClickListener marks a view clickable, so a tile filled by an earlier bind still
            // holds its old listener. Turning clicks off keeps it from opening the previous
            // entry's service.
            mLlLeft.setClickable(false);
            mTvLeft.setText("");
            mTvLeftIntro.setText("");

        }
        // Unlike the left tile, the pending load is cancelled even when this tile gets no new
        // service, so a slow load from the previous entry cannot repaint a blank tile.
        if (mUpperRightTarget != null) {
            Glide.clear(mUpperRightTarget);
        }
        // For a one-item list only the left tile is filled, and this and the lower-right tile take
        // their else branches.
        if (dataBean.getExhibitionService().size() > 1) {
            mUpperRightTarget = Glide.with(context).load(dataBean.getExhibitionService().get(1).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);

                    mLlUpperRight.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlUpperRight, dataBean.getExhibitionService().get(1).getStatus());
                }
            });
            mTvUpperRight.setText(dataBean.getExhibitionService().get(1).getServiceName());
            mTvUpperRightIntro.setText(dataBean.getExhibitionService().get(1).getIntro());
            mLlUpperRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int grade = dataBean.getExhibitionService().get(1).getLevel();
                    String url = dataBean.getExhibitionService().get(1).getUrl();
                    int status = dataBean.getExhibitionService().get(1).getStatus();
                    int type = dataBean.getExhibitionService().get(1).getType();
                    String authentication = dataBean.getExhibitionService().get(1).getServiceAuthenticationStr();
                    String operateCode = dataBean.getExhibitionService().get(1).getOperateCode();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(1).getServiceName();
                    OpenUrlUtil.openUrl(context, url, authentication, grade, type, status, operateCode);
                }
            });
        } else {
            mLlUpperRight.setBackgroundDrawable(null);
            // Blanks the tile for lists with fewer than two services, so text and clicks from the
            // holder's previous entry do not remain.
            mLlUpperRight.setClickable(false);
            mTvUpperRight.setText("");
            mTvUpperRightIntro.setText("");

        }
        if (mLowerRightTarget != null) {
            Glide.clear(mLowerRightTarget);
        }
        // Needs at least three services; a two-item list leaves this tile blank.
        if (dataBean.getExhibitionService().size() > 2) {
            mLowerRightTarget = Glide.with(context).load(dataBean.getExhibitionService().get(2).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlLowerRight.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlLowerRight, dataBean.getExhibitionService().get(2).getStatus());
                }
            });
            // A null name clears the text, while the intro is always
            // overwritten.
            if (dataBean.getExhibitionService().get(2).getServiceName() != null) {
                mTvLowerRight.setText(dataBean.getExhibitionService().get(2).getServiceName());
            } else {
                mTvLowerRight.setText("");
            }
            mTvLowerRightIntro.setText(dataBean.getExhibitionService().get(2).getIntro());


            // The same click path as the other tiles, reading index 2 at tap time.
            mLlLowerRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int grade = dataBean.getExhibitionService().get(2).getLevel();
                    String url = dataBean.getExhibitionService().get(2).getUrl();
                    int status = dataBean.getExhibitionService().get(2).getStatus();
                    int type = dataBean.getExhibitionService().get(2).getType();
                    String authentication = dataBean.getExhibitionService().get(2).getServiceAuthenticationStr();
                    String operateCode = dataBean.getExhibitionService().get(2).getOperateCode();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(2).getServiceName();
                    OpenUrlUtil.openUrl(context, url, authentication, grade, type, status, operateCode);
                }
            });

        } else {
            // Also reached for one- and two-item lists, clearing background, clicks and both
            // texts.
            mLlLowerRight.setBackgroundDrawable(null);
            mLlLowerRight.setClickable(false);
            mTvLowerRight.setText("");
            mTvLowerRightIntro.setText("");

        }

    }
}
