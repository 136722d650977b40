/*
 * Fetches one page of notices for the stored city code and passes the page number and the returned
 * data list to a NoticeFragment host; a failure only shows the server's error detail as a toast.
 */
package com.midanor.lngagovernment.controller;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.NoticeResp;
import com.midanor.lngagovernment.fragment.NoticeFragment;

import java.util.List;

public class NoticeController extends BaseController {
    public NoticeController(BaseFragment baseFragment) {
        super(baseFragment);
    }

    public void getNoticeListData(final int pageNo, int pageSize) {
        String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        DataRepository.sRemoteBusinessDataRepository.fetchNoticeList(cityCode, pageNo, pageSize,
                new ParamInfo<>(pageNo <= 1, new IRequestCallback<NoticeResp>() {
                    @Override
                    public void onFetchSuccess(NoticeResp noticeResp) {
                        if (mBaseFragment instanceof NoticeFragment) {
                            ((NoticeFragment) mBaseFragment).onComplete(pageNo, (List) noticeResp.getData());
                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        Tools.showToast(errorMessage.getErrorDetail());
                    }
                }, cityCode + pageNo));
    }
}
