/*
 * Lists PostCompanyBean names in item_post_company rows, and tapping a name hands that company to
 * SelectPostActivity.selectPostCompany while the activity is still running.
 */
package app.goods.adapter;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.PostCompanyBean;
import com.valviro.ljh.guaranteetrade.activity.SelectPostActivity;

import app.util.AppUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

/**
 * 物流公司列表
 */

public class PostCompanyAdapter extends BaseListAdapter<PostCompanyBean> {
    // Activity
    public SelectPostActivity activity;

    public PostCompanyAdapter(SelectPostActivity activity, List<PostCompanyBean> allData) {
        super(activity, allData);
        this.activity = activity;
    }

    @Override
    public int getItemLayoutId(int i, PostCompanyBean postCompany) {
        return R.layout.item_post_company;
    }

    @Override
    public void convert(ViewHolder holder, final PostCompanyBean postCompany, int position) {
        holder.setText(R.id.tv_name, AppUtils.trimSafe(postCompany.getName()));
        // Only the name text view takes the click, and the bound item is captured so each row
        // reports its own company.
        holder.setOnClickListener(R.id.tv_name, view -> {
            // Ignores taps once the activity is finishing.
            if (activity != null && !activity.isFinishing()){
                activity.selectPostCompany(postCompany);
            }
        });
    }
}
