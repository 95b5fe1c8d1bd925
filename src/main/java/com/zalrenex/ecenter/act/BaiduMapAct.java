/*
 * Shows bank branches, ATM branches, EPOS points, a searched address or one target coordinate on a
 * Baidu map, and offers driving directions and a hand-off to the Baidu Maps app for navigation.
 * onCreate reads the intent extras and picks one source by priority. Each usable record becomes a
 * PointInfo marker plus, where it has details, a LocationDetail sharing a random UUID that is
 * stored as the marker title. Tapping a marker looks that UUID up to show an info window with
 * name, address and a dialable phone, or else offers navigation. A typed address goes through a
 * city POI search instead, and a lone pdistance coordinate starts a driving-route search; the map,
 * route search and POI search are released in onDestroy.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.AMTBranch;
import com.zalrenex.ecenter.entity.BankBranch;
import com.zalrenex.ecenter.entity.EPOS;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * pointlist and detaillist are filled only in onCreate and are linked entry by entry through the
 * shared UUID, not by position.
 */
public class BaiduMapAct extends Activity{
	
	// 浏览路线节点相关 
	int nodeIndex = -1; // 节点索引,供浏览节点时使用
	/**
	 * route and routeOverlay hold the first driving route line and its overlay once the route
	 * search succeeds; nodeIndex is reset to -1 at that moment.
	 */
	RouteLine route = null;
	OverlayManager routeOverlay = null;
	/**
	 * While true, the route overlay draws its start and end with this screen's own location and
	 * branch icons; otherwise its marker methods return null.
	 */
	boolean useDefaultIcon = true;
	MapView mMapView = null;    // 地图View
	BaiduMap mBaiduMap = null;
	
	boolean isFirstLoc = true; // 是否首次定位
	
	BankBranch bankBranch=null;
	/**
	 * Holds a single "longitude,latitude" target; when present and no address is given it drives
	 * the route search and the navigation prompt.
	 */
	String pdistance=null;
	
	List<BankBranch> banklist=new ArrayList<BankBranch>();
	
	/**
	 * One marker position per usable record, each tagged with a UUID that becomes the marker
	 * title.
	 */
	List<PointInfo> pointlist=new ArrayList<PointInfo>();
	
	/**
	 * Details only for markers that have them; records placed at the current location or at the
	 * bare pdistance point have no entry here.
	 */
	List<LocationDetail> detaillist = new ArrayList<LocationDetail>();
	
	AMTBranch amtBranch=null;
	List<AMTBranch> amtlist=new ArrayList<AMTBranch>();
	
	//epos
	List<EPOS> eposlist=new ArrayList<EPOS>();

	/**
	 * Stopped in onDestroy when non-null.
	 */
	LocationClient mLocClient;
	
	/**
	 * Created by diversionAdvice and destroyed in onDestroy.
	 */
	RoutePlanSearch mSearch = null;   
	
	/**
	 * Keyword for the city POI search; a non-blank addressName extra overrides every other source.
	 */
	String address = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext  
		// 注意该方法要再setContentView方法之前实现  
		SDKInitializer.initialize(getApplicationContext());

		setContentView(R.layout.baidumap);
		
		// Each extra is optional, and a list extra replaces the empty default list only when
		// present, so the size checks below see an empty list rather than null when it is absent.
		if(getIntent().getSerializableExtra("bankbranch")!=null){
			 bankBranch = (BankBranch) getIntent().getSerializableExtra("bankbranch");
		}
		
		if(getIntent().getSerializableExtra("branchlist")!=null){
			 banklist = (List<BankBranch>) getIntent().getSerializableExtra("branchlist");
		}
		
		if(getIntent().getSerializableExtra("amtbranch")!=null){
			amtBranch = (AMTBranch) getIntent().getSerializableExtra("amtbranch");
		}
		
		if(getIntent().getSerializableExtra("amtbranchlist")!=null){
			amtlist = (List<AMTBranch>) getIntent().getSerializableExtra("amtbranchlist");
		}
		
		if(getIntent().getSerializableExtra("eposlist")!=null){
			eposlist = (List<EPOS>) getIntent().getSerializableExtra("eposlist");
		}
		
		pdistance=getIntent().getStringExtra("pdistance");
		
