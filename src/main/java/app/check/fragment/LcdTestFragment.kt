/*
 * Runs a screen color check in which a full-screen view shows six solid colors in turn, stepped by
 * horizontal swipes or by handler messages, while a row of six dots marks the current page.
 * currentPage is the shared index read by the touch handler, the auto-advance routine and
 * initData, and each path sets the background and dots from it. Moving past the last color reveals
 * screenContainer, whose buttons pass their own label to the hosting CheckScreenActivity as the
 * result. initView must run before initData and any touch, because the lateinit views and the dots
 * list it fills are used by both.
 */
package app.check.fragment

import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.AppUtils
import app.util.ScreenUtils
import com.valviro.ljh.R
import com.valviro.ljh.check.activity.CheckScreenActivity

class LcdTestFragment : BaseFragment(), View.OnTouchListener {

    /**
     * Color resource ids, not color values, in page order; a position here is the page number that
     * currentPage and the dot index share.
     */
    private val colors = intArrayOf(R.color.deepRed, R.color.blue, R.color.green,
            R.color.deepGray, R.color.white, R.color.black)

    /**
     * 记录屏幕背景位置
     */
    private var currentPage = 0

    /**
     * X of the last ACTION_DOWN, compared on ACTION_UP to tell a right swipe from a left one.
     */
    private var touchStartX: Float = 0.toFloat()

