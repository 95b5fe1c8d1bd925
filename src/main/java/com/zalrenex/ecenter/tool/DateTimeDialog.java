/*
 * A dialog with a date picker and an optional 24-hour time picker, which keeps the chosen value as
 * a formatted string in sb. init builds the view and seeds the pickers with the current time,
 * shifted by a number of hours. It then writes the starting text, and the picker listeners rebuild
 * that text through showDate on every change. Months are zero-based, as Calendar and DatePicker
 * give them, and are shown plus one. The two buttons forward to the listeners set through
 * setValidate and setCancel, and the caller reads the result with getDateTimeStr.
 */
package com.zalrenex.ecenter.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalrenex.ecenter.R;

import java.util.Calendar;

/**
 * 日期时间选择Dialog。
 */
public class DateTimeDialog extends Dialog {
	/**
	 * These five fields hold the current selection; month is zero-based, so 0 means the first
	 * month.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private DatePicker datePicker;
	private TextView mydatetimetitle;
	private TimePicker timePicker;
	private Button btnSubmit;
	private Button btnCancel;
	private boolean showtime=true;// 是否显示时间
	/**
	 * This holds the result; for example, month 2, day 5, hour 9 and minute 7 give "-03-05 09:07"
	 * after the year.
	 */
	StringBuffer sb = new StringBuffer("");
	private Context mContext=null;
	
	//验证事件委托
	private DialogInterface.OnClickListener validate = null;
	//取消事件委托
	private DialogInterface.OnClickListener cancel = null;
	
	public DateTimeDialog(Context context, String msgstr) {
		super(context, R.style.dialog);
		this.mContext=context;
		init(context, "系统提示", msgstr, new String[] { context.getString(R.string.validate), context.getString(R.string.cancel) }, 0);
	}

	public DateTimeDialog(Context context, String dialogtitlestr, String msgstr) {
		super(context, R.style.dialog);
		this.mContext=context;
		init(context, dialogtitlestr, msgstr, new String[] { context.getString(R.string.validate), context.getString(R.string.cancel) }, 0);
	}

	public DateTimeDialog(Context context, String dialogtitlestr, String msgstr, String[] button) {
		super(context, R.style.dialog);
		this.mContext=context;
		init(context, dialogtitlestr, msgstr, button, 0);
	}
	
	/**
	 * addhour moves the initial selection away from the current time; a negative value moves it
	 * back.
	 */
	public DateTimeDialog(Context context, String dialogtitlestr, String msgstr, String[] button,int addhour) {
		super(context, R.style.dialog);
		this.mContext=context;
		init(context, dialogtitlestr, msgstr, button, addhour);
	}

	
	
	/**
	 * This is the only constructor that sets showtime, and it does so before init runs, so the
	 * time picker is hidden and the date-only format is used from the start.
	 */
	public DateTimeDialog(Context context, String dialogtitlestr, String msgstr, String[] button,boolean showtime) {
		super(context, R.style.dialog);
		this.mContext=context;
		this.showtime=showtime;
		init(context, dialogtitlestr, msgstr, button, 0);
	}
	
	
	

	private void init(Context context, String dialogtitlestr, String msgstr, String[] button,int addhour) {
		// The layout must be set before any findViewById call below, or those lookups find
		// nothing.
		setContentView(R.layout.my_datetime);
		setCancelable(false);// 不可以用“返回键”取消
		
		
		mydatetimetitle=(TextView)findViewById(R.id.mydatetime_title);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		timePicker= (TimePicker) findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);//24小时格式
		
