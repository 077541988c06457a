package com.briverex.leshan.utils;

/**
 * 格式校验
 */
public class Validator {

    /** 11 位手机号，1[3-9] 开头 */
    public static boolean isMobile(String mobile) {
        // matches needs the whole string: exactly 11 digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        // The last domain label must be at least two letters.
        return email != null && email.matches("[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }

    /** 身份证号：15 位数字，或 18 位（末位按 ISO 7064 MOD 11-2 校验，可为 X） */
    public static boolean isIDCard(String idCard) {
        if (idCard == null)
            return false;
        // 15-digit numbers carry no check digit and are accepted as they are.
        if (idCard.matches("\\d{15}"))
            return true;
        if (!idCard.matches("\\d{17}[\\dXx]"))
            return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checkCodes = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the first 17 digits; sum % 11 indexes checkCodes, so 0 gives '1' and
            // 2 gives 'X'.
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return checkCodes.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
