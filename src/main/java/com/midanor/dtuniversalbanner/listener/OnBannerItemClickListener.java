package com.midanor.dtuniversalbanner.listener;

/**
 * Called with the real data position of the banner page that was tapped.
 */
public interface OnBannerItemClickListener {

    void onBannerItemClickListener(int position);
}
