/*
 * Lists the push messages stored in the local SQLite table PushMessage. onCreate binds an adapter
 * to an empty dataList and loads rows on a background thread, filtered by the username saved in
 * the user_info preferences with the highest msgid first. The rows reach the list through mHandler
 * message 110. The clean button asks for confirmation, deletes the rows for userInfo's phone
 * number on another thread, and message 111 then empties the list. Tapping an item opens
 * PushReceiverAct with its title, content and id as JPush extras, marks it read in memory, and
 * updates isRead in the database on a separate thread.
 */
package com.zalrenex.ecenter.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.MessageListAdapter;
import com.zalrenex.ecenter.db.entity.DBConstants;
import com.zalrenex.ecenter.db.entity.PushMessage;
import com.zalrenex.ecenter.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表类
 */
public class MessageCenterAct extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener{
    
	private ImageButton backBtn;
	private TextView cleanBtn;
	private ListView mainListView;
	private MessageListAdapter adapter;
	/**
	 * The adapter reads this same list, so it is changed only on the main thread, in mHandler and
	 * onItemClick.
	 */
	private List<PushMessage> dataList;
	
	//线程：查找消息列表
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			List<PushMessage> tempList = new ArrayList<PushMessage>();
			
			SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
			String username = preferences.getString("username", "");
			SQLiteDatabase db = openOrCreateDatabase(DBConstants.DB_NAME, MODE_PRIVATE, null);
			// The schema statement from DBConstants runs on every load, before the SELECT that
			// depends on the PushMessage table.
			db.execSQL(DBConstants.CREATE_MSG_DB);
			
			// The descending msgid order puts the newest first; for example, stored ids 3, 7 and 5
			// are listed as 7, 5, 3.
			Cursor c = db.rawQuery("SELECT * FROM PushMessage WHERE mobile = ? ORDER BY msgid DESC", new String[] {username});
			while (c.moveToNext()) {
				PushMessage msg = new PushMessage();
				
				int msgid = c.getInt(c.getColumnIndex("msgid"));
				msg.setMsgid(msgid);
				
				String title = c.getString(c.getColumnIndex("title"));
				msg.setTitle(title);
				
				String content = c.getString(c.getColumnIndex("content"));
				msg.setContent(content);
				
				// isRead is stored as an integer, and any non-zero value counts as read: 1 gives
				// true and 0 gives false.
				boolean isRead = c.getInt(c.getColumnIndex("isRead")) != 0;
				msg.setRead(isRead);
				
				String created = c.getString(c.getColumnIndex("created"));
				msg.setCreated(created);
				// Each loaded row is also printed as JSON to standard output.
				System.out.println(new Gson().toJson(msg));
				tempList.add(msg);
			}
			c.close();
			// The adapter was built on dataList, so message 110 adds the new rows to it on the main
			// thread and then calls notifyDataSetChanged.
			mHandler.obtainMessage(110, tempList).sendToTarget();
		}
	};
	
	@SuppressLint("HandlerLeak") 
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 110:
				dataList.addAll((List<PushMessage>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case 111:
				// This runs only after the database delete has removed rows, so the in-memory list
				// is cleared to match.
				dataList.clear();
				adapter.notifyDataSetChanged();
				ToastUtil.showLongMessage("清空完成");
				break;
			default:
				break;
			}
		};
	};
	
	private Runnable cleanRunnable = new Runnable() {
		@Override
		public void run() {
			SQLiteDatabase db = openOrCreateDatabase(DBConstants.DB_NAME, MODE_PRIVATE, null);
			// This deletes by userInfo's phone number, while the load filters by the username from
			// preferences.
			int count = db.delete("PushMessage", "mobile = ?", new String[] {userInfo.getMBTELNO()});
			System.out.println("清空结果：" + count);
			db.close();
			// Message 111 is sent only when at least one row was removed. If none was, the list
			// stays as shown and no toast appears.
			if (count > 0) {
				mHandler.sendEmptyMessage(111);
			}
		}
	};
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagecenter_act);
        initView();
        initData();
        new Thread(mRunnable).start();
    }
    
    //加载视图
    private void initView() {
    	backBtn = (ImageButton)findViewById(R.id.nav_back);
    	backBtn.setOnClickListener(this);
    	
    	cleanBtn = (TextView)findViewById(R.id.nav_clean_btn);
    	cleanBtn.setOnClickListener(this);
    	
    	mainListView = (ListView)findViewById(R.id.msg_listview);
    }
    
    //加载数据
    private void initData() {
    	dataList = new ArrayList<PushMessage>();
    	adapter = new MessageListAdapter(this, dataList);
    	mainListView.setAdapter(adapter);
    	mainListView.setOnItemClickListener(this);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_back: //返回
			finish();
			break;
		case R.id.nav_clean_btn: //清空
			// The confirmation dialog appears only when the list has entries, and choosing cancel
			// does nothing.
			if (!dataList.isEmpty()) {
				// 弹出窗体询问
				
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						MessageCenterAct.this);
				dialogBuilder.setTitle("提醒");
				dialogBuilder.setMessage("确定要清空吗？");
				dialogBuilder.setPositiveButton("清空",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The delete thread starts only from the dialog's positive button.
								new Thread(cleanRunnable).start();
							}
						});
				dialogBuilder.setNegativeButton("取消", null);
				dialogBuilder.create().show();
			}

			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes dataList directly, because the adapter shows the rows in the same
		// order.
		PushMessage msg = dataList.get(position);
		
		Bundle bundle = new Bundle();
		bundle.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, msg.getTitle());
		bundle.putString(JPushInterface.EXTRA_ALERT, msg.getContent());
		bundle.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, msg.getMsgid());
		
		Intent intent = new Intent(this, PushReceiverAct.class);
		intent.putExtras(bundle);
		startActivity(intent);
		//修改为已读模式
		if (!msg.isRead()) {
			msg.setRead(true);
		}
		adapter.notifyDataSetChanged();
		// The database update matches on msgid alone, so every row with that id is marked read,
		// whatever its mobile value.
		new Thread(new UpdateRunnable(msg.getMsgid())).start();
	}
	
	//更新消息“已查看”状态
	class UpdateRunnable implements Runnable {
		/**
		 * The id is captured when the runnable is built, so the thread updates the tapped message
		 * even if dataList changes later.
		 */
		private int msgid;
		
		public UpdateRunnable(int msgid) {
			this.msgid = msgid;
		}
		@Override
		public void run() {
			SQLiteDatabase db = openOrCreateDatabase(DBConstants.DB_NAME, MODE_PRIVATE, null);
			ContentValues cv = new ContentValues();
			cv.put("isRead", 1);
			int count = db.update("PushMessage", cv, "msgid = ?", new String[] {msgid + ""});
			// The printed count is the number of rows updated; zero means no row had that msgid.
			System.out.println("更新结果：" + count);
			db.close();
		}
	}
}
