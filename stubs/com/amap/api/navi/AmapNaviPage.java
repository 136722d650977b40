/*
 * Stand-in for the map SDK's navigation page (com.amap.api.navi; the only served navi jar bundles a
 * clashing location SDK). There is no navigation engine here: showRouteActivity opens
 * the plain route screen AmapRouteActivity, which says so.
 */
package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;

public final class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Intent intent = new Intent(context, AmapRouteActivity.class);
        if (params != null && params.getStart() != null) {
            intent.putExtra(AmapRouteActivity.EXTRA_START,
                    params.getStart().latitude + "," + params.getStart().longitude);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
