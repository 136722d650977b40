/*
 * Shows the available app themes as colored tiles with a tick on the active one, and switches
 * theme when a tile is tapped. The active theme is found by comparing each entry's color with the
 * color saved in preferences. A tap asks the remote repository whether that theme may be used, and
 * only on success moves the tick, stores the new color and id, closes all activities and reopens
 * the main screen. The selection is kept both as mSelectedPos and as each entry's selected flag,
 * and the two are updated together.
 */
package com.midanor.lngagovernment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AppThemeInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.lngagovernment.R;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {
    private List<AppThemeInfo> mData;
    /**
     * Index of the entry showing the tick; -1 means none.
     */
    private int mSelectedPos = -1;
    private String mCurrentThemeColor;
    private Context mContext;
    private RecyclerView mRv;
    public ThemeAdapter(List<AppThemeInfo> data, Context context,RecyclerView rv) {
        mData = data;
        mContext = context;
        mRv = rv;
        // Read once here; selection flags are derived from it only in setData, not for the list
        // passed to this constructor.
        mCurrentThemeColor = SharedPreferencesUtil.getThemeColor();
    }

    public void setData(List<AppThemeInfo> data) {
        mData = data;
        for (int i = 0; i < mData.size(); i++) {
            // The comparison ignores case, so a stored #ff6600 matches a listed #FF6600; if
            // several entries match, mSelectedPos ends at the last one.
            if (mData.get(i).getThemeColor().equalsIgnoreCase(mCurrentThemeColor)) {
                mData.get(i).setSelected(true);
                mSelectedPos = i;
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_theme, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final AppThemeInfo themeInfo = mData.get(position);
        holder.mTvThemeName.setText(themeInfo.getColorName());
        ((GradientDrawable) holder.mRlThemeBg.getBackground()).setColor(Color.parseColor(themeInfo.getThemeColor()));
        holder.mIvSelected.setVisibility(themeInfo.isSelected() ? View.VISIBLE : View.GONE);
        holder.mRlThemeBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder of the currently ticked tile is looked up at click time; it is null
                // when that row is not laid out, which judgeTheme handles with a rebind instead.
                ViewHolder viewHolder = (ViewHolder) mRv.findViewHolderForLayoutPosition(mSelectedPos);
                judgeTheme(themeInfo,viewHolder,position);
            }
        });
    }

    //判断皮肤是否可用
    private void judgeTheme(final AppThemeInfo appThemeInfo, final ViewHolder viewHolder, final int position) {
        DataRepository.sRemoteAnnouncementDataRepository.judgeTheme(appThemeInfo.getId(), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfoBasicResponse) {
                // Hide the old tick directly when its row is on screen; otherwise the next bind
                // picks up the flag cleared just below.
                if (viewHolder != null) {
                    viewHolder.mIvSelected.setVisibility(View.GONE);
                } else {
                    notifyItemChanged(mSelectedPos);
                }
                if (mSelectedPos != -1) {
                    mData.get(mSelectedPos).setSelected(false);
                }
                mSelectedPos = position;
                mData.get(mSelectedPos).setSelected(true);
                notifyItemChanged(mSelectedPos);
                SharedPreferencesUtil.putString("theme_color", appThemeInfo.getThemeColor()).apply();
                SharedPreferencesUtil.putString("theme_id", appThemeInfo.getId()).apply();
                // Closing every activity and reopening the main screen through the router lets the
                // stored theme take effect on a fresh start.
                App.sInstance.finishAllActivity();
                Routers.open(mContext, "router://MainActivity");
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                // On failure the selection and the stored theme stay as they were.
                Tools.showToast(message.getErrorDetail());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlThemeBg;
        private ImageView mIvSelected;
        private TextView mTvThemeName;

        public ViewHolder(View view) {
            super(view);
            mRlThemeBg = (RelativeLayout) view.findViewById(R.id.rl_theme_item);
            mIvSelected =(ImageView) view.findViewById(R.id.iv_select_state);
            mTvThemeName = (TextView)view.findViewById(R.id.tv_theme_name);
        }
    }
}
