/*
 * Static validators and formatters for user input: addresses, mobile and landline numbers, dates,
 * identity numbers, postcodes, card numbers, emails and Chinese text. There is also a TextWatcher
 * that groups bank-card digits in fours. Most validators are independent regex or character
 * checks. checkCertiCode chains checkFigure, DateUtil.checkDate and checkIDParityBit. Several
 * methods assume non-null input and throw NullPointerException on null, for example isPhoneNumber,
 * stringIsTrueLength, emailFormat, checkCardNumber and length, so callers should guard first.
 */
package com.zalrenex.ecenter.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理工具类
 */
public class StringUtil {
	/**
	 * Accepts an address of at least 8 characters when its first two characters equal an entry
	 * from returnShenList, or when "市" appears at index 2 or later. The "市" test runs on the first
	 * entry that does not match, so any such address passes whatever its prefix. For example,
	 * "广东深圳某区某路" has no "市" and passes when the loop reaches "广东".
	 */
	public static final boolean isAddress(String address){
		boolean addressIsTrue=false;
		if(address==null||"".equals(address)||address.length()<8){
			return false;
		}
		String sheng=address.substring(0,2);
		ArrayList<String> mArrayList = returnShenList();
		for (String item : mArrayList) {
			if(sheng.equals(item)){
				addressIsTrue=true;
				break;
			}else{
				if(address.indexOf("市",2)!=-1){
					addressIsTrue=true;
					break;
				}else if(sheng.equals(item)&&address.indexOf("县",2)!=-1){
					addressIsTrue=true;
					break;
				}
				
			}
		}
		return addressIsTrue;
	}
	/**
	 * Builds a fresh list on every call. Every entry has exactly two characters, with longer names
	 * cut to two (for example "内蒙" and "黑龙"), so that each can be compared with
	 * address.substring(0, 2).
	 */
	public static ArrayList<String> returnShenList(){
		ArrayList<String> shenList=new ArrayList<String>();
		shenList.add("北京");
		shenList.add("天津");
		shenList.add("河北");
		shenList.add("山西");
		shenList.add("内蒙");
		shenList.add("辽宁");
		shenList.add("吉林");
		shenList.add("黑龙");
		shenList.add("上海");
		shenList.add("江苏");
		shenList.add("浙江");
		shenList.add("安徽");
		shenList.add("福建");
		shenList.add("江西");
		shenList.add("山东");
		shenList.add("河南");
		shenList.add("湖北");
		shenList.add("湖南");
		shenList.add("广东");
		shenList.add("广西");
		shenList.add("海南");
		shenList.add("重庆");
		shenList.add("四川");
		shenList.add("贵州");
		shenList.add("云南");
		shenList.add("西藏");
		shenList.add("陕西");
		shenList.add("甘肃");
		shenList.add("青海");
		shenList.add("宁夏");
		shenList.add("新疆");
		shenList.add("台湾");
		shenList.add("香港");
		shenList.add("澳门");
		return shenList;
	}
	 /**
	  * 功能描述：验证11位手机号码
	  * @return 验证结果
	  */
	 public final static boolean isPhoneNumber(String number) {
		 // Accepts exactly 11 ASCII digits starting with 1, with no check on the second digit.
		 Pattern p = Pattern.compile("^(1)\\d{10}$");
		 Matcher m = p.matcher(number);
		 return m.matches();
	 }

	 /**
	  * 功能描述：非空字符串验证
	  * @param  text 待验证字符串
	  * @return true: 验证通过/false：验证未通过
	  */
	 public final static boolean stringIsTrue(String text) {
		 if (text == null) {
			 return false;
		 }

		 // Spaces are removed first, so "张 三" passes. A string made only of spaces becomes empty
		 // and fails, because the pattern needs at least one character.
		 text = text.replaceAll(" ", "");
		 Pattern p = Pattern.compile("^[\u4E00-\u9FA5_a-zA-Z0-9]+$");
		 Matcher m = p.matcher(text);
		 return m.matches();
	 }
	 
