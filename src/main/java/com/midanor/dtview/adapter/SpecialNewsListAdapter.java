/*
 * Binds each entry of the list into one shared row layout that holds every possible presentation:
 * a banner, large pictures, a background-picture title, a right-picture row, three small pictures
 * and intro text. onBindViewHolder first hides all of those views. It then picks one presentation
 * by the item's type (1 banner, 2 and 3 large picture, 4 the zhuanti large picture) or, for any
 * other type, by its modality, and shows only the matching views. Picture heights start at half
 * the screen width and are rescaled by the item's content rate when one is given, with
 * setPicHeight doing that for the large-picture cases. Taps go through OpenUrlUtil, whose static
 * name and title are written just before each open.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.SelectPageExInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.listener.OnBannerItemClickListener;
import com.midanor.dtuniversalbanner.view.TransformerType;
import com.midanor.dtuniversalbanner.view.UniversalBanner;
import com.midanor.dtview.R;
import com.midanor.dtview.component.NewsViewBinder;
import com.midanor.dtview.holder.NewsBannerViewHolder;
import com.midanor.dtbase.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialNewsListAdapter extends RecyclerView.Adapter<SpecialNewsListAdapter.NewsListViewHolder> {
    private Context mContext;
    /**
     * Kept apart from mData.size(), so the divider rule follows the caller's count rather than the
     * list length.
     */
    private int mDataSize;
    private List<SelectPageExInfo.DataBeanX.DataBean> mData;
    private LayoutInflater mInflater;
    private NewsViewBinder.OnRefreshListener onRefreshListener;
    /**
     * Scratch slots for the three-picture layout, shared across binds; they are reset to null on
     * every such bind before being filled, so one row's URLs never carry into the next.
     */
    private String pic0, pic1, pic2;

    public SpecialNewsListAdapter(Context context, List<SelectPageExInfo.DataBeanX.DataBean> data, int dataSize) {
        mContext = context;
        mData = data;
        //相关信息数量，只有一条时，隐藏上下阴影和线
        mDataSize = dataSize;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor is read directly here, so it must be non-null.
        return mData.size();
    }

    @Override
    public NewsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout whatever the viewType, so all variants exist in each
        // holder and onBindViewHolder only toggles their visibility.
        View view = mInflater.inflate(R.layout.item_news_in_special, parent, false);
        NewsListViewHolder viewHolder = new NewsListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NewsListViewHolder holder, final int position) {

        // The dividers are hidden only when the caller's count is exactly 1.
        if (1 == mDataSize) {
            holder.viewTopLine.setVisibility(View.GONE);
            holder.viewBottomLine.setVisibility(View.GONE);
        }
        final SelectPageExInfo.DataBeanX.DataBean dataItem = mData.get(position);
        // The time text is filled here, but tvNewsTime is hidden again in the reset block below;
        // only type 5 items show it afterwards, and modality 1 with type 5 moves the time into
        // tvBkgNewsTime instead.
        if (null != dataItem.getCreate_at()) {
            holder.tvNewsTime.setText(dataItem.getCreate_at());
        } else {
            holder.tvNewsTime.setVisibility(View.GONE);
        }

        // A tap on the whole row opens the item's link_content; an empty or null link makes the
        // tap do nothing. The title goes into OpenUrlUtil's static fields before openUrl is
        // called.
        holder.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(dataItem.getLink_content())) {
                    OpenUrlUtil.mName = dataItem.getTitle();
                    OpenUrlUtil.mTitle = dataItem.getTitle();
                    OpenUrlUtil.openUrl(mContext, dataItem.getLink_content(), false);
                }
            }
        });
        /**
         * 图片的显示高度
         */
        holder.ivBigPic.getLayoutParams().height = Tools.getScreenWidth() / 2;
        // Half the screen width is the default height; the banner ratio or setPicHeight may
        // replace it further down when the item has a content rate.
        holder.ivBigPicZhuanti.getLayoutParams().height = Tools.getScreenWidth() / 2;
        holder.rlWithBgkPic.getLayoutParams().height = Tools.getScreenWidth() / 2;

        // Recycled holders keep the visibility from their previous item, so every variant view is
        // hidden first and each branch below re-shows only its own views.
        holder.bannerNews.setVisibility(View.GONE);
        holder.llWithRightPic.setVisibility(View.GONE);
        holder.ivBigPic.setVisibility(View.GONE);
        holder.ivBigPicZhuanti.setVisibility(View.GONE);
        holder.llWithThreePic.setVisibility(View.GONE);
        holder.rlWithBgkPic.setVisibility(View.GONE);
        holder.tvNewsTime.setVisibility(View.GONE);
        holder.tvContent.setVisibility(View.GONE);
        holder.ivRightPic.setVisibility(View.GONE);


        /**
         * 1：轮播图,2、3:大图,4:专题大图,其余按modality展示
         */
        if (1 == dataItem.getType()) {
            // Picture URLs and link URLs are both split from comma-separated strings and matched
            // by index, so banner page i opens link i.
            List<String> list = new ArrayList<>();//存放图片地址
            final List<String> bannerUrlList = new ArrayList<>();//存放跳转地址
            if (null != dataItem.getPics()) {
                String[] pics = dataItem.getPics().split(",");
                for (int i = 0; i < pics.length; i++) {
                    list.add(pics[i]);
                }
                // Without a content rate, the first picture is also loaded fit-center onto the
                // banner view itself.
                if (TextUtils.isEmpty(dataItem.getContent_rate())) {
                    BitmapUtil.loadFitCenterImage(mContext, pics[0], holder.bannerNews, R.drawable.default_home_big_pic);
                }
            }
            if (!TextUtils.isEmpty(dataItem.getLink_content())) {
                String[] bannerUrl = dataItem.getLink_content().split(",");
                for (int i = 0; i < bannerUrl.length; i++) {
                    bannerUrlList.add(bannerUrl[i]);
                }
            } else {
                // With no links, one empty entry is added, so a click on page 0 still calls
                // openUrl with an empty string, while clicks on later pages fail the size check
                // below.
                bannerUrlList.add("");
            }


            holder.bannerNews.setVisibility(View.VISIBLE);
            //判断图片宽高比是否为空，为空不改变图片高度
            if (!TextUtils.isEmpty(dataItem.getContent_rate())) {
                // content_rate is read as "length:width" with two integer parts; for "16:9" on a
                // 1080-pixel-wide screen the banner height becomes (int)(1080 * 9 / 16) = 607.
                String[] split = dataItem.getContent_rate().split(":");
                float length = Integer.valueOf(split[0]);
                float width = Integer.valueOf(split[1]);
                holder.bannerNews.getLayoutParams().height = (int) (Tools.getScreenWidth() * (width / length));
            }

            holder.bannerNews.setPages(new BannerHolderCreator() {
                @Override
                public BannerHolder createHolder() {
                    return new NewsBannerViewHolder();
                }
            }, list, TransformerType.DEFAULT).setOnItemClickListener(new OnBannerItemClickListener() {

                @Override
                public void onBannerItemClickListener(int position) {
                    OpenUrlUtil.mName = dataItem.getTitle();
                    OpenUrlUtil.mTitle = dataItem.getTitle();
                    // Positions past the link list are ignored; e.g. pics "a,b,c" with links "x,y"
                    // makes a tap on the third page do nothing.
                    if (bannerUrlList.size() > position) {
                        OpenUrlUtil.openUrl(mContext, bannerUrlList.get(position), false);
                    }
                }
            });
            holder.bannerNews.setPageIndicator();

            // Checking isTurning keeps a rebind of a banner that is already rotating from starting
            // it again.
            if (!holder.bannerNews.isTurning()) {
                //启动轮播
                holder.bannerNews.startTurning(3000);
            }
        } else if (2 == dataItem.getType()) {
            if (null != dataItem.getPics()) {
                if (TextUtils.isEmpty(dataItem.getContent_rate())) {
                    BitmapUtil.loadFitCenterImage(mContext, dataItem.getPics(), holder.ivBigPic, R.drawable.default_home_big_pic);
                } else {
                    BitmapUtil.loadFitCenterImageWithRate(mContext, dataItem.getPics(), holder.ivBigPic, R.drawable.default_home_big_pic);
                }
            } else {
                holder.ivBigPic.setBackgroundResource(R.drawable.default_home_big_pic);
            }
            // Runs after the load call and replaces the half-screen default height only when
            // content_rate contains a colon.
            setPicHeight(dataItem, holder.ivBigPic);
            holder.ivBigPic.setVisibility(View.VISIBLE);
        } else if (3 == dataItem.getType()) {
            // Type 3 is handled the same way as type 2.
            if (null != dataItem.getPics()) {
                if (TextUtils.isEmpty(dataItem.getContent_rate())) {
                    BitmapUtil.loadFitCenterImage(mContext, dataItem.getPics(), holder.ivBigPic, R.drawable.default_home_big_pic);
                } else {
                    BitmapUtil.loadFitCenterImageWithRate(mContext, dataItem.getPics(), holder.ivBigPic, R.drawable.default_home_big_pic);
                }
            } else {
                holder.ivBigPic.setBackgroundResource(R.drawable.default_home_big_pic);
            }
            setPicHeight(dataItem, holder.ivBigPic);
            holder.ivBigPic.setVisibility(View.VISIBLE);
        } else if (4 == dataItem.getType()) {
            if (null != dataItem.getPics()) {
                if (TextUtils.isEmpty(dataItem.getContent_rate())) {
                    // Without a content rate, type 4 uses the loader specific to this view; with
                    // one, it uses the same rate-aware loader as types 2 and 3.
                    BitmapUtil.loadFitCenterImageForSubject(mContext, dataItem.getPics(), holder.ivBigPicZhuanti, R.drawable.default_home_big_pic);
                } else {
                    BitmapUtil.loadFitCenterImageWithRate(mContext, dataItem.getPics(), holder.ivBigPicZhuanti, R.drawable.default_home_big_pic);
                }
            } else {
                holder.ivBigPicZhuanti.setBackgroundResource(R.drawable.default_home_big_pic);
            }
            setPicHeight(dataItem, holder.ivBigPicZhuanti);
            holder.ivBigPicZhuanti.setVisibility(View.VISIBLE);
        } else {
            // Types outside 1 to 4 reach this branch; type 5 re-shows the time line that the reset
            // block hid, and the modality then chooses the layout. A modality outside 1 to 5
            // leaves every variant hidden.
            if (5 == dataItem.getType()) {
                holder.tvNewsTime.setVisibility(View.VISIBLE);
            }
            if (1 == dataItem.getModality()) {
                //标题加背景图片新闻
                if (5 == dataItem.getType()) {
                    // For type 5 the time moves onto the background picture, so the separate time
                    // line is hidden again.
                    holder.tvBkgNewsTime.setText(dataItem.getCreate_at());
                    holder.tvNewsTime.setVisibility(View.GONE);
                } else {
                    holder.tvBkgNewsTime.setText("");
                }
                holder.rlWithBgkPic.setVisibility(View.VISIBLE);
                holder.tvTitleWithBkgPic.setText(dataItem.getTitle());
                if (null != dataItem.getPics()) {
                    // The picture is loaded into the RelativeLayout container, not ivBkgPic;
                    // ivBkgPic receives the default image only when pics is null.
                    BitmapUtil.loadFitCenterImage(mContext, dataItem.getPics(), holder.rlWithBgkPic, R.drawable.default_home_big_pic);
                } else {
                    holder.ivBkgPic.setImageResource(R.drawable.default_home_big_pic);
                }
            } else if (2 == dataItem.getModality()) {
                //intro简介新闻
                if (5 == dataItem.getType()) {
                    holder.llWithRightPic.setVisibility(View.VISIBLE);
                    holder.tvTitleRightPic.setText(dataItem.getTitle());
                } else if (6 == dataItem.getType()) {
                    // Type 6 centres the intro text and lifts its line limit.
                    holder.tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
                    holder.tvContent.setMaxLines(Integer.MAX_VALUE);
                }
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(dataItem.getIntro());
            } else if (3 == dataItem.getModality()) {
                //标题加右图列表新闻
                holder.llWithRightPic.setVisibility(View.VISIBLE);
                holder.ivRightPic.setVisibility(View.VISIBLE);
                holder.tvTitleRightPic.setText(dataItem.getTitle());
                if (null != dataItem.getPics()) {
                    BitmapUtil.loadAllImage(mContext, dataItem.getPics(), holder.ivRightPic, R.drawable.default_home_small_pic);
                } else {
                    holder.ivRightPic.setImageResource(R.drawable.default_home_small_pic);
                }
            } else if (4 == dataItem.getModality()) {
                //三图新闻
                String[] pics = null != dataItem.getPics() ? dataItem.getPics().split(",") : new String[0];
                pic0 = pic1 = pic2 = null;
                // Only one to three pictures fill slots, in order; e.g. "a,b" sets pic0=a, pic1=b
                // and leaves pic2 null. Four or more pictures match no branch and leave all three
                // slots null.
                if (3 == pics.length) {
                    pic0 = pics[0];
                    pic1 = pics[1];
                    pic2 = pics[2];
                } else if (2 == pics.length) {
                    pic0 = pics[0];
                    pic1 = pics[1];
                } else if (1 == pics.length) {
                    pic0 = pics[0];
                }
                holder.llWithThreePic.setVisibility(View.VISIBLE);
                holder.llWithRightPic.setVisibility(View.VISIBLE);
                holder.tvTitleRightPic.setText(dataItem.getTitle());
                // All three views are loaded even when their slot is null, in which case
                // loadAllImage receives null together with the small default picture.
                BitmapUtil.loadAllImage(mContext, pic0, holder.ivPicFirst, R.drawable.default_home_small_pic);
                BitmapUtil.loadAllImage(mContext, pic1, holder.ivPicSecond, R.drawable.default_home_small_pic);
                BitmapUtil.loadAllImage(mContext, pic2, holder.ivPicThird, R.drawable.default_home_small_pic);
            } else if (5 == dataItem.getModality()) {
                //专题背景图
                if (null != dataItem.getPics()) {
                    BitmapUtil.loadFitCenterImage(mContext, dataItem.getPics(), holder.ivBigPicZhuanti, R.drawable.default_home_big_pic);
                } else {
                    holder.ivBigPicZhuanti.setBackgroundResource(R.drawable.default_home_big_pic);
                }
                // The cast relies on ivBigPicZhuanti sitting inside a LinearLayout in the row
                // layout; the 20 is in pixels, since setMargins takes pixel values.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivBigPicZhuanti.getLayoutParams();
                params.setMargins(0, 20, 0, 0);//4个参数按顺序分别是左上右下
                holder.ivBigPicZhuanti.setLayoutParams(params);
                holder.tvTitleRightPic.setText(dataItem.getTitle());
                holder.ivBigPicZhuanti.setVisibility(View.VISIBLE);
                holder.llWithRightPic.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scales the given view's height to the screen width by content_rate, read as "length:width";
     * e.g. "4:3" on a 720-pixel screen gives 720 * 3 / 4 = 540. Without a rate, or without a colon
     * in it, the height set earlier is kept. Types 2, 3 and 4 all use it, whatever the parameter
     * name.
     */
    private void setPicHeight(SelectPageExInfo.DataBeanX.DataBean dataItem, RelativeLayout ivBigPicZhuanti) {
        //判断图片宽高比是否为空，为空不改变图片高度
        if (null != dataItem.getContent_rate() && dataItem.getContent_rate().contains(":")) {
            String[] split = dataItem.getContent_rate().split(":");
            float length = Integer.valueOf(split[0]);
            float width = Integer.valueOf(split[1]);
            ivBigPicZhuanti.getLayoutParams().height = (int) (Tools.getScreenWidth() * (width / length));
        }
    }

    /**
     * Holds every variant view of the shared row layout, looked up once per inflated row, so each
     * bind only changes visibility and content.
     */
    public static class NewsListViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitleRightPic;
        ImageView ivRightPic;
        LinearLayout llWithRightPic;
        RelativeLayout ivBigPicZhuanti;
        RelativeLayout ivBigPic;
        ImageView ivPicFirst;
        ImageView ivPicSecond;
        ImageView ivPicThird;
        LinearLayout llWithThreePic;
        LinearLayout llLayout;
        ImageView ivBkgPic;
        TextView tvTitleWithBkgPic;
        RelativeLayout rlWithBgkPic;
        TextView tvNewsTime;
        UniversalBanner bannerNews;
        TextView tvContent;
        TextView tvBkgNewsTime;
        View viewTopLine;
        View viewBottomLine;

        public NewsListViewHolder(final View itemView) {
            super(itemView);
            //标题加右图列表新闻
            tvTitleRightPic = (TextView) itemView.findViewById(R.id.tv_title_right_pic);
            ivRightPic = (ImageView) itemView.findViewById(R.id.iv_right_pic);
            llWithRightPic = (LinearLayout) itemView.findViewById(R.id.ll_with_right_pic);

            //大图类型,4:专题新闻
            ivBigPicZhuanti = (RelativeLayout) itemView.findViewById(R.id.iv_big_pic_zhuanti);
            ivBigPic = (RelativeLayout) itemView.findViewById(R.id.iv_big_pic);
            //三图新闻
            ivPicFirst = (ImageView) itemView.findViewById(R.id.iv_pic_first);
            ivPicSecond = (ImageView) itemView.findViewById(R.id.iv_pic_second);
            ivPicThird = (ImageView) itemView.findViewById(R.id.iv_pic_third);
            llWithThreePic = (LinearLayout) itemView.findViewById(R.id.ll_with_three_pic);
            llLayout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            //标题加背景图片新闻
            ivBkgPic = (ImageView) itemView.findViewById(R.id.iv_bkg_pic);
            tvTitleWithBkgPic = (TextView) itemView.findViewById(R.id.tv_title_with_bkg_pic);
            rlWithBgkPic = (RelativeLayout) itemView.findViewById(R.id.rl_with_bgk_pic);
            //新闻时间
            tvNewsTime = (TextView) itemView.findViewById(R.id.tv_news_time);
            //轮播图
            bannerNews = (UniversalBanner) itemView.findViewById(R.id.banner_news);
            //简介信息
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);

            //背景图标题新闻的时间及上下分隔线
            tvBkgNewsTime = (TextView) itemView.findViewById(R.id.tv_bkg_news_time);
            viewTopLine = itemView.findViewById(R.id.view_top_line);
            viewBottomLine = itemView.findViewById(R.id.view_bottom_line);
        }
    }

    public void setOnRefreshListener(NewsViewBinder.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

}
