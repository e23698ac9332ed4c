/*
 * Drives the touch check by ticking a per-second countdown on touch_border through handler
 * messages and turning the outcome into a result string for the host CheckTouchActivity. initView
 * wires the back button and the touch_border listener, then posts the first tick; each tick
 * decrements count_down_time and reposts itself until the count goes below zero. Touch changes and
 * timeouts both end in handleStateMessage, which maps a state code to a visibility change or a
 * result. Views are fetched through findCachedView, whose cache is cleared when the view is
 * destroyed.
 */
package app.check.fragment

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import app.util.AppUtils
import app.view.OnTouchChangedListener
import com.valviro.ljh.R
import com.valviro.ljh.check.activity.CheckTouchActivity
import com.valviro.ljh.view.BorderTouchView

/**
 * Touch test page with a per-second countdown. Running out reports "触摸异常", and a touch-changed
 * callback from touch_border reports "正常".
 */
class TouchTestFragment : BaseFragment(), OnTouchChangedListener {

    override fun getLayoutId(): Int {
        return R.layout.touch
    }

    private var viewCache: HashMap<Int, View?>? = null

    override fun initData() {

    }

    private val tag = "TouchTestFragment"

    override fun initView(view: View?) {
        // Lookups go through getView(), so if no root view exists yet these return null and the
        // safe calls skip the wiring.
        val backView = findCachedView(R.id.iv_back) as ImageView?
        backView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Leaving early counts as a failed touch check, and the result is set before the
                // activity finishes.
                if (activity is CheckTouchActivity) {
                    (activity as CheckTouchActivity).setCheckResult("触摸异常")
                }
                activity?.finish()
                AppUtils.slideLeftTransition(activity)
            }
        })
        val borderView = findCachedView(R.id.touch_border) as BorderTouchView?
        borderView?.setOnTouchChangedListener(this)
        // Starts the countdown one second after setup.
        handler?.sendEmptyMessageDelayed(0, 1000)

    }

    /**
     * State codes read by handleStateMessage; this class itself sends only msgNormal and
     * msgAbnormal.
     */
    private val msgShowBorder = 1
    private val msgHideBorder = 2
    private val msgNormal = 3
    private val msgAbnormal = 4

    // what 0: one-second countdown tick; what 1: state change carried in arg1
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {

            when (msg.what) {
                0 -> {
                    val borderView = findCachedView(R.id.touch_border) as BorderTouchView? ?: return
                    borderView.count_down_time--
                    if (borderView.count_down_time <= 20) {
                        val backView = findCachedView(R.id.iv_back) as ImageView
                        backView.visibility = View.VISIBLE
                    } else {
                        val backView = findCachedView(R.id.iv_back) as ImageView
                        backView.visibility = View.GONE
                    }
                    // Reaching 0 still refreshes and reschedules, and only the tick that drops the
                    // count below 0 reports the abnormal result.
                    if (borderView.count_down_time >= 0) {
                        borderView.refreshText()
                        sendEmptyMessageDelayed(0, 1000)
                        return
                    }
                    msg.arg1 = msgAbnormal
                    handleStateMessage(msg.arg1)
                }
                1 -> handleStateMessage(msg.arg1)
            }
        }
    }

    /**
     * Only a change reported by touch_border counts, and the result follows 600 ms later.
     */
    override fun onTouchChanged(view: View?) {
        if (view?.id == R.id.touch_border) {
            val message = Message.obtain()
            message.what = 1
            message.arg1 = msgNormal
            handler.sendMessageDelayed(message, 600)
        }
    }

    /**
     * Codes other than 1 to 4 are ignored, and results reach only a CheckTouchActivity host.
     */
    fun handleStateMessage(i: Int) {
        when {
            i == msgShowBorder -> {
                val borderView = findCachedView(R.id.touch_border) as BorderTouchView?
                borderView?.visibility = View.VISIBLE
            }
            i == msgHideBorder -> {
                val borderView = findCachedView(R.id.touch_border) as BorderTouchView?
                borderView?.visibility = View.GONE
            }
            i == msgNormal -> {
                if (activity is CheckTouchActivity) {
                    (activity as CheckTouchActivity).setCheckResult("正常")
                }

            }
            i == msgAbnormal -> {
                if (activity is CheckTouchActivity) {
                    (activity as CheckTouchActivity).setCheckResult("触摸异常")
                }

            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears cached views so that a new view hierarchy is not served stale ones.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Keeps a lazy per-id cache that is null while there is no root view, and a null lookup is
     * retried on the next call.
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
