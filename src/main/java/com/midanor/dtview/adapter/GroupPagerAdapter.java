/*
 * Shows a list of exhibition groups in a ViewPager, one page per inner list, with each page made
 * of four cells that each hold an icon, a name and a clickable container. instantiateItem takes a
 * page view from mViewCache, or inflates one and stores a ViewHolder in its tag, then calls
 * initView to bind the page. destroyItem detaches the view and adds it back to mViewCache, so
 * later pages reuse views that earlier pages filled. When mRemainder is nonzero, the last page
 * binds only the first mRemainder cells through initViewWithRemainder and blanks the others. A
 * click on a bound cell stores the entry's name in the static OpenUrlUtil.mTitle and then calls
 * OpenUrlUtil.openUrl with that entry's fields.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Every inner list bound by the full-page branch must hold at least four entries. The last list
 * needs at least mRemainder entries when mRemainder is 1, 2 or 3.
 */
public class GroupPagerAdapter extends PagerAdapter {
    /**
     * Outer list gives one page per element, and each inner list holds that page's entries in cell
     * order. A null list yields zero pages, so the pager never calls instantiateItem and initView
     * never reads it.
     */
    private List<List<ExhibitionInfo.Exhibition>> mData;
    /**
     * Number of filled cells on the last page, where 0 means that page is full. Only 1, 2 and 3
     * select a branch in initViewWithRemainder. Any other nonzero value reaches the default
     * branch, which sets nothing, so a reused view keeps its earlier cells.
     */
    private int mRemainder;
    private Context mContext;
    /**
     * Pool of detached page views, each carrying its ViewHolder as tag. destroyItem appends to the
     * end and instantiateItem takes from the front, so the oldest detached view is reused first.
     */
    private LinkedList<View> mViewCache = null;

