package com.midanor.dtuniversalbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of a banner: creates its view once, then fills it with the data of a position.
 */
public interface BannerHolder<T> {

    View createView(Context context);

    void updateView(Context context, int position, T data);
}