    /**
     * Created lazily by findCachedView and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int {
        return R.layout.test_item
    }

    override fun initView(view: View?) {

        if (view == null) return

        // Each lookup is forced non-null, so the layout must contain every one of these ids.
        this.colorView = view.findViewById(R.id.lcd_color)!!
        this.lcdText = view.findViewById(R.id.lcd_text)!!
        this.screenContainer = view.findViewById(R.id.screen_container)!!
        this.ivSlide = view.findViewById(R.id.iv_slide)!!
        this.tvSlide = view.findViewById(R.id.tv_slide)!!

        // Started only after ivSlide and tvSlide are assigned, because the animation and its end
        // listener use both.
        playSlideAnimation()

        colorView.setOnTouchListener(this)

        this.ivOne = view.findViewById(R.id.iv_one)!!
        this.ivTwo = view.findViewById(R.id.iv_two)!!
        this.ivThree = view.findViewById(R.id.iv_three)!!
        this.ivFour = view.findViewById(R.id.iv_four)!!
        this.ivFive = view.findViewById(R.id.iv_five)!!
        this.ivSix = view.findViewById(R.id.iv_six)!!
        this.pointLayout = view.findViewById<View>(R.id.ll_point) as LinearLayout

        // Insertion order maps each dot to the color with the same index.
        dots.add(ivOne)
        dots.add(ivTwo)
        dots.add(ivThree)
        dots.add(ivFour)
        dots.add(ivFive)
        dots.add(ivSix)

        (view.findViewById<View>(R.id.btn_implode) as Button).setOnClickListener(clickListener)
        (view.findViewById<View>(R.id.btn_dropped) as Button).setOnClickListener(clickListener)
        (view.findViewById<View>(R.id.btn_backlight_old) as Button).setOnClickListener(clickListener)
        (view.findViewById<View>(R.id.btn_backlight) as Button).setOnClickListener(clickListener)
        (view.findViewById<View>(R.id.btn_old) as Button).setOnClickListener(clickListener)
        (view.findViewById<View>(R.id.btn_normal) as Button).setOnClickListener(clickListener)

    }

    override fun initData() {
        // Shows the color for the current page, which is the first color on a fresh fragment.
        setScreenColor(colors!![currentPage])
    }

    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Only the message's arg1 is passed on.
            onAutoAdvance(msg.arg1)
        }
    }

    fun onAutoAdvance(arg: Int) {
        // Cycles over seven slots, the six colors plus a final one; for example, currentPage 6
        // gives index 6, which equals colors.size and is handled as the last page.
        val index = currentPage++ % (colors!!.size + 1)
        if (index == 0) {
            updateDots(index)
            setScreenColor(colors!![index])
        } else if (index == colors!!.size) {// 最后一页
            // Parks the index on the last color, so the next call yields index 5 and the call
            // after yields 6 again, keeping the result screen reachable.
            currentPage = colors!!.size - 1
            updateDots(currentPage)
            screenContainer!!.visibility = View.VISIBLE
        } else {
            setScreenColor(colors!![index])
            updateDots(index)
        }
    }

    /**
     * 播放滑动动画
     */
    fun playSlideAnimation() {
        /** 添加平移动画  */
        val translateAnimation = TranslateAnimation(0f,
                -AppUtils.toFloat(ScreenUtils.getInstance().dp2px(activity, 200f)), 0f, 0f)
        // Slides the hint 200 dp to the left while fading it to half opacity, both over three
        // seconds; AnimationSet(false) lets each child keep its own interpolator.
        translateAnimation.duration = 3000L
        /** 添加透明度动画  */
        val alphaAnimation = AlphaAnimation(1f, 0.5f)
        alphaAnimation.duration = 3000L
        /** 设置动画集合  */
        val set = AnimationSet(false)
        set.addAnimation(translateAnimation)
        set.addAnimation(alphaAnimation)

        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // Hides the hint icon and its text once the animation ends.
            override fun onAnimationEnd(animation: Animation) {
                ivSlide!!.visibility = View.GONE
                tvSlide!!.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        ivSlide!!.startAnimation(set)
    }

    /**
     * 设置背景
     */
    fun setScreenColor(color: Int) {
        if (Build.VERSION.SDK_INT < 23) {
            // Before API 23 only the theme-less getColor exists; the argument is a color resource
            // id, which is resolved to a color value here.
            colorView.setBackgroundColor(resources.getColor(color))
        } else {
            colorView.setBackgroundColor(resources.getColor(color, null))
        }
    }

    /**
     * 更新高亮原点
     */
    fun updateDots(index: Int) {
        // Fills the dot at index and outlines the rest, so an index outside 0..5 leaves every dot
        // outlined.
        var i = 0
        for (view in dots) {
            view.setImageResource(if (i == index) R.drawable.gray_piont else R.drawable.gray_border_point)
            i++
        }
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Returning true consumes ACTION_DOWN, which keeps the later ACTION_UP coming to this
        // listener; the page dots show only while a finger is down.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event!!.x
                pointLayout!!.visibility = View.VISIBLE
            }
            MotionEvent.ACTION_UP -> {
                pointLayout!!.visibility = View.GONE
                // Any completed touch ends the hint early.
                ivSlide!!.clearAnimation()
                ivSlide!!.visibility = View.GONE
                tvSlide!!.visibility = View.GONE
                // A finger that moved right goes back a page, and on the first page it only asks
                // the user to swipe left; equal start and end X changes no page but still
                // refreshes the dots.
                if (event!!.x > touchStartX) {
                    screenContainer!!.visibility = View.GONE
                    /**上一页  */
                    if (currentPage > 0) {
                        currentPage--
                        screenContainer!!.visibility = View.GONE
                        setScreenColor(colors!![currentPage])
                    } else {
                        AppUtils.showToast(activity, "请往左滑到最后一张")
                    }
                } else if (event.x < touchStartX) {
                    /**下一页  */
                    if (currentPage < colors!!.size - 1) {
                        currentPage++
                        screenContainer!!.visibility = View.GONE
                        setScreenColor(colors!![currentPage])
                    } else {
                        // A left swipe on the last color reveals the result buttons instead of
                        // wrapping around.
                        screenContainer!!.visibility = View.VISIBLE
                    }

                }
                updateDots(currentPage)
            }
        }
        return true
    }

    /**
     * 把所点按钮的文字作为检测结果交给宿主界面
     */
    var clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            // Reports the pressed button's label as the result; the host must be a
            // CheckScreenActivity, or the cast throws.
            val activity = this@LcdTestFragment.activity as CheckScreenActivity
            activity.setCheckResult((view as Button).text.toString())
        }
    }

    private lateinit var colorView: View

    private lateinit var lcdText: View
    private lateinit var screenContainer: View
    private lateinit var ivSlide: ImageView
    private lateinit var tvSlide: TextView
    private lateinit var ivOne: ImageView
    private lateinit var ivTwo: ImageView
    private lateinit var ivThree: ImageView
    private lateinit var ivFour: ImageView
    private lateinit var ivFive: ImageView
    private lateinit var ivSix: ImageView
    private lateinit var pointLayout: LinearLayout

    /**
     * Holds the six page dots in page order; filled in initView.
     */
    private var dots: ArrayList<ImageView> = ArrayList()

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so that a recreated view hierarchy is looked up again.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Looks up a view under the current root once per id and reuses it; returns null while the
     * fragment has no view, and a missing id is stored as null and searched again on the next
     * call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