	 /**
	  * 功能描述：非空字符串或固定电话验证
	  * @param  text 待验证字符串
	  * @return true: 验证通过/false：验证未通过
	  */
	 public final static boolean telStringIsTrue(String text) {
		 boolean result = false;
		 
		 if (text != null) {
			 // The text passes if it is a plain name-like string (CJK, letters, digits,
			 // underscore), or a landline: an optional 0 plus 2-3 digits and a dash, a local
			 // number starting with 2-9, and an optional dash with a 1-4 digit extension.
			 // "010-62345678-123" matches as area code "010", local "62345678" and extension
			 // "123".
			 Pattern p = Pattern.compile("^(0[0-9]{2,3}-)?([2-9][0-9]{6,7})+(-[0-9]{1,4})?$");
			 Matcher m = p.matcher(text);
			 result = text.matches("^[\u4E00-\u9FA5_a-zA-Z0-9]+$") || m.matches();
		 }
		
		return result;
	}

	 /**
	  * 功能描述：验证非空长度
	  * @param text 待验证的字符串
	  * @return true: 字符串长度有效
	  */
	 public final static boolean stringIsTrueLength(String text) {
		 // matches() needs the whole string to be 1 to 30 such characters, so 31 characters fail.
		 Pattern p = Pattern.compile("[\u4E00-\u9FA5_a-zA-Z0-9_]{1,30}");
		 Matcher m = p.matcher(text);
		 return m.matches();
	 }
	 
	 /**
	  * 功能描述：转时间日期，去掉横线
	  * @param date
	  * @return
	  */
	 public static String changeTime(String date){
		  if(date != null){
			   // Expects exactly the layout YYYY-MM-DD and keeps the characters at indices 0-3,
			   // 5-6 and 8-9, which gives YYYYMMDD. A shorter non-null string throws
			   // StringIndexOutOfBoundsException.
			   return date.substring(0, 4)+date.substring(5, 7)+date.substring(8, 10);
		  }else{
			   return date;
		  }
	 } 
	 
	 /**
	  * 功能描述：转时间日期，添加文字
	  * @param date 原始日期
	  * @return 新的时间格式
	  */
	 public static String returnTime(String date) {
		 if (date != null) {
			 // The reverse layout: an 8-character YYYYMMDD becomes YYYY年MM月DD日. The day part is
			 // everything from index 6 on, so extra trailing characters go into it.
			 return date.substring(0, 4)+"年"+date.substring(4, 6)+"月"+date.substring(6)+"日";
		 }
		 return date;
	}
	 
	 /**
	  * 功能描述：判断字符串输入长度是否大于4位
	  * @return boolean true 输入长度大于4
	  */
	 public final static boolean isLengthShort(String string){
		 boolean isNull = StringUtil.isNullString(string);
		 return isNull ? false : string.length()>4;
	 }
	 
	 /**
	  * 功能描述：验证空字符串
	  * @param number 待验证字符串
	  * @return true：为空串/false：验证未通过
	  */
	 public final static boolean isNullString(String number) {
		 return number == null || "".equals(number);
	 }
	 
	 /**
	  * 功能描述：验证空字符串或非全英文字母
	  * @param number 待验证字符串
	  * @return true：为空串或含非英文字母/false：验证未通过
	  */
	 public final static boolean isNullStringAndAllEnglLish(String number) {
		 // Also true when any character is not an ASCII letter, because matches() applies
		 // ^[a-zA-Z]* to the whole string.
		 return number == null || "".equals(number)|| !number.matches("^[a-zA-Z]*");
	 }

