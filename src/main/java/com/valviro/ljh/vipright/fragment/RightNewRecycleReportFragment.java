/*
 * Shows the categories of entry 1 in the shared AppUtils.rightReports list as a fixed vertical
 * list, and estimates that list's height. onCreateView inflates fragment_right_report and binds
 * srvReport through ButterKnife. onViewCreated then calls setupRecycler, which needs that bound
 * view to attach a SecondReportAdapter. getListHeight reads the adapter's categories to compute a
 * pixel height.
 */
package com.valviro.ljh.vipright.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import androidx.annotation.Nullable;

import app.adapter.SecondReportAdapter;
import app.util.AppUtils;
import app.util.ScreenUtils;

public class RightNewRecycleReportFragment extends Fragment {


    @BindView(R.id.srv_report)
    public SuperRecyclerView srvReport;

    public Unbinder unbinder;

    public SecondReportAdapter adapter;


    public static RightNewRecycleReportFragment newInstance() {

        return new RightNewRecycleReportFragment();
    }


    /**
     * Returns 0 until setupRecycler has created the adapter. Otherwise each category counts
     * ceil(quotes / 4) rows at 100 dp each, plus 80 dp per category. For example, categories with
     * 5 and 4 quotes give 2 + 1 = 3 rows, so 3 * 100 + 2 * 80 = 460 dp, which dp2px converts to
     * pixels.
     */
    public int getListHeight() {
        if (adapter == null) return 0;

        // each row holds up to four quotes
        int rowCount = 0;
        for (int i = 0; i < adapter.categories.size(); i++) {
            rowCount += adapter.categories.get(i).getQuotes().size() / 4;
            // A partly filled last row still counts as a row, so 4 quotes make 1 row and 5 make 2.
            if (adapter.categories.get(i).getQuotes().size() % 4 > 0) {
                rowCount++;
            }
        }

        return ScreenUtils.getInstance().dp2px(getContext(), rowCount * 100 + adapter.categories.size() * 80);

    }


    public void setupRecycler() {

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        srvReport.setLayoutManager(manager);

        // Entry 1 is read only when the list holds at least two reports. Otherwise the adapter
        // receives null categories instead of the code failing on a missing index.
        if (AppUtils.rightReports != null && AppUtils.rightReports.size() > 1) {
            adapter = new SecondReportAdapter(this, AppUtils.rightReports.get(1).getCategories());
        } else {
            adapter = new SecondReportAdapter(this, null);
        }


        srvReport.setAdapter(adapter);
        // The list is static: load-more and pull-to-refresh are both switched off.
        srvReport.setLoadMoreEnabled(false);
        srvReport.setRefreshEnabled(false);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_right_report, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound srvReport, which setupRecycler dereferences at once.
        setupRecycler();

    }

}
