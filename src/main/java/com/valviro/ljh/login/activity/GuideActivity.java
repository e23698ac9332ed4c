/*
 * Shows a swipeable guide before the main screen opens. initPager reads an optional
 * comma-separated list of image URLs from the "guid_params" extra into guideParams; when there is
 * one, each URL gets a page, otherwise the bundled guideImages do. GuideAdapter loads each page's
 * image, and the page-change callback shows the start button only on the last page, hiding the dot
 * indicator there. Tapping the button opens MainActivity and finishes this screen. onCreate must
 * bind the views before initPager, which uses vpGuide, cpGuide and btnStart.
 */
package com.valviro.ljh.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.view.CirclePageIndicator;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.vp_guide)
    public ViewPager vpGuide;
    @BindView(R.id.cp_guide)
    public CirclePageIndicator cpGuide;
    @BindView(R.id.btn_start)
    public Button btnStart;
    /**
     *引导页背景图片
     */
    public Integer[] guideImages = new Integer[]{R.mipmap.pic_guidepage1, R.mipmap.pic_guidepage2};
    /**
     * When null or empty, the bundled images are used; initPager sets it, and both the adapter and
     * onPageSelected read it to decide the page count.
     */
    public String[] guideParams;

    /**
     * Pages are inflated ahead of time and held in a list; the adapter only attaches, fills and
     * detaches them.
     */
    public class GuideAdapter extends PagerAdapter {

        public List<View> views;
        public int screenWidth;
        public int screenHeight;

        public GuideAdapter(List<View> views) {
            this.views = views;
            screenWidth = ScreenUtils.getInstance().getActivityWidth(GuideActivity.this);
            screenHeight = ScreenUtils.getInstance().getActivityHeight(GuideActivity.this);
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A View can have only one parent, so a page still attached elsewhere is detached
            // first; otherwise addView would throw.
            ViewGroup viewGroup = (ViewGroup) views.get(position).getParent();
            if(viewGroup != null) {
                viewGroup.removeView(views.get(position));
            }
            container.addView(views.get(position));
            SimpleDraweeView sdvImg = views.get(position).findViewById(R.id.sdv_img);
            // In remote mode the placeholder is the bundled image at the same index, or loading5
            // past the bundled count. With three URLs and two bundled images, page 2 shows
            // loading5 until its image arrives.
            if(guideParams != null && guideParams.length > 0) {
                int defaultResId = R.mipmap.loading5;
                if(guideImages.length > position) {
                    defaultResId = guideImages[position];
                }
                // The URL is resized to the screen width measured when the adapter was built.
                ImageLoader.loadUrl(GuideActivity.this, sdvImg, AppUtils.buildResizeUrl(guideParams[position], screenWidth), defaultResId);
            } else {
                ImageLoader.loadResource(sdvImg, ScalingUtils.ScaleType.CENTER_CROP, guideImages[position]);
            }

            // Returning the page view itself lets isViewFromObject match it by identity.
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private void initPager() {

        SysParamBean sysParamBean = (SysParamBean) getIntent().getParcelableExtra("guid_params");
        if(sysParamBean != null) {
            try {
                // "a.jpg,b.jpg" gives two pages. Any exception here, such as from a null value, is
                // swallowed, and guideParams stays null, so the bundled images are used.
                guideParams = sysParamBean.getVal().split(",");
            } catch (Exception e) { }
        }

        List<View> views = new ArrayList<>();

        // This is the same rule as in onPageSelected, so the page count and the last-page test
        // agree.
        int count = guideParams != null && guideParams.length > 0 ? guideParams.length : guideImages.length;

        for (int i = 0; i < count; i++) {
            views.add(LayoutInflater.from(this).inflate(R.layout.item_guide, null));
        }
        GuideAdapter guideAdapter = new GuideAdapter(views);
        vpGuide.setAdapter(guideAdapter);
        cpGuide.setViewPager(vpGuide);
        cpGuide.setOnPageChangeListener(this);

        // The initial state is set here because no selection change occurs for the first page, so
        // a single-page guide would otherwise never show the button.
        if(count == 1) { //只有一张图的时候，隐藏圆圈指示，只显示进入按钮
            cpGuide.setVisibility(View.GONE);
            btnStart.setVisibility(View.VISIBLE);
        } else {
            cpGuide.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initPager();
    }

    @OnClick(R.id.btn_start)
    public void onClick() {
        //进入首页
        AppUtils.startActivitySafely(this, new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int total = guideParams != null && guideParams.length > 0 ? guideParams.length : guideImages.length;
        // With two pages, selecting position 1 shows the button and hides the dots; swiping back
        // to 0 reverses this.
        if(position == total - 1) {
            cpGuide.setVisibility(View.GONE);
            btnStart.setVisibility(View.VISIBLE);
        } else {
            cpGuide.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