  	/**
  	 * 功能描述：验证日期格式是否正确
  	 * @param number 待验证日期
  	 * @return true：符合YYYY-mm-dd的格式 false：不符合
  	 */
	 public final static boolean isDateTime(String number) {
		 // The year may be any four digits except 0000. The month's day limit is 31, 30 or 28, and
		 // February stops at 28, so 02-29 is rejected in every year.
		 Pattern p = Pattern.compile("([0-9]{3}[1-9]|[0-9]{2}[1-9][0-9]{1}|[0-9]{1}[1-9][0-9]{2}|[1-9][0-9]{3})-(((0[13578]|1[02])-(0[1-9]|[12][0-9]|3[01]))|((0[469]|11)-(0[1-9]|[12][0-9]|30))|(02-(0[1-9]|[1][0-9]|2[0-8])))");
		 Matcher m = p.matcher(number);
		 return m.matches();
	 }
	
	 /**
	  * 功能描述：将YYYY-mm-dd 转换为时间戳
	  * @param number 待转换日期
	  * @return 日期毫秒数 
	  */
	 public final static long changeStringToTime(String number) {
		 // Dashes are stripped and the date is parsed strictly as yyyyMMdd in the default time
		 // zone. The result is midnight in milliseconds, or -1 when parsing fails, for example
		 // with month 13.
		 String s = number.replaceAll("-", "");
		 
		 long time = -1l;
		 SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd");
		 simpledateformat.setLenient(false);
		 try {
			Date mDate = simpledateformat.parse(s);
			time = mDate.getTime();
		} catch (ParseException e) {
			
		}
		 return time;
	 }
	 /**
	 	 * 功能描述：验证字符串全是数字输入
	 	 * @param certiCode
	 	 * @return true：全数字字符串；false：非全数字字符串
	 	 */
		public final static boolean checkFigure(String certiCode) {
			// Character.isDigit also accepts non-ASCII Unicode digits. Empty and null return
			// false.
			boolean result = false;
			if (certiCode == null || certiCode.length() == 0)
				return result;
			for (int i = 0; i < certiCode.length(); i++) {
				if (!Character.isDigit(certiCode.charAt(i))) {
					return result;
				}
			}
			return true;
		}

		/**
		 *功能描述：是否过期  传进固定的一个格式 yyyyMMdd 格式
		 * @param dateString 有效日期
		 * @return true：没过期 false：过期或格式不符
		 */
		public static boolean outOfDate(String dateString) {
			// Needs an 8-character yyyyMMdd string, and null throws NullPointerException. The text
			// is converted by DateUtil.formateDateDesplay, and the result is parsed as yyyy-MM-dd
			// at midnight. Today's date is therefore already before "now" and returns false; only
			// tomorrow or later returns true.
			boolean result = false;
			if(dateString.length() != 8)
				return result;
			
			String string = DateUtil.formateDateDesplay(dateString);
			
			Date nowdate = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			Date date = null;
			try {
				date = sdf.parse(string);
			} catch (ParseException e) {
				e.printStackTrace();
				return result;
			}
			result = true;
			if (date.before(nowdate)) {
				result = false;
			}
			return result;
		}
		 /**
		  * 功能描述：验证邮箱是否符合规则
		  * @param email 
		  * @return true email：符合规则；false：不符合规则
		  */
		 public static boolean emailFormat(String email) {
			 boolean tag = true;
			 // Two alternatives, either of which is enough. format1 needs a letter, 2-15 word
			 // characters, "@", 3 or more lowercase letters or digits, a dot and 2 or more
			 // lowercase letters. checkemail allows dotted or dashed parts and several domain
			 // labels. The double negation through tag reduces to returning format1 || checkemail.
			 final String format1 = "\\p{Alpha}\\w{2,15}[@][a-z0-9]{3,}[.]\\p{Lower}{2,}";
			 final String checkemail = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"; 
			 Pattern pattern = Pattern.compile(checkemail); 
			 Matcher matcher = pattern.matcher(email);
			 tag = !(email.matches(format1) || matcher.matches());
			 return !tag;
		 }
		/**
		* 功能描述：判断字符是否是中文字
		 * @param c 
		 * @return true 中文字， false 不是中文字
		 */
		public static boolean isChinese(Character c) {
	    	boolean result = false;
	    	if (c != null) {
				int temp = (int) c;
				// 0x4E00 to 0x9FA5 is the basic CJK Unified Ideographs block, the same range the
				// regex classes in this class use.
				if (temp >= 0x4e00 && temp <= 0x9fa5) {
					result = true;
				}
			}
			return result;
		}
		
