/*
 * Supplies rows for the country ListView from a list already sorted by sort letters. It shows a
 * letter header at the start of each group and a divider between rows of the same group. The
 * lookup methods scan the same list from the start and return the first matching index, which the
 * activity passes to setSelection. Each row's name view carries its CountryBean as a tag, and a
 * tap sends it to the activity's setResult. Sort keys of one character or fewer count as
 * ungrouped: they get no header letter and section lookup skips them.
 */
package com.valviro.ljh.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.CountryBean;
import com.valviro.ljh.login.activity.SelectCountryActivity;

import java.util.List;

public class CountryAdapter extends BaseAdapter {
    public Context context;
    public SelectCountryActivity activity;
    public List<CountryBean> countries;

    public CountryAdapter(Context context, SelectCountryActivity activity, List<CountryBean> data) {
        this.activity = activity;
        this.context = context;
        this.countries = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the lookup loops find nothing and return -1.
        return countries != null ? countries.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return countries != null ? countries.get(position) : null;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     *
     * @param position 当前位置
     */
    public int getSectionForPosition(int position) {
        // Returns the character code of the first sort letter, so "chang" gives 99. This needs a
        // non-empty sort key.
        return countries.get(position).getSortLetters().charAt(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 查询显示
     *
     * @param search 查找内容
     */
    public int getPositionForSearch(String search) {
        for (int i = 0; i < getCount(); i++) {
            // The prefix test on sort letters is case-sensitive, while the name test matches
            // anywhere in the Chinese name.
            if (countries.get(i).getSortLetters().startsWith(search) || countries.get(i).getChinesename().contains(search)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 查找首字母与 section 相同的第一项位置，没有则返回 -1
     */
    public int getPositionForSection(String section) {

        for (int i = 0; i < getCount(); i++) {
            String sortStr = countries.get(i).getSortLetters();
            // Keys of one character or none are skipped, so they never match a section even if
            // that letter is touched.
            if (sortStr.length() <= 1) {
                continue;
            }

            char firstChar = sortStr.substring(0, 1).charAt(0);
            String n = String.valueOf(firstChar);

            // Case is ignored, so index letter "C" matches a key starting with "chang".
            if (n.equalsIgnoreCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CountryBean country = countries.get(position);
        ViewHolder holder = null;
        View view = null;

        // A new row is inflated, and its three views are cached in a ViewHolder tag, only when no
        // recycled view is passed in. Recycled rows reuse their holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_country, null);
            holder.letterView = (TextView) view.findViewById(R.id.tv_letter);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.lineView = view.findViewById(R.id.vw_line);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Header visibility is set on every call because a recycled row keeps the state of the
        // item it last showed.
        if (position == 0) {
            // first item always shows the section
            holder.letterView.setVisibility(View.VISIBLE);
            // Position 0 always shows the header view, with the upper-cased first letter, or empty
            // text for a short key.
            holder.letterView.setText(country.getSortLetters().length() > 1 ? country.getSortLetters().substring(0, 1).toUpperCase() : "");
        } else {
            if (countries.get(position).getSortLetters().length() <= 1) {
                holder.letterView.setVisibility(View.GONE);
            } else {
                if (countries.get(position - 1).getSortLetters().length() > 1) {
                    // Example: previous "aodaliya" and current "baxi" have different first
                    // letters, so the header shows "B". Previous "aiji" before "aodaliya" hides
                    // it.
                    if (!countries.get(position).getSortLetters().substring(0, 1).equalsIgnoreCase(countries.get(position - 1).getSortLetters().substring(0, 1))) {
                        holder.letterView.setVisibility(View.VISIBLE);
                        holder.letterView.setText(country.getSortLetters().length() > 1 ? country.getSortLetters().substring(0, 1).toUpperCase() : "");
                    } else {
                        holder.letterView.setVisibility(View.GONE);
                    }
                } else {
                    holder.letterView.setVisibility(View.GONE);
                }
            }
        }

        // 当前项是最后一项的处理
        // 不是当前项最后一项的处理，如果当前首字母和下一项的首字母相同则分割线
        if (position < (countries.size() - 1)) {
            // The divider depends on the next row. It is hidden only when both keys are longer
            // than one character and their first letters differ, which is just before a new
            // header. The last row always shows it.
            if (countries.get(position).getSortLetters().length() <= 1) {
                holder.lineView.setVisibility(View.VISIBLE);
            } else {
                if (countries.get(position + 1).getSortLetters().length() > 1) {
                    if (!countries.get(position).getSortLetters().substring(0, 1).equalsIgnoreCase(countries.get(position + 1).getSortLetters().substring(0, 1))) {
                        holder.lineView.setVisibility(View.GONE);
                    } else {
                        holder.lineView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.lineView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(country.getChinesename() != null ? country.getChinesename().trim() : "");
        // The tag holds this row's current country, so the listener below gets the right item even
        // after the view is recycled.
        holder.nameView.setTag(country);
        holder.nameView.setOnClickListener(v -> {
            if (v.getTag() != null && v.getTag() instanceof CountryBean) {
                CountryBean data = (CountryBean) v.getTag();
                activity.setResult(data);
            }
        });
        return view;
    }

    public static class ViewHolder {
        /* 中文首字母 */
        public TextView letterView;
        /* 国家 */
        public TextView nameView;
        /* 横线 */
        public View lineView;
    }
}
