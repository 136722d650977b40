/*
 * Sends the main activity's requests and forwards the results to it: login points, city location,
 * elder-mode availability and announcements. Each callback checks that the host is a MainActivity
 * before calling it, so other hosts receive nothing. Most failures are ignored without feedback.
 */
package com.midanor.lngagovernment.controller;

import android.widget.Toast;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.CustomToast;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.AnnouncementResp;
import com.midanor.lngagovernment.activity.MainActivity;

/**
 * 主页控制器
 */
public class MainActivityController extends BaseController {
    String code = "";

    public MainActivityController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * 积分
     */
    public void addLoginPoint() {
        // No request is made without a stored token, and both callbacks discard the result.
        String token = SharedPreferencesUtil.getString("access_token", "");
        if (Tools.isEmpty(token)) return;
        DataRepository.sRemoteBusinessDataRepository.addLoginPoint(token, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo pointInfo) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    /**
     * Shows a toast only when the point data has display text. That text is the title and the
     * content reads, e.g. for a point value of 5, "积分+5".
     */
    private void showToast(PointInfo pointInfo) {
        if (pointInfo == null || pointInfo.getPointData() == null ||
                Tools.isEmpty(pointInfo.getPointData().getDisplayText())) return;
        String title = pointInfo.getPointData().getDisplayText();
        String content = "积分+" + pointInfo.getPointData().getPoint();
        CustomToast.makeText(mBaseActivity, title, content, Toast.LENGTH_SHORT).show();
    }


    /**
     * 获取城市定位
     */
    public void getLocation(String regionCode) {
        // A successful location goes to the activity through initData; a failure leaves the
        // activity as it was.
        DataRepository.sRemoteBusinessDataRepository.getLocation(regionCode, new ParamInfo<>(true, new IRequestCallback<CityLocationInfo>() {
            @Override
            public void onFetchSuccess(CityLocationInfo cityLocationInfo) {
                initData(cityLocationInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, "LocationData"));
    }

    /**
     * 判断长者模式是否可以使用
     */
    public void judgeOldMode() {
        // Elder mode is enabled on any successful response and disabled on any failure; the
        // CommonInfo content itself is not examined.
        DataRepository.sRemoteBusinessDataRepository.judgeOldModel(SharedPreferencesUtil.getToken(), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                if (mBaseActivity instanceof MainActivity) {
                    ((MainActivity) mBaseActivity).canUseElderMode();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (mBaseActivity instanceof MainActivity) {
                    ((MainActivity) mBaseActivity).cantUseElderMode();
                }
            }
        });
    }

    /**
     * 公告列表
     */
    public void getAnnouncement() {
        // Same request as getAnnouncementForCount, but this one calls showNoticeDialog. A null
        // response or null data shows nothing.
        String token = SharedPreferencesUtil.getToken();
        DataRepository.sRemoteAnnouncementDataRepository.getAnnouncement(token, new IRequestCallback<AnnouncementResp>() {
            @Override
            public void onFetchSuccess(AnnouncementResp announcementResp) {
                if (announcementResp == null || announcementResp.getData() == null) {
                    return;
                }
                if (mBaseActivity instanceof MainActivity) {
                    ((MainActivity) mBaseActivity).showNoticeDialog(announcementResp.getData());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    /**
     * 公告列表
     */
    public void getAnnouncementForCount() {
        // Differs from getAnnouncement only in the activity method that receives the data,
        // showNoticeDialogForCount.
        String token = SharedPreferencesUtil.getToken();
        DataRepository.sRemoteAnnouncementDataRepository.getAnnouncement(token, new IRequestCallback<AnnouncementResp>() {
            @Override
            public void onFetchSuccess(AnnouncementResp announcementResp) {
                if (announcementResp == null || announcementResp.getData() == null) {
                    return;
                }
                if (mBaseActivity instanceof MainActivity) {
                    ((MainActivity) mBaseActivity).showNoticeDialogForCount(announcementResp.getData());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    /**
     * Does nothing unless the host is a MainActivity.
     */
    private void initData(CityLocationInfo cityLocationInfo) {
        if (mBaseActivity instanceof MainActivity) {
            ((MainActivity) mBaseActivity).initCityLocation(cityLocationInfo);
        }
    }
}
