/*
 * Shows a payment record message: a title, the amount prefixed with a yuan sign, and a state label
 * chosen by payment type. The base class's mIsElder flag switches the sizes of all three.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;

public class MessagePayViewHolder extends BaseMessageViewHolder{
    private TextView tvTitle;
    private TextView tvMoney;
    private TextView tvState;

    public MessagePayViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_pay_record_title);
        tvMoney = (TextView) itemView.findViewById(R.id.tv_pay_record_content);
        tvState = (TextView) itemView.findViewById(R.id.tv_pay_record_state);
    }

    @Override
    public void initData(MessageInfo.DataBeanX.DataBean dataBean, Context context) {
        super.initData(dataBean, context);
        // Elder mode makes each field 4sp larger: the title is 19 instead of 15, the amount 42
        // instead of 38, and the state 16 instead of 12.
        if (mIsElder) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }else {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
            tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        tvTitle.setText(dataBean.getText());
        tvMoney.setText("￥" + dataBean.getPaymentMoney());
        // Only type 0 gets the paid label; any other value, including unknown ones, shows the
        // refunded label.
        if (dataBean.getPaymentType() == 0) {
            tvState.setText("(已支付)");
        }else {
            tvState.setText("(已退款)");
        }
    }
}
