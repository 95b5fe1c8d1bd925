/*
 * Shows read-only text passed in the "content" intent extra, with a back button that closes the
 * screen. onCreate binds the views, wires the button and then fills in the text.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalrenex.ecenter.R;

public class ConsumerShowAct extends Activity {
	ImageButton consumershow_back;
	TextView consumershow_content;
	String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consumershowact);
		content = getIntent().getStringExtra("content");
		init();
		setClickView();
		loadingData();
	}

	public void init() {
		consumershow_back = (ImageButton) findViewById(R.id.consumershow_back);
		consumershow_content = (TextView) findViewById(R.id.consumershow_content);
	}

	public void setClickView() {
		consumershow_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConsumerShowAct.this.finish();
			}
		});
	}

	public void loadingData() {
		// Null or whitespace-only content leaves the text view as the layout defines it.
		if (content != null && content.trim().length() > 0) {
			consumershow_content.setText(content);
		}
	}
}
