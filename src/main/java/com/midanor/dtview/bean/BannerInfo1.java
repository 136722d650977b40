package com.midanor.dtview.bean;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.MessageInfo;

import java.util.List;

/**
 * One page of the home header gallery or one progress message, as the bound layouts read it.
 * A banner page becomes an "image" page: its name goes to contentTitle (the title of the page it
 * opens) and title stays null, so only the picture shows.
 */
public class BannerInfo1 {
    private String title;
    private String text;
    private String imgUrl;
    private String url;
    private String contentTitle;
    private String contentUrl;
    private String messageType;
    private String actionName1;
    private String actionUrl1;
    private String actionName2;
    private String actionUrl2;
    private int currentProcess;
    private List<String> processList;
    private List<String> timePointList;

    public void mapFrom(BannerInfo.DataBean.BannerContentListBean banner) {
        // The literal is compared by reference in the bound layout.
        messageType = "image";
        imgUrl = banner.getImg();
        url = banner.getUrl();
        contentTitle = banner.getTitle();
    }

    public void mapFrom(MessageInfo.DataBeanX.DataBean message) {
        messageType = message.getMessageType();
        title = message.getTitle();
        text = message.getText();
        imgUrl = message.getImgUrl();
        contentUrl = message.getContentUrl();
        actionName1 = message.getActionName1();
        actionUrl1 = message.getActionUrl1();
        actionName2 = message.getActionName2();
        actionUrl2 = message.getActionUrl2();
        currentProcess = message.getCurrentProcess();
        processList = message.getProcessList();
        timePointList = message.getTimePointList();
    }

    @BindingAdapter("imgUrl")
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getActionName1() {
        return actionName1;
    }

    public String getActionUrl1() {
        return actionUrl1;
    }

    public String getActionName2() {
        return actionName2;
    }

    public String getActionUrl2() {
        return actionUrl2;
    }

    public int getCurrentProcess() {
        return currentProcess;
    }

    public List<String> getProcessList() {
        return processList;
    }

    public List<String> getTimePointList() {
        return timePointList;
    }
}
