/*
 * Stand-in for the map SDK's navigation page callback (com.amap.api.navi; the only served navi jar
 * bundles a clashing location SDK). The app passes none, so it has no methods here.
 */
package com.amap.api.navi;

public interface INaviInfoCallback {
}
