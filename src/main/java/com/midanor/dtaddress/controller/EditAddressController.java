/*
 * Sends the edit screen's requests to the remote user repository and returns the results to that
 * screen. getAllCity passes location data to EditAddressActivity.initCity. addAddress and
 * updateAddress first reshape records that have no district and then submit them; on success they
 * show a toast and finish the activity. On failure, each of the three requests shows the server's
 * error detail as a toast.
 */
package com.midanor.dtaddress.controller;

import android.text.TextUtils;

import com.midanor.dtaddress.activity.EditAddressActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.AddAddress;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class EditAddressController extends BaseController {
    public EditAddressController(BaseActivity activity) {
        super(activity);
    }

    public void getAllCity() {

        // dismissDialog runs on both outcomes, so any loading dialog is closed before the result
        // is used.
        DataRepository.sRemoteUserDataRepository.getLocation(new IRequestCallback<CityLocationInfo>() {
            @Override
            public void onFetchSuccess(CityLocationInfo data) {
                dismissDialog();
                // The controller accepts any BaseActivity, so the cast is guarded and other
                // activities ignore the result.
                if (mBaseActivity instanceof EditAddressActivity) {
                    ((EditAddressActivity) mBaseActivity).initCity(data);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    public void addAddress(AddAddress addAddress) {
        // With no district, each level shifts down one place. For example, province P with code p,
        // city C with code c and an empty district become province "中国" with an empty code, city P
        // with code p, and district C with code c.
        if (TextUtils.isEmpty(addAddress.getDistrict())) {
            addAddress.setDistrict(addAddress.getCity());
            addAddress.setDistrictCode(addAddress.getCityCode());

            addAddress.setCity(addAddress.getProvince());
            addAddress.setCityCode(addAddress.getProvinceCode());

            addAddress.setProvince("中国");
            addAddress.setProvinceCode("");

        }

        // No loading dialog is shown or dismissed around this request.
        DataRepository.sRemoteUserDataRepository.addAddress(addAddress, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                addAddressSuccess();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    public void updateAddress(AddAddress addAddress) {
        // This is the same shift as in addAddress, but it is skipped when the province is already
        // "中国", so a record in that shape is not shifted a second time.
        if (TextUtils.isEmpty(addAddress.getDistrict())&&!"中国".equals(addAddress.getProvince())) {
            addAddress.setDistrict(addAddress.getCity());
            addAddress.setDistrictCode(addAddress.getCityCode());

            addAddress.setCity(addAddress.getProvince());
            addAddress.setCityCode(addAddress.getProvinceCode());

            addAddress.setProvince("中国");
            addAddress.setProvinceCode("");

        }
        DataRepository.sRemoteUserDataRepository.editAddress(addAddress, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                updateAddressSuccess();

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Both success handlers act only when the owner is EditAddressActivity. Finishing it closes
     * the edit screen after the toast.
     */
    private void updateAddressSuccess() {
        if (mBaseActivity instanceof EditAddressActivity) {
            Tools.showToast("地址修改成功");
            mBaseActivity.finish();
        }
    }

    private void addAddressSuccess() {
        if (mBaseActivity instanceof EditAddressActivity) {
            Tools.showToast("地址添加成功");
            mBaseActivity.finish();
        }
    }

}
