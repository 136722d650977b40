/*
 * Binds a list of MenuItemBean to rows of the dthybrid_item_menu layout. Each row shows the item's
 * text in one shared colour and an icon loaded with Glide. The icon's resource id is looked up in
 * Hybrid.MENU_ICON by the item's iconId. Rows are recycled, and a ViewHolder kept in the view's
 * tag caches the two child views.
 */
package com.midanor.dthybridlib.internal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.bean.MenuItemBean;
import com.midanor.dthybridlib.internal.utils.Hybrid;

import java.util.List;

public class RightMenuAdapter extends BaseAdapter {

    private Context mContext;
    private List<MenuItemBean> mMenuItemBeanList;
    /**
     * Parsed with Color.parseColor on every bind, so a value such as "#333333" works, while a
     * string it cannot parse throws IllegalArgumentException while the row is drawn.
     */
    private String mTextColor;

    public RightMenuAdapter(Context mContext, List<MenuItemBean> menuItemBeanList, String color) {
        this.mContext = mContext;
        mMenuItemBeanList = menuItemBeanList;
        mTextColor = color;
    }


    @Override
    public int getCount() {
        return mMenuItemBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenuItemBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view. The tag then carries the
        // ViewHolder, so later binds skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.dthybrid_item_menu, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTextView.setText(mMenuItemBeanList.get(position).text);
        viewHolder.mTextView.setTextColor(Color.parseColor(mTextColor));
        // The resource id comes from the shared icon table keyed by the item's iconId, not from
        // the bean itself.
        int imageId = Hybrid.MENU_ICON.get(mMenuItemBeanList.get(position).iconId);
        Glide.with(mContext).load(imageId).into(viewHolder.mImageView);

        return convertView;
    }

    static class ViewHolder {
        private TextView mTextView;
        private ImageView mImageView;

        public ViewHolder(View view) {
            mTextView = (TextView) view.findViewById(R.id.tv_menu);
            mImageView = (ImageView) view.findViewById(R.id.iv_menu);
        }
    }
}
