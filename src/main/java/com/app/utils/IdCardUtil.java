/*
 * Checks Chinese ID card numbers. The 15-digit form is validated by its birth date only; the
 * 18-digit form is validated by its birth date and its weighted check character.
 */
package com.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码校验：18 位（前 17 位数字 + 校验码，出生日期有效，校验码按 GB 11643 计算）
 * 或 15 位老号码（全数字，出生日期有效）
 */
public class IdCardUtil {
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODE = "10X98765432";

    public static boolean isRealIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Upper-casing lets a lowercase "x" check character pass.
        String id = idCard.trim().toUpperCase();
        if (id.matches("\\d{15}")) {
            // Digits 6 to 11 are the yyMMdd birth date, read as a 1900s year.
            return isDate("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[0-9X]") || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by the weight at the same index, and the
            // products are summed.
            sum += (id.charAt(i) - '0') * WEIGHT[i];
        }
        // The sum modulo 11 indexes CHECK_CODE: remainder 0 must be "1", and remainder 2 must be
        // "X".
        return CHECK_CODE.charAt(sum % 11) == id.charAt(17);
    }

    /**
     * yyyyMMdd 是否为一个不晚于今天的真实日期
     */
    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // With lenient parsing off, impossible dates such as 19990230 throw instead of rolling
        // into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A birth date later than now is rejected.
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
