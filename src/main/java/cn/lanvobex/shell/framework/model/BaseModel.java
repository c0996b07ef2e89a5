/*
 * Serializable model base whose helpers turn raw server strings into display text: amounts as
 * two-decimal strings with or without grouping separators, empty or "null" text as an empty
 * string, and epoch milliseconds as a yyyy-MM-dd date; unparseable amounts fall back to "0.00".
 */
package cn.lanvobex.shell.framework.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.joda.time.DateTime;

public class BaseModel implements Serializable {

    protected String formatNumValueWithSeparator(String num) {
        try {
            if (TextUtils.isEmpty(num) || "null".equals(num)) {

                return "0.00";
            } else {
                // Parses with the default-locale number format and ignores trailing text after a
                // valid prefix; in a locale using "." for decimals, "1234.5" becomes 1234.5 and
                // then "1,234.50", while "abc" throws and is caught.
                Number number = DecimalFormat.getInstance().parse(num);
                String money = new DecimalFormat("###,###,##0.00").format(number);

                if (".00".equals(money)) {

                    return "0.00";
                } else {

                    return money;
                }
            }
        } catch (Exception e) {
            // 无法解析时返回默认值
            return "0.00";
        }
    }


    protected String formatNumValueNoSeparator(String num) {
        try {
            if (TextUtils.isEmpty(num) || "null".equals(num)) {

                return "0.00";
            } else {
                Number number = DecimalFormat.getInstance().parse(num);
                // Same parsing as above, but the pattern drops grouping: "1234.5" gives "1234.50".
                String money = new DecimalFormat("0.00").format(number);

                if (".00".equals(money)) {

                    return "0.00";
                } else {

                    return money;
                }
            }
        } catch (Exception e) {
            // 无法解析时返回默认值
            return "0.00";
        }
    }

    /**
     * The literal text "null" is treated like an empty value, as in the number helpers.
     */
    protected String formatNullValue(String text) {
        if (TextUtils.isEmpty(text) || "null".equals(text)) {

            return "";
        } else {

            return text;
        }
    }

    public String formatDate(Long date) {
        // Joda reads the Long as epoch milliseconds in the default time zone, and a null date
        // means the current instant.
        DateTime dateTime = new DateTime(date);

        return dateTime.toString("yyyy-MM-dd");
    }
}