    public GroupPagerAdapter(Context context, List<List<ExhibitionInfo.Exhibition>> data, int remainder) {
        this.mData = data;
        this.mContext = context;
        mRemainder = remainder;
        mViewCache = new LinkedList<>();
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates to PagerAdapter, which reports POSITION_UNCHANGED for every page. As a result
        // notifyDataSetChanged does not rebind pages already attached to the pager.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        ViewHolder holder;
        // With an empty pool a new page is inflated with no parent and no attach. The ViewHolder
        // lookups then happen once per inflated view rather than on every bind.
        if(mViewCache.size() == 0){
            view = LayoutInflater.from(mContext).inflate(R.layout.dtview_group_pager_item, null, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // A reused view still shows the previous page's texts, images and listeners. initView
            // overwrites every cell, which is why the partial-page path must explicitly blank the
            // cells it does not fill.
            view = mViewCache.removeFirst();
            holder = (ViewHolder) view.getTag();
        }
        initView(holder, position);

        // The view was inflated without a parent, so it has no layout params of its own. Passing
        // MATCH_PARENT for both dimensions here sizes the page to the pager.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The pager treats this view itself as the page key, which isViewFromObject checks by
        // identity.
        return view;
    }

    /**
     * Caches all twelve views, a container, icon and text for each of the four cells, so rebinding
     * a recycled page needs no findViewById calls.
     */
    private static class ViewHolder{
        private LinearLayout mLlFirst;
        private LinearLayout mLlSecond;
        private LinearLayout mLlThird;
        private LinearLayout mLlFourth;
        private ImageView mIvFirst;
        private ImageView mIvSecond;
        private ImageView mIvThird;
        private ImageView mIvFourth;
        private TextView mTvFirst;
        private TextView mTvSecond;
        private TextView mTvThird;
        private TextView mTvFourth;

        private ViewHolder(View view){
            mLlFirst = view.findViewById(R.id.ll_first);
            mLlSecond = view.findViewById(R.id.ll_second);
            mLlThird = view.findViewById(R.id.ll_third);
            mLlFourth = view.findViewById(R.id.ll_fourth);
            mIvFirst = view.findViewById(R.id.iv_first);
            mIvSecond = view.findViewById(R.id.iv_second);
            mIvThird = view.findViewById(R.id.iv_third);
            mIvFourth = view.findViewById(R.id.iv_fourth);
            mTvFirst = view.findViewById(R.id.tv_first);
            mTvSecond = view.findViewById(R.id.tv_second);
            mTvThird = view.findViewById(R.id.tv_third);
            mTvFourth = view.findViewById(R.id.tv_fourth);
        }
    }

    /**
     * Chooses the partial or full layout from position and mRemainder. With three groups and
     * mRemainder 2, position 2 goes to initViewWithRemainder while positions 0 and 1 use the full
     * branch below. With mRemainder 0, every position, including the last, uses the full branch.
     */
    private void initView(ViewHolder holder, final int position){
        if (position == mData.size()-1 && mRemainder != 0){
            initViewWithRemainder(holder, position);
        } else if (position < mData.size()){
            holder.mTvFirst.setText(mData.get(position).get(0).getServiceName());
            holder.mTvSecond.setText(mData.get(position).get(1).getServiceName());
            holder.mTvThird.setText(mData.get(position).get(2).getServiceName());
            holder.mTvFourth.setText(mData.get(position).get(3).getServiceName());

            // Each icon is tinted according to its own entry's status, before Glide starts loading
            // that entry's image into the same ImageView.
            ColorFilterUtil.setImageViewColorFilter(holder.mIvFirst, mData.get(position).get(0).getStatus());
            ColorFilterUtil.setImageViewColorFilter(holder.mIvSecond, mData.get(position).get(1).getStatus());
            ColorFilterUtil.setImageViewColorFilter(holder.mIvThird, mData.get(position).get(2).getStatus());
            ColorFilterUtil.setImageViewColorFilter(holder.mIvFourth, mData.get(position).get(3).getStatus());
            Glide.with(mContext).load(mData.get(position).get(0).getServiceImg()).into(holder.mIvFirst);
            Glide.with(mContext).load(mData.get(position).get(1).getServiceImg()).into(holder.mIvSecond);
            Glide.with(mContext).load(mData.get(position).get(2).getServiceImg()).into(holder.mIvThird);
            Glide.with(mContext).load(mData.get(position).get(3).getServiceImg()).into(holder.mIvFourth);
            // The listener captures position and reads mData when clicked, not when bound. The
            // click therefore acts on whatever entry occupies that index at click time.
            holder.mLlFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = mData.get(position).get(0).getLevel();
                    String url = mData.get(position).get(0).getUrl();
                    String title = mData.get(position).get(0).getServiceName();
                    String authentication = mData.get(position).get(0).getServiceAuthenticationStr();
                    int status = mData.get(position).get(0).getStatus();
                    int type = mData.get(position).get(0).getType();
                    String operateCode = mData.get(position).get(0).getOperateCode();
                    // The title reaches the opened page through a static field rather than a
                    // parameter. It must be assigned before openUrl, and each click overwrites the
                    // value left by the previous one.
                    OpenUrlUtil.mTitle = title;
                    OpenUrlUtil.openUrl(mContext, url, authentication, level, type, status, operateCode);
                }
            });
            // Same as the first cell's listener, but reads entry index 1.
            holder.mLlSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = mData.get(position).get(1).getLevel();
                    String url = mData.get(position).get(1).getUrl();
                    String title = mData.get(position).get(1).getServiceName();
                    String authentication = mData.get(position).get(1).getServiceAuthenticationStr();
                    int status = mData.get(position).get(1).getStatus();
                    int type = mData.get(position).get(1).getType();
                    String operateCode = mData.get(position).get(1).getOperateCode();
                    OpenUrlUtil.mTitle = title;
                    OpenUrlUtil.openUrl(mContext, url, authentication, level, type, status, operateCode);
                }
            });
            // Same as the first cell's listener, but reads entry index 2.
            holder.mLlThird.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = mData.get(position).get(2).getLevel();
                    String url = mData.get(position).get(2).getUrl();
                    String title = mData.get(position).get(2).getServiceName();
                    String authentication = mData.get(position).get(2).getServiceAuthenticationStr();
                    int status = mData.get(position).get(2).getStatus();
                    int type = mData.get(position).get(2).getType();
                    String operateCode = mData.get(position).get(2).getOperateCode();
                    OpenUrlUtil.mTitle = title;
                    OpenUrlUtil.openUrl(mContext, url, authentication, level, type, status, operateCode);
                }
            });
            // Same as the first cell's listener, but reads entry index 3.
            holder.mLlFourth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = mData.get(position).get(3).getLevel();
                    String url = mData.get(position).get(3).getUrl();
                    String title = mData.get(position).get(3).getServiceName();
                    String authentication = mData.get(position).get(3).getServiceAuthenticationStr();
                    int status = mData.get(position).get(3).getStatus();
                    int type = mData.get(position).get(3).getType();
                    String operateCode = mData.get(position).get(3).getOperateCode();
                    OpenUrlUtil.mTitle = title;
                    OpenUrlUtil.openUrl(mContext, url, authentication, level, type, status, operateCode);
                }
            });
        }
    }

    /**
     * Binds the first mRemainder cells exactly as the full branch does, reading indices 0 up to
     * mRemainder - 1. It then clears each unused cell in three steps: it cancels the Glide
     * request, empties the text and image, and installs a listener that does nothing. The result
     * is that a recycled view from a full page shows no stale entry and opens no stale URL.
     */
    private void initViewWithRemainder(ViewHolder holder, final int position){
        switch (mRemainder){
            case 1:
                // Clearing Glide first cancels any load still pending from the view's earlier
                // binding. Otherwise that load could finish after the image is nulled below and
                // show an old icon in an empty cell.
                Glide.clear(holder.mIvSecond);
                Glide.clear(holder.mIvThird);
                Glide.clear(holder.mIvFourth);
                // Only entry index 0 is read in this case, so the last inner list needs just one
                // element.
                holder.mTvFirst.setText(mData.get(position).get(0).getServiceName());
                ColorFilterUtil.setImageViewColorFilter(holder.mIvFirst, mData.get(position).get(0).getStatus());
                Glide.with(mContext).load(mData.get(position).get(0).getServiceImg()).into(holder.mIvFirst);
                holder.mLlFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = mData.get(position).get(0).getLevel();
                        String url = mData.get(position).get(0).getUrl();
                        String title = mData.get(position).get(0).getServiceName();
                        String authentication = mData.get(position).get(0).getServiceAuthenticationStr();
                        int status = mData.get(position).get(0).getStatus();
                        int type = mData.get(position).get(0).getType();
                        String operateCode = mData.get(position).get(0).getOperateCode();
                        OpenUrlUtil.mTitle = title;
                        OpenUrlUtil.openUrl(mContext, url, authentication, level, type, status, operateCode);
                    }
                });

                // The text and bitmap are reset because the recycled view may still display
                // another page's fourth-cell-style content here.
                holder.mTvSecond.setText("");
                holder.mIvSecond.setImageBitmap(null);
                // The empty listener replaces the one left by an earlier binding. The cell stays
                // clickable but does nothing, instead of opening the previous page's entry.
                holder.mLlSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                holder.mTvThird.setText("");
                holder.mIvThird.setImageBitmap(null);
                holder.mLlThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                holder.mTvFourth.setText("");
                holder.mIvFourth.setImageBitmap(null);
                holder.mLlFourth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            // Two filled cells: entries 0 and 1 are bound, while cells three and four are blanked
            // the same way as in case 1.
            case 2:
                Glide.clear(holder.mIvThird);
                Glide.clear(holder.mIvFourth);
                // Texts, tints and images for the two filled cells are set in the same order as in
                // the full-page branch.
                holder.mTvFirst.setText(mData.get(position).get(0).getServiceName());
                holder.mTvSecond.setText(mData.get(position).get(1).getServiceName());
                ColorFilterUtil.setImageViewColorFilter(holder.mIvFirst, mData.get(position).get(0).getStatus());
                ColorFilterUtil.setImageViewColorFilter(holder.mIvSecond, mData.get(position).get(1).getStatus());
                Glide.with(mContext).load(mData.get(position).get(0).getServiceImg()).into(holder.mIvFirst);
                Glide.with(mContext).load(mData.get(position).get(1).getServiceImg()).into(holder.mIvSecond);
                holder.mLlFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = mData.get(position).get(0).getLevel();
                        String url = mData.get(position).get(0).getUrl();
                        String title = mData.get(position).get(0).getServiceName();
                        String authentication = mData.get(position).get(0).getServiceAuthenticationStr();
                        int status = mData.get(position).get(0).getStatus();
                        int type = mData.get(position).get(0).getType();
                        String operateCode = mData.get(position).get(0).getOperateCode();
                        OpenUrlUtil.mTitle = title;
                        OpenUrlUtil.openUrl(mContext, url, authentication, level, type, status, operateCode);
                    }
                });
                holder.mLlSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = mData.get(position).get(1).getLevel();
                        String url = mData.get(position).get(1).getUrl();
                        String title = mData.get(position).get(1).getServiceName();
                        String authentication = mData.get(position).get(1).getServiceAuthenticationStr();
                        int status = mData.get(position).get(1).getStatus();
                        int type = mData.get(position).get(1).getType();
                        String operateCode = mData.get(position).get(1).getOperateCode();
                        OpenUrlUtil.mTitle = title;
                        OpenUrlUtil.openUrl(mContext, url, authentication, level, type, status, operateCode);
                    }
                });

                // The third cell is blanked: empty text, no image and a listener that does
                // nothing.
                holder.mTvThird.setText("");
                holder.mIvThird.setImageBitmap(null);
                holder.mLlThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                holder.mTvFourth.setText("");
                holder.mIvFourth.setImageBitmap(null);
                holder.mLlFourth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            // Three filled cells: entries 0 to 2 are bound, and only the fourth cell is cleared
            // and blanked.
            case 3:
                Glide.clear(holder.mIvFourth);
                holder.mTvFirst.setText(mData.get(position).get(0).getServiceName());
                holder.mTvSecond.setText(mData.get(position).get(1).getServiceName());
                holder.mTvThird.setText(mData.get(position).get(2).getServiceName());
                ColorFilterUtil.setImageViewColorFilter(holder.mIvFirst, mData.get(position).get(0).getStatus());
                ColorFilterUtil.setImageViewColorFilter(holder.mIvSecond, mData.get(position).get(1).getStatus());
                ColorFilterUtil.setImageViewColorFilter(holder.mIvThird, mData.get(position).get(2).getStatus());
                Glide.with(mContext).load(mData.get(position).get(0).getServiceImg()).into(holder.mIvFirst);
                Glide.with(mContext).load(mData.get(position).get(1).getServiceImg()).into(holder.mIvSecond);
                Glide.with(mContext).load(mData.get(position).get(2).getServiceImg()).into(holder.mIvThird);
                holder.mLlFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = mData.get(position).get(0).getLevel();
                        String url = mData.get(position).get(0).getUrl();
                        String title = mData.get(position).get(0).getServiceName();
                        String authentication = mData.get(position).get(0).getServiceAuthenticationStr();
                        int status = mData.get(position).get(0).getStatus();
                        int type = mData.get(position).get(0).getType();
                        String operateCode = mData.get(position).get(0).getOperateCode();
                        OpenUrlUtil.mTitle = title;
                        OpenUrlUtil.openUrl(mContext, url, authentication, level, type, status, operateCode);
                    }
                });
                holder.mLlSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = mData.get(position).get(1).getLevel();
                        String url = mData.get(position).get(1).getUrl();
                        String title = mData.get(position).get(1).getServiceName();
                        String authentication = mData.get(position).get(1).getServiceAuthenticationStr();
                        int status = mData.get(position).get(1).getStatus();
                        int type = mData.get(position).get(1).getType();
                        String operateCode = mData.get(position).get(1).getOperateCode();
                        OpenUrlUtil.mTitle = title;
                        OpenUrlUtil.openUrl(mContext, url, authentication, level, type, status, operateCode);
                    }
                });
                holder.mLlThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = mData.get(position).get(2).getLevel();
                        String url = mData.get(position).get(2).getUrl();
                        String title = mData.get(position).get(2).getServiceName();
                        String authentication = mData.get(position).get(2).getServiceAuthenticationStr();
                        int status = mData.get(position).get(2).getStatus();
                        int type = mData.get(position).get(2).getType();
                        String operateCode = mData.get(position).get(2).getOperateCode();
                        OpenUrlUtil.mTitle = title;
                        OpenUrlUtil.openUrl(mContext, url, authentication, level, type, status, operateCode);
                    }
                });

                // The fourth cell is blanked so that a view recycled from a full page does not
                // keep its last entry.
                holder.mTvFourth.setText("");
                holder.mIvFourth.setImageBitmap(null);
                holder.mLlFourth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            // Any other remainder changes no views. A recycled page then keeps all four cells from
            // its previous binding.
            default:
                break;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast matches what was handed
        // out.
        View view = (View) object;
        container.removeView(view);
        // The detached view is kept with its tag, listeners and images until a later
        // instantiateItem takes it from the pool and rebinds it.
        mViewCache.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison is correct because instantiateItem returns the page view itself as
        // the key.
        return view == object;
    }
}
