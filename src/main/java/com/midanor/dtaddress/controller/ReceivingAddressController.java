/*
 * Loads the user's addresses, deletes them and sets the default through the remote user
 * repository. Each request carries the access token read from shared preferences, or an empty
 * string if none is stored. Results go back to ReceivingAddressActivity: a loaded list goes to
 * initAddress, a failed load to setEmpty, and a successful delete to its deleteAddress. Setting
 * the default reloads the whole list on success, so the default markers come from the server
 * rather than from local edits.
 */
package com.midanor.dtaddress.controller;

import com.midanor.dtaddress.activity.ReceivingAddressActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AddressInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.DeleteAddress;
import com.midanor.dtdataengine.body.SetDefaultAddress;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class ReceivingAddressController extends BaseController {

    public ReceivingAddressController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Unlike delete and set default, this request shows no loading dialog, so it can run right
     * after either of them finishes.
     */
    public void getAllAddress() {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");

        Token token = new Token(accessToken);
        DataRepository.sRemoteUserDataRepository.getAddress(token, new IRequestCallback<AddressInfo>() {
            @Override
            public void onFetchSuccess(AddressInfo data) {
                if (mBaseActivity instanceof ReceivingAddressActivity) {
                    ((ReceivingAddressActivity) mBaseActivity).initAddress(data);
                }

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Any load failure shows the empty state instead of an error toast.
                if (mBaseActivity instanceof ReceivingAddressActivity) {
                    ((ReceivingAddressActivity) mBaseActivity).setEmpty();
                }
            }
        });

    }

    public void deleteAddress(String addressId) {
        // The dialog opens before the request, and both callback paths close it.
        showDialog();
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        DeleteAddress deleteAddress = new DeleteAddress(addressId, accessToken);
        DataRepository.sRemoteUserDataRepository.deleteAddress(deleteAddress, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                dismissDialog();
                // No id is passed back. The activity's deleteAddress takes no arguments, and the
                // success toast shows whatever type the activity is.
                if (mBaseActivity instanceof ReceivingAddressActivity) {
                    ((ReceivingAddressActivity) mBaseActivity).deleteAddress();
                }
                Tools.showToast("删除成功");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    public void setDefaultAddress(String addressId) {
        showDialog();
        String accessToken = SharedPreferencesUtil.getString("access_token", "");

        SetDefaultAddress setDefaultAddress = new SetDefaultAddress(addressId, accessToken);
        DataRepository.sRemoteUserDataRepository.setDefaultAddress(setDefaultAddress, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                dismissDialog();
                Tools.showToast("设置成功");
                // The list is reloaded so every row's isDefault matches the server. The reload
                // opens no dialog of its own.
                getAllAddress();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }
}
