/*
 * Shows exhibition services in a RecyclerView, each row an icon loaded with Glide beside a name.
 * onCreateViewHolder inflates a row and its ViewHolder finds the two views once. onBindViewHolder
 * fills them from the list entry at that position and attaches a click listener whose onClick is a
 * native method.
 */
package com.midanor.lngagovernment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.lngagovernment.R;
import com.j2c.enhance.SoLoad1337414219;

import java.util.List;

public class FindGovernmentAdapter extends RecyclerView.Adapter<FindGovernmentAdapter.ViewHolder> {

    /**
     * Held by reference and read on every count and bind, so it must not be null, and changes to
     * it show only once the RecyclerView is told to refresh.
     */
    private List<ExhibitionInfo.Exhibition> mList;
    private Context mContext;

    public FindGovernmentAdapter(List<ExhibitionInfo.Exhibition> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // row's layout params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_find_government, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ExhibitionInfo.Exhibition dataBean = mList.get(position);
        holder.mTvServiceName.setText(dataBean.getServiceName());
        Glide.with(mContext).load(dataBean.getServiceImg()).into(holder.mIvServiceIcon);
        // A new listener is made on each bind and holds this adapter, so the native click handler
        // can reach it.
        holder.mIvServiceIcon.setOnClickListener(new ServiceIconClickListener(this));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    // Click handling is implemented in the native library.
    static class ServiceIconClickListener implements View.OnClickListener {
        final FindGovernmentAdapter adapter;

        static {
            // Runs once when the class is first used, loading the library that backs the native
            // onClick before any click can reach it.
            SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", ServiceIconClickListener.class);
        }

        ServiceIconClickListener(FindGovernmentAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public native void onClick(View v);
    }


    /**
     * Caches the icon and name views so binding does not repeat findViewById for a recycled row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvServiceIcon;
        private TextView mTvServiceName;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvServiceIcon = itemView.findViewById(R.id.iv_service_icon);
            mTvServiceName = itemView.findViewById(R.id.tv_service_name);
        }
    }
}
