/*
 * Binds a list of address records to list rows, showing name, phone, a type label, a default
 * marker and a joined address, and hides the edit and delete controls for type 3 records. Row taps
 * are handed off elsewhere: edit starts EditAddressActivity with the record's fields in a bundle,
 * delete asks for confirmation in a dialog and then reports the row position to an
 * OnDeleteItemListener, and the default marker reports its position to an
 * OnMyCheckedChangeListener. The list is held by reference, so the owner changes it and refreshes
 * the view.
 */
package com.midanor.dtaddress.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtaddress.R;
import com.midanor.dtaddress.activity.EditAddressActivity;
import com.midanor.dtaddress.controller.ReceivingAddressController;
import com.midanor.dtdataengine.bean.AddressInfo;

import java.util.List;

public class ReceivingAddressAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Held by reference, not copied. getCount treats null as an empty list, but getItem and
     * getView index it directly.
     */
    private List<AddressInfo.DataBean> mData;
    private ReceivingAddressController mReceivingAddressController;

    public ReceivingAddressAdapter(Context context, List<AddressInfo.DataBean> data, ReceivingAddressController receivingAddressController) {
        mContext = context;
        mData = data;
        mReceivingAddressController = receivingAddressController;
    }

    /**
     * Notified only after the user confirms in the delete dialog. It may be left unset, because
     * the confirm button checks it for null.
     */
    OnDeleteItemListener mOnDeleteItemListener;

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        mOnDeleteItemListener = onDeleteItemListener;
    }

    /**
     * Must be set before any default marker is tapped, because the click handler calls it without
     * a null check.
     */
    OnMyCheckedChangeListener myCheckedChangeListener;

    public void setOnMyCheckedChangeListener(OnMyCheckedChangeListener onMyCheckedChangeListener) {
        this.myCheckedChangeListener = onMyCheckedChangeListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never called for it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever records are inserted or removed.
        return position;
    }

    private int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        // A new row is inflated only when no recycled view is given, and its child views are
        // cached in a ViewHolder stored as the tag. Every field below is set again on each call,
        // so a recycled row never keeps the previous record's text, icon or visibility.
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.dtaddress_item_user_receiving, parent, false);
            holder.ivSetDefaultAddress = (ImageView) v.findViewById(R.id.iv_set_default_address);
            holder.tvSetDefaultAddress = (TextView) v.findViewById(R.id.tv_set_default_address);
            holder.tvUserName = (TextView) v.findViewById(R.id.tv_user_name);
            holder.tvAddressType = (TextView) v.findViewById(R.id.tv_address_type);
            holder.tvPhone = (TextView) v.findViewById(R.id.tv_phone);
            holder.tvAddress = (TextView) v.findViewById(R.id.tv_address);
            holder.ivEdit = (ImageView) v.findViewById(R.id.iv_edit);
            holder.ivDelete = (ImageView) v.findViewById(R.id.iv_delete);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners created below can capture this record.
        final AddressInfo.DataBean addressData = mData.get(position);

        holder.tvUserName.setText(addressData.getReceiverName());
        holder.tvPhone.setText(addressData.getMobile());

        final int addressType = addressData.getAddressType();

        // Type 3 records get no edit or delete controls. Both branches set visibility explicitly
        // because a recycled row may have had them hidden.
        if (3 == addressType) {//户籍地址
            holder.ivEdit.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            holder.ivEdit.setVisibility(View.VISIBLE);
            holder.ivDelete.setVisibility(View.VISIBLE);
        }
        // Only codes 3, 4 and 5 have labels. Any other code clears the label so a recycled row
        // does not show a stale one.
        switch (addressType) {
            case 3:
                holder.tvAddressType.setText("户籍地址");

                break;
            case 4:
                holder.tvAddressType.setText("居住地址");
                break;
            case 5:
                holder.tvAddressType.setText("邮寄地址");

                break;
            default:
                holder.tvAddressType.setText("");
                break;
        }

        // Only the value 1 counts as default. Any other value shows the unchecked icon and the
        // grey prompt text.
        if (addressData.getIsDefault() == 1) {
            holder.ivSetDefaultAddress.setImageResource(R.drawable.dtaddress_ic_default_checked);
            holder.tvSetDefaultAddress.setText("默认地址");
            holder.tvSetDefaultAddress.setTextColor(Color.parseColor("#34A0FF"));
        } else {
            holder.ivSetDefaultAddress.setImageResource(R.drawable.dtaddress_ic_default_unchecked);
            holder.tvSetDefaultAddress.setText("设为默认地址");
            holder.tvSetDefaultAddress.setTextColor(Color.parseColor("#666666"));

        }
        // Type 3 shows only the details field. Other types join the parts with no separator and
        // leave out an empty province or district. For example, an empty province with city "A",
        // district "B", street "C" and details "D" gives "ABCD".
        if (3 == addressType) {
            holder.tvAddress.setText(addressData.getDetails());
        } else if (TextUtils.isEmpty(addressData.getProvince())) {
            if (TextUtils.isEmpty(addressData.getDistrict())) {
                holder.tvAddress.setText(addressData.getCity() + addressData.getStreet() + addressData.getDetails());
            } else {
                holder.tvAddress.setText(addressData.getCity() + addressData.getDistrict() + addressData.getStreet() + addressData.getDetails());
            }

        } else {
            if (TextUtils.isEmpty(addressData.getDistrict())) {
                holder.tvAddress.setText(addressData.getProvince() + addressData.getCity()
                        + addressData.getStreet() + addressData.getDetails());
            } else {
                holder.tvAddress.setText(addressData.getProvince() + addressData.getCity() + addressData.getDistrict()
                        + addressData.getStreet() + addressData.getDetails());
            }
        }

        // The bundle keys are what the edit screen reads. The "classname" value "updateAddress"
        // marks this as an edit of an existing record, and isDefault is the only field passed as
        // an int.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("address", addressData.getProvince() + ";" + addressData.getCity() + ";" + addressData.getDistrict());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("classname", "updateAddress");
                bundle.putString("address_id", "" + addressData.getId());
                bundle.putString("user_name", addressData.getReceiverName());
                bundle.putString("user_phone", addressData.getMobile());
                bundle.putString("province", addressData.getProvince());
                bundle.putString("provinceCode", addressData.getProvinceCode());
                bundle.putString("city", addressData.getCity());
                bundle.putString("cityCode", addressData.getCityCode());
                bundle.putString("district", addressData.getDistrict());
                bundle.putString("districtCode", addressData.getDistrictCode());
                bundle.putString("user_street", "" + addressData.getStreet());
                bundle.putString("user_postcode", addressData.getZipCode());
                bundle.putString("user_address", "" + addressData.getDetails());
                bundle.putString("user_address_type", "" + addressData.getAddressType());
                bundle.putInt("isDefault", addressData.getIsDefault());

                intent.putExtras(bundle);
                intent.setClass(mContext, EditAddressActivity.class);
                mContext.startActivity(intent);
            }
        });

        // The position captured when the row was bound is the one passed through the dialog to the
        // delete listener.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(mContext, position);
            }
        });

        holder.ivSetDefaultAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the position. The listener decides how the default is changed.
                myCheckedChangeListener.onCheckedChanged(position);
            }
        });
        return v;
    }

    //显示弹出框
    private void showAlertDialog(Context context, final int position) {
        // The custom layout is set on the dialog window after show(), which replaces the standard
        // alert content with this view.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dtaddress_dialog_delete_address, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm dismisses the dialog before notifying the listener. Cancel only dismisses it.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mOnDeleteItemListener != null) {
                    mOnDeleteItemListener.deleteItemListener(position);
                }

            }
        });
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row and not on every
     * rebind.
     */
    class ViewHolder {
        ImageView ivSetDefaultAddress;
        TextView tvSetDefaultAddress;
        TextView tvUserName;
        TextView tvAddressType;
        TextView tvPhone;
        TextView tvAddress;
        ImageView ivEdit;
        ImageView ivDelete;
    }

    /**
     * Receives the adapter position of the row whose deletion was confirmed.
     */
    public interface OnDeleteItemListener {
        void deleteItemListener(int i);
    }

    /**
     * Receives the adapter position of the row whose default marker was tapped.
     */
    public interface OnMyCheckedChangeListener {
        void onCheckedChanged(int position);
    }

}