		/**
		* 功能描述：判断字符串是否都是中文字
		 * @param text
		 * @return true：全是中文字符串；false：不足全是中文字
		 */
		public static boolean isChinese(String text) {
		    boolean result = false;
			
			// Null or whitespace-only text returns false. Any space or punctuation inside the text
			// also fails the character loop.
			if (null == text || "".equals(text.trim())) {
				return result;
			}
		    for (int i = 0; i < text.length(); i++) {
		        char c = text.charAt(i);
		        if (!isChinese(c)) {
		            return result;
		        }
		    }
		    return true;
		}
		
		/**
		 * 功能描述：判断身份证的输入是否合法
		 * @param certiCode
		 * @return true：合法身份证输入；false：非法输入
		 */
		public final static boolean checkIDParityBit(String certiCode){
			boolean flag =false;
			if(certiCode==null||"".equals(certiCode)){
				flag=false;
			}else if(certiCode.length() !=18){
				flag=false;
			}else{
				// An 18-character ID check: each of the first 17 characters is turned into its
				// digit value by subtracting 48 (the ASCII code of '0'), multiplied by its weight
				// in iW and summed. sum % 11 then indexes szVerCode. For example, a sum of 100
				// gives k = 1, so the last character must be '0'. A lowercase 'x' never matches,
				// because the table holds uppercase 'X'.
				char[] id = certiCode.toCharArray();
				char checkCode = certiCode.charAt(certiCode.length()-1);
				int sum = 0;
				int [] iW ={7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2};
				char[] szVerCode = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
				for (int i = 0 ; i < 17 ; i++) {
					sum += ((int)id[i]-48)*iW[i];
				}
	 
				int k = sum%11;
				if(szVerCode[k]==checkCode){
					flag = true;
				}
			}
			return flag;
		}
		
		/**
		 * 功能描述：验证身份证是否合法身份证 支持15位和18位的身份证
		 * @param certiCode
		 * @return true：合法身份证；false：非法输入
		 */
		public static boolean checkCertiCode(String certiCode) {
			 // For 15 characters: all must be digits, and 19 + characters 6-7 with 8-11 must form
			 // a valid birth date. For 18 characters: the first 17 must be digits, characters 6-13
			 // must form a valid date, and the parity bit must match. Any exception also returns
			 // false.
			 boolean result = false;
			try {
				if (certiCode == null || (certiCode.length() != 15 && certiCode.length() != 18))
					return result;

				String year, month, day, date;
				if (certiCode.length() == 15) {
					if (!checkFigure(certiCode))
						return result;
					year = "19" + certiCode.substring(6, 8);
					month = certiCode.substring(8, 10);
					day = certiCode.substring(10, 12);
					date = year + month + day;
					if (!DateUtil.checkDate(date))
						return result;
				}

				if (certiCode.length() == 18) {
					if (!checkFigure(certiCode.substring(0, 17)))
						return result;
					year = certiCode.substring(6, 10);
					month = certiCode.substring(10, 12);
					day = certiCode.substring(12, 14);
					date = year + month + day;
					if (!DateUtil.checkDate(date))
						return result;

					if (!checkIDParityBit(certiCode))
						return result;
				}

				result = true;
			} catch (Exception e) {
			}
			return result;
		}

		/**
		 * 功能描述：邮政编码验证
		 * @param code
		 * @return true 邮政编码有效
		 */
		public final static boolean checkPostCode(String code) {
			// checkFigure runs first, and && stops early, so a null code returns false without
			// calling length().
			return checkFigure(code) && code.length() == 6;
		}

		/**
		  * 功能描述：银行卡号输入验证
		  * @param cardNmber
		  * @return true 银行卡输入有效
		  */
		public final static boolean checkCardNumber(String cardNmber) {
			// Checks only that there are 19 characters, not that they are digits.
			return cardNmber.length() == 19;
		}

