/*
 * Stand-in for the map SDK's route-planning screen (com.amap.api.navi; the only served navi jar
 * bundles a clashing location SDK). There is no navigation engine here, so the screen
 * only says that no route can be planned; Back closes it.
 */
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AmapRouteActivity extends Activity {
    static final String EXTRA_START = "start";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String start = getIntent().getStringExtra(EXTRA_START);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("导航不可用：本机没有导航引擎，无法规划路线"
                + (start == null ? "（起点：当前位置）" : "（起点：" + start + "）"));
        setContentView(text);
    }
}
