/*
 * Binds each ResourceBean to a merchant-resource list row: description text that folds to three
 * lines, a grid of image thumbnails, and action buttons that differ for the current user's own
 * items. convert calls bindContent, bindImages and bindActions in that order, and bindActions
 * finishes with adjustMargins, which sets spacing from the fold state that bindContent records.
 * Fold state lives in expandStates, keyed by bean id, so a recycled row shows the fold state of
 * the bean now bound to it. Much of the view work is posted to a Handler, so it runs after the
 * current bind returns rather than inside it.
 */
package app.merchant.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;
import com.valviro.ljh.merchant.fragment.MerchantResourceFragment;
import com.valviro.ljh.resource.activity.ResubmitCommonReleaseActivity;
import com.valviro.ljh.resource.activity.ResubmitResourceActivity;
import com.valviro.ljh.resource.activity.SetTopActivity;
import com.valviro.ljh.view.FlowLayout;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.common.core.widget.dialog.ActionSheetDialog;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The base list adapter supplies the ViewHolder and calls getItemLayoutId and convert for each
 * row, so this class only maps one bean onto one row.
 */
public class MerchantResourceAdapter extends BaseListAdapter<ResourceBean> {

    public MerchantResourceFragment fragment;

    /**
     * A 5dp gap, used both between thumbnails and as the top and right margin of the operation
     * bar.
     */
    public int imageMargin;

    public int operateBottomMargin; //操作按钮底部的间距

    /**
     * An 8dp gap above the image grid and the show-all label; on SDK 19 and below it is dropped in
     * some cases.
     */
    public int topMargin;
    /**
     * A 15dp left inset, also used on the right of the show-all label, that lines rows up with the
     * screen edge.
     */
    public int sideMargin;
    /**
     * This width is subtracted from the screen width before it is split into four thumbnail
     * columns.
     */
    public int reservedWidth; //预留的宽度

    /**
     * This stays 0 until initDimensions runs in the constructor; bindImages divides from it.
     */
    public int screenWidth = 0;

    /**
     * bindActions compares its user id with bean.getUserseq() to choose between owner buttons and
     * the report button; refreshUserInfo reloads it.
     */
    public UserInfoBean userInfo; //用户信息


    public final int STATE_EXPANDED_ALIAS = 3;


    /**
     * Values are the STATE_ constants below, and an absent key reads as STATE_UNMEASURED. Keying
     * by bean id rather than position keeps a bean's fold state when rows are reused or reordered.
     */
    public HashMap<String,Integer> expandStates = new HashMap<>();

    /**
     * unmeasured:未测量
     */
    public final int STATE_UNMEASURED = 0;

    /**
     * 内容在3行之内
     */
    public final int STATE_FITS = 1;
    /**
     * 内容超过3行，目前正折叠起来
     */
    public final int STATE_COLLAPSED = 2;
    /**
     * 内容超过3行，目前正展开着
     */
    public final int STATE_EXPANDED = 3;

    /**
     * fragment.getActivity() is read before the field is set, so a null fragment fails here.
     * Screen size and user are read once, and later user changes need refreshUserInfo.
     */
    public MerchantResourceAdapter(MerchantResourceFragment fragment, List<ResourceBean> data) {
        super(fragment.getActivity(),data);
        this.fragment = fragment;
        initDimensions();
    }

    /**
     * Converts the fixed dp spacings to pixels through ScreenUtils and caches them with the screen
     * width and current user, so binding does no conversion per row.
     */
    private void initDimensions(){
        screenWidth = ScreenUtils.getInstance().getScreenWidthSafe(getContext());
        userInfo = AppUtils.findUser();
        imageMargin = ScreenUtils.getInstance().dp2px(getContext(),5);
        operateBottomMargin = ScreenUtils.getInstance().dp2px(getContext(),7);
        topMargin = ScreenUtils.getInstance().dp2px(getContext(),8);
        sideMargin = ScreenUtils.getInstance().dp2px(getContext(),15);
        reservedWidth = ScreenUtils.getInstance().dp2px(getContext(),45);
    }

