/*
 * Builds the My tab from main_tab_my1 and keeps it current. It shows either the login entry or the
 * user's name and points, plus the count of unread push messages. Each entry opens its page
 * through Open, which goes to LoginAct instead when the page needs login and BaseActivity.IsLogin
 * is false. A receiver registered on the host activity refreshes both displays on login, logout,
 * password, message-count and sign-in broadcasts, and is also passed to Listener.unregister.
 */
package com.zalrenex.ecenter.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.act.BaseActivity;
import com.zalrenex.ecenter.act.LoginAct;
import com.zalrenex.ecenter.act.MerchantLoginAct;
import com.zalrenex.ecenter.act.MessageCenterAct;
import com.zalrenex.ecenter.act.MyApplyListAct;
import com.zalrenex.ecenter.act.MyConsumptionCouponAct;
import com.zalrenex.ecenter.act.OrderListAct;
import com.zalrenex.ecenter.act.ProductCollectAct;
import com.zalrenex.ecenter.act.SpreadAct;
import com.zalrenex.ecenter.act.SysSetAct;
import com.zalrenex.ecenter.db.entity.DBConstants;

/**
 * 我的：登录状态、积分、未读消息数，以及订单、收藏、消费券、申请、推广、商户、设置等入口
 */
public class MyInfoView extends LinearLayout {

	Context context;
	Activity activity;
	View myView;
	LinearLayout llLogin, llBaseUserInfo;
	TextView myinfo_nickname, myinfo_amount_score, msg_count_textview;
	SmsReceiverInClass receiver;

	public MyInfoView(Context context, Activity activity, Listener listener) {
		super(context);
		this.context = context;
		this.activity = activity;
		// Inflated with no parent, so its layout params are set here, and it is added to this view
		// only at the end of the constructor.
		myView = LayoutInflater.from(context).inflate(R.layout.main_tab_my1, null);
		myView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		llLogin = (LinearLayout) myView.findViewById(R.id.llLogin);
		llBaseUserInfo = (LinearLayout) myView.findViewById(R.id.llBaseUserInfo);
		myinfo_nickname = (TextView) myView.findViewById(R.id.myinfo_nickname);
		myinfo_amount_score = (TextView) myView.findViewById(R.id.myinfo_amount_score);
		msg_count_textview = (TextView) myView.findViewById(R.id.msg_count_textview);

		// The login entry itself needs no login; SpreadAct and MerchantLoginAct open without it as
		// well.
		llLogin.setOnClickListener(new Open(LoginAct.class, false, null));
		// The third argument becomes the recently extra for OrderListAct: an empty string for all
		// orders, while null adds no extra at all.
		myView.findViewById(R.id.myallorderlist).setOnClickListener(new Open(OrderListAct.class, true, ""));
		// 近期订单 recently=true，待评价 recently=1（见 OrderListAct）
		myView.findViewById(R.id.recentOrder).setOnClickListener(new Open(OrderListAct.class, true, "true"));
		myView.findViewById(R.id.needAppraise).setOnClickListener(new Open(OrderListAct.class, true, "1"));
		myView.findViewById(R.id.productCollect).setOnClickListener(new Open(ProductCollectAct.class, true, null));
		myView.findViewById(R.id.myconsumptioncoupon).setOnClickListener(new Open(MyConsumptionCouponAct.class, true, null));
		myView.findViewById(R.id.myinfo_applylist).setOnClickListener(new Open(MyApplyListAct.class, true, null));
		myView.findViewById(R.id.btn_msg).setOnClickListener(new Open(MessageCenterAct.class, true, null));
		myView.findViewById(R.id.wantSpread).setOnClickListener(new Open(SpreadAct.class, false, null));
		myView.findViewById(R.id.my_shop_rl).setOnClickListener(new Open(MerchantLoginAct.class, false, null));
		myView.findViewById(R.id.sysset).setOnClickListener(new Open(SysSetAct.class, true, null));

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalrenex.ecenter.act.readmsgcount");
		filter.addAction("com.zalrenex.ecenter.act.LoginAct");
		filter.addAction("com.zalrenex.ecenter.act.SysSetAct");
		filter.addAction("com.zalrenex.ecenter.act.ModifyPasswordAct");
		filter.addAction("com.zalrenex.ecenter.qd.success");
		receiver = new SmsReceiverInClass();
		// The receiver is registered on the activity, not on this view's context, and the same
		// instance goes to listener.unregister at once.
		activity.registerReceiver(receiver, filter);
		listener.unregister(receiver);

		// Only the user info is filled in here; the unread badge keeps its layout state until a
		// broadcast calls showMsgCount.
		showUserInfo();
		addView(myView);
	}

