/*
 * Shows a service as a full-width image, 80 dp tall, that opens the service when tapped. The
 * context comes through the constructor, and the ImageView is built in code instead of being
 * inflated from a layout. Only the first entry of the item's exhibition services is used, both for
 * the image loaded through Glide and for the values passed to OpenUrlUtil on click. Items with no
 * services show an empty view that ignores clicks.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 图片展示类型
 */

public class PictureExhibitionViewBinder extends ItemViewBinder<ServiceInfo.DataBean,
        PictureExhibitionViewBinder.PictureExhibitionViewHolder> {
    private Context mContext;

    public PictureExhibitionViewBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected PictureExhibitionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                             @NonNull ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);
        // LinearLayout.LayoutParams are used whatever the parent's type. The width fills the
        // parent and the height is Tools.dp2px(80).
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, Tools.dp2px(80)));
        // FIT_XY stretches the image to fill the 80 dp box exactly, without keeping its aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new PictureExhibitionViewHolder(imageView);
    }

    @Override
    protected void onBindViewHolder(@NonNull PictureExhibitionViewHolder holder,
                                    @NonNull final ServiceInfo.DataBean item) {
        // With no services the bind returns early. The image and click listener from a recycled
        // holder's previous item are cleared first.
        if (item.getExhibitionService()==null||item.getExhibitionService().isEmpty()){
            holder.imageView.setOnClickListener(null);
            Glide.clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            return;
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开应用
                OpenUrlUtil.mName = item.getExhibitionService().get(0).getServiceName();
                OpenUrlUtil.mTitle = item.getExhibitionService().get(0).getServiceName();

                OpenUrlUtil.openUrl(mContext, item.getExhibitionService().get(0).getUrl(),
                        item.getExhibitionService().get(0).getServiceAuthenticationStr(),
                        item.getExhibitionService().get(0).getLevel(),
                        item.getExhibitionService().get(0).getType(),
                        item.getExhibitionService().get(0).getStatus(),
                        item.getExhibitionService().get(0).getOperateCode());
            }
        });

        // Loading into the view through Glide replaces any request still pending from the holder's
        // previous item.
        Glide.with(mContext)
                .load(item.getExhibitionService().get(0).getServiceImg())
                .into(holder.imageView);
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to the binder. The item
     * view itself is the ImageView.
     */
    class PictureExhibitionViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        PictureExhibitionViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
        }
    }


}
