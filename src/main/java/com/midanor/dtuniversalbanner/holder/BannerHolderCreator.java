package com.midanor.dtuniversalbanner.holder;

/**
 * Makes a new holder for each page the banner pager instantiates.
 */
public interface BannerHolderCreator<Holder extends BannerHolder> {

    Holder createHolder();
}