	/**
	 * 打开一个页面；needLogin 时未登录先去登录。recently 非 null 时作为订单筛选传给 OrderListAct
	 */
	class Open implements OnClickListener {
		Class<?> target;
		boolean needLogin;
		String recently;

		Open(Class<?> target, boolean needLogin, String recently) {
			this.target = target;
			this.needLogin = needLogin;
			this.recently = recently;
		}

		@Override
		public void onClick(View v) {
			// Login is checked at click time, so after logging in the same entry goes straight to
			// its target.
			Intent intent = new Intent(context, needLogin && !BaseActivity.IsLogin ? LoginAct.class : target);
			if (recently != null) {
				intent.putExtra("recently", recently);
			}
			context.startActivity(intent);
		}
	}

	/** 按登录状态显示登录入口或用户信息 */
	void showUserInfo() {
		// Both the flag and userInfo must be set; if either is missing, the login entry shows.
		if (BaseActivity.IsLogin && BaseActivity.userInfo != null) {
			llLogin.setVisibility(View.GONE);
			llBaseUserInfo.setVisibility(View.VISIBLE);
			String name = BaseActivity.userInfo.getUSERNAME();
			// Falls back to the mobile number when the username is null or empty.
			myinfo_nickname.setText(name == null || name.length() == 0
					? BaseActivity.userInfo.getMBTELNO() : name);
			SharedPreferences preferences = activity.getSharedPreferences("user_info",
					Context.MODE_PRIVATE);
			// Points come as saved text from the nowscore preference and show as 0 when the
			// preference is missing.
			myinfo_amount_score.setText("积分：" + preferences.getString("nowscore", "0"));
		} else {
			llLogin.setVisibility(View.VISIBLE);
			llBaseUserInfo.setVisibility(View.GONE);
		}
	}

	/** 未读推送消息数（MessageCenterAct 列出的同一张表） */
	void showMsgCount() {
		int count = 0;
		// A logged-out user gets count 0, which hides the badge.
		if (BaseActivity.IsLogin) {
			String username = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE)
					.getString("username", "");
			SQLiteDatabase db = activity.openOrCreateDatabase(DBConstants.DB_NAME,
					Context.MODE_PRIVATE, null);
			db.execSQL(DBConstants.CREATE_MSG_DB);
			// Counts rows for the saved username whose isRead is 0 or null, matching the rows
			// JPushReceiver inserts with isRead 0 and the same username.
			Cursor c = db.rawQuery("SELECT COUNT(*) FROM PushMessage WHERE mobile = ? AND (isRead IS NULL OR isRead = 0)",
					new String[] { username });
			if (c.moveToFirst()) {
				count = c.getInt(0);
			}
			c.close();
			db.close();
		}
		msg_count_textview.setText(String.valueOf(count));
		msg_count_textview.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	// 接收器：未读消息数、登录/注销、签到积分变化
	public class SmsReceiverInClass extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is not inspected; every broadcast triggers the same full refresh.
			showUserInfo();
			showMsgCount();
		}
	}

	/**
	 * Receives the receiver registered in the constructor.
	 */
	public interface Listener {
		void unregister(SmsReceiverInClass receiver);
	}
}
