/*
 * Fragment extension properties that fetch views of the device list layout by id, with each
 * property typed as the view it returns.
 */
package kotlinx.android.synthetic.main.fragment_device_list

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.homepage.ui.widget.PullRefreshLayout
import com.tuya.smart.lighting.homepage.ui.widget.RefreshHeaderView

// Hand-written views of layout fragment_device_list, in place of the kotlin-android-extensions plugin.

val Fragment.tv_device_list_choose_type: TextView get() = requireView().findViewById(R.id.tv_device_list_choose_type)
/**
 * Every getter calls requireView(), which throws IllegalStateException before the fragment's view
 * exists or after it is destroyed. Read these only between onCreateView and onDestroyView.
 */
val Fragment.iv_device_list_choose_type_icon: ImageView get() = requireView().findViewById(R.id.iv_device_list_choose_type_icon)
/**
 * Each read runs a new findViewById with no caching, so keep the result in a local when using it
 * repeatedly. The declared type decides the cast, so an id bound to another view class throws
 * ClassCastException on access.
 */
val Fragment.swipe_layout_device_list: PullRefreshLayout get() = requireView().findViewById(R.id.swipe_layout_device_list)
/**
 * A separate lookup from the pull layout above, even when the header sits inside it.
 */
val Fragment.swipe_refresh_header: RefreshHeaderView get() = requireView().findViewById(R.id.swipe_refresh_header)
val Fragment.rl_dev_list_homepage_choose: RelativeLayout get() = requireView().findViewById(R.id.rl_dev_list_homepage_choose)
val Fragment.rl_dev_list_homepage: RelativeLayout get() = requireView().findViewById(R.id.rl_dev_list_homepage)
val Fragment.rv_dev_list_homepage_next: TextView get() = requireView().findViewById(R.id.rv_dev_list_homepage_next)
val Fragment.tv_dev_list_homepage_next_choose: TextView get() = requireView().findViewById(R.id.tv_dev_list_homepage_next_choose)
val Fragment.iv_dev_list_homepage_choose: ImageView get() = requireView().findViewById(R.id.iv_dev_list_homepage_choose)
val Fragment.ll_device_list_empty_view: LinearLayout get() = requireView().findViewById(R.id.ll_device_list_empty_view)
val Fragment.ll_dev_list_homepage: LinearLayout get() = requireView().findViewById(R.id.ll_dev_list_homepage)
