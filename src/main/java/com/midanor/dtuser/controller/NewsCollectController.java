/*
 * Manages the signed-in user's news favourites against the remote user repository: adding,
 * removing and listing them, plus awarding read points. Every request reads the access_token
 * preference, which defaults to an empty string. Failures of the favourite calls are reported as
 * toasts with the server's error detail. A delete made from RecordStoreActivity calls
 * fetchCollection again, and its reply goes to that activity's initData, so the list refreshes
 * after each removal.
 */
package com.midanor.dtuser.controller;

import android.widget.Toast;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.CustomToast;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.NewsCollectionInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.body.CollectionItem;
import com.midanor.dtdataengine.body.CollectionList;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;
import com.midanor.dtuser.activity.RecordStoreActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @description 收藏业务逻辑类
 */
public class NewsCollectController extends BaseController {

    /**
     * Label passed into ParamInfo together with the fetch callback; the repository decides how it
     * is used.
     */
    private static final String COLLECTON_DATA = "CollectionData";
    /**
     * The repository reference is read once, when the controller is built.
     */
    private RemoteUserDataRepository mRepo = DataRepository.sRemoteUserDataRepository;

    public NewsCollectController(BaseActivity mContext) {
        super(mContext);
    }

    /**
     * 插入收藏
     *
     * @param category 新闻类型
     * @param url      新闻Url
     */
    public void insertCollection(final String newsId, String category, String title, String url) {
        // The parameters are reordered here into CollectionItem's order: id, url, category and
        // title.
        CollectionItem item = new CollectionItem(newsId, url, category, title);
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        mRepo.addCollection(item, accessToken, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                Tools.showToast("收藏成功");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 删除收藏
     *
     * @param id 新闻ID
     */
    public void deleteCollection(int id) {
        // The id is sent as a JSON string value, so 42 becomes {"id":"42"}, posted with a UTF-8
        // JSON media type.
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(map));
        mRepo.deleteCollection(requestBody, accessToken, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                Tools.showToast("取消收藏成功");
                // Only RecordStoreActivity reloads the list after a delete; other hosts see just
                // the toast.
                if (mBaseActivity instanceof RecordStoreActivity) {
                    fetchCollection();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 获取收藏数据
     */
    public void fetchCollection() {
        // Without a login no request is made and the screen is not updated.
        if (!Tools.isLogin()) {
            return;
        }
        CollectionList collectionList = new CollectionList();
        ParamInfo<NewsCollectionInfo> paramInfo = new ParamInfo<>(true, new IRequestCallback<NewsCollectionInfo>() {
            @Override
            public void onFetchSuccess(NewsCollectionInfo data) {
                // The reply is unwrapped two levels, data.getData().getData(), before it reaches
                // initData.
                if (mBaseActivity instanceof RecordStoreActivity) {
                    ((RecordStoreActivity) mBaseActivity).initData(data.getData().getData());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }, COLLECTON_DATA);
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        mRepo.fetchCollection(collectionList, accessToken, paramInfo);
    }

    //增加已读积分
    public void addReadPoint(String type, String pointName) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        // With no token no request is made; otherwise type and pointName go to
        // addReadOrSharePoint, and the empty callbacks drop both reply and error.
        if (Tools.isEmpty(token)) {
            return;
        }
        DataRepository.sRemoteBusinessDataRepository.addReadOrSharePoint(token, type, pointName, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo pointInfo) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    /**
     * 显示增加积分成功对话框
     */
    private void showCustomToast(PointInfo pointInfo) {
        // Shows nothing without point data or display text; otherwise the left text is the display
        // text and the right is 积分+ followed by the point, so 3 points give 积分+3.
        if (pointInfo != null && pointInfo.getPointData() != null) {
            if (Tools.isEmpty(pointInfo.getPointData().getDisplayText())) {
                return;
            }
            String tvLeft = pointInfo.getPointData().getDisplayText();
            String tvRight = "积分+" + pointInfo.getPointData().getPoint();
            CustomToast.makeText(mBaseActivity, tvLeft, tvRight, Toast.LENGTH_SHORT).show();
        }
    }
}