		/**
		  * 功能描述：验证全部是数字输入
		  * @param s 
		  * @return true：全是数字输入；false：非全是数字
		  */
		 public final static boolean checkDigit(String s) {
			 boolean result = false;
			 if (s == null || s.length() == 0)
				 return result;
			 for (int i = 0; i < s.length(); i++) {
				 if (!Character.isDigit(s.charAt(i))) {
					 return result;
				 }
			 }
			 return true;
		}
		/**
		* 功能描述：验证信用卡卡号
		 * @param number
		 * @return true：有效验证
		  */
		public final static boolean checckCreditCard(String number) {
			boolean result = false;
			try {
				// Long.parseLong throws NumberFormatException for null or non-numeric text, which
				// returns false here.
				Long.parseLong(number);
			} catch (NumberFormatException e) {
				return result;
			}
			if (number.length() == 16) {
				result = true;
			}
			return result;
		}
		/**
		 *功能描述：固话验证验证
		 * @param phonenumber
		 * @return 有效输入
		 */
		public final static boolean checkHomePhone(String phonenumber) {
			boolean result = false;
			String phone;
			// Null falls out at the phonenumber != null test before substring is reached. The
			// number must start with 0.
			if (!"".equals(phonenumber) && phonenumber != null && phonenumber.substring(0, 1).equals("0")) {
				boolean bigCity = false;
				// Numbers starting with 010 or 02 use a three-digit area code and an 8-digit local
				// number, with an optional dash at index 3. Other numbers need a four-digit area
				// code and a 7-8 digit local number, and any remaining 01 prefix is rejected. For
				// example, "0755-1234567" has a dash at index 4 and matches 0\d{3}-\d{7,8}.
				if (phonenumber.startsWith("010") || phonenumber.startsWith("02")) {
					bigCity = true;
				}
				if (bigCity) {
					if (phonenumber.startsWith("-", 3)) {
						phone = "0\\d{2}-\\d{8}";
						Pattern p = Pattern.compile(phone);
						Matcher m = p.matcher(phonenumber);
						result = m.matches();
					} else {
						phone = "0\\d{2}\\d{8}";
						Pattern p = Pattern.compile(phone);
						Matcher m = p.matcher(phonenumber);
						result = m.matches();
					}
				} else {
					if (phonenumber.startsWith("01")) {
						return result;
					}
					if (phonenumber.startsWith("-", 4)) {
						phone = "0\\d{3}-\\d{7,8}";
						Pattern p = Pattern.compile(phone);
						Matcher m = p.matcher(phonenumber);
						result = m.matches();
					} else {
						phone = "0\\d{3}\\d{7,8}";
						Pattern p = Pattern.compile(phone);
						Matcher m = p.matcher(phonenumber);
						result = m.matches();
					}
				}
			}
			return result;
		}
		
		/**
		 * 功能描述：统计字符串中的中文字符个数
		 * @param value 输入值
		 * @return 中文字符个数
		 */
		public static double length(String value) {
			// Counts only characters in the CJK range: every other character adds 0. Because every
			// addition is a whole number, Math.ceil leaves the count unchanged.
			double valueLength = 0;
			String chinese = "[\u4e00-\u9fa5]";
			// 获取字段值的长度，每个中文字符长度为1，其他字符为0
			for (int i = 0; i < value.length(); i++) {
				// 获取一个字符
				String temp = value.substring(i, i + 1);
				// 判断是否为中文字符
				if (temp.matches(chinese)) {
					// 中文字符长度为1
					valueLength += 1;
				} else {
					// 其他字符长度为0
					valueLength += 0;
				}
			}
			// 进位取整
			return Math.ceil(valueLength);
		}
		
		
		/**
		 * 功能描述：截取字符串
		 * @param s
		 * @return String
		 */
		public static String getTime(String s) {
			// Returns the 8 characters that end 4 before the end of the string. For a 20-character
			// string this is substring(8, 16). Strings shorter than 12 characters throw
			// StringIndexOutOfBoundsException.
			int start = s.length() - 12;
			int end = s.length() - 4;
			return s.substring(start,end);
		}
		
