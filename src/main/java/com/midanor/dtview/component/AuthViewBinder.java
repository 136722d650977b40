/*
 * Binds AuthInfo items into authentication rows: a title text, an icon loaded with Glide from the
 * item's resource id, and either the authorize text or an authorized status image. The row's
 * position decides which layout blocks and which divider are shown. A click on a row reports its
 * adapter position to the binder's OnAuthClickListener.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.AuthInfo;

import me.drakeet.multitype.ItemViewBinder;

public class AuthViewBinder extends ItemViewBinder<AuthInfo, AuthViewBinder.AuthHolder> {

	private OnAuthClickListener listener;

	public void setListener(OnAuthClickListener listener){
		this.listener = listener;
	}

	@NonNull
	@Override
	protected AuthHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View view = inflater.inflate(R.layout.dtuser_item_auth2, parent, false);
		return new AuthHolder(view);
	}

	@Override
	protected void onBindViewHolder(@NonNull AuthHolder holder, @NonNull AuthInfo authInfo) {
		// Only the first row shows the top and bottom blocks; every other row hides them with
		// GONE, so they take no space.
		if(holder.getAdapterPosition() == 0){
			holder.mLlTop.setVisibility(View.VISIBLE);
			holder.mLlBottom.setVisibility(View.VISIBLE);
		}else {
			holder.mLlTop.setVisibility(View.GONE);
			holder.mLlBottom.setVisibility(View.GONE);
		}
		// The divider shows from position 2 onward: with three items, rows 0 and 1 have no divider
		// and row 2 has one.
		if(holder.getAdapterPosition() > 1) {
			holder.mLine.setVisibility(View.VISIBLE);
		} else {
			holder.mLine.setVisibility(View.GONE);
		}
		holder.tvTitle.setText(authInfo.getText());
		Glide.with(holder.itemView.getContext()).load(authInfo.getResId()).into(holder.mIvIcon);

		// INVISIBLE keeps the hidden view's space, so the row layout does not shift between the
		// authed and unauthed states.
		if (authInfo.isAuthed()) {
			holder.tvAuth.setVisibility(View.INVISIBLE);
			holder.mIvAuthenticationStatus.setVisibility(View.VISIBLE);
			holder.mIvAuthenticationStatus.setImageResource(R.drawable.dtuser_ic_authorized);
		} else {
			holder.tvAuth.setVisibility(View.VISIBLE);
			holder.mIvAuthenticationStatus.setVisibility(View.INVISIBLE);
		}
	}

	class AuthHolder extends RecyclerView.ViewHolder {

		TextView tvTitle;
		TextView tvAuth;
		ImageView mIvIcon;
		ImageView mIvAuthenticationStatus;
		View mLine;
		LinearLayout mLlTop;
		LinearLayout mLlBottom;

		AuthHolder(View itemView) {
			super(itemView);
			mLine = itemView.findViewById(R.id.view_line);
			mLlTop = itemView.findViewById(R.id.ll_primary_authentication);
			mLlBottom = itemView.findViewById(R.id.ll_higher_authentication);
			mIvIcon = itemView.findViewById(R.id.iv_authentication_icon);
			mIvAuthenticationStatus = itemView.findViewById(R.id.iv_authentication_status);
			tvTitle = itemView.findViewById(R.id.tv_authentication_name);
			tvAuth = itemView.findViewById(R.id.tv_authorize);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The holder is an inner class and reads listener at click time, so a listener
					// set after binding still applies. The reported position can be
					// RecyclerView.NO_POSITION if the row has left the adapter.
					if (listener != null) {
						listener.onClick(getAdapterPosition());
					}
				}
			});
		}

	}

	public interface OnAuthClickListener {
		void onClick(int position);
	}
}
