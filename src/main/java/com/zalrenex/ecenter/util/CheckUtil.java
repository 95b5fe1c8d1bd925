/*
 * Static boolean validators for identifier and phone strings, sharing no state. checkOrgId and
 * checkIdCardNo pair a shape check with a weighted checksum, and the 18-character ID path adds a
 * date range check. The phone methods match a regular expression against the whole string.
 */
package com.zalrenex.ecenter.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtil {

    //XXX:检查机构功能
    public static boolean checkOrgId(String orgId) {
        // Stays false unless every check below passes.
        boolean result = false;

        if (orgId == null || orgId.trim().length() == 0)
            return false;

        // find only searches for the pattern; the length tests below then require ten characters
        // after trimming and nine once hyphens are removed, that is eight characters, a hyphen and
        // a check character.
        String regEx = "[A-Z0-9]{8}-[A-Z0-9]|[A-Z0-9]{9}";
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(orgId);
        boolean rs = mat.find();

        if (rs && orgId.trim().length() == 10) {
            String localCode = orgId.replace("-", "");
            if (localCode.trim().length() == 9) {
                int[] wi = {3, 7, 9, 10, 5, 8, 4, 2};//加权因子
                int sum = 0;//代表总和，用于计算前8位数字乘以加权因子的总和。
                int verifyBit = 11;//代表校验位,用于验证第九位数字
                int ci = 0;//代表｛0～Z｝对应的ascii码
                String vi = "123456789X0";
                for (int i = 0; i < 8; i++) {
                    ci = localCode.charAt(i);
                    // Letters A to Z become 10 to 35 and digits become 0 to 9; 'A' is 65, and 65
                    // minus 55 gives 10.
                    if (ci >= 65 && ci <= 90)
                        ci = ci - 55;
                    else {
                        ci = ci - 48;
                    }
                    //代入公式计算，将和存到sum中
                    sum = sum + wi[i] * ci;
                }
                //根据模11和校验码对应表计算出校验码
                verifyBit = vi.charAt(11 - sum % 11 - 1);
                char last = localCode.charAt(8);
                result = last == verifyBit;
            }
        }
        return result;
    }

    /*XXX:检查身份证*/
    public static boolean checkIdCardNo(String idcardNumber) {
        if (idcardNumber == null || idcardNumber.trim().length() == 0)
            return false;

        if (!(idcardNumber.length() == 15 || idcardNumber.length() == 18))
            return false;
        // Upper-casing lets a lowercase x check character match "X".
        idcardNumber = idcardNumber.toUpperCase();
        if (idcardNumber.length() == 15) {
            if (!idcardNumber.matches("[0-9]{15}"))
                return false;
            Integer.parseInt("19" + idcardNumber.substring(6, 8), 10);
            // For 15 characters only the month (positions 8-9) and the day (10-11) are range
            // checked; there is no checksum for this length.
            int mon15 = Integer.parseInt(idcardNumber.substring(8, 10), 10);
            int day15 = Integer.parseInt(idcardNumber.substring(10, 12), 10);
            if (mon15 < 1 || mon15 > 12 || day15 < 1 || day15 > 31)
                return false;
        } else if (idcardNumber.length() == 18) {
            if (!idcardNumber.substring(0, 17).matches("[0-9]{17}"))
                return false;
            String verify = null;
            int w0, w1, w2, w3, w4, w5, w6, w7, w8, w9, w10, w11, w12, w13, w14, w15, w16;
            // Positions 0 to 16 take weights 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2;
            // the w names count from the right end.
            w16 = Integer.parseInt(String.valueOf(idcardNumber.charAt(0))) * 7;
            w15 = Integer.parseInt(String.valueOf(idcardNumber.charAt(1))) * 9;
            w14 = Integer.parseInt(String.valueOf(idcardNumber.charAt(2))) * 10;
            w13 = Integer.parseInt(String.valueOf(idcardNumber.charAt(3))) * 5;
            w12 = Integer.parseInt(String.valueOf(idcardNumber.charAt(4))) * 8;
            w11 = Integer.parseInt(String.valueOf(idcardNumber.charAt(5))) * 4;
            w10 = Integer.parseInt(String.valueOf(idcardNumber.charAt(6))) * 2;
            w9 = Integer.parseInt(String.valueOf(idcardNumber.charAt(7))) * 1;
            w8 = Integer.parseInt(String.valueOf(idcardNumber.charAt(8))) * 6;
            w7 = Integer.parseInt(String.valueOf(idcardNumber.charAt(9))) * 3;
            w6 = Integer.parseInt(String.valueOf(idcardNumber.charAt(10))) * 7;
            w5 = Integer.parseInt(String.valueOf(idcardNumber.charAt(11))) * 9;
            w4 = Integer.parseInt(String.valueOf(idcardNumber.charAt(12))) * 10;
            w3 = Integer.parseInt(String.valueOf(idcardNumber.charAt(13))) * 5;
            w2 = Integer.parseInt(String.valueOf(idcardNumber.charAt(14))) * 8;
            w1 = Integer.parseInt(String.valueOf(idcardNumber.charAt(15))) * 4;
            w0 = Integer.parseInt(String.valueOf(idcardNumber.charAt(16))) * 2;
            int[] weight = {w0, w1, w2, w3, w4, w5, w6, w7, w8, w9, w10, w11,
                    w12, w13, w14, w15, w16};
            int sum = 0;
            for (int i : weight) {

                sum += i;

            }

            // The sum is never negative, so remainders 0 to 10 always hit a case. Seventeen ones
            // weigh 100, and 100 % 11 = 1, so the check character must be "0".
            switch (sum % 11) {
                case 0:
                    verify = "1";
                    break;
                case 1:
                    verify = "0";
                    break;
                case 2:
                    verify = "X";
                    break;
                case 3:
                    verify = "9";
                    break;
                case 4:
                    verify = "8";
                    break;
                case 5:
                    verify = "7";
                    break;
                case 6:
                    verify = "6";
                    break;
                case 7:
                    verify = "5";
                    break;
                case 8:
                    verify = "4";
                    break;
                case 9:
                    verify = "3";
                    break;
                case 10:
                    verify = "2";
                    break;
                default:
                    break;

            }
            if (!verify.equals(String.valueOf(idcardNumber.charAt(17))))
                return false;
            // Reached only after the checksum passes. The year is positions 6-9, the month 10-11
            // and the day 12-13, so seventeen ones plus "0" still fail here with year 1111.
            int year = Integer.parseInt(idcardNumber.substring(6, 10), 10);
            int mon = Integer.parseInt(idcardNumber.substring(10, 12), 10);
            int day = Integer.parseInt(idcardNumber.substring(12, 14), 10);
            int currentYear = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date()));
            // The upper bound follows the device clock.
            if (year > currentYear || year < 1870)
                return false;
            if (mon < 1 || mon > 12)
                return false;
            if (day < 1 || day > 31)
                return false;
        }
        return true;
    }

    /**
     * 验证输入的手机号格式是否符合
     *
     * @param str
     * @return 是手机号返回true,否则返回false
     */
    public static boolean isMobile(String str) {
        // The whole string must be eleven characters starting with 1; for example, "13812345678"
        // matches.
        Pattern pattern = Pattern.compile("^[1][3,5,7,8][0-9]{9}$"); // 验证手机号
        Matcher m = pattern.matcher(str);
        return m.matches();
    }

    /*
     * 验证输入的电话号码格式是否符合
     * @param str
	 * @return 是电话号码返回true,否则返回false
	 */
    public static boolean isPhone(String str) {
        Pattern p1 = null, p2 = null;
        Matcher m = null;
        boolean b = false;
        p1 = Pattern.compile("^[0][0-9]{2,3}-[0-9]{5,10}$"); // 验证带区号
        p2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");         // 验证没有区号的
        // Strings over nine characters need a leading 0, two or three more digits, a hyphen and 5
        // to 10 digits, as in "010-12345678". Shorter strings need 6 to 9 digits not starting with
        // 0, so the nine-character "010-12345" is tested against p2 and fails.
        if (str.length() > 9) {
            m = p1.matcher(str);
            b = m.matches();
        } else {
            m = p2.matcher(str);
            b = m.matches();
        }
        return b;
    }

    public static boolean isFixedTelephone(String fixtel) {
        // No hyphen is allowed. The string is 0, then 10, or 2 with one of 0-5, 7, 8, 9, or any
        // three digits, then 7 or 8 digits; "01012345678" is 0, then 10, then eight digits.
        String fixTel = "^0(10|2[0-5789]|\\d{3})\\d{7,8}$";

        if (Pattern.compile(fixTel).matcher(fixtel).matches()) {
            return true;
        } else {
            return false;
        }
    }
}