		/**
		 * 功能描述：判断字符串是否为null或空白
		 * @param instrt
		 * @return boolean
		 */
		public static boolean isBlank( String instrt) {
			return (null == instrt) || "".equals(instrt.trim());
		}
		
		
		/**
		 * 功能描述：卡号自动添加空格
		 * @param mEditText
		 * @return void
		 */
		protected void bankCardNumAddSpace(EditText mEditText) {
			// The watcher keeps per-edit state across the three callbacks: the length and space
			// count before the edit, the new text in buffer, and the isChanged flag that guards
			// re-entry.
			mEditText.addTextChangedListener(new TextWatcher() {
				int beforeTextLength = 0;
				int onTextLength = 0;
				private char[] tempChar;
				private StringBuffer buffer = new StringBuffer();
				int konggeNumberB = 0;
				boolean isChanged = false;
				int location = 0;

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					// Records the old length and the number of spaces before the edit, so that
					// afterTextChanged can move the cursor by the number of spaces added.
					beforeTextLength = s.length();
					if (buffer.length() > 0) {
						buffer.delete(0, buffer.length());
					}
					konggeNumberB = 0;
					for (int i = 0; i < s.length(); i++) {
						if (s.charAt(i) == ' ') {
							konggeNumberB++;
						}
					}
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					onTextLength = s.length();
					// buffer was cleared in beforeTextChanged, so after this line it holds only
					// the new text.
					buffer.append(s.toString());
					// 已在格式化时（setText 重入）不再触发
					if (onTextLength != beforeTextLength && !isChanged) {
						if (onTextLength > 3) {
							isChanged = true;
						} else {
							isChanged = false;
						}
					} else {
						isChanged = false;
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (isChanged) {
						location = mEditText.getSelectionEnd();
						int index = 0;
						// First removes every space. Then a space is inserted at indices 4, 9, 14
						// and 19, and index++ steps over each inserted space. For example,
						// "123456789" becomes "1234 5678 9".
						while (index < buffer.length()) {
							if (buffer.charAt(index) == ' ') {
								buffer.deleteCharAt(index);
							} else {
								index++;
							}
						}
						index = 0;
						int konggeNumberC = 0;
						while (index < buffer.length()) {
							if (index == 4 || index == 9 || index == 14 || index == 19) {
								buffer.insert(index, ' ');
								konggeNumberC++;
							}
							index++;
						}
						// The cursor only moves forward by the number of spaces added. It is then
						// clamped to 0..length so that setSelection is given a valid offset.
						if (konggeNumberC > konggeNumberB) {
							location += (konggeNumberC - konggeNumberB);
						}
						tempChar = new char[buffer.length()];
						buffer.getChars(0, buffer.length(), tempChar, 0);
						String str = buffer.toString();
						if (location > str.length()) {
							location = str.length();
						} else if (location < 0) {
							location = 0;
						}
						// setText triggers the watcher again, and the isChanged handling above
						// turns that nested pass into a no-op. The flag is cleared only after the
						// selection is restored.
						mEditText.setText(str);
						Editable etable = mEditText.getText();
						Selection.setSelection(etable, location);
						isChanged = false;
					}

				}
			});
		}
		
		/**
		 * 功能描述：验证手机号码
		 * @param mobiles 待验证的手机号字符串
		 * @return true: 为手机号码 false:为非手机号
		 */
		public final static boolean isMobileNO(String mobiles) {
			// Accepts 11 digits whose first three form 13x, 15x (except 154), 17x or 18x. Prefixes
			// such as 14x, 16x and 19x are rejected. A null argument throws.
			Pattern p = Pattern.compile("^((17[0-9])|(13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$");
			Matcher m = p.matcher(mobiles);
			boolean isPhone = m.matches();
			return isPhone;

		}
}