		String addressName = getIntent().getStringExtra("addressName");
		
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		
		// Source priority is addressName, then banklist, bankBranch, amtlist, amtBranch, eposlist,
		// pdistance and finally the device location from BaseActivity; only the first one present
		// is used, and the address case builds no markers here.
		if (addressName != null && addressName.trim().length()>0) {
			this.address = addressName;
		}else {
			
			if(banklist!=null&&banklist.size()>0){
				for (int i = 0; i < banklist.size(); i++) {

					BankBranch entity =  banklist.get(i);

					// DISTANCE holds "longitude,latitude", so index 1 is the latitude:
					// "120.5,30.2" becomes LatLng(30.2, 120.5). Records with a blank value are
					// skipped and get no marker.
					String addrln =entity.getDISTANCE();
					
					if(addrln!=null&&addrln.trim().length()>0){
						String[] addlnt =addrln.split(",");
						LatLng llA = new LatLng(Float.parseFloat(addlnt[1].trim()), Float.parseFloat(addlnt[0].trim()));
						
						// The same UUID goes into the marker and its detail so a tap can find this
						// branch again.
						String uuid = genrateUUID();
						
						PointInfo pinfo = new PointInfo();
						
						pinfo.setLatlng(llA);
						pinfo.setUuid(uuid);
						
						pointlist.add(pinfo);
						
						LocationDetail detail = new LocationDetail();
						detail.setUuid(uuid);
						detail.setAddress(entity.getADDR());
						detail.setName(entity.getFULLNAME());
						detail.setTelphone(entity.getDEPT_TEL());
						
						detaillist.add(detail);
					}


				}
				
			}else{
				
				if(bankBranch!=null){
					String addrln =bankBranch.getDISTANCE();
					// A single branch always gets a marker; without coordinates it is placed at
					// the current location and no detail is stored, so tapping it leads to the
					// navigation prompt instead of an info window.
					LatLng llA = null;
					String uuid = genrateUUID();
					if(addrln!=null&&addrln.trim().length()>0){
						String[] addlnt =addrln.split(",");
						llA = new LatLng(Float.parseFloat(addlnt[1].trim()), Float.parseFloat(addlnt[0].trim()));
						LocationDetail detail = new LocationDetail();
						
						detail.setAddress(bankBranch.getADDR());
						detail.setName(bankBranch.getFULLNAME());
						detail.setTelphone(bankBranch.getDEPT_TEL());
						detail.setUuid(uuid);
						
						detaillist.add(detail);
					
					}else{
						llA = new LatLng(BaseActivity.lat,BaseActivity.lng);
					}
					
					PointInfo pinfo = new PointInfo();
					pinfo.setLatlng(llA);
					pinfo.setUuid(uuid);

					pointlist.add(pinfo);
					
				}else{
					
					if(amtlist!=null&&amtlist.size()>0){
						for (int i = 0; i < amtlist.size(); i++) {

							AMTBranch entity =  amtlist.get(i);

							String addrln =entity.getDISTANCE();
							if(addrln!=null&&addrln.trim().length()>0){
								String[] addlnt =addrln.split(",");
								LatLng llA = new LatLng(Float.parseFloat(addlnt[1].trim()), Float.parseFloat(addlnt[0].trim()));
								
								String uuid = genrateUUID();
								
								PointInfo pinfo = new PointInfo();
								
								pinfo.setLatlng(llA);
								pinfo.setUuid(uuid);
								
								pointlist.add(pinfo);
								
								// ATM records only carry an address, so their info window shows
								// blank name and telephone lines and the dial action reports an
								// empty number.
								LocationDetail detail = new LocationDetail();
								
								detail.setAddress(entity.getADDR());
								
								detail.setUuid(uuid);
								
								detaillist.add(detail);
							}


						}
					}else{
						
						if(amtBranch!=null){
							String addrln =amtBranch.getDISTANCE();
							LatLng llA = null;
							
							String uuid = genrateUUID();
							
							if(addrln!=null&&addrln.trim().length()>0){
								String[] addlnt =addrln.split(",");
								llA = new LatLng(Float.parseFloat(addlnt[1].trim()), Float.parseFloat(addlnt[0].trim()));
								
								LocationDetail detail = new LocationDetail();
								
								detail.setAddress(amtBranch.getADDR());
								detail.setUuid(uuid);
								
								detaillist.add(detail);
							}else{
								llA = new LatLng(BaseActivity.lat,BaseActivity.lng);
							}
							
							PointInfo pinfo = new PointInfo();
							pinfo.setLatlng(llA);
							pinfo.setUuid(uuid);
							
							pointlist.add(pinfo);
							
						}else if(eposlist!=null&&eposlist.size()>0){
							
							for (int i = 0; i < eposlist.size(); i++) {

								EPOS entity =  eposlist.get(i);

								String addrln =entity.getDISTANCE();
								if(addrln!=null&&addrln.trim().length()>0){
									String[] addlnt =addrln.split(",");
									LatLng llA = new LatLng(Float.parseFloat(addlnt[1].trim()), Float.parseFloat(addlnt[0].trim()));
									
									String uuid = genrateUUID();
									
									PointInfo pinfo = new PointInfo();
									
									pinfo.setLatlng(llA);
									pinfo.setUuid(uuid);
									
									pointlist.add(pinfo);
									
									// EPOS details take their name and telephone from the NAME and
									// MBTELNO fields.
									LocationDetail detail = new LocationDetail();
									detail.setUuid(uuid);
									detail.setAddress(entity.getADDR());
									detail.setName(entity.getNAME());
									detail.setTelphone(entity.getMBTELNO());
									
									detaillist.add(detail);
									
								}
							}
							
						}else{
							
							// The bare target coordinate gets a marker but no detail.
							if(pdistance!=null&&pdistance.trim().length()>0){
								String[] addlnt =pdistance.split(",");
								LatLng llA = new LatLng(Float.parseFloat(addlnt[1]), Float.parseFloat(addlnt[0]));
								
								String uuid = genrateUUID();
								
								PointInfo pinfo = new PointInfo();
								pinfo.setLatlng(llA);
								pinfo.setUuid(uuid);
								
								pointlist.add(pinfo);

								}else{
									
									// With no source at all, a single marker is placed at the
									// current location.
									LatLng llA = new LatLng(BaseActivity.lat,BaseActivity.lng);
									
									String uuid = genrateUUID();
									
									PointInfo pinfo = new PointInfo();
									pinfo.setLatlng(llA);
									pinfo.setUuid(uuid);
									
									pointlist.add(pinfo);
								}
						}
							
							
						
					}
				
					
				}
					
			}

		}
		
		
		
