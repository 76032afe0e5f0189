/*
 * Runs the bike map: initCtrls wires the map's listeners and sets this fragment as its location
 * source, which makes the map call activate and start a location client reporting every two
 * seconds. Each fix moves the user's marker, is stored in App and passed to the host, and the
 * first fix also zooms in and triggers the first city and bike loads. showMarkers draws a bike
 * list as markers, keeping markers and bikes index-aligned so a tap can find its bike. The state
 * field gates behaviour: camera-driven reloads and bike taps work only while IDLE, and reset
 * returns to it.
 */
package com.norterex.bike.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseFragment;
import com.norterex.bike.map.WalkRouteOverlay;
import com.norterex.bike.model.Bike.AroundBikes;
import com.norterex.bike.model.Bike.BikeInfo;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.interactive.IStatusListener;
import com.norterex.bike.views.BikeLockView;
import com.norterex.bike.views.MarkerInfoView;
import com.norterex.bike.views.OrderingView;
import com.norterex.bike.views.RidingTickView;
import com.norterex.bike.views.WeatherInfoView;
import com.norterex.bike.widget.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * The bike tab's map: the user's location, a centre pin whose position is the map centre, the bikes
 * around it as markers and the panels (booking, reservation, riding, weather) over the map.
 * Subclasses load the bikes and the city data; state is one of Constants.BikeState.
 */
