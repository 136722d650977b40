/*
 * A LinearLayout bottom bar that listens both to view clicks and to checked changes in a
 * RadioGroup, and holds four RadioButton fields, a center ImageView and a badge ImageView. Callers
 * register two nested one-method listener interfaces, one for a center tap and one for a position
 * index. Nearly all behavior is declared native. The one Java method, setHasUnreadMessage, swaps
 * the icon ids for the button at index 2 and passes that button to changeCheckStatus. The static
 * initializer runs before any constructor, so it always precedes init.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.j2c.enhance.SoLoad1337414219;

public class BottomNavigation extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    static {
        // Runs once, when the class is initialized, with the package string and this class, before
        // any instance or native method is used.
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", BottomNavigation.class);
    }
    /**
     * Callback for a tap on the center view; it receives the tapped View and is registered through
     * the native setOnClickCenterListener.
     */
    public interface OnClickCenterListener {
        void onCLickCenter(View v);
    }
    /**
     * Callback that receives a button position as an int; it is registered through the native
     * setOnClickPositionListener.
     */
    public interface OnClickPositionListener {
        void onCLickPosition(int position);
    }

    /**
     * Four icon resource ids for the message button, one for each pairing of checked or unchecked
     * with badge or no badge; setHasUnreadMessage copies one checked and one unchecked id into
     * index 2 of the arrays below.
     */
    private int mMessageCheckedWithoutBadge;
    private int mMessageUncheckedWithoutBadge;
    private int mMessageCheckedWithBadge;
    private int mMessageUncheckedWithBadge;
    /**
     * Top icon ids per button position for the checked and unchecked states. setHasUnreadMessage
     * writes index 2, so both arrays must be non-null with length at least 3 first, or it throws
     * NullPointerException or ArrayIndexOutOfBoundsException.
     */
    private    int[] mRbCheckedTopDrawableResIdList;
    private   int[] mRbUncheckedTopDrawableResIdList;
    /**
     * Public, so code outside the view can reach the group and the badge image directly.
     */
    public RadioGroup mRadioGroup;
    private RadioButton mRb0;
    private RadioButton mRb1;
    private RadioButton mRb2;
    private RadioButton mRb3;
    private int mTvTopDrawableResId;
    private int mCheckedColorResId;
    private int mUncheckedColorResId;
    private String[] mStrings;
    public ImageView mIvBadgeView;
    private ImageView mIvCenter;
    private Context mContext;
    private boolean hasUnreadMessage=false;

    private OnClickCenterListener mOnClickCenterListener;
    private OnClickPositionListener mOnClickPositionListener;
    private int mPosition;
    /**
     * Declared native and called only from the three-argument constructor in the Java shown.
     */
    private native void init(Context context);

    /**
     * Each constructor delegates to the next. For example, new BottomNavigation(ctx) passes null
     * attributes and then style 0, so init runs exactly once whichever constructor is used.
     */
    public BottomNavigation(Context context) {
        this(context, null);
    }

    public BottomNavigation(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private native void findView();
    @Override
    protected native void onFinishInflate();

    private native void initListener();

    private native void initRadioButton();

    private native void initTextView();
    /**
     * With true, index 2 of the checked list gets mMessageCheckedWithBadge and index 2 of the
     * unchecked list gets mMessageUncheckedWithBadge. With false, both get the without-badge ids.
     * Set the four message ids through their setters before calling this.
     */
    public void setHasUnreadMessage(boolean unreadMessage)
    {
        // 第三个按钮（下标2）为消息按钮
        if(unreadMessage){
            mRbCheckedTopDrawableResIdList[2] = mMessageCheckedWithBadge;
            mRbUncheckedTopDrawableResIdList[2] = mMessageUncheckedWithBadge;
        }else{
            mRbCheckedTopDrawableResIdList[2] = mMessageCheckedWithoutBadge;
            mRbUncheckedTopDrawableResIdList[2] = mMessageUncheckedWithoutBadge;
        }
        // Runs after both array writes, so any read of index 2 inside changeCheckStatus sees the
        // new pair. The button and the index must match, here mRb2 with 2.
        changeCheckStatus(mRb2, 2);
    }

    public native void showQuickAccess(boolean unreadMessage);

    public native void setOnClickCenterListener(OnClickCenterListener OnClickCenterListener);

    public native void setOnClickPositionListener(OnClickPositionListener OnClickPositionListener);

    public native void initView();

    private native boolean isDataOK();
    /**
     * Takes a button together with its position; keep the two in step, as setHasUnreadMessage
     * does.
     */
    private native void changeCheckStatus(RadioButton radioButton, int position);


    @Override
    public native void onCheckedChanged(RadioGroup group, @IdRes int checkedId);

    public native void setCheckedStatus(@IdRes int checkedId);

    /**
     * 设置下四个按钮的文字
     */
    public native void setStrings(String[] strings) ;

    public native void setTvTopDrawableResId(@DrawableRes int tvTopDrawableResId);

    /**
     * 非选中状态的四个rb的颜色
     */
    public native void setUncheckedColorResId(@ColorRes int uncheckedColorResId);

    /**
     * 选中状态的四个rb的颜色
     */
    public native void setCheckedColorResId(@ColorRes int checkedColorResId);

    /**
     * 设置四个rb选中状态的上方图片
     */
    public native void setRbCheckedTopDrawableResIdList(int[] rbCheckedTopDrawableResIdList);

    /**
     * 设置四个rb非选中状态的上方图片
     */
    public native void setRbUncheckedTopDrawableResIdList(int[] rbUncheckedTopDrawableResIdList);

    @Override
    public native void onClick(View v);

    /**
     * 设置消息按钮选中且有角标时的图标
     */
    public native void setMessageCheckedWithBadge(int messageCheckedWithBadge) ;

    /**
     * 设置消息按钮未选中且有角标时的图标
     */
    public native void setMessageUncheckedWithBadge(int messageUncheckedWithBadge);

    /**
     * 设置消息按钮选中且无角标时的图标
     */
    public native void setMessageCheckedWithoutBadge(int messageCheckedWithoutBadge) ;

    /**
     * 设置消息按钮未选中且无角标时的图标
     */
    public native void setMessageUncheckedWithoutBadge(int messageUncheckedWithoutBadge);
}