		// One shared icon serves every source marker; the UUID title is what tells them apart in
		// the click handler.
		BitmapDescriptor bitmapC = BitmapDescriptorFactory.fromResource(R.drawable.baidu_loaction);
		for (int j = 0 ; j < pointlist.size(); j++) {	
			PointInfo pinfo = pointlist.get(j);
			
			OverlayOptions oo = new MarkerOptions().position(pinfo.getLatlng()).icon(bitmapC).title(pinfo.getUuid());

			mBaiduMap.addOverlay(oo);
    	}
		
		// An address starts the POI search, whose results add their own markers and move the
		// camera; otherwise the camera is set here.
		if(address!=null&&address.trim().length()>0){
			alertDialog();
		}else{
			if(pdistance!=null&&pdistance.trim().length()>0){
				String[] addlnt =pdistance.split(",");
				// Starts the asynchronous driving search from the current location to the target;
				// its result arrives in listener and redraws the view over the route.
				diversionAdvice(Float.parseFloat(addlnt[1]),Float.parseFloat(addlnt[0]));
				// 定位点
				LatLng llC = new LatLng(BaseActivity.lat,BaseActivity.lng);
				//构建Marker图标  
				BitmapDescriptor bitmapC1 = BitmapDescriptorFactory.fromResource(R.drawable.baidu_location_my);
				//构建MarkerOption，用于在地图上添加Marker  
				OverlayOptions ooC = new MarkerOptions().position(llC).icon(bitmapC1);
				//在地图上添加Marker，并显示  
				mBaiduMap.addOverlay(ooC);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(llC);
				MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(15);
				// Zoom 15 is requested before the move to the user's location; a successful route
				// result later replaces both with its own span and zoom.
				mBaiduMap.animateMapStatus(u1);
				mBaiduMap.animateMapStatus(u);
				// The navigation prompt opens straight away with the default title, without
				// waiting for the route result.
				alertDialog(Float.parseFloat(addlnt[1]),Float.parseFloat(addlnt[0]),"");
			}else{
				// Centres on the first point at zoom 12, or on the current location when there
				// is none.
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(pointlist.isEmpty() ? new LatLng(BaseActivity.lat,BaseActivity.lng) : pointlist.get(0).getLatlng());
				MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(12);
				mBaiduMap.animateMapStatus(u1);
				mBaiduMap.animateMapStatus(u);
			}
		}

