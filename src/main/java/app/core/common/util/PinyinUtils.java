package app.core.common.util;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * 汉字转拼音(小写，不带声调，无分隔)
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    public static synchronized String toPinyin(String chinese) {
        if (TextUtils.isEmpty(chinese)) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(chinese).replaceAll("[^a-z0-9]", "");
    }
}