    /**
     * Returns null when the fragment is null, or its activity when it is detached; most callers
     * below dereference the result directly.
     */
    private Context getContext(){
        if(fragment != null){
            return fragment.getActivity();
        }
        return null;
    }

    @Override
    public int getItemLayoutId(int position, ResourceBean resourceBean) {
        return R.layout.item_merchant_resource;
    }

    @Override
    public void convert(final ViewHolder holder, final ResourceBean bean, final int position) {

        // The content text set here is set again by bindContent's posted tasks, after max lines
        // are adjusted.
        holder.setText(R.id.tv_content,AppUtils.buildResourceDesc(bean))
                .setText(R.id.tv_date_time,bean.getLastPublishTag())
        .setText(R.id.tv_view_count,getContext().getString(R.string.view_count,bean.getBrowsecount()));

        bindContent(holder,bean); //绑定文字内容
        bindImages(holder,bean,position); //绑定图片
        bindActions(holder,bean,position);  //绑定相关操作

    }

    /**
     * Rows are recycled, so the grid is rebuilt from nothing on each bind; removeAllViews stops
     * thumbnails of the previous bean from staying in the row.
     */
    private void bindImages(ViewHolder holder, final ResourceBean bean, int position){
        //提取图片地址
        FlowLayout flowLayout = holder.getView(R.id.fl_img);
        flowLayout.removeAllViews();
        // Four square columns across the width left after reservedWidth; e.g. screenWidth 1080 and
        // reservedWidth 135 give (1080-135)/4 = 945/4 = 236 px per cell with integer division.
        int imageWidth = (screenWidth - reservedWidth)/4;
        // Null attachments count as zero, which hides the grid at the end.
        int imageSize = bean.getAttachments() == null ? 0 :bean.getAttachments().size();
        if(bean.getAttachments() != null && bean.getAttachments().size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            // Both lists are captured by the click listeners and kept in attachment order, so
            // index i gives the i-th URL and the i-th view's on-screen rect.
            final List<View> viewList = new ArrayList<>();
            final List<String> imgUrlList = new ArrayList<>();
            for(int i=0;i<bean.getAttachments().size();i++) {
                imgUrlList.add(bean.getAttachments().get(i).getFullFilepath());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageWidth,imageWidth);
                // Only right and top margins, so each cell stays flush with the grid's left edge
                // and gaps fall between columns and rows.
                layoutParams.setMargins(0,imageMargin,imageMargin,0);
                SimpleDraweeView imageView = new SimpleDraweeView(getContext());

                // The attachment index goes in the tag, and onClick reads it back as the photo to
                // open first.
                imageView.setTag(i);
                // Asks for a resized image at three fifths of the cell width; with a 236 px cell,
                // 3*236/5 = 708/5 = 141 px.
                int imgWidth = 3*imageWidth/5;
                ImageLoader.display(getContext(), imageView, AppUtils.buildResizeUrl(bean.getAttachments().get(i).getFullFilepath(),imgWidth),
                        R.mipmap.ico_default,imageMargin);


                viewList.add(imageView);
                flowLayout.addView(imageView,layoutParams);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity may have finished between binding and the tap, so the tap
                        // is ignored then.
                        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                                // Only a MerchantDetailActivity host opens the photo viewer, with
                                // all URLs, the tapped index and the visible rects of every
                                // thumbnail; under any other host the tap does nothing.
                                if(fragment.getActivity() instanceof MerchantDetailActivity) {
                                    ((MerchantDetailActivity) fragment.getActivity()).showPhotoView(imgUrlList,(int)v.getTag(), AppUtils.getVisibleRects(viewList), 4, 3 * imageWidth / 5, 1);
                                }
                        }
                    }
                });

                // Returning true marks the long press as handled, so it does not reach parent
                // views.
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }
        }


        // Only the non-empty branch above sets the grid visible, so it must be hidden here for
        // beans without images.
        if(imageSize<=0) {
            flowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Button visibility, the download label and each listener are set again on every bind, since a
     * recycled row may hold another bean's settings.
     */
    private void bindActions(final ViewHolder holder, final ResourceBean bean, final int position){
        //为每一个item绑定动作

        if(userInfo !=  null && userInfo.getUserId().equals(bean.getUserseq())) { //如果是自己的信息
            // The owner sees delete, release again and refresh, and no report button; the else
            // branch is the exact opposite.
            holder.setVisible(R.id.tv_delete,true);
            holder.setVisible(R.id.tv_release_again,true);
            holder.setVisible(R.id.tv_report,false);
            holder.setVisible(R.id.ll_refresh,true);
        }else{  //不是自己的话只显示举报按钮
            holder.setVisible(R.id.tv_delete,false);
            holder.setVisible(R.id.tv_release_again,false);
            holder.setVisible(R.id.tv_report,true);
            holder.setVisible(R.id.ll_refresh,false);
        }

        // Only the label depends on attachments; the fragment's downloadResource gets the whole
        // bean either way.
        if(bean.getAttachments() !=null && bean.getAttachments().size()>0){
            holder.setText(R.id.tv_one_key_download,R.string.one_key_download_img);
        }else{
            holder.setText(R.id.tv_one_key_download,R.string.one_key_download_txt);
        }


        //删除
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and passed to the fragment with the bean.
                if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    fragment.confirmDelete(bean,position);
                }
            }
        });

        //再次发布
        holder.getView(R.id.tv_release_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A btype of "1" after trimSafe gives resource type 2; any other value gives 1.
                int resourceType; //资源类型

                if(AppUtils.trimSafe(bean.getBtype()).equals("1")){
                    resourceType = 2;
                }else{
                    resourceType = 1;
                }

                // An ftype of "2" opens the common-release resubmit screen and every other ftype
                // opens the resource resubmit screen, both with the flag false.
                if(AppUtils.trimSafe(bean.getFtype()).equals("2")){ //普通发布
                    ResubmitCommonReleaseActivity.start(getContext(),bean,resourceType,false);
                } else{
                    ResubmitResourceActivity.start(getContext(),bean,resourceType,false);
                }
            }
        });

        //举报信息
        holder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    fragment.editMsg(bean);
                }
            }
        });


        holder.getView(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ownership is checked again at click time because refreshUserInfo may have
                // replaced userInfo since the bind.
                if(userInfo !=null && userInfo.getUserId().equals(bean.getUserseq())) {
                   SetTopActivity.start(getContext(),bean.getId());
                }
            }
        });


        holder.getView(R.id.tv_one_key_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    fragment.downloadResource(bean);
                }
            }
        });

        // A long press on the content opens an action sheet whose only item copies the
        // description.
        holder.getView(R.id.tv_content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按显示的功能菜单

                final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext());
                actionSheetDialog.addItem(getContext().getString(R.string.copy),new Runnable(){
                    @Override
                    public void run() {
                        // The sheet is dismissed first, so it closes whether the copy works or
                        // not.
                        actionSheetDialog.dismiss();
                        try{
                            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            if (clipboardManager != null) {
                                // The description is rebuilt from the bean, so the copy has the
                                // full text even while the view is folded to three lines.
                                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, AppUtils.buildResourceDesc(bean)));
                                AppUtils.showToastRes(getContext(),R.string.copy_success);
                            }else{
                                AppUtils.showToastRes(getContext(),R.string.copy_fail);
                            }

                        }catch(Exception e){
                            // Any exception during the copy ends in the same failure toast as a
                            // missing clipboard service.
                            AppUtils.showToastRes(getContext(),R.string.copy_fail);
                        }
                    }
                });
                actionSheetDialog.show();
                // Consuming the long press stops a click from also firing on release.
                return true;
            }
        });

        adjustMargins(holder,bean);
    }

    /**
     * Sets top and side margins of the show-all label, image grid and operation bar from the fold
     * state and whether images exist; SDK 19 and below get a zero top margin in several of the
     * cases below.
     */
    private void adjustMargins(final ViewHolder holder, final ResourceBean bean){

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The state is read when the posted task runs, not when adjustMargins is called,
                // so a state recorded by earlier posted tasks is seen here.
                final int currentState = expandStates.get(bean.getId()) == null ? STATE_UNMEASURED : expandStates.get(bean.getId());
                // Only in these two states is the show-all label shown, so only then does it get
                // margins.
                if(currentState == STATE_COLLAPSED || currentState == STATE_EXPANDED){
                    LinearLayout.LayoutParams tvLayoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.tv_show_all).getLayoutParams();
                    if(Build.VERSION.SDK_INT <= 19) {
                        tvLayoutParams.setMargins(sideMargin, 0,sideMargin, 0);
                    }else{
                        tvLayoutParams.setMargins(sideMargin, topMargin,sideMargin, 0);
                    }
                    holder.getView(R.id.tv_show_all).setLayoutParams(tvLayoutParams);

                    if(bean.getAttachments() !=null && bean.getAttachments().size()>0){
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.fl_img).getLayoutParams();
                        layoutParams.setMargins(sideMargin,topMargin,0,0);
                        holder.getView(R.id.fl_img).setLayoutParams(layoutParams);
                    }

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.ll_operate).getLayoutParams();
                    layoutParams.setMargins(sideMargin,imageMargin,imageMargin,operateBottomMargin);
                    holder.getView(R.id.ll_operate).setLayoutParams(layoutParams);

                }else {
                    // This branch covers STATE_FITS and STATE_UNMEASURED, where the show-all label
                    // is not styled.
                    if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.fl_img).getLayoutParams();

                        if(Build.VERSION.SDK_INT <= 19) { //android4.4
                            layoutParams.setMargins(sideMargin,0, 0, 0);
                        }else{
                            layoutParams.setMargins(sideMargin,topMargin, 0, 0);
                        }

                        holder.getView(R.id.fl_img).setLayoutParams(layoutParams);

                        LinearLayout.LayoutParams refreshLayoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.ll_operate).getLayoutParams();
                        refreshLayoutParams.setMargins(sideMargin,imageMargin, imageMargin, operateBottomMargin);
                        holder.getView(R.id.ll_operate).setLayoutParams(refreshLayoutParams);
                    } else {
                        // With no images, the operation bar sits right under the text, and on SDK
                        // 19 and below it gets no top margin.
                        LinearLayout.LayoutParams refreshLayoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.ll_operate).getLayoutParams();
                        if(Build.VERSION.SDK_INT <= 19) {
                            refreshLayoutParams.setMargins(sideMargin,0, imageMargin, operateBottomMargin);
                        }else{
                            refreshLayoutParams.setMargins(sideMargin,imageMargin, imageMargin, operateBottomMargin);
                        }
                        holder.getView(R.id.ll_operate).setLayoutParams(refreshLayoutParams);
                    }
                }
            }
        });


    }

    //绑定文字内容，检测是否要显示展开全部
    private void bindContent(final ViewHolder holder, final ResourceBean bean){

        // An absent key means this bean has not been measured yet in this adapter.
        final int currentState = expandStates.get(bean.getId()) == null ? STATE_UNMEASURED : expandStates.get(bean.getId());
        // On the first bind the line count of the full text is measured once, after layout, and
        // saved as FITS or COLLAPSED.
        if(currentState == STATE_UNMEASURED){ //初次加载时

            // The pre-draw callback runs after layout, so getLineCount reflects the text as laid
            // out at this row's width.
            final ViewTreeObserver obTree = holder.getView(R.id.tv_content).getViewTreeObserver();
            obTree.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver ob = holder.getView(R.id.tv_content).getViewTreeObserver();
                    // The listener removes itself at once, so measuring runs only once and not
                    // before every frame.
                    ob.removeOnPreDrawListener(this);
                    final TextView tvContent = ((TextView) holder.getView(R.id.tv_content));
                    int line = tvContent.getLineCount();

                    // More than three lines folds the text, so 5 lines becomes COLLAPSED with
                    // maxLines 3; exactly 3 lines counts as FITS.
                    if (line > 3) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) (holder.getView(R.id.tv_content))).setMaxLines(3);
                                holder.getView(R.id.tv_show_all).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.show_all);
                                expandStates.put(bean.getId(),STATE_COLLAPSED);
                            }
                        });
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                holder.getView(R.id.tv_show_all).setVisibility(View.GONE);
                                expandStates.put(bean.getId(),STATE_FITS);
                            }
                        });
                    }

                    // Returning true lets the current frame draw.
                    return true;
                }
            });


            // A recycled view may still have maxLines 3 from another bean; lifting the limit lets
            // the count see every line, or long text would look like it fits.
            new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) (holder.getView(R.id.tv_content))).setMaxLines(Integer.MAX_VALUE);
                            ((TextView) (holder.getView(R.id.tv_content))).setText(AppUtils.buildResourceDesc(bean));
                    }
                });

        }else{
            // The state is already known, so the row is restored without measuring again.
            switch (currentState){
                case STATE_FITS:
                    holder.getView(R.id.tv_show_all).setVisibility(View.GONE);
                    break;
                case STATE_COLLAPSED:
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            collapseText(holder);
                        }
                    });
                    break;
                case STATE_EXPANDED:
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) (holder.getView(R.id.tv_content))).setMaxLines(Integer.MAX_VALUE);
                            holder.getView(R.id.tv_show_all).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.hide_some);
                        }
                    });
                    break;

            }
            // This sets the text for every measured state, after the switch's posted max-lines
            // change.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ((TextView) (holder.getView(R.id.tv_content))).setText(AppUtils.buildResourceDesc(bean));
                }
            });
        }

        // State is read at click time; STATE_UNMEASURED and STATE_FITS clicks do nothing.
        holder.getView(R.id.tv_show_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               int state = expandStates.get(bean.getId()) == null ? STATE_UNMEASURED : expandStates.get(bean.getId());
                if(state == STATE_COLLAPSED){ //折叠着的状态
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) (holder.getView(R.id.tv_content))).setMaxLines(Integer.MAX_VALUE);
                            ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.hide_some);
                            // Saving the new state lets a later rebind of this bean restore it
                            // expanded.
                            expandStates.put(bean.getId(), STATE_EXPANDED);
                        }
                    });
                }else if(state == STATE_EXPANDED){ //展开的状态
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) (holder.getView(R.id.tv_content))).setMaxLines(3);
                            ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.show_all);
                            // Saving COLLAPSED makes the next bind of this bean go through
                            // collapseText.
                            expandStates.put(bean.getId(), STATE_COLLAPSED);
                        }
                    });
                }
            }
        });

    }

    //收起来
    public void collapseText(ViewHolder holder){
        ((TextView) (holder.getView(R.id.tv_content))).setMaxLines(3);
        // Also called from bindContent's STATE_COLLAPSED case; it only changes views and does not
        // update expandStates.
        holder.getView(R.id.tv_show_all).setVisibility(View.VISIBLE);
        ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.show_all);
    }

    /**
     * 仅去除前缀
     */
    private String stripPrefix(String arg){
        // Keeps the text after the first "-" unless that dash is the last character; e.g. "ab-cd"
        // gives "cd", "ab-" is unchanged, and text with no dash is returned whole, since
        // substring(0) is the full string.
        if(arg.indexOf("-") < arg.length() -1){
            arg = arg.substring(arg.indexOf("-") + 1);
        }
        return arg;
    }

    /**
     * Reloads the current user and rebinds every row, so owner and report buttons follow a login
     * change.
     */
    public void refreshUserInfo() {
        userInfo = AppUtils.findUser();
        notifyDataSetChanged();
    }


}