		//设置marker点点击事件
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// The marker title carries the UUID, or for POI results the address, which decides
				// between the info window and the navigation prompt.
				showLocationDetail(marker.getPosition(),marker.getTitle());
				return false;
			}
		});
		
	}
	
	//页面，创建地址详情 
    public void showLocationDetail(LatLng ltln,final String title){
    	
    	// Builds the info window by hand for markers with a stored detail; markers without one but
    	// with a non-blank title fall back to the navigation dialog titled by that title, and
    	// untitled ones do nothing.
    	final LocationDetail curLocationInfo = getCurrentLocationInfo(title);
    	
    	if(curLocationInfo!=null){
    		RelativeLayout locationdetail  = new RelativeLayout(getApplicationContext());
    		RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    		
    		locationdetail.setLayoutParams(ll);
    		
    		locationdetail.setBackgroundResource(R.drawable.addressdetailinfo2);
    		
    		TextView name = new TextView(getApplicationContext());
    		// Ids 1 and 2 are the anchors for the BELOW rules that stack the address under the
    		// name and the telephone under the address; changing an id needs the matching rule
    		// changed.
    		name.setId(1);
        	RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            l1.topMargin=5;
        	l1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	name.setLayoutParams(l1);
        	name.setText(curLocationInfo.getName());
        	name.setTextColor(getResources().getColor(R.color.black));
        	name.setTextSize(12);
        	
        	locationdetail.addView(name);
        	
        	TextView address = new TextView(getApplicationContext());
        	address.setId(2);
        	RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        	l2.addRule(RelativeLayout.BELOW, 1);
        	l2.topMargin =5;
        	l2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	address.setLayoutParams(l2);
        	address.setText(curLocationInfo.getAddress());
        	address.setTextColor(getResources().getColor(R.color.black));
        	address.setTextSize(12);
        	
        	locationdetail.addView(address);
        	
        	TextView telphone = new TextView(getApplicationContext());
        	telphone.setId(3);
        	RelativeLayout.LayoutParams l3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        	l3.addRule(RelativeLayout.BELOW, 2);
        	l3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	l3.topMargin=5;
        	telphone.setLayoutParams(l3);
        	telphone.setText(curLocationInfo.getTelphone());
        	telphone.setTextColor(getResources().getColor(R.color.black));
        	telphone.setTextSize(12);
        	// Tapping the phone line opens the dialer prefilled with the number rather than
        	// calling, and a blank or null number only shows a toast.
        	telphone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					String tel = curLocationInfo.getTelphone();
					
					if(tel!=null&&tel.trim().length()>0){
						Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tel));  
                		BaiduMapAct.this.startActivity(intent);
					}else{
						Toast.makeText(BaiduMapAct.this, "号码为空！", Toast.LENGTH_SHORT).show();
					}
					
					
				}
        		
        	});
        	
        	locationdetail.addView(telphone);

            //创建InfoWindow ， 传入view， 地理坐标， y 轴偏移量
            InfoWindow mInfoWindow = new InfoWindow(locationdetail, ltln, -42);

            //显示InfoWindow
            mBaiduMap.showInfoWindow(mInfoWindow);
    	}else if(title!=null&&title.trim().length()>0){
    		alertDialog(ltln.latitude,ltln.longitude,title);
    	}

    	
    }
    
    /**
     * Linear search of detaillist by UUID; returns the first match, or null when none matches, as
     * happens for fallback and POI markers.
     */
    public LocationDetail getCurrentLocationInfo(String title){
    	LocationDetail result = null;
    	
    	for (int i = 0; i < detaillist.size(); i++) {

    		LocationDetail entity =  detaillist.get(i);
    		
    		if(title.equals(entity.getUuid())){
    			result = entity;
    			break;
    		}
    		
    	}
    	
    	return result;
    }
 
    
    /**
     * Random UUIDs make collisions between markers practically impossible, so the lookup by title
     * finds the right detail.
     */
    public String genrateUUID() {
    	UUID uuid= UUID.randomUUID();
    	return uuid.toString();
    }
    
    /**
     * An empty title shows the generic prompt title; confirming hands the coordinates to
     * startNavi, while cancelling only closes the dialog.
     */
    public void alertDialog(final double lat,final double lng, String title){
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(BaiduMapAct.this);
		builder.setMessage("您是否需要切换到导航模式？");
        
		if("".equals(title)){
			builder.setTitle("提示");
		}else{
			builder.setTitle(title);
		}
		
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {					
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startNavi(lat, lng);
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.create().show();
    }

    /**
     * Each call makes a new RoutePlanSearch stored in mSearch, which is what onDestroy destroys;
     * the request is asynchronous and answered through listener.
     */
    public void diversionAdvice(double plat,double plng){

    	mSearch = RoutePlanSearch.newInstance();
    	mSearch.setOnGetRoutePlanResultListener(listener);
  		//定位点
  	    LatLng stPt = new LatLng(BaseActivity.lat,BaseActivity.lng);
  	    PlanNode stNode = PlanNode.withLocation(stPt);
  	    
  	    //分发点
  	    LatLng enPt = new LatLng(plat,plng);
  	    PlanNode enNode = PlanNode.withLocation(enPt);
  	    mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode)
                .to(enNode));
  	
    } 
    
    /**
     * Only the driving callback acts; walking and transit results are ignored.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
		}
		public void onGetTransitRouteResult(TransitRouteResult result) {
		}
		
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			// A null result or any error code shows a not-found toast and leaves the map as it is.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(BaiduMapAct.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				return;
			}

			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
			{
				//起终点或途经点地址有岐义
				return;
			}

			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				nodeIndex = -1;
				// Only the first route line is kept and drawn.
				route = result.getRouteLines().get(0);
				//创建行车路线叠加物
				MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
				routeOverlay = overlay;
				//设置叠加物接受映射图Marker
				mBaiduMap.setOnMarkerClickListener(overlay);
				//设置行车路线给覆盖物
				overlay.setData(result.getRouteLines().get(0));
				// 在地图上绘制DrivingRouteOverlay
				overlay.addToMap();
				//重置视角为路线的全览视角
				overlay.zoomToSpan();
				// The zoom derived from the route distance is applied after zoomToSpan and
				// replaces its zoom; a route of 3000 gives level 15.
				MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(caculateDistance(route.getDistance()));
				mBaiduMap.animateMapStatus(u1);
			}
		}
	}; 
	
    @Override
    protected void onDestroy() {
    	// Releases the map view and any location client, route search or POI search created during
    	// this activity's life.
    	super.onDestroy();
		// activity 销毁时同时销毁地图控件
		mMapView.onDestroy();
		
		// 退出时销毁定位
		if (mLocClient != null)
			mLocClient.stop();
	
		if (mSearch != null){
			mSearch.destroy();
		}
		
		if(mPoiSearch!=null){
			mPoiSearch.destroy();
		}
		
    }

    @Override
    protected void onResume() {
        // The map view is resumed and paused together with the activity.
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        }
    
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        }

    /**
     * Marker position plus the UUID used as its title.
     */
    class PointInfo{
    	private LatLng latlng;
    	
    	private String uuid;

		public LatLng getLatlng() {
			return latlng;
		}

		public void setLatlng(LatLng latlng) {
			this.latlng = latlng;
		}

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}
    	
    	
    }
    
    /**
     * Text shown in the info window, keyed by the same UUID as its marker.
     */
    class LocationDetail{
    	private String name;
    	
    	private String address;
    	
    	private String telphone;
    	
    	private String uuid;

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getTelphone() {
			return telphone;
		}

		public void setTelphone(String telphone) {
			this.telphone = telphone;
		}
    	
    	
		
    }
    
    /**
     * Route overlay that swaps the start and end icons for this screen's location and branch icons
     * while useDefaultIcon is set.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}
		
		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.baidu_location_my);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.baidu_loaction);
			}
			return null;
		}

	}
    
    /**
     * Maps a route distance to a zoom level, shorter routes zooming in further: up to 500 gives
     * 18, 501 to 1000 gives 17, then one level less per band down to 6 above 1000000. The checks
     * run in order, so the band after 100000 covers 100001 to 125000; for example 200000 falls in
     * the 125001 to 250000 band and gives 9.
     */
    public float caculateDistance (int distance){
    	if(distance>500){
			if(distance<=1000){
				return 17;
			}else if(distance>1000&&distance<=2500){
				return 16;
			}else if(distance>2500&&distance<=5000){
				return 15;
			}else if(distance>5000&&distance<=10000){
				return 14;
			}else if(distance>10000&&distance<=25000){
				return 13;
			}else if(distance>25000&&distance<=50000){
				return 12;
			}else if(distance>50000&&distance<=100000){
				return 11;
			}else if(distance>10000&&distance<=125000){
				return 10;
			}else if(distance>125000&&distance<=250000){
				return 9;
			}else if(distance>250000&&distance<=500000){
				return 8;
			}else if(distance>500000&&distance<=1000000){
				return 7;
			}else if(distance>1000000){
				return 6;
			}else{
				return 18;
			}
		}else{
			return 18;
		}
    }
    
    /**
     * Starts navigation in the Baidu Maps app from the stored current location to the given point.
     */
    public void startNavi(double lat,double lng) {
		// 构建 导航参数
		LatLng pt1 = new LatLng(BaseActivity.lat, BaseActivity.lng);
		LatLng pt2 = new LatLng(lat, lng);
		NaviPara para = new NaviPara();
		para.startPoint = pt1;
		para.startName = "从这里开始";
		para.endPoint = pt2;
		para.endName = "到这里结束";
		
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, BaiduMapAct.this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
			AlertDialog.Builder builder = new AlertDialog.Builder(BaiduMapAct.this);
			builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
	        builder.setTitle("提示");
	        
	        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					BaiduMapNavigation.getLatestBaiduMapApp(BaiduMapAct.this);
				}
			});
			
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			builder.create().show();
		}
		
	}
    
    /**
     * Created by the no-argument alertDialog and destroyed in onDestroy.
     */
    PoiSearch mPoiSearch = null;
    
    /**
     * Starts an asynchronous POI search for address within BaseActivity.city, first page only;
     * results arrive in poiListener.
     */
    void alertDialog(){
    	 mPoiSearch = PoiSearch.newInstance();  
    	 mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
    	 mPoiSearch.searchInCity((new PoiCitySearchOption())  
                 .city(BaseActivity.city)  
                 .keyword(address)  
                 .pageNum(0));  

    }
    
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {  
	     public void onGetPoiResult(PoiResult result) {  
	         // On a null result or any error the camera falls back to the current location at zoom
	         // 18.
	         if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(BaiduMapAct.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
					resetCurAddress(BaseActivity.lat,BaseActivity.lng);
					return;
			  }
	
				if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
				{
					//起终点或途经点地址有岐义
					return;
				}
	
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					List<PoiInfo> list = result.getAllPoi();  
					BitmapDescriptor bitmapC = BitmapDescriptorFactory.fromResource(R.drawable.baidu_loaction);
			        if(list!=null&&list.size()>0){
			        	for (int j = 0 ; j < list.size(); j++) {	
				        	PoiInfo lp = list.get(j);
				        	// The first hit centres the camera, and every hit becomes a marker
				        	// titled with its address, so tapping one offers navigation with that
				        	// address as dialog title.
				        	if(j==0){
				        		resetCurAddress(lp.location.latitude,lp.location.longitude);
				        	}

							OverlayOptions ooC = new MarkerOptions().position(lp.location).icon(bitmapC).title(lp.address);
							
							mBaiduMap.addOverlay(ooC); 

				    	}
			        }else{
			        	// An empty hit list also falls back to the current location.
			        	resetCurAddress(BaseActivity.lat,BaseActivity.lng);
			        }
			        
	         }
	     }  
	
	     public void onGetPoiDetailResult(PoiDetailResult result) {  
	     }  
	 };


	
	/**
	 * Animates a zoom to 18 and then a move to the given point.
	 */
	void resetCurAddress(double lat,double lng){
		LatLng llC = new LatLng(lat,lng);
	    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(llC);
	    MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(18);
		mBaiduMap.animateMapStatus(u1);
		mBaiduMap.animateMapStatus(u);
	}

 }
