/*
 * Shows a plain text message with a title and a body, on top of the parts bound by
 * BaseMessageViewHolder.initData.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;

public class MessageTextViewHolder extends BaseMessageViewHolder {
    private TextView tvTitle;
    private TextView tvMessage;

    public MessageTextViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
        tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
    }

    @Override
    public void initData(MessageInfo.DataBeanX.DataBean dataBean, Context context) {
        super.initData(dataBean, context);
        // Both sizes follow the base mIsElder flag, with the title kept 2sp larger than the body:
        // 20 and 18 when the flag is set, 16 and 14 otherwise.
        if (mIsElder) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }else {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // Both texts are set on every bind, so a recycled row never keeps the previous message.
        tvTitle.setText(dataBean.getTitle());
        tvMessage.setText(dataBean.getText());
    }
}