public abstract class CusMapFragment extends RxBaseFragment implements LocationSource,
        AMapLocationListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener,
        AMap.OnMarkerClickListener {

    @BindView(R.id.map) MapView mapView;
    @BindView(R.id.llDialog) LinearLayout llDialog;

    AMap aMap;
    /**
     * Only IDLE and PREPARE_ORDER are set here; anything other than IDLE stops camera reloads and
     * bike taps.
     */
    int state;
    BikeInfo selBike;
    String orderno;
    /**
     * Parallel to bikes: markers.get(i) marks bikes.get(i). markers is null when nothing is shown,
     * which is what onMarkerClick checks.
     */
    List<Marker> markers;
    List<BikeInfo> bikes;
    /**
     * The centre pin; while pinned by pixels its position is the map centre, and while fixed after
     * a route search it is the route's start.
     */
    Marker mPositionMark;
    /**
     * The user's own position marker, created at the first fix and moved on each later one.
     */
    Marker flagMarker;
    WalkRouteOverlay walkRouteOverlay;
    IStatusListener statusListener;
    boolean hasDialog;
    boolean isRemindShowed;
    boolean isRunningCounDown;
    int countAm;
    WeatherInfoView weatherInfoView;
    RidingTickView ridingTickView;
    BikeLockView bikeLockView;
    OrderingView orderingView;
    MarkerInfoView markerInfoView;

    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    /**
     * Centre position at the last camera-driven bike fetch, the base for the 200 m test.
     */
    private LatLng prePosition;
    private boolean firstFix = true;
    private RouteSearch routeSearch;

    protected abstract void loadCityData(double lat, double lng);

    protected abstract void getBikesData();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_bike;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement IStatusListener simply gets no location updates from
        // onLocationChanged.
        if (context instanceof IStatusListener) {
            statusListener = (IStatusListener) context;
        }
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // The MapView must get onCreate before getMap is used; the other lifecycle calls are
        // forwarded in onResume, onPause, onSaveInstanceState and onDestroyView.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_user));
        aMap.setMyLocationStyle(myLocationStyle);
        // Enabling my-location after setting the source makes the map call activate with its
        // listener.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
    }

    public int getState() {
        return state;
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // The client is built once; a later activate only swaps the listener, and deactivate
        // leaves the client running, so its fixes are then dropped by the null check in
        // onLocationChanged.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity().getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setGpsFirst(true);
            option.setInterval(2000);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code other than 0 marks a failed fix; such fixes, and any arriving while
        // deactivated, are ignored entirely, so App's coordinates keep their last good value.
        if (location == null || location.getErrorCode() != 0 || locationListener == null) {
            return;
        }
        locationListener.onLocationChanged(location);
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        App.setLat(location.getLatitude());
        App.setLng(location.getLongitude());
        if (statusListener != null) {
            // Code 0 with a two-element array, latitude first, is what the host receives for each
            // fix.
            statusListener.onData(0, new Double[]{location.getLatitude(), location.getLongitude()});
        }
        if (flagMarker == null) {
            flagMarker = aMap.addMarker(new MarkerOptions().anchor(.5f, .5f).position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_user)));
        } else {
            flagMarker.setPosition(latLng);
        }
        // The first fix centres the map on the user and loads the weather of that place.
        if (firstFix) {
            firstFix = false;
            // Zoom 17 centres tightly on the user; later fixes move only the marker, not the
            // camera.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            loadCityData(location.getLatitude(), location.getLongitude());
            getBikesData();
        }
    }

    @Override
    public void onMapLoaded() {
        if (mPositionMark == null) {
            // Added at (0,0), then pinned to the view centre by pixels so it follows the camera;
            // anchor (.5, 1) puts the icon's bottom tip on that point. For a 1080×1920 view the
            // pin sits at pixel (540, 960).
            mPositionMark = aMap.addMarker(new MarkerOptions().anchor(.5f, 1f).position(new LatLng(0, 0))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_center)));
            mPositionMark.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
        }
        // Recording the centre here makes the first camera stop compare against the loaded
        // position.
        prePosition = mPositionMark.getPosition();
        getBikesData();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Bikes are fetched again only while idle and once the centre has moved more than 200 m.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (state == Constants.BikeState.IDLE && mPositionMark != null) {
            // For example, take two 150 m pans in the same direction: the first is under 200 m and
            // leaves prePosition alone, the second puts the centre 300 m from it and triggers a
            // fetch, so small moves add up.
            if (prePosition == null || AMapUtils.calculateLineDistance(prePosition, mPositionMark.getPosition()) > 200) {
                prePosition = mPositionMark.getPosition();
                getBikesData();
            }
        }
    }

    /**
     * One marker per bike, in list order, so a marker's index is its bike's index.
     */
    protected void showMarkers(AroundBikes aroundBikes) {
        // Clearing first means a null response wipes the map's bike markers; bikes then keeps the
        // old list, but markers stays null so taps cannot read it.
        removeMarkers();
        if (aroundBikes == null || aroundBikes.getBike() == null) {
            return;
        }
        bikes = aroundBikes.getBike();
        markers = new ArrayList<>();
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map_bike);
        for (BikeInfo bike : bikes) {
            markers.add(aMap.addMarker(new MarkerOptions().anchor(.5f, 1f).icon(icon)
                    .position(new LatLng(bike.getLat(), bike.getLng()))));
        }
    }

    protected void removeMarkers() {
        if (markers != null) {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers = null;
        }
    }

    /**
     * A tap on a bike while idle opens its booking panel and asks for the walking route to it.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps on the user marker or the centre pin, and any tap while not idle, fall through this
        // test.
        if (state == Constants.BikeState.IDLE && markers != null && markers.contains(marker)) {
            selBike = bikes.get(markers.indexOf(marker));
            // The route starts at the centre pin, not the user's fix.
            LatLonPoint start = new LatLonPoint(mPositionMark.getPosition().latitude,
                    mPositionMark.getPosition().longitude);
            LatLonPoint target = new LatLonPoint(selBike.getLat(), selBike.getLng());
            // Removing the previous panel first keeps at most one marker panel in llDialog.
            removeDialogView(markerInfoView);
            markerInfoView = new MarkerInfoView(getActivity(), null);
            markerInfoView.showView(start, target, selBike, markerCallback);
            addDialogView(markerInfoView);
            searchWalkRoute(start, target);
        }
        // Returning true for every marker consumes the tap, so the map's own default marker
        // handling never runs.
        return true;
    }

    private final BaseDialogFragment.IDialogActionListener markerCallback = new BaseDialogFragment.IDialogActionListener() {
        @Override
        public void onCall(BaseDialogFragment.BikeActionEnum bikeActionEnum, Object params) {
            removeDialogView(markerInfoView);
            // Leaving IDLE stops camera reloads and further bike taps while the reservation runs.
            state = Constants.BikeState.PREPARE_ORDER;
            // params is taken as the address string; 900000 ms gives the panel a 15-minute
            // countdown (900000 / 60000 = 15).
            showOrderingDialog(selBike.getNo(), (String) params, 900000,
                    new LatLonPoint(selBike.getLat(), selBike.getLng()));
        }

        @Override
        public void onClosed(BaseDialogFragment.BikeActionEnum bikeActionEnum) {
            removeDialogView(markerInfoView);
            reset();
        }
    };

    private void searchWalkRoute(LatLonPoint start, LatLonPoint target) {
        // The search object and its listener are created once and reused for later taps; only the
        // walking callback does anything.
        if (routeSearch == null) {
            routeSearch = new RouteSearch(getActivity());
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
                    // Without the route the panel still shows the straight-line distance.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && !result.getPaths().isEmpty() && markerInfoView != null) {
                        // A new route replaces the old overlay, so only the latest tapped bike's
                        // route is drawn.
                        if (walkRouteOverlay != null) {
                            walkRouteOverlay.removeFromMap();
                        }
                        walkRouteOverlay = new WalkRouteOverlay(aMap, result.getPaths().get(0));
                        walkRouteOverlay.addToMap();
                        // Setting the pin to its own position fixes it at that geographic point,
                        // so it stays at the route's start while the map moves, until reset pins
                        // it by pixels again.
                        mPositionMark.setPosition(mPositionMark.getPosition());
                    }
                }

                @Override
                public void onBusRouteSearched(BusRouteResult result, int rCode) {
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                }

                @Override
                public void onRideRouteSearched(RideRouteResult result, int rCode) {
                }
            });
        }
        routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(
                new RouteSearch.FromAndTo(start, target), RouteSearch.WalkDefault));
    }

    /**
     * Shows the reservation panel: the address when known, else it is looked up from the point.
     */
    protected void showOrderingDialog(String bikeNo, String addr, long leaveMs, LatLonPoint point) {
        // Hiding first cancels any previous panel's timer so two countdowns never run.
        hideOrderingDialog();
        orderingView = new OrderingView(getActivity(), null);
        // A null address and an empty one both take the point branch.
        if (addr != null && !"".equals(addr)) {
            orderingView.showView(bikeNo, addr, leaveMs, orderingCallback);
        } else {
            orderingView.showView(bikeNo, point, leaveMs, orderingCallback);
        }
        addDialogView(orderingView);
    }

    private final BaseDialogFragment.IDialogActionListener orderingCallback = new BaseDialogFragment.IDialogActionListener() {
        @Override
        public void onCall(BaseDialogFragment.BikeActionEnum bikeActionEnum, Object params) {
        }

        @Override
        public void onClosed(BaseDialogFragment.BikeActionEnum bikeActionEnum) {
            hideOrderingDialog();
            reset();
            // Fetches were suppressed while not idle, so closing the reservation reloads the bikes
            // after returning to IDLE.
            getBikesData();
        }
    };

    protected void hideOrderingDialog() {
        if (orderingView != null) {
            // The timer is stopped before the view leaves the layout, so it does not keep counting
            // for a detached panel.
            orderingView.cancelTimer();
            removeDialogView(orderingView);
            orderingView = null;
        }
    }

    /**
     * Back to idle: the centre pin is pinned to the view centre again and the route is dropped.
     */
    protected void reset() {
        state = Constants.BikeState.IDLE;
        if (mPositionMark != null) {
            mPositionMark.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
        }
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
            walkRouteOverlay = null;
            // Redraws the map so the removed route disappears at once.
            mapView.invalidate();
        }
    }

    protected void addDialogView(View view) {
        // A view that already has a parent is not added again, which avoids the
        // IllegalStateException ViewGroup.addView throws for it; hasDialog is then recomputed from
        // the child count either way.
        if (view != null && view.getParent() == null) {
            llDialog.addView(view);
        }
        hasDialog = llDialog.getChildCount() > 0;
    }

    protected void removeDialogView(View view) {
        removeDialogView(view, false);
    }

    protected void removeDialogView(View view, boolean removeAll) {
        // removeAll ignores view and empties the whole panel area.
        if (removeAll) {
            llDialog.removeAllViews();
        } else if (view != null) {
            llDialog.removeView(view);
        }
        hasDialog = llDialog.getChildCount() > 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapView may be null when state is saved before the view is bound.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // The map and location client are destroyed before super; nulling the client lets a later
        // activate build a new one.
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroyView();
    }
}
