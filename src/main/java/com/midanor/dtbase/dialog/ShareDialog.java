/*
 * Presents a bottom sheet of share targets and shares a fixed web page through the UMeng social
 * SDK. onCreate binds the views, greys the QQ and Weibo icons, and routes every target row and the
 * cancel text to this dialog's onClick. It then stretches the window to full width at the bottom
 * of the screen. Each click first dismisses the dialog. The WeChat friend and moments rows build
 * the same web card and send it to their platform with a listener that only logs. Cancel does
 * nothing more, and the remaining rows show an in-development toast.
 */
package com.midanor.dtbase.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.R;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.Tools;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog extends AlertDialog implements View.OnClickListener {
    public static final String PRICE ="price";
    private ImageView mIvQQ;
    private ImageView mIvWeibo;
    private ImageView mIvWxFriend;
    private ImageView mIvWxMoment;
    private LinearLayout mLlQQ;
    private LinearLayout mLlWeibo;
    private LinearLayout mLlWxFriend;
    private LinearLayout mLlWxMoment;
    private TextView mTvCancel;
    private Context mContext;
    private ImageView ivClose;
    private TextView tvPrice;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_share);
        findView();
        initView();
        initListener();
        // MATCH_PARENT width combined with BOTTOM gravity makes the sheet span the screen width
        // along its bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    private void findView() {
        mIvQQ = findViewById(R.id.iv_qq);
        mIvWeibo = findViewById(R.id.iv_weibo);
        mIvWxFriend = findViewById(R.id.iv_wxFriend);
        mIvWxMoment = findViewById(R.id.iv_wxMoment);
        mLlQQ = findViewById(R.id.ll_qq);
        mLlWeibo = findViewById(R.id.ll_weibo);
        mLlWxFriend = findViewById(R.id.ll_wxFriend);
        mLlWxMoment = findViewById(R.id.ll_wxMoment);
        mTvCancel = findViewById(R.id.tv_cancel);

    }

    private void initListener() {
        mLlQQ.setOnClickListener(this);
        mLlWeibo.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mLlWxFriend.setOnClickListener(this);
        mLlWxMoment.setOnClickListener(this);
    }

    private void initView() {
        // Only QQ and Weibo are greyed, matching the rows that onClick answers with the
        // in-development toast instead of a share.
        ColorFilterUtil.greyImage(mIvQQ);
        ColorFilterUtil.greyImage(mIvWeibo);
    }

    /**
     * Both WeChat shares use this listener. It only logs the result platform and, when present,
     * the error message, so a failed share is not reported to the user.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    public void onClick(View v) {
        // Dismissing first means the sheet closes on every tap, including cancel and the targets
        // that only show a toast.
        dismiss();
        int id = v.getId();
        if (id == R.id.ll_wxFriend) {
            UMWeb web = new UMWeb("http://203.0.113.20/nnzw-prod/");
            web.setTitle("我在用云宝宝爱南宁APP,在线办理行政事务,涵盖各种便民应用,推荐你使用！");//标题
            web.setDescription("我在用云宝宝爱南宁APP,在线办理行政事务,涵盖各种便民应用,推荐你使用！");//描述
            web.setThumb(new UMImage(mContext, R.drawable.ic_launcher));

            // The cast needs the dialog to be built with an Activity context; any other Context
            // throws ClassCastException for these two targets.
            new ShareAction((Activity) mContext).withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener).share();
        } else if (id == R.id.ll_wxMoment) {
            // This is the same card as the friend share and differs only in the WEIXIN_CIRCLE
            // platform.
            UMWeb web1 = new UMWeb("http://203.0.113.20/nnzw-prod/");
            web1.setTitle("我在用云宝宝爱南宁APP,在线办理行政事务,涵盖各种便民应用,推荐你使用！");//标题
            web1.setDescription("我在用云宝宝爱南宁APP,在线办理行政事务,涵盖各种便民应用,推荐你使用！");//描述
            web1.setThumb(new UMImage(mContext, R.drawable.ic_launcher));
            new ShareAction((Activity) mContext).withMedia(web1)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener).share();
        } else if (id != R.id.tv_cancel) {
            Tools.showToast("开发中");
        }
    }
}
