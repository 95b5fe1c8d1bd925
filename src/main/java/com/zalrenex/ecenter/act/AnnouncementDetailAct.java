/*
 * Displays one system announcement passed in the "announcement" extra: its title, its date and its
 * content rendered as HTML, with a back button that closes the screen.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.Announcement;

/**
 * 系统公告 详情页
 *
 */
public class AnnouncementDetailAct extends Activity {
	ImageButton announcementdetail_back;//返回按钮
	TextView announcementdetail_title;//公告标题
	TextView announcementdetail_time;//公告生成时间
	TextView announcementdetail_content;//显示公告内容
	
	Announcement entity = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announcementdetailact);
		// When the extra is missing, entity stays null and loadingData leaves the views empty.
		if (getIntent().getSerializableExtra("announcement") != null) {
			entity = (Announcement)getIntent().getSerializableExtra("announcement");
		}
		init();
		setClickView();
		loadingData();
	}
	
	void init() {
		announcementdetail_back = (ImageButton)findViewById(R.id.announcementdetail_back);
		announcementdetail_title = (TextView)findViewById(R.id.announcementdetail_title);
		announcementdetail_time = (TextView)findViewById(R.id.announcementdetail_time);
		announcementdetail_content = (TextView)findViewById(R.id.announcementdetail_content);
	}
	
	void setClickView() {
		announcementdetail_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	void loadingData() {
		if (entity != null) {
			announcementdetail_title.setText(entity.getTITLE());
			announcementdetail_time.setText(entity.getN_DATE());
			// The content is treated as HTML, so its markup renders as styled text.
			announcementdetail_content.setText(Html.fromHtml(entity.getCONTENT()));
		}
	}
}