		Calendar c = Calendar.getInstance();
		// The offset is added through the Calendar, so the hour wraps and the date advances.
		c.add(Calendar.HOUR_OF_DAY, addhour);
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		hour=c.get(Calendar.HOUR_OF_DAY);
		minute=c.get(Calendar.MINUTE);
		// The time picker is seeded here; the date picker is seeded by datePicker.init further
		// down, together with its listener.
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		// The month is shown plus one, and any part below 10 gets a leading zero, so month 0 and
		// day 5 become "01-05".
		if(isShowtime()){
			//年月日 时分
			sb.append(year).append("-").append((month+1)<10?"0"+(month+1):(month+1)).append("-")
			.append((day < 10) ? "0" + day : day).append(" ").append((hour<10)?"0"+hour:hour).append(":").append((minute<10)?"0"+minute:minute);
		}else{
			//年月日
			timePicker.setVisibility(View.GONE);
			sb.append(year).append("-").append((month+1)<10?"0"+(month+1):(month+1)).append("-")
			.append((day < 10) ? "0" + day : day);
		}
		// 隐藏输入法
		InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);  
        // The window token is null while the view is not attached to a window; in that case the
        // hide call is skipped.
        IBinder windowToken = datePicker.getWindowToken();  
        if( windowToken != null ) {  
        	im.hideSoftInputFromWindow(windowToken, 0);  
        }  
		
		// The listener keeps the fields in step with the picker and rebuilds sb from the new date
		// and the last stored hour and minute.
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int month,
					int day) {
				DateTimeDialog.this.year = year;
				DateTimeDialog.this.month = month;
				DateTimeDialog.this.day = day;
				if(isShowtime()){
					showDate(year, month, day, hour, minute);
				}else{
					showDate(year, month, day);
				}
				
			}
		});
		
		// The time listener is registered only when time is shown. Its parameters hide the fields,
		// so the fields are set through DateTimeDialog.this.
		if(isShowtime()){
			timePicker.setOnTimeChangedListener( new TimePicker.OnTimeChangedListener() {
				
				@Override
				public void onTimeChanged(TimePicker view, int hour,
						int minute) {
					DateTimeDialog.this.hour=hour;
					DateTimeDialog.this.minute=minute;
					showDate(DateTimeDialog.this.year, DateTimeDialog.this.month, DateTimeDialog.this.day, hour, minute);
					
				}
			});

		}
		

		// A null or blank title keeps whatever title text the layout has.
		if (dialogtitlestr != null && dialogtitlestr.trim().length() > 0) {
			mydatetimetitle.setText(dialogtitlestr);
		}

		btnSubmit = (Button) findViewById(R.id.timeSubmit);
		btnCancel = (Button) findViewById(R.id.timeCancel);
		// The labels are replaced only when exactly two are given. A null or empty array leaves
		// both buttons with no click handler.
		if (button != null && button.length > 0) {
			if (button.length == 2) {
				btnSubmit.setText(button[0]);
				btnCancel.setText(button[1]);
			}
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// validate is read at click time, so it may be set after construction. Neither
					// button closes the dialog itself, and both pass 1 as the button index.
					if (validate != null)
						validate.onClick(DateTimeDialog.this, 1);
				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cancel != null)
						cancel.onClick(DateTimeDialog.this, 1);
				}
			});
		}
	}

	/*** 
	 * 拼接日期时间字符串 
	 */  
	private void showDate(int year, int month, int day, int hour,int minute) {  
	    // A new buffer replaces the old one, so only the latest selection remains.
	    sb = new StringBuffer();  
	    sb.append(year).append("-")  
	            .append(((month + 1) < 10) ? "0" + (month + 1) : (month + 1))  
	            .append("-")  
	            .append((day < 10) ? "0" + day : day).append(" ")
	            .append((hour<10)?"0"+hour:hour).append(":")
	            .append((minute<10)?"0"+minute:minute);
	}  
	
	/**
	 * This form, without time, is used when showtime is false.
	 */
	private void showDate(int year, int month, int day) {  
	    sb = new StringBuffer();  
	    sb.append(year).append("-")  
	            .append(((month + 1) < 10) ? "0" + (month + 1) : (month + 1))  					.append("-").append((day < 10) ? "0" + day : day);  
	}  

	
	public void setValidate(DialogInterface.OnClickListener validate) {
		this.validate = validate;
	}

	public void setCancel(DialogInterface.OnClickListener cancel) {
		this.cancel = cancel;
	}
	/**
	 * Each call also prints the value to standard output before returning it.
	 */
	public String getDateTimeStr(){
		System.out.println("---------sb.toString()---------  "+ sb.toString());
		return sb.toString();
	}
	public boolean isShowtime() {
		return showtime;
	}
	/**
	 * The layout and the time listener are fixed in init; this only changes which format later
	 * date changes use.
	 */
	public void setShowtime(boolean showtime) {
		this.showtime = showtime;
	}
	// 在视图树中递归查找DatePicker
	private DatePicker findDatePicker(ViewGroup group) {          
        if (null != group) {              
            for (int i = 0, j = group.getChildCount(); i < j; i++) {              
                View child = group.getChildAt(i);              
                if (child instanceof DatePicker) {  
                	DatePicker result=(DatePicker) child;                  
                    return result;              
                }  else if (child instanceof ViewGroup) {                  
                	DatePicker result = findDatePicker((ViewGroup) child);                  
                    if (result != null)                     
                    return result;              
                }          
            }      
        }      
        return null;  
    }
}
