/*
 * Binds each ServiceAppInfoBean as one row of the all-app list and pushes this binder's settings
 * into AllAppH2PlusViewHolder on every bind: image id, more and title flags, subscription state
 * and click listeners. onCreateViewHolder records the context and parent that onBindViewHolder
 * later uses. The setters should therefore be called before the list is laid out, and the
 * decoration flag reaches only holders created after it is set. The last row is stretched to the
 * parent's measured height.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.dtview.holder.AllAppH2PlusViewHolder;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class AllAppH2PlusViewBinder extends ItemViewBinder<ServiceAppInfo.ServiceAppInfoBean
		, AllAppH2PlusViewHolder> {
	private int height;
	private ViewGroup mParent;
	private AllAppH2PlusViewHolder.OnSubscribeClickListener mOnSubscribeClickListener;
	private AllAppH2PlusViewHolder.OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
	private Context mContext;
	private boolean mIsShowDecoration;
	private boolean mIsShowSubscribe;
	private List<SubscribeInfo> mSubscribeInfoList;
	private int mImgResId;
	private boolean mIsShowMore;
	private boolean mIsShowTitle = true;
	/**
	 * A single LayoutParams object is shared by every row; onBindViewHolder rewrites its height
	 * and then sets it on the item being bound.
	 */
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	@NonNull
	@Override
	protected AllAppH2PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
	                                                    @NonNull ViewGroup parent) {
		View view = inflater.inflate(R.layout.dtview_all_app_item_h2_plus, parent, false);
		mContext = view.getContext();
		mParent = parent;
		// The decoration flag is fixed into the holder when it is created, so setShowDecoration
		// has no effect on holders that already exist.
		return new AllAppH2PlusViewHolder(view, mIsShowDecoration);
	}

	@Override
	protected void onBindViewHolder(@NonNull AllAppH2PlusViewHolder holder,
	                                @NonNull ServiceAppInfo.ServiceAppInfoBean app) {
		// Extra and subscription data are handed over before initData, so the holder already has
		// them when initData runs.
		holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
		holder.setSubscribeData(mIsShowSubscribe, mSubscribeInfoList);
		holder.initData(app, mContext);
		if(mParent != null) {
			// The measured height is read again on every bind; before the parent has been measured
			// it is 0.
			height = mParent.getMeasuredHeight();
		}
		// The last item takes the parent's full height
		if(holder.getAdapterPosition() == getAdapter().getItems().size() - 1) {
			// For 5 items only position 4 gets this height, for example 1200 px if the parent
			// measured 1200; positions 0 to 3 get WRAP_CONTENT.
			lp.height = height;
		} else {
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		holder.itemView.setLayoutParams(lp);
		// A listener is passed on only when it is set, so clearing it to null leaves the previous
		// listener on holders already bound.
		if(mOnExhibitionHeaderClickListener != null) {
			holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
		}
		if(mOnSubscribeClickListener != null) {
			holder.setOnSubscribeClickListener(mOnSubscribeClickListener);
		}
	}

	public void setOnSubscribeClickListener(AllAppH2PlusViewHolder.OnSubscribeClickListener
			                                        onSubscribeClickListener) {
		mOnSubscribeClickListener = onSubscribeClickListener;
	}

	public void setOnExhibitionHeaderClickListener(AllAppH2PlusViewHolder
			                                               .OnExhibitionHeaderClickListener
			                                               onExhibitionHeaderClickListener) {
		mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
	}

	public void setShowDecoration(boolean showDecoration) {
		mIsShowDecoration = showDecoration;
	}

	public void setShowSubscribe(boolean showSubscribe) {
		mIsShowSubscribe = showSubscribe;
	}

	public void setSubscribeInfoList(List<SubscribeInfo> subscribeInfoList) {
		mSubscribeInfoList = subscribeInfoList;
	}

	public void setImgResId(@DrawableRes int imgResId) {
		mImgResId = imgResId;
	}

	public void setShowMore(boolean showMore) {
		mIsShowMore = showMore;
	}

	public void setShowTitle(boolean showTitle) {
		mIsShowTitle = showTitle;
	}
}
