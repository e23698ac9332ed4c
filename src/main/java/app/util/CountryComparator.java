/*
 * Orders CountryBean entries by String.compareTo on their sort letters after AppUtils.trimSafe, so
 * comparison goes by char code.
 */
package app.util;

import com.valviro.ljh.bean.CountryBean;

import java.util.Comparator;

/**
 * 国家/地区按拼音首字母排序
 */
public class CountryComparator implements Comparator<CountryBean> {

    @Override
    public int compare(CountryBean o1, CountryBean o2) {
        return AppUtils.trimSafe(o1.getSortLetters()).compareTo(AppUtils.trimSafe(o2.getSortLetters()));
    }
}
