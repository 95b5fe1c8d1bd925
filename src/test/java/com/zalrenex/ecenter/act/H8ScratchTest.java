package com.zalrenex.ecenter.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.TestBackend;
import com.zalrenex.ecenter.application.YkjdApplication;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class H8ScratchTest {
	@Test
	public void scratch() {
		TestBackend.start();
		YkjdApplication app = (YkjdApplication) RuntimeEnvironment.getApplication();
		app.mLocationClient.start();
		TestBackend.await(() -> BaseActivity.lat != 0);
		Activity a = Robolectric.buildActivity(EPOSListAct.class, new Intent(app, EPOSListAct.class)).setup().get();
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.eposlist_list)).getRefreshableView();
		TestBackend.await(() -> lv.getCount() > 0);
		a.findViewById(R.id.eposlist_type).performClick();
		Intent all = shadowOf(a).getNextStartedActivity();
		BaiduMapAct m = Robolectric.buildActivity(BaiduMapAct.class, all).setup().get();
		System.out.println("H8 all markers " + ((MapView) m.findViewById(R.id.bmapView)).getMap().getMarkers().size());
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Intent one = shadowOf(a).getNextStartedActivity();
		System.out.println("H8 one " + one.getExtras());
		BaiduMapAct m2 = Robolectric.buildActivity(BaiduMapAct.class, one).setup().get();
		TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
		System.out.println("H8 toast " + ShadowToast.getTextOfLatestToast() + " markers " + ((MapView) m2.findViewById(R.id.bmapView)).getMap().getMarkers().size());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("H8 dialog " + shadowOf(d).getMessage());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.await(() -> true);
		System.out.println("H8 dialog2 " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Activity atm = Robolectric.buildActivity(AMTBranchListAct.class, new Intent(app, AMTBranchListAct.class)).setup().get();
		ListView lv2 = ((PullToRefreshListView) atm.findViewById(R.id.amtbranch_list)).getRefreshableView();
		TestBackend.await(() -> lv2.getCount() > 0);
		lv2.getChildAt(0).findViewById(R.id.amtbranch_navigation).performClick();
		System.out.println("H8 atm nav " + shadowOf(atm).getNextStartedActivity().getExtras());
		System.out.println("H8 addr " + ((android.widget.TextView) atm.findViewById(R.id.amtbranchlist_address)).getText());
	}
}
