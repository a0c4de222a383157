/*
 * Shows the devices of one area in a paged, pull-to-refresh list and gets its data from
 * DeviceListPresent, which calls back through the IDeviceListView methods below. The arguments
 * read in onAttach pick one of three modes: plain browsing, multi-select (isChoose), where checked
 * devices can be moved to another area, and single-select (devId not empty), where the picked id
 * is handed back to the calling Activity. The ids of checked devices are kept in chooseList, and
 * refresh and a new type filter clear it so it never points at rows that are gone. The tag chosen
 * in the type dialog is passed to every load and load-more call.
 */
package com.tuya.smart.lighting.homepage.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.sdk.eventbus.EventBus
import com.tuya.smart.android.TuyaOSDevice
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.base.module.event.DeviceListFreshModel
import com.tuya.smart.lighting.homepage.ui.activity.DeviceBatchFiltrateActivity
import com.tuya.smart.lighting.homepage.ui.adapter.DeviceListAdapter
import com.tuya.smart.lighting.homepage.ui.view.IDeviceAdapterClickListener
import com.tuya.smart.lighting.presenter.DeviceListPresent
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.lighting.view.IDeviceListView
import com.tuya.smart.multileveldialog.api.OnMultiDeviceChooseListener
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener
import com.tuya.smart.multileveldialog.dialog.MultiDeviceChooseDialog
import com.tuya.smart.multileveldialog.dialog.MultiLevelChooseDialog
import com.tuya.smart.sdk.bean.DeviceBean

import kotlinx.android.synthetic.main.fragment_device_list.*

import kotlin.jvm.JvmStatic

class DeviceListFragment : Fragment(), IDeviceListView, IDeviceAdapterClickListener {

    /**
     * Read from the arguments in onAttach. The lazy presenter captures this value when it is first
     * used, so it must be set before then.
     */
    private var currentAreaId : Long = 0
    private var isChoose : Boolean = false
    private var recyclerView : RecyclerView? = null
    private var deviceListAdapter : DeviceListAdapter? = null
    /**
     * True means the next tap on the select-all icon selects every row. Each tap flips it, and
     * reloads reset it to true.
     */
    private var isChooseAll : Boolean = true
    /**
     * Id of the type last confirmed in the type dialog. It is passed back in so the dialog reopens
     * with that type selected, and it is empty before any choice.
     */
    private var selectedTypeId : String = ""
    /**
     * Filter tag sent with each device query. Empty means no filter, which also turns the filter
     * text and icon black instead of the highlight colour.
     */
    private var tags : String = ""
    private var chooseTitle : String = ""
    /**
     * When not empty, the fragment runs in single-select mode: chooseList keeps only the latest
     * picked id, and the next button returns it to the caller.
     */
    private var devId :  String = ""

    /**
     * Handed to the adapter in initView. After that, rows change through the adapter's notify
     * methods, not through this list.
     */
    private var result = arrayListOf<DeviceListWrapperBean>()
    /**
     * Ids of checked devices in the order they were checked. The next buttons show its size, for
     * example "Next(3)" for three devices.
     */
    private var chooseList = arrayListOf<String>()
    /**
     * Created on first access, which is the load in onViewCreated, after onAttach has set
     * currentAreaId. If it were touched earlier, the presenter would be bound to area 0.
     */
    private val deviceListPresent by lazy { DeviceListPresent(currentAreaId,this,requireContext()) }

    /**
     * Missing arguments leave the field defaults in place. A missing title falls back to the
     * all-devices string.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            currentAreaId = it.getLong(CURRENT_AREA_ID)
            isChoose = it.getBoolean(IS_CHOOSE,false)
            tags = it.getString(CURRENT_TAG,"")
            devId = it.getString(CURRENT_DEVICE_ID,"")
            chooseTitle = it.getString(CURRENT_TITLE_NAME,resources.getString(R.string.all_dev))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_device_list, container, false)
    }

    /**
     * initView must run first because it creates the adapter that the load callbacks fill. The
     * first load shows the loading indicator.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        chooseList.clear()
        deviceListPresent.getDeviceList(devId,tags,true)
    }

    /**
     * The list is reloaded, so any old selection would point at rows that may be gone. The next
     * buttons and select-all go back to their state for no selection.
     */
    fun refresh(isShowLoading : Boolean){
        chooseList.clear()
        isChooseAll = true
        tv_dev_list_homepage_next_choose.text = requireContext().getString(R.string.go_next)
        tv_dev_list_homepage_next_choose.alpha = 0.5f
        iv_dev_list_homepage_choose.setImageResource(R.drawable.dev_unchoose_area)
        if (devId.isNotEmpty()){
            rv_dev_list_homepage_next.alpha = 0.5f
        }
        deviceListPresent.getDeviceList(devId,tags,isShowLoading)
    }

