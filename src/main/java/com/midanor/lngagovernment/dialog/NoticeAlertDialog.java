/*
 * Shows an announcement popup with a close icon and an optional countdown that dismisses the popup
 * when it runs out. setTitle and setContent only store text, and onCreate copies it into the
 * views, so both must be called before the first show(). The show listener starts the countdown
 * unless closeType is 1. Whenever the dialog is dismissed, the dismiss listener clears the
 * app-wide announcement flag, reports the close to the remote announcement repository with the
 * saved token, and cancels any running timer.
 */
package com.midanor.lngagovernment.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.lngagovernment.R;
import com.yx.dtlogin.utils.CountDownTimerUtils;

public class NoticeAlertDialog extends AlertDialog{

    /**
     * When set, a tap on the close icon goes only to this listener and the built-in close path is
     * skipped, so the listener decides whether to dismiss.
     */
    private OnCancelClickListener mOnCancelClickListener;

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        mOnCancelClickListener = listener;
    }

    private ImageView mIvClose;
    private TextView mTvNoticeTitle;
    private TextView mTvNoticeContent;
    private TextView mTvCountDown;

    private String mTitle;
    private String mContent;
    private Context mContext;
    /**
     * Created anew by each startCountDown call and null before the first one, which is why both
     * close paths check it before cancelling.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Countdown length in milliseconds, given to the timer together with a 1000 ms tick.
     */
    private long mCountDownTime;
    private int mCloseType; //为1时不显示倒计时

    /**
     * time is the countdown length in milliseconds; closeType 1 hides the countdown text and never
     * starts the timer.
     */
    public NoticeAlertDialog(@NonNull Context context, long time, int closeType) {
        super(context, R.style.umeng_socialize_popup_dialog);
        mContext = context;
        mCountDownTime = time;
        mCloseType = closeType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        mTvNoticeTitle = ((TextView) findViewById(R.id.tv_notice_title));
        mTvNoticeContent = ((TextView) findViewById(R.id.tv_notice_content));
        mTvCountDown = ((TextView) findViewById(R.id.tv_count_down));
        mIvClose = ((ImageView) findViewById(R.id.iv_close));

        // Lets long announcement text scroll inside the TextView itself.
        mTvNoticeContent.setMovementMethod(new ScrollingMovementMethod());

        // An empty or missing title or content leaves the text from the layout in place.
        if (!Tools.isEmpty(mTitle)) {
            mTvNoticeTitle.setText(mTitle);
        }
        if (!Tools.isEmpty(mContent)) {
            mTvNoticeContent.setText(mContent);
        }
            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCancelClickListener != null) {
                        mOnCancelClickListener.onCancelClick(v);
                    } else {
                        // Without a custom listener the dialog closes itself, and the dismiss
                        // listener below then runs as well.
                        NoticeAlertDialog.this.dismiss();
                        closeAnnouncement();
                        if (mCountDownTimerUtils != null) {
                            mCountDownTimerUtils.cancel();
                        }
                    }
                }
            });
        // Outside taps are ignored, so the notice closes only through the icon, the countdown or
        // code.
        setCanceledOnTouchOutside(false);

        mTvCountDown.setVisibility(mCloseType == 1 ? View.GONE : View.VISIBLE);

        // The countdown starts on show rather than in onCreate, so it measures the time the notice
        // is on screen.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (1 != mCloseType) {
                    startCountDown();
                 }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeAnnouncement();
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils.cancel();
                }
            }
        });
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Does nothing before onCreate has bound mTvCountDown; for example, a time of 6000 ms ticks
     * once a second with an "s" suffix and then calls dismiss().
     */
    public void startCountDown() {
        if (mTvCountDown != null) {
            mCountDownTimerUtils = new CountDownTimerUtils(mTvCountDown, mCountDownTime, 1000L);
            mCountDownTimerUtils.setTickText("s");
            mCountDownTimerUtils.setTickTextColor("#EDF7FF");
            mCountDownTimerUtils.setOnFinishListener(new CountDownTimerUtils.OnFinishListener() {
                @Override
                public void onCountDownFinish() {
                    dismiss();
                }
            });
            mCountDownTimerUtils.start();
        }
    }

    /**
     * Lets a caller take over the close icon, for example to keep the notice open.
     */
    public interface OnCancelClickListener {
        void onCancelClick(View view);
    }

    /**
     * 关闭公告
     */
    private void closeAnnouncement() {
        // Clears the app flag first; the close request's success and failure are both ignored.
        App.isShowAnnouncementDialog = false;
        String token = SharedPreferencesUtil.getToken();
        DataRepository.sRemoteAnnouncementDataRepository.closeAnnouncement(token, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo response) {

            }

            @Override
            public void onFetchFail(ErrorMessage msg) {

            }
        });
    }
}
