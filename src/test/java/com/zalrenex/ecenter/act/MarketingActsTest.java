/*
 * Exercises the staff user's marketing screens under Robolectric against the TestBackend, logged
 * in as the staff account before each test. The main test takes one task through a keyword search,
 * acceptance, a refused end, a log with a gallery photo, a successful end, and the log's viewer.
 * Each next screen is opened from the intent the previous one started. The helpers lay the list
 * out so that row views exist, and idle the main looper for pictures that arrive late. Two shorter
 * tests cover the loan-task list and the log form's checks before any upload.
 */
package com.zalrenex.ecenter.act;

import static com.zalrenex.ecenter.TestBackend.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.TestAccounts;
import com.zalrenex.ecenter.TestBackend;
import com.zalrenex.ecenter.entity.MarketingTask;
import com.zalrenex.ecenter.entity.MyMarketingLog;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

import backend.Backend;

/**
 * The staff user's marketing screens as ChartView's grid starts them (客户采集, trail_type 4), against
 * the stand-in's tasks: 5001 and 5002 open, 5003 finished.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingActsTest {

	@Before
	public void setUp() {
		TestBackend.start();
		TestAccounts.logIn("13900000002", "staff123", false);
	}

	@After
	public void tearDown() {
		TestBackend.closeScreens();
	}

	/**
	 * The inner refreshable ListView is the one that holds the adapter and the row children.
	 */
	private static ListView list(Activity act, int id) {
		return ((PullToRefreshListView) act.findViewById(id)).getRefreshableView();
	}

	private static TextView acceptButton(ListView tasks) {
		return acceptButton(tasks, R.id.marketing_item_accept);
	}

	private static TextView acceptButton(ListView tasks, int id) {
		// Rows become children only after a measure and layout pass. Every call repeats the pass,
		// so the button is read from the current first row after its text changes.
		tasks.measure(0, 0);
		tasks.layout(0, 0, 480, 800);
		return (TextView) tasks.getChildAt(0).findViewById(id);
	}

	/** The picture of the latest dialog, which the viewer fills with one view. */
	private static ImageView dialogImage() {
		// The content frame of the viewer dialog holds the picture as its only child, at index 0.
		return (ImageView) ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The width of the picture v shows; Volley's ImageLoader hands pictures out 100 ms late (a delayed post). */
	private static int shownWidth(ImageView v) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Drawable d = v.getDrawable();
		// Anything other than a BitmapDrawable, such as no drawable yet, gives -1, so a caller's
		// await keeps waiting until the real picture is set.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
	}

	/** Under native graphics, as the start runs the app: the photo is decoded from its file. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void taskIsAcceptedLoggedWithPhotoAndFinished() throws Exception {
		MarketingTaskAct tasksAct = open(MarketingTaskAct.class, new Intent().putExtra("trail_type", "4"));
		ListView tasks = list(tasksAct, R.id.uncompletemarketingtask_list);
		// Trail type 4 lists the open tasks only, so the count is 2 before any search.
		assertTrue(TestBackend.await(() -> tasks.getAdapter().getCount() == 2));

		// keyword search
		tasksAct.findViewById(R.id.marketing_searchbtn).performClick();
		((EditText) tasksAct.findViewById(R.id.searchinfo)).setText("王小明");
		tasksAct.findViewById(R.id.searchbtn).performClick();
		assertTrue(TestBackend.await(() -> tasks.getAdapter().getCount() == 1));
		// The keyword leaves exactly one task, and it must be 5001.
		assertEquals("5001", ((MarketingTask) tasks.getItemAtPosition(0)).getID());

		// The same button accepts an open task and, once the task is accepted, reads 结束任务 and ends
		// it. Its text therefore shows the task's state.
		acceptButton(tasks).performClick();
		assertTrue(TestBackend.await(() -> "您已成功接受任务！".equals(ShadowToast.getTextOfLatestToast())
				&& "结束任务".equals(acceptButton(tasks).getText().toString())));

		// finishing without a log: the server's message, and the dialog offers the log form
		acceptButton(tasks).performClick();
		// The dialog appears only after the server's refusal arrives, so both its creation and its
		// showing are awaited.
		assertTrue(TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先上传该任务的日志", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the positive button's handler, which starts the log form with the task id.
		shadowOf(Looper.getMainLooper()).idle();
		Intent addIntent = shadowOf(tasksAct).getNextStartedActivity();
		assertEquals("5001", addIntent.getStringExtra("taskId"));

		// the log: title, content, a photo picked from the gallery
		MarketingLogAddAct addAct = open(MarketingLogAddAct.class, addIntent);
		// The log type label follows the trail type 4 of the task list.
		assertEquals("客户采集", ((TextView) addAct.findViewById(R.id.log_type_textview)).getText().toString());
		((EditText) addAct.findViewById(R.id.log_title_edittext)).setText("拜访王小明");
		((EditText) addAct.findViewById(R.id.log_content_edittext)).setText("已上门采集家庭信息");
		addAct.findViewById(R.id.attachment_add_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_pick_btn_album).performClick();
		// The album button starts a pick for result, which the test answers itself below.
		Intent pick = shadowOf(addAct).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/pick.png");
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// The picture is 120 by 90, and its width of 120 is what the viewer checks at the end,
			// tying what is shown to this file.
			Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(addAct).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		LinearLayout thumbs = (LinearLayout) addAct.findViewById(R.id.attachment_layout);
		// The thumbnail is added only after the result is handled, so the child count is awaited.
		assertTrue(TestBackend.await(() -> thumbs.getChildCount() == 2));

		addAct.findViewById(R.id.nav_submit_btn).performClick();
		// The form finishes only after the log and its photo were accepted.
		assertTrue(TestBackend.await(() -> addAct.isFinishing()));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// now it finishes and leaves the open tasks
		acceptButton(tasks).performClick();
		// With a log in place the end succeeds and the task leaves the open list. With no open
		// task left, marketingtask_none becomes visible.
		assertTrue(TestBackend.await(() -> tasks.getAdapter().getCount() == 0
				&& tasksAct.findViewById(R.id.marketingtask_none).getVisibility() == View.VISIBLE));

		// the new log heads the log list, and its photo shows in the viewer
		MarketingLogListAct logsAct = open(MarketingLogListAct.class);
		ListView logs = list(logsAct, R.id.my_log_lv);
		assertTrue(TestBackend.await(() -> logs.getAdapter().getCount() > 0));
		// Row 0 holds the log just written, so the log list puts the newest first.
		assertEquals("拜访王小明", ((MyMarketingLog) logs.getItemAtPosition(0)).getTITLE());
		// A null view at position 0 is enough to fire the item click listener, which starts the
		// log view screen.
		logs.performItemClick(null, 0, 0);
		MarketingLogViewAct viewAct = open(MarketingLogViewAct.class, shadowOf(logsAct).getNextStartedActivity());
		LinearLayout photos = (LinearLayout) viewAct.findViewById(R.id.attachment_layout);
		// The photo is fetched and handed over late, so the child count and the 120-pixel width
		// are awaited together.
		assertTrue(TestBackend.await(() -> photos.getChildCount() == 1
				&& shownWidth((ImageView) photos.getChildAt(0)) == 120));
		assertEquals("已上门采集家庭信息", ((TextView) viewAct.findViewById(R.id.log_content_textview)).getText().toString());
		photos.getChildAt(0).performClick();
		// Tapping the thumbnail opens a dialog whose picture must again be the 120-wide image.
		assertTrue(TestBackend.await(() -> shownWidth(dialogImage()) == 120));
		assertTrue(dialogImage() instanceof PhotoView);
	}

	/** 个贷申请 (trail_type 3): task 5041 is accepted; leaving before the answer to ending it opens no dialog there. */
	@Test
	public void aLoanTaskIsAcceptedAndALeftScreenGetsNoDialog() {
		// Trail type 3 opens the loan task list, which holds one task.
		PersonalApplyTaskAct tasksAct = open(PersonalApplyTaskAct.class, new Intent().putExtra("trail_type", "3"));
		ListView tasks = list(tasksAct, R.id.completepersonalapplytask_list);
		assertTrue(TestBackend.await(() -> tasks.getAdapter().getCount() == 1));
		acceptButton(tasks, R.id.personalapplyapplytask_item_accept).performClick();
		assertTrue(TestBackend.await(() -> "您已成功接受任务！".equals(ShadowToast.getTextOfLatestToast())
				&& "结束任务".equals(acceptButton(tasks, R.id.personalapplyapplytask_item_accept).getText().toString())));
		// The backend's task row reads STATUS "2" once acceptance succeeded.
		assertEquals("2", Backend.str(TestBackend.start().first("marketingTasks", "ID", "5041"), "STATUS"));

		// ending it without a log draws the server's refusal, which asks for the log in a dialog
		acceptButton(tasks, R.id.personalapplyapplytask_item_accept).performClick();
		// Right after the tap, the latest dialog is the progress dialog of the end request.
		Dialog progress = ShadowDialog.getLatestDialog();
		tasksAct.finish();
		// The progress dialog must still close after its screen finished before the answer came,
		// and no alert may be built for the finished screen.
		assertTrue(TestBackend.await(() -> !progress.isShowing()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void logWithoutTitleContentOrPhotoIsRefusedBeforeUpload() throws Exception {
		// The count of uploaded files beforehand is compared at the end to show that nothing was
		// sent.
		int uploads = TestBackend.start().files.size();
		// Trail type 5 opens the form with no task. Its checks run in the order title, content,
		// attachment, so each field filled moves the toast to the next check.
		MarketingLogAddAct addAct = open(MarketingLogAddAct.class, new Intent().putExtra("trail_type", "5"));
		View submit = addAct.findViewById(R.id.nav_submit_btn);
		submit.performClick();
		assertEquals("请填写日志标题", ShadowToast.getTextOfLatestToast());
		((EditText) addAct.findViewById(R.id.log_title_edittext)).setText("拜访刘芳");
		submit.performClick();
		assertEquals("请填写日志内容", ShadowToast.getTextOfLatestToast());
		((EditText) addAct.findViewById(R.id.log_content_edittext)).setText("介绍理财产品");
		submit.performClick();
		assertEquals("必须至少上传一个附件", ShadowToast.getTextOfLatestToast());
		// Idling lets any request a submit had posted run before the checks below.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(addAct.isFinishing());
		assertEquals(uploads, TestBackend.start().files.size());
	}
}
