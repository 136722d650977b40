/*
 * Android screen that shows an AMap 2D map, takes one high-accuracy location fix, then centres and
 * marks the map there. Whenever panning stops, it reverse-geocodes the camera centre and shows the
 * address on tvOk. Tapping tvSure either just closes the screen, when it was launched with a
 * "search" extra, or sends the centre's latitude, longitude and address as a JSON success result
 * through Hybrid.mCallBackFunction and then closes. Typing in etSearch runs a keyword POI search
 * limited to "杭州". A "search" extra instead runs a 3000 m nearby search once the fix arrives.
 * Results are stored in positions, which feeds the list adapter and, in search mode, red map
 * markers.
 */
package com.midanor.dthybridlib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.Hybrid;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself for every callback it needs: camera moves, reverse geocoding,
 * location fixes, the map's location source, POI results and result-list clicks. All of these
 * therefore run through methods of this one class and share its fields.
 */
public class LocationMapActivity extends Activity implements AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener, LocationSource,
        PoiSearch.OnPoiSearchListener, MapSearchResultAdapter.ISearchResultClickListener{
    /**
     * tvOk shows the reverse-geocoded address and is disabled while the camera moves. tvSure
     * confirms the chosen point once a geocode has succeeded.
     */
    private TextView tvOk, tvSure, tvTitle;
    private ImageView ivBack;
    private MapView mMapView = null;
    /**
     * Only the first successful fix adds the start marker and moves the camera; after that the
     * flag is cleared.
     */
    private boolean isFirstLoc = true;
    private GeocodeSearch geocoderSearch;
    private UiSettings uiSettings;
    private com.amap.api.maps2d.AMap aMap;
    private AMapLocationClient aMapLocationClient;
    private AMapLocationClientOption aMapLocationClientOption;
    /**
     * Set by activate and cleared by deactivate. onLocationChanged dereferences it without a null
     * check on the first fix, so the map must have called activate before the fix arrives.
     */
    private OnLocationChangedListener mListener;
    private com.amap.api.services.poisearch.PoiSearch poiSearch;
    /**
     * Holds the most recent POI query. onPoiSearched compares each result's query with it, so only
     * the latest search's results are shown.
     */
    private com.amap.api.services.poisearch.PoiSearch.Query query;
    /**
     * Page size 10 and page index 0. Neither is changed in this class, so every search returns
     * only the first page of up to 10 items.
     */
    private int count = 10, pageNum = 0;
    /**
     * This same list object is handed to the adapter, and later content changes are announced
     * through notifyDataSetChanged.
     */
    private ArrayList<PoiItem> positions = new ArrayList<PoiItem>();
    /**
     * A non-empty value switches on search mode: a nearby search runs on the first fix, results
     * get map markers, and tvSure closes the screen without a callback.
     */
    private String searchPOI;
    /**
     * The value 0 means "not supplied". If either coordinate is exactly 0, the device fix is used
     * instead.
     */
    private double searchLatitude = 0, searchLongitude = 0;
    private MapSearchResultAdapter mMapSearchResultAdapter;
    private PoiItem mCurrentItem;
    EditText etSearch;
    LinearLayout llPoiSearch;
    ListView lvSearchResult;
    /**
     * Markers drawn for POI results; they are removed from the map before markers are redrawn.
     */
    private ArrayList<Marker> mPoiMarks = new ArrayList<Marker>();
    /**
     * The watcher is kept so onResume can detach the previous one before adding a new one;
     * otherwise each resume would stack another listener, and each edit would fire several
     * searches.
     */
    private TextWatcher mSearchWatcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dthybrid_activity_map);
        // These views are looked up before getIntentData because that method changes llPoiSearch's
        // visibility.
        etSearch = (EditText) findViewById(R.id.et_search);
        llPoiSearch = (LinearLayout) findViewById(R.id.ll_poi_search);
        lvSearchResult = (ListView) findViewById(R.id.lv_search_result);
        getIntentData();
        initView(savedInstanceState);
    }

    /**
     * Bundle.getDouble returns 0.0 for a missing key, which matches the "not supplied" rule for
     * the coordinate fields. The search panel is shown whenever any extras exist, even without a
     * "search" key.
     */
    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            searchPOI = extras.getString("search");
            searchLatitude = extras.getDouble("latitude");
            searchLongitude = extras.getDouble("longitude");
            llPoiSearch.setVisibility(View.VISIBLE);
        }
    }

    private void initView(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.mapView);
        // 初始化控件
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvTitle = (TextView) findViewById(R.id.tv_headerTitle);
        ivBack = (ImageView) findViewById(R.id.iv_close);
        tvTitle.setText("地图定位");
        // The MapView must get onCreate with the saved state before getMap is used, so that it can
        // restore itself.
        mMapView.onCreate(savedInstanceState);// 创建地图

        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        aMap.setOnCameraChangeListener(this);
        aMap.setLocationSource(this);
        // Enabling my-location makes the map call activate with the listener that
        // onLocationChanged later feeds.
        aMap.setMyLocationEnabled(true);
        uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);

        //初始化定位服务对象
        aMapLocationClient = new AMapLocationClient(getApplicationContext());
        aMapLocationClientOption = new AMapLocationClientOption();

        aMapLocationClient.setLocationListener(this);

        //给定位客户端对象设置参数
        // 使用高精度定位模式
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否单次定位
        aMapLocationClientOption.setOnceLocation(true);
        //设置是否返回地址信息
        aMapLocationClientOption.setNeedAddress(true);
        //设置是否允许模拟位置
        aMapLocationClientOption.setMockEnable(false);
        //不主动扫描WiFi
        aMapLocationClientOption.setWifiActiveScan(false);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        // Locating is asynchronous; the outcome arrives in onLocationChanged.
        aMapLocationClient.startLocation();
        // 逆地理编码初始化
        geocoderSearch = new GeocodeSearch(this);
        // This geocoder is reused by each onCameraChangeFinish call, and its answers arrive in
        // onRegeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);


    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view and the location client are released together with the activity.
        mMapView.onDestroy();
        aMapLocationClient.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Detach the old watcher before replacing it, so that only one search runs per edit.
        if (mSearchWatcher != null) {
            etSearch.removeTextChangedListener(mSearchWatcher);
        }
        mSearchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including one that empties the field, starts a new search limited to
                // "杭州". The list is made visible at once, before any result arrives.
                positionSearch(etSearch.getText().toString(), "杭州");
                lvSearchResult.setVisibility(View.VISIBLE);
            }
        };
        etSearch.addTextChangedListener(mSearchWatcher);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only closes the screen and sends no callback.
                finish();
            }
        });

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its state into the bundle, which initView passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only a success code is handled; any other code is logged with its number and text.
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {

                //The method returns the latitude of the position.
                double latitude = aMapLocation.getLatitude();
                //The method returns the longitude of the position.
                double longitude = aMapLocation.getLongitude();

                //The method returns the address description string.
                String address = aMapLocation.getAddress();
                //The method returns the province information.
                String province = aMapLocation.getProvince();
                // City information is returned.
                String city = aMapLocation.getCity();
                //The method returns the administrative district information.
                String district = aMapLocation.getDistrict();
                //The method returns the information about the street.
                String street = aMapLocation.getStreet();
                //The method returns the city code.
                String cityCode = aMapLocation.getCityCode();
                //Returns the Adcode of the region.
                String adCode = aMapLocation.getAdCode();
                //The method returns the name of the POI.
                String poiName = aMapLocation.getPoiName();
                System.out.println(
                        "latitude:" + latitude + ";longitude:" + longitude + ";address:" + address + ";province:" + province +
                                ";city:" + city + ";adName:" + district + ";snippet:" + street + ";cityCode:" + cityCode + ";adCode:" +
                                adCode + ";title:" + poiName);
                final LatLng ll;
                // The intent's point wins only if both coordinates are non-zero. For example,
                // latitude 30.2 with longitude 0 falls back to the device fix.
                if(searchLatitude!=0 && searchLongitude!=0){
                    ll = new LatLng(searchLatitude, searchLongitude);
                }else{
                    ll = new LatLng(latitude, longitude);
                }
                // In search mode, the nearby search uses the same point choice as the marker and
                // the city from this fix.
                if(!TextUtils.isEmpty(searchPOI)){
                    LatLonPoint latLonPoint = null;
                    if(searchLatitude!=0 && searchLongitude!=0){
                        latLonPoint = new LatLonPoint(searchLatitude, searchLongitude);
                    }else{
                        latLonPoint = new LatLonPoint(latitude, longitude);
                    }
                    startSearchPOI(searchPOI, city, latLonPoint);
                }
                if(isFirstLoc){
                    MarkerOptions markerOptions = new MarkerOptions().position(ll);
                    aMap.addMarker(markerOptions);
                    // Zoom is set to 17 before centring, so the first view is a close street-level
                    // view of ll.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(ll));
                    // Passing the fix to the map's listener lets the map draw its own my-location
                    // indicator.
                    mListener.onLocationChanged(aMapLocation);
                    isFirstLoc = false;
                }
            } else {
                String errText = "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo();
                Log.e("AmapError", errText);
            }
        }
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }


    // 改变镜头
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // 镜头移动中禁用确认
        tvOk.setEnabled(false);
    }

    // 镜头改变结束
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Confirmation stays disabled until the geocode for this new centre answers. The query
        // uses a 50 m radius and the AMAP coordinate type.
        tvOk.setEnabled(false);
        LatLonPoint point = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        RegeocodeQuery query = new RegeocodeQuery(point, 50, GeocodeSearch.AMAP);

        tvOk.setText("定位中...");
        // The result returns asynchronously in onRegeocodeSearched.
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        // On failure the button stays disabled and shows an error text.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();

                // Keeps only the text after the first "区". For example, "X区Y路" becomes "Y路". If
                // the text has no "区", indexOf gives -1 and substring(0) keeps the whole address.
                String name = addressName.substring(addressName.indexOf("区") + 1);
                // The coordinates come from the query point, which is the camera centre, not from
                // the address text.
                LatLonPoint latLonPoint = regeocodeResult.getRegeocodeQuery().getPoint();
                tvOk.setText(name);
                tvOk.setEnabled(true);
                final String data = "latitude:" + latLonPoint.getLatitude() + ";longitude:" + latLonPoint.getLongitude() + ";address:" + name;
                // The listener is replaced on every successful geocode, so tvSure always reports
                // the latest centre. Before the first success, no listener is set here.
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In search mode the screen closes without sending a callback.
                        if (!TextUtils.isEmpty(searchPOI)) {
                            finish();
                        } else {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("result", data);
                                // The callback receives {"result": data} wrapped by SuccessResult.
                                // The screen closes only after the callback; on a JSONException it
                                // stays open.
                                Hybrid.mCallBackFunction.onCallBack(new SuccessResult(json).toJson());
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }
        } else {
            tvOk.setEnabled(false);
            tvOk.setText("无法定位");
        }
    }

    public void positionSearch(String keyword, String city) {
        // Keyword query with an empty type filter. setCityLimit(true) keeps results inside the
        // given city.
        query = new com.amap.api.services.poisearch.PoiSearch.Query(keyword,"", city);
        // 设置每页最多返回多少条poiitem
        query.setPageSize(count);
        // 设置查第一页
        query.setPageNum(pageNum);
        query.setCityLimit(true);
        poiSearch = new com.amap.api.services.poisearch.PoiSearch(LocationMapActivity.this, query);
        poiSearch.setOnPoiSearchListener(LocationMapActivity.this);
        poiSearch.searchPOIAsyn();
    }

    // 附近搜索
    private void startSearchPOI(String searchPOI, String city, LatLonPoint point) {
        // Same query setup as positionSearch, but the search is bounded by a 3000 m circle around
        // point.
        query = new com.amap.api.services.poisearch.PoiSearch.Query(searchPOI,"", city);
        // 设置每页最多返回多少条poiitem
        query.setPageSize(count);
        // 设置查第一页
        query.setPageNum(pageNum);
        query.setCityLimit(true);
        poiSearch = new com.amap.api.services.poisearch.PoiSearch(LocationMapActivity.this, query);
        poiSearch.setOnPoiSearchListener(LocationMapActivity.this);
        poiSearch.setBound(new PoiSearch.SearchBound(point, 3000, true));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(com.amap.api.services.poisearch.PoiResult poiResult, int resultCode) {
        System.out.println("onPoiSearched  Thread" + Thread.currentThread().getName());
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Drops stale answers. For example, if typing "a" then "ab" starts two searches
                // and the "a" result arrives last, it no longer equals query and is ignored.
                if (poiResult.getQuery().equals(query)) {
                    handleRefreshPoi(poiResult);
                }
            }
        }
    }

    private void handleRefreshPoi(PoiResult poiResult) {
        ArrayList<PoiItem> pois = poiResult.getPois();
        // A null or empty result leaves the previous positions in place, while refreshList still
        // runs.
        if (pois != null && !pois.isEmpty()) {
            positions.clear();
            positions.addAll(pois);
            }
        refreshList();
    }

    private void refreshList() {
        // Markers are drawn only in search mode. Old markers are removed and the list is cleared
        // first, so markers never pile up across searches.
        if (!TextUtils.isEmpty(searchPOI)) {
            for (Marker oldMarker : mPoiMarks) {
                oldMarker.remove();
            }
            mPoiMarks.clear();
            for (int i = 0; i < positions.size(); i++) {
                // Null items or items without a point are skipped, so the map can get fewer
                // markers than the list has rows.
                if (positions.get(i) != null) {
                    LatLonPoint latLonPoint = positions.get(i).getLatLonPoint();
                    if (latLonPoint != null) {
                        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).title(positions.get(i).getTitle())
                                .snippet(positions.get(i).getDirection()).icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.dthybrid_ic_position_red)).draggable(true));
                        mPoiMarks.add(marker);
                    }
                }
            }
        }
        // Because positions is never null, this reduces to "positions is not empty". The adapter
        // is created on the first non-empty result, and later calls only notify it.
        if (positions == null || (positions != null && !positions.isEmpty())) {
            if (mMapSearchResultAdapter == null) {
                mMapSearchResultAdapter = new MapSearchResultAdapter(LocationMapActivity.this, positions);
                mMapSearchResultAdapter.setSearchResultClickListener(LocationMapActivity.this);
                lvSearchResult.setAdapter(mMapSearchResultAdapter);
            } else {
                mMapSearchResultAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void searchResultListener(PoiItem item) {
        // Choosing a result hides the list and removes all POI markers from the map. One red
        // marker for the chosen item is then added to mPoiMarks, so the next refreshList also
        // removes it.
        lvSearchResult.setVisibility(View.GONE);
        mCurrentItem = item;
        if (mCurrentItem != null) {
            for (Marker marker : mPoiMarks) {
                marker.remove();
            }

            LatLonPoint latLonPoint = mCurrentItem.getLatLonPoint();
            if (latLonPoint != null) {
                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).title(mCurrentItem.getTitle()).snippet(mCurrentItem.getDirection()).icon(BitmapDescriptorFactory.fromResource(R.drawable
                        .dthybrid_ic_position_red)).draggable(true));
                mPoiMarks.add(marker);
            }
        }
    }
}
