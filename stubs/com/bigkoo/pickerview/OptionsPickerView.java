/*
 * Stand-in for the bigkoo Android-PickerView 3.x OptionsPickerView (com.bigkoo.pickerview): a
 * bottom dialog with a cancel button, a title and a submit button over one to three linked wheels
 * (platform NumberPickers). Turning a wheel refills the wheels to its right from the lists given
 * for the selected items. Submit closes the dialog and reports the selected index of each wheel;
 * a wheel with nothing to show reports -1.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * The constructor builds the bar, the divider and three hidden wheels. setPicker stores the lists
 * and refills every wheel, and a wheel's change listener refills only the wheels to its right.
 * refillFrom takes each wheel's list from the indexes selected on the wheels before it, so a
 * missing or out-of-range index gives null. fill resets a refilled wheel to its first row and
 * hides an empty one: GONE when its level has no lists at all, INVISIBLE when it has some, so a
 * province with no cities still keeps the city column's space.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Dialog mDialog;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    private OptionsPickerView(final Builder builder) {
        Context context = builder.mContext;
        float density = context.getResources().getDisplayMetrics().density;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(builder.mOutSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.mBgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setMinimumHeight((int) (44 * density));
        TextView cancel = barText(context, builder.mCancelText, builder.mCancelColor, builder.mSubCalSize);
        TextView title = barText(context, builder.mTitleText, Color.BLACK, builder.mSubCalSize + 2);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        final TextView submit = barText(context, builder.mSubmitText, builder.mSubmitColor, builder.mSubCalSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(context);
        // The library colours the lines around a wheel's selected row with this colour; this stub
        // uses it only for the line under the title bar.
        divider.setBackgroundColor(builder.mDividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        LinearLayout wheels = new LinearLayout(context);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.mContentTextSize,
                context.getResources().getDisplayMetrics());
        // a wheel shows three rows, each the text's line height times the multiplier
        int wheelHeight = (int) (3 * textPx * 1.2f * builder.mItemHeightMultiplier);
        for (int i = 0; i < mWheels.length; i++) {
            final int level = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            // A NumberPicker's text colour and size can only be set from API 29. Below that,
            // setTextColorCenter does nothing here and setContentTextSize only changes the wheel
            // height, while the library applies both to its wheels.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(builder.mTextColorCenter);
                wheel.setTextSize(textPx);
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refillFrom(level + 1);
                }
            });
            wheel.setVisibility(View.GONE);
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
        }
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (builder.mListener != null) {
                    builder.mListener.onOptionsSelect(selected(0), selected(1), selected(2), submit);
                }
            }
        });
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private static TextView barText(Context context, String text, int color, int sizeSp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding / 2, padding, padding / 2);
        return tv;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        refillFrom(0);
    }

    /** Fills the wheel of the given level, and those after it, from the wheels before it. */
    private void refillFrom(int level) {
        for (int i = level; i < mWheels.length; i++) {
            List<?> items = null;
            if (i == 0) {
                items = mOptions1;
            } else if (i == 1 && mOptions2 != null) {
                items = itemAt(mOptions2, selected(0));
            } else if (i == 2 && mOptions3 != null) {
                items = itemAt(itemAt(mOptions3, selected(0)), selected(1));
            }
            fill(mWheels[i], items, i == 0 || (i == 1 ? mOptions2 : mOptions3) != null);
        }
    }

    private static <E> E itemAt(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static void fill(NumberPicker wheel, List<?> items, boolean levelUsed) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(levelUsed ? View.INVISIBLE : View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setVisibility(View.VISIBLE);
    }

    private int selected(int level) {
        NumberPicker wheel = mWheels[level];
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : -1;
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private String mTitleText = "";
        private String mCancelText = "取消";
        private String mSubmitText = "确定";
        private int mCancelColor = Color.parseColor("#057DFF");
        private int mSubmitColor = Color.parseColor("#057DFF");
        private int mBgColor = Color.WHITE;
        private int mDividerColor = Color.parseColor("#D5D5D5");
        private int mTextColorCenter = Color.parseColor("#2A2A2A");
        private int mContentTextSize = 18;
        private int mSubCalSize = 17;
        private float mItemHeightMultiplier = 1.6f;
        private boolean mOutSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setTitleText(String text) {
            mTitleText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            mCancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            mSubmitText = text;
            return this;
        }

        public Builder setCancelColor(int color) {
            mCancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            mSubmitColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            mBgColor = color;
            return this;
        }

        public Builder setDividerColor(int color) {
            mDividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            mTextColorCenter = color;
            return this;
        }

        /** Text size of the wheels, in sp. */
        public Builder setContentTextSize(int size) {
            mContentTextSize = size;
            return this;
        }

        /** Text size of the submit and cancel buttons, in sp. */
        public Builder setSubCalSize(int size) {
            mSubCalSize = size;
            return this;
        }

        public Builder setItemHeightMultiplier(float multiplier) {
            mItemHeightMultiplier = multiplier;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            mOutSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