    /**
     * Drops the type filter and resets the title to the all-devices text, then reloads without the
     * loading indicator. Unlike refresh, it leaves the next and select-all buttons as they are.
     */
    fun refreshInit(){
        tags = ""
        chooseTitle = resources.getString(R.string.config_nearby_device_all)
        chooseList.clear()
        deviceListPresent.getDeviceList(devId,tags,false)
    }

    override fun onResume() {
        super.onResume()
        //区域设备有变化时，刷新数据
        deviceListPresent?.let {
            if (it.getAreaDeviceChangeStatus()){
                refresh(true)
                it.setAreaDeviceChangeStatus(false)
            }
        }
    }




    /**
     * Builds the list and wires every button. The RecyclerView is created in code and added to the
     * swipe layout, which also needs it as its refresh target.
     */
    private fun initView() {
        val nextText = requireContext().getString(R.string.go_next)
        if (chooseTitle.isEmpty()){
            chooseTitle = resources.getString(R.string.config_nearby_device_all)
        }
        // In multi-select mode the type filter is hidden, so the list keeps the tag passed in the
        // arguments.
        if (isChoose){
            tv_device_list_choose_type.visibility = View.GONE
            iv_device_list_choose_type_icon.visibility = View.GONE
        }
        tv_device_list_choose_type.setOnClickListener {
            deviceListPresent.getTypeChooseData()
        }
        iv_device_list_choose_type_icon.setOnClickListener {
            deviceListPresent.getTypeChooseData()
        }
        recyclerView = RecyclerView(requireContext())
        deviceListAdapter = DeviceListAdapter(requireContext(),isChoose,devId.isNotEmpty(),result,this)

        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = deviceListAdapter
        recyclerView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        recyclerView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

        //RecyclerView滚动监听
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Paging is checked only once scrolling stops. With 20 rows, last visible position
                // 19 gives 19 + 1 == 20 and itemCount >= 20, so the next page is requested. A list
                // of 15 rows never asks for more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的itemPosition
                    if (recyclerView.layoutManager is LinearLayoutManager) {
                        val lastVisibleItemPosition =
                            (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                        //判断是否滚动到底部
                        if (lastVisibleItemPosition + 1 == deviceListAdapter!!.itemCount && deviceListAdapter!!.itemCount>=20) {
                            deviceListPresent.loadMore(devId, tags)
                        }
                    }
                }
            }
        })

        swipe_layout_device_list.addView(recyclerView)
        swipe_layout_device_list.setTargetView(recyclerView)

        //当前区域的roomSource为2时显示选择布局
        if (TuyaLightingKitSDK.getInstance().newAreaInstance(
                ProjectManager.getInstance().currentProjectId,currentAreaId).getCurrentAreaBeanCache()?.roomSource==2){
            if (isChoose){
                rl_dev_list_homepage_choose.visibility = View.VISIBLE
            }else{
                rl_dev_list_homepage.visibility = View.VISIBLE
                //不含NON_ASSIGN_ACTION权限码时隐藏该布局
                val hasNonAssignAction = IdentityCacheManager.getInstance().isContainsCode("NON_ASSIGN_ACTION")
                rl_dev_list_homepage.visibility = if (hasNonAssignAction) View.VISIBLE else View.GONE
            }
        }


        // Single-select mode overrides the layouts set above. The next button is shown but dimmed
        // until a device is picked, and the multi-select bar is hidden.
        if (devId.isNotEmpty()){
            rl_dev_list_homepage.visibility = View.VISIBLE
            rv_dev_list_homepage_next.alpha = 0.5f
            rv_dev_list_homepage_next.text = nextText
            rl_dev_list_homepage_choose.visibility = View.GONE
        }
        // In single-select mode, this returns the chosen id to the hosting Activity as
        // EXTRA_DEVICE_ID with RESULT_OK and closes it; with nothing chosen, the tap does nothing.
        // Otherwise it opens the batch filter screen with the current area, tag and title.
        rv_dev_list_homepage_next.setOnClickListener {
            if (devId.isNotEmpty()){
                if (chooseList.isNotEmpty()) {
                    val intent = Intent()
                    intent.putExtra(EXTRA_DEVICE_ID, chooseList[0])
                    (requireContext() as Activity).setResult(Activity.RESULT_OK, intent)
                    (requireContext() as Activity).finish()
                }
            }else{
                DeviceBatchFiltrateActivity.jump(requireContext(), currentAreaId,tags,"",chooseTitle,10001)
            }
        }



        tv_dev_list_homepage_next_choose.alpha = 0.5f
        // Tells the adapter to check or uncheck all rows, then rebuilds chooseList from the
        // adapter's rows so both agree. With five rows and isChooseAll true, the list gets five
        // ids and the text reads "Next(5)". The next tap clears them and restores the plain,
        // dimmed text.
        iv_dev_list_homepage_choose.setOnClickListener {
            deviceListAdapter?.chooseAll(isChooseAll)
            if (isChooseAll){
                chooseList.clear()
                deviceListAdapter?.datas?.forEach {
                    chooseList.add(it.devId)
                }
                iv_dev_list_homepage_choose.setImageResource(R.drawable.dev_choose_area)
            }else{
                chooseList.clear()
                iv_dev_list_homepage_choose.setImageResource(R.drawable.dev_unchoose_area)
            }
            if (isChooseAll && chooseList.size!=0){
                tv_dev_list_homepage_next_choose.alpha = 1f
                tv_dev_list_homepage_next_choose.text = "${nextText}(${chooseList.size})"
            }else{
                tv_dev_list_homepage_next_choose.text = nextText
                tv_dev_list_homepage_next_choose.alpha = 0.5f
            }
            isChooseAll = !isChooseAll
        }
        // Opens the area dialog only when something is checked. The 0.5 alpha by itself does not
        // block the tap.
        tv_dev_list_homepage_next_choose.setOnClickListener {
            if (chooseList.isNotEmpty()) {
                showAreaDialog()
            }
        }

        //下拉刷新设置
        swipe_refresh_header.setBackgroundColor(ContextCompat.getColor(requireContext(),
            R.color.lighting_homepage_light_gray
        ))
        swipe_layout_device_list.setRefreshCompleteDelayDuration(1000)
        // A pull reloads through refresh(false), so the presenter's loading indicator is not shown
        // on top of the pull header.
        swipe_layout_device_list.setOnRefreshListener{
            refresh(false)
        }
    }

    //区域选择弹框
    private var chooseAreaDialog : MultiLevelChooseDialog? = null
    /**
     * Lists all areas of the current project. Confirming one sends the checked devices to that
     * area through saveAreaExist, and the presenter answers through onPartitionSuccess or
     * onPartitionFailure.
     */
    private fun showAreaDialog() {
        val listWrapper = TuyaLightingKitSDK.getInstance().newProjectInstance(
            ProjectManager.getInstance().currentProjectId
        ).areaListInProjectResponse
        chooseAreaDialog = MultiLevelChooseDialog(
            requireContext(),
            listWrapper.list, 0, 0L, false,false,
            object : OnMultiLevelChooseListener {
                override fun onVerify(areaBean: SimpleAreaBean) {
                    // Works on a copy, so chooseList itself is left unchanged. Devices the SDK
                    // reports as offline are dropped, while ids with no cached DeviceBean are kept
                    // and sent.
                    val chooseList = ArrayList<String>()
                    chooseList.addAll(this@DeviceListFragment.chooseList)
                    val iterator = chooseList.iterator()
                    while (iterator.hasNext()) {
                        val chosenId = iterator.next()
                        val bean: DeviceBean? = TuyaOSDevice.getDataInstance().getDeviceBean(chosenId)
                        if (null != bean) {
                            if (!bean.getIsOnline()) {
                                iterator.remove()
                            }
                        }
                    }
                    deviceListPresent.saveAreaExist(areaBean.areaId, areaBean.name, chooseList)
                }
                override fun onCancel() {
                }
            })
        chooseAreaDialog?.isShowUnArea(false)
        chooseAreaDialog?.show()
    }


    /**
     * Posts DeviceListFreshModel(false). The empty-list branch of onDevicesDataSuccess posts it
     * with true before finishing the Activity.
     */
    fun onBackFinish() {
        EventBus.getDefault().post(DeviceListFreshModel(false)) // 发送设备列表刷新事件
    }


    /**
     * Receives the results of getDeviceList; load-more pages arrive in onDevicesLoadMore instead.
     * The context check skips callbacks that arrive after the fragment is detached. total is the
     * count shown after the title, for example "(42)".
     */
    override fun onDevicesDataSuccess(result: List<DeviceListWrapperBean>?, total: Int) {
        if(context==null){
            return
        }
        swipe_layout_device_list?.setRefreshing(false)
        if (!result.isNullOrEmpty()){
            ll_device_list_empty_view?.visibility = View.GONE
            tv_device_list_choose_type?.text = chooseTitle + " (${total})"
            ll_dev_list_homepage?.visibility = View.VISIBLE
            deviceListAdapter?.notifyData(result)
        }else{
            ll_device_list_empty_view?.visibility = View.VISIBLE
            tv_device_list_choose_type?.text = chooseTitle + " (0)"
            ll_dev_list_homepage?.visibility = View.GONE
            deviceListAdapter?.notifyData(emptyList())
            // In multi-select mode without a devId, an empty result posts a refresh event with
            // true and closes the host Activity.
            if (isChoose && devId.isEmpty()){
                EventBus.getDefault().post(DeviceListFreshModel(true)) // 发送设备列表刷新事件
                (context as Activity).finish()
            }
        }

        //更改筛选图标颜色
        val moreIcon = ContextCompat.getDrawable(requireContext(), R.drawable.uispecs_menu_name_more)
        // The icon is tinted the highlight colour while a tag filter is active and black
        // otherwise, matching the filter text beside it.
        val tintedIcon = DrawableCompat.wrap(moreIcon!!)
        if (tags.isEmpty()){
            DrawableCompat.setTint(tintedIcon, ContextCompat.getColor(requireContext(),R.color.black))
            tv_device_list_choose_type?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            iv_device_list_choose_type_icon?.setImageDrawable(tintedIcon)
        }else{
            DrawableCompat.setTint(tintedIcon, ContextCompat.getColor(requireContext(),R.color.primary_button_select_color))
            tv_device_list_choose_type?.setTextColor(ContextCompat.getColor(requireContext(),R.color.primary_button_select_color))
            iv_device_list_choose_type_icon?.setImageDrawable(tintedIcon)
        }

    }

    override fun onDevicesDataError() {
        swipe_layout_device_list?.setRefreshing(false)
    }

    /**
     * Appends a further page. A null or empty page leaves the list unchanged.
     */
    override fun onDevicesLoadMore(result: List<DeviceListWrapperBean>?) {
        if (!result.isNullOrEmpty()){
            deviceListAdapter?.notifyLoadMoreData(result)
        }
    }

    /**
     * Called after getTypeChooseData, which tapping the filter text or icon triggers.
     */
    override fun onDevicesTypeChoose(result: List<AreaDeviceSummary>) {
        val deviceChooseDialog = MultiDeviceChooseDialog(requireContext(), result, selectedTypeId, object : OnMultiDeviceChooseListener{
            override fun onVerify(type: AreaDeviceSummary, title: String, tag: String) {
                // selectedTypeId is kept so the type dialog reopens with the last type selected.
                // The selection is cleared because the list is reloaded for the new tag.
                selectedTypeId = type.id
                tags = tag
                chooseTitle = title
                chooseList.clear()
                isChooseAll = true
                val nextText = requireContext().getString(R.string.go_next)
                tv_dev_list_homepage_next_choose.text = nextText
                tv_dev_list_homepage_next_choose.alpha = 0.5f
                iv_dev_list_homepage_choose.setImageResource(R.drawable.dev_unchoose_area)
                deviceListPresent.getDeviceList(devId,tags,true)
            }
            override fun onCancel() {
            }
        })
        deviceChooseDialog.show()
    }

    override fun onDevicesDataChange(current: DeviceListWrapperBean) {
        deviceListAdapter?.notifyItemDataChange(current)
    }

    override fun onSwitchChangeListener(current: DeviceListWrapperBean, position: Int) {
        deviceListAdapter?.notifyPositionDataChange(current,position)
    }

    override fun onErrorChangeListener(current: DeviceListWrapperBean, position: Int) {
        // Any error-state change reloads the whole list instead of patching the one row.
        refresh(true)
    }

    override fun onDevicesRemove(devId: String) {
        deviceListAdapter?.removeData(devId)
    }

    override fun onDevicesClear() {
        // Shows the empty state without calling the adapter, so any rows already bound stay in it.
        ll_device_list_empty_view.visibility = View.VISIBLE
        tv_device_list_choose_type.text = chooseTitle + " (0)"
        ll_dev_list_homepage.visibility = View.GONE
    }

    override fun onDevicesAddFresh() {
        refresh(true)
    }

    /**
     * After a successful move, refresh also clears chooseList and resets select-all; the area
     * dialog is closed afterwards.
     */
    override fun onPartitionSuccess() {
        val nextText = requireContext().getString(R.string.go_next)
        tv_dev_list_homepage_next_choose.text = nextText
        iv_dev_list_homepage_choose.setImageResource(R.drawable.dev_unchoose_area)
        refresh(true)
        chooseAreaDialog?.dismiss()
    }

    override fun onPartitionFailure() {
        chooseAreaDialog?.dismiss()
    }

    override fun onItemClickListener(devId: String, position: Int) {
        deviceListPresent.onItemClickListener(devId,position)
    }

    /**
     * Keeps chooseList in step with the row checks. Single-select mode replaces the list with the
     * new id, and multi-select appends it. With three rows, checking the third gives size 3, so
     * the select-all icon shows checked and the text reads "Next(3)". Unchecking one leaves size
     * 2: the icon turns unchecked, and the button stays fully opaque.
     */
    override fun onItemChooseListener(deviceId: String, position: Int, choose: Boolean) {
        if (choose){
            if (this.devId.isNotEmpty()){
                chooseList.clear()
                chooseList.add(deviceId)
            }else{
                chooseList.add(deviceId)
            }
        }else{
            chooseList.remove(deviceId)
        }
        val nextText = requireContext().getString(R.string.go_next)
        if (chooseList.size == deviceListAdapter?.datas?.size){
            iv_dev_list_homepage_choose.setImageResource(R.drawable.dev_choose_area)
        }else{
            iv_dev_list_homepage_choose.setImageResource(R.drawable.dev_unchoose_area)
        }
        tv_dev_list_homepage_next_choose.text = "${nextText}(${chooseList.size})"
        if (chooseList.size == 0){
            tv_dev_list_homepage_next_choose.alpha = 0.5f
            if(devId.isNotEmpty()){
                rv_dev_list_homepage_next.alpha = 0.5f
            }
        }else{
            tv_dev_list_homepage_next_choose.alpha = 1f
            if(devId.isNotEmpty()){
                rv_dev_list_homepage_next.alpha = 1f
            }
        }
    }

    override fun onSwitchClickListener(devId: String, position: Int) {
        deviceListPresent.onSwitchClickListener(devId,position)
    }

    override fun onErrorClickListener(devId: String, position: Int) {
        deviceListPresent.onErrorClickListener(devId,position)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its resources when the fragment is destroyed.
        deviceListPresent.onDestroy()
    }

    /**
     * Argument keys shared by newInstance and onAttach. EXTRA_DEVICE_ID is the result key the
     * caller reads in single-select mode.
     */
    companion object {
        const val CURRENT_AREA_ID = "CURRENT_AREA_ID"
        const val CURRENT_TITLE_NAME = "CURRENT_TITLE_NAME"
        const val IS_CHOOSE = "IS_CHOOSE"
        const val CURRENT_TAG = "CURRENT_TAG"
        const val CURRENT_DEVICE_ID = "CURRENT_DEVICE_ID"
        const val EXTRA_DEVICE_ID = "extra_device_id"
        /**
         * Packs the arguments that onAttach reads. Pass an empty devId for the browsing and
         * multi-select modes.
         */
        @JvmStatic
        fun newInstance(currentAreaId: Long, tag: String, devId : String,isChoose: Boolean,chooseTitle: String): DeviceListFragment {
            return DeviceListFragment().apply {
                arguments = Bundle().apply {
                    putLong(CURRENT_AREA_ID,currentAreaId)
                    putBoolean(IS_CHOOSE,isChoose)
                    putString(CURRENT_TAG,tag)
                    putString(CURRENT_TITLE_NAME,chooseTitle)
                    putString(CURRENT_DEVICE_ID,devId)
                }
            }
        }
    }

}
