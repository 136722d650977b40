/*
 * Lists services with name, shortened city, icon, tag and a subscribe button. Each row's
 * subscription state is worked out at bind time from a JSON list cached in a greenDAO table under
 * the id "subscribe_service_data" and parsed with Gson. Subscribe and unsubscribe taps go to the
 * listener given to setOnSubscribeListener, and the adapter never writes the cache itself, so a
 * row shows its new state only once it is bound again. Taps from a user who is not logged in open
 * the login route, and row taps open the service URL through OpenUrlUtil after setting its static
 * name and title.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.BitmapUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.SelectPageExInfo;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.local.greendao.CacheDataDao;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.dtview.component.ApplicationViewBinder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SpecialApplicationListAdapter extends RecyclerView.Adapter<SpecialApplicationListAdapter.ApplicationListViewHolder> {
    private Context mContext;
    private List<SelectPageExInfo.DataBeanX.DataBean> mData;
    private LayoutInflater mInflater;
    /**
     * Called directly from the subscribe button's click handler, so it has to be set before a
     * logged-in user can tap a row.
     */
    private ApplicationViewBinder.OnSubscribeListener onSubscribeListener;

    public SpecialApplicationListAdapter(Context context, List<SelectPageExInfo.DataBeanX.DataBean> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnSubscribeListener(ApplicationViewBinder.OnSubscribeListener onSubscribeListener) {
        this.onSubscribeListener = onSubscribeListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public ApplicationListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_application_may_like, parent, false);
        ApplicationListViewHolder holder = new ApplicationListViewHolder(view);
        // The holder's constructor only calls super, so every view field is filled here, once per
        // created holder.
        holder.rlApplication = view.findViewById(R.id.rl_application);
        holder.ivApplicationIcon = view.findViewById(R.id.iv_application_icon);
        holder.ivTag = view.findViewById(R.id.iv_tag);
        holder.tvApplicationName = view.findViewById(R.id.tv_application_name);
        holder.tvApplicationCity = view.findViewById(R.id.tv_application_city);
        holder.tvSubscribe = view.findViewById(R.id.tv_subscribe);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ApplicationListViewHolder holder, int position) {
        final SelectPageExInfo.DataBeanX.DataBean dataItem = mData.get(position);
        holder.tvApplicationName.setText(dataItem.getServiceName());
        //城市
        if (dataItem.getOwnerCityName() != null) {
            // Names ending in "本级" lose their last two characters, so the marker is removed only
            // when it ends the name, e.g. "杭州市本级" becomes "杭州市". Other names longer than six
            // characters are cut to six plus "...".
            if (dataItem.getOwnerCityName().endsWith("本级")) {
                holder.tvApplicationCity.setText(dataItem.getOwnerCityName().substring(0, dataItem.getOwnerCityName().length() - 2));
            } else {
                // With nine characters, for example "浙江省杭州市西湖区", only the first six are kept,
                // followed by "...".
                if (dataItem.getOwnerCityName().length() > 6) {
                    holder.tvApplicationCity.setText(dataItem.getOwnerCityName().substring(0, 6) + "...");
                } else {
                    holder.tvApplicationCity.setText(dataItem.getOwnerCityName());
                }
            }
        }

        // The default drawable is passed along with the image URL and target view.
        BitmapUtil.loadAllImage(mContext, dataItem.getServiceImg(), holder.ivApplicationIcon, R.drawable.default_celection_pic);
        //应用标识
        BitmapUtil.appTag(mContext, holder.ivTag, dataItem.getTagImg(), dataItem.getStatus());
        //应用维护
        BitmapUtil.appIconGray(holder.tvApplicationName, holder.ivApplicationIcon, dataItem.getStatus());
        //是否订阅
        final boolean isSubscribe = isSubscribed(mData.get(position).getServiceId());
        // State 1 gives the filled "已订阅" look and 0 gives the outlined "订阅" look, so the label and
        // the click branch below always agree.
        if (isSubscribe) {
            showSubscribeState(mContext, holder.tvSubscribe, 1);
        } else {
            showSubscribeState(mContext, holder.tvSubscribe, 0);
        }

        holder.tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isLogin()) {
                    // Whether a tap subscribes or unsubscribes depends on the button's label,
                    // which showSubscribeState sets at bind time. The "不能取消订阅" check uses the state
                    // captured at bind, not a fresh cache read.
                    if (TextUtils.equals(holder.tvSubscribe.getText(), "订阅")) {
                        onSubscribeListener.subscribe(dataItem.getServiceId(), dataItem.getServiceImg());
                    } else if (isSubscribe && 1 == dataItem.getSocked()) {
                        Tools.showToast("该应用很常用喔，不能取消订阅");
                    } else {
                        onSubscribeListener.unSubscribe(dataItem.getServiceId());
                    }
                } else {
                    // A logged-out user is sent to login whatever the button shows, and no
                    // listener is called.
                    Routers.open(mContext, "router://LoginActivity");
                }
            }
        });
        holder.rlApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 应用跳转
                if (!TextUtils.isEmpty(dataItem.getUrl())) {
                    OpenUrlUtil.mName = dataItem.getServiceName();
                    OpenUrlUtil.mTitle = dataItem.getServiceName();
                    OpenUrlUtil.openUrl(mContext, dataItem.getUrl(), dataItem.getServiceAuthenticationStr(), dataItem.getLevel(), dataItem.getType(), dataItem.getStatus(), dataItem.getOperateCode());
                }

            }
        });
    }

    /**
     * Any flag other than 1, including negatives, counts as not subscribed.
     */
    private void showSubscribeState(Context context, TextView itemSubscribe, int isSubscribed) {
        if (1 != isSubscribed) {
            itemSubscribe.setText("订阅");
            itemSubscribe.setTextColor(context.getResources().getColor(R.color.blue_1492ff));
            itemSubscribe.setBackgroundResource(R.drawable.text_blue_shape);
        } else {
            itemSubscribe.setText("已订阅");
            itemSubscribe.setTextColor(Color.WHITE);
            itemSubscribe.setBackgroundResource(R.drawable.btn_blue_shape);
        }
    }

    public static class ApplicationListViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlApplication;
        ImageView ivApplicationIcon;
        ImageView ivTag;
        TextView tvApplicationName;
        TextView tvApplicationCity;
        TextView tvSubscribe;

        public ApplicationListViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Scans the cached list linearly by service id and returns on the first match. An empty list
     * gives false, and duplicate ids do not change the result.
     */
    private boolean isSubscribed(int id) {
        List<SubscribeInfo> subscribeInfoList = getDataFromDatabase();
        for (int i = 0; i < subscribeInfoList.size(); i++) {
            if (id == subscribeInfoList.get(i).getServiceId()) {
                return true;
            }
        }
        return false;
    }

    private List<SubscribeInfo> getDataFromDatabase() {
        // unique() yields the single row with this id, or null when the table has none.
        CacheData cacheData = DataRepository.sDaoSession.getCacheDataDao().queryBuilder()
                .where(CacheDataDao.Properties.Id.eq("subscribe_service_data")).build().unique();
        // The anonymous TypeToken subclass keeps the generic type List<SubscribeInfo>, so Gson
        // builds SubscribeInfo objects rather than generic maps.
        Type type = new TypeToken<List<SubscribeInfo>>() {
        }.getType();
        // A missing row or a row with null data gives an empty list, so isSubscribed returns false
        // instead of failing.
        if (cacheData == null || cacheData.getData() == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(cacheData.getData(), type);
    }
}
