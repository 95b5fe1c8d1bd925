/*
 * Opens from a push notification and shows its title and alert text as HTML. It then offers a jump
 * to a reply or task screen, chosen from the MsgType in the push's JSON extras. When the
 * notification id is positive, a background thread marks the matching row in the local PushMessage
 * table as read. The back button only closes the screen, while the right item starts the chosen
 * screen and then closes this one.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.PushMsgType;
import com.zalrenex.ecenter.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.Map;

public class PushReceiverAct extends Activity implements View.OnClickListener{
	
	private ImageButton			backBtn;
	private TextView			titleTextView;
	private TextView			contentTextView;
	/**
	 * The target built from the extras; it is null when MsgType is missing, matches no branch, or
	 * is the broadcast type.
	 */
	private Intent toIntent;
	private TextView navRightItem;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_push_content_act);
		titleTextView = (TextView) findViewById(R.id.msg_title_textview);
		contentTextView = (TextView) findViewById(R.id.msg_content_textview);
		backBtn = (ImageButton) findViewById(R.id.morecategory_back);
		backBtn.setOnClickListener(this);
		navRightItem = (TextView) findViewById(R.id.nav_right_item);
		
		Intent intent = getIntent();
		if(intent != null){
			Bundle bundle  = getIntent().getExtras();
			// Without extras there is nothing to show, so the screen closes at once.
			if(null == bundle){
				ToastUtil.showLongMessage("参数错误");
				finish();
				return;
			}
			// Defaults to 0 when the id is missing, and 0 skips the read-mark update below.
			int msgId  = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			System.out.println("Title : " + title + "  Content : " + content + "  Extra:"+ extra+"  MSG:"+msg);
			// A null title or content shows as empty text instead of being passed to
			// Html.fromHtml.
			titleTextView.setText(Html.fromHtml(title==null?"":title));
			contentTextView.setText(Html.fromHtml(content==null?"":content));
			
			toIntent = getExtrasIntent(extra);
			// The right item only works when the extras map to a target and a user is logged in,
			// as the targets read userInfo. Otherwise it is hidden, and INVISIBLE keeps its layout space.
			if(null != toIntent && null != BaseActivity.userInfo) {
				navRightItem.setOnClickListener(this);
			} else {
				navRightItem.setVisibility(View.INVISIBLE);
			}
			
			if(msgId > 0){ //推送消息Id存在才更新
				new Thread(new UpdateRunnable(msgId)).start();
			}
		}else{
			ToastUtil.showLongMessage("参数错误");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.morecategory_back:
			finish();
			break;
		case R.id.nav_right_item:
			// toIntent is non-null here, because this listener is registered only when it is.
			startActivity(toIntent);
			finish();
			break;
		default:
			break;
		}
	}
	
	/** 根据推送附加数据中的 MsgType 生成跳转的 Intent，无需跳转时返回 null */
	private Intent getExtrasIntent(String extra) {
		Intent intent = null;
		// Null or empty extras give null.
		if(!TextUtils.isEmpty(extra)) {
			Gson gson = new Gson();
			Type type = new TypeToken<Map<String,String>>(){}.getType();
			// Expects a flat JSON object with string values, from which MsgType is read.
			Map<String, String> extraMap = gson.fromJson(extra, type);	
			if(null != extraMap && !TextUtils.isEmpty(extraMap.get("MsgType"))){
				// A MsgType that is not a number makes Integer.valueOf throw
				// NumberFormatException, and this method does not catch it.
				int msgType = Integer.valueOf(extraMap.get("MsgType"));
				if(msgType == PushMsgType.GUANGBO.getValue()) {
					// 广播消息不跳转
				} else if(msgType == PushMsgType.LIUYAN.getValue()) {
					intent = new Intent(this, ConsultationReplyAct.class);
					intent.putExtra("reply_status", "2"); // 为留言界面
				} else if(msgType == PushMsgType.TOUSU.getValue()) {
					intent = new Intent(this, ConsultationReplyAct.class);
					intent.putExtra("reply_status", "3"); // 为投诉界面
				}else if(msgType == PushMsgType.POSSHENQING.getValue()){
					intent = new Intent(this, POSApplyTaskAct.class);//跳转到POS申请任务列表界面
					intent.putExtra("trail_type", "2");//2为POS申请流程
				}else if(msgType == PushMsgType.GEDAISHENQING.getValue()){
					intent = new Intent(this, PersonalApplyTaskAct.class);//跳转到个贷申请任务列表界面
					intent.putExtra("trail_type", "3");//3为个贷申请流程
				}else if(msgType == PushMsgType.KEHUCAIJI.getValue()){
					// The three marketing types all open MarketingTaskAct and differ only in
					// trail_type.
					intent = new Intent(this, MarketingTaskAct.class);//跳转到营销任务列表界面
					intent.putExtra("trail_type", "4");//4为客户采集流程
				}else if(msgType == PushMsgType.KEHUYINGXIAO.getValue()){
					intent = new Intent(this, MarketingTaskAct.class);//跳转到营销任务列表界面
					intent.putExtra("trail_type", "5");//5为客户营销流程
				}else if(msgType == PushMsgType.QITAYINGXIAO.getValue()){
					intent = new Intent(this, MarketingTaskAct.class);//跳转到营销任务列表界面
					intent.putExtra("trail_type", "6");//6为其它营销流程
				}
			}
		}
		return intent;
	}
	
	class UpdateRunnable implements Runnable{
		private int msgid;
		public UpdateRunnable(int msgid){
			this.msgid = msgid;
		}
		public void run() {
			// Runs on its own thread so the database write stays off the UI thread; ecenter.db is
			// opened in private mode and created if it does not exist.
			SQLiteDatabase db = openOrCreateDatabase("ecenter.db", Context.MODE_PRIVATE, null);
			ContentValues cv = new ContentValues();
			cv.put("isRead", 1);
			// Sets isRead to 1 on every row whose msgid matches. The row count is only printed, so
			// a count of zero is not treated as an error.
			int count = db.update("PushMessage", cv, "msgid = ?", new String[]{msgid +""});
			System.out.println("更新结果："+count);
			db.close();
		}
	}
}
