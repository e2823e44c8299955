/*
 * Shows a single location on a Baidu map, taken from the intent extras "jing", "wei" and "name". A
 * marker titled with the name is placed, and the map is centred on it at zoom 14. The map view is
 * told about resume, pause and destroy through the activity lifecycle.
 */
package com.jalbenor.happybuy.homeguide.pager.haipeitao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.jalbenor.happybuy.R;

/**
 * 显示地点的位置
 */

public class MapActivity extends Activity {
    private BaiduMap mBaiduMap;
    private TextureMapView mMapView;
    private double jing;
    private double wei;
    private String name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mMapView = (TextureMapView) findViewById(R.id.mTexturemap);
        mBaiduMap = mMapView.getMap();
        Intent intent = getIntent();
        // A missing coordinate extra becomes 0, which the check below treats as absent.
        jing = intent.getDoubleExtra("jing",0);
        wei = intent.getDoubleExtra("wei",0);
        name = intent.getStringExtra("name");
        // The point is shown only with a non-empty name and both coordinates nonzero. Otherwise
        // the map opens at its default view.
        if(!TextUtils.isEmpty(name)&&wei!=0&&jing!=0) {
            showPoint();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity's own pause, and in `onDestroy` it is
        // released before `super`.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void showPoint() {
        // "jing" is passed as the first `LatLng` argument and "wei" as the second.
        LatLng point = new LatLng(jing, wei);

        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.dingwei);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        marker.setTitle(name);


        // The first update centres the map on the point, and the second sets zoom level 14.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
        mBaiduMap.setMapStatus(u);
        MapStatus mapStatus = new MapStatus.Builder().zoom(14).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }
}
