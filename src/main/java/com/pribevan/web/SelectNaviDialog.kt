/*
 * Shows a bottom dialog where the user picks an installed map app, then sends that app a route as
 * a URI intent. getInstance stores a JSON string in the arguments, and onAttach parses it into
 * start and end points, a referer and a travel type. If no map package is installed, or the end
 * point is missing or empty, the listener is notified and the dialog is dismissed. onCreateView
 * shows one row per installed app. A click builds that app's URI from the shared point fields and
 * naviMode, starts it, reports 1 and dismisses.
 */
package com.pribevan.web

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSON
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.utils.ToastUtils
import com.pribevan.web.bean.NaviBean
import com.pribevan.xsb_news.R

/**
 * 选择导航软件Dialog
 */
@NBSInstrumented
class SelectNaviDialog : DialogFragment() {
    /**
     * Parsed from the "start" JSON field and may stay null, in which case each launcher blanks or
     * omits the origin.
     */
    private var startPoint: NaviBean? = null
    private var endPoint: NaviBean? = null
    /**
     * Travel mode index from the JSON. naviMode maps 0 to 3 onto the enum's drive, bus, walk and
     * ride values, and any other value onto bus.
     */
    private var type = 1
    private var referer: String? = null
    /**
     * Receives result codes: 0 on parse failure, cancel, missing end point or no context; 1 after
     * a launch; 10042 when no map package is found.
     */
    private var naviListener: (Int) -> Unit = {}

    companion object {
        /**
         * Keeps the raw JSON under the "params" key so it survives fragment recreation, and defers
         * parsing to onAttach.
         */
        fun getInstance(params: String): SelectNaviDialog {
            val bundle = Bundle()
            bundle.putString("params", params)
            return SelectNaviDialog().apply { arguments = bundle }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // Malformed JSON is caught below and reported as 0.
            try {
                val json = JSON.parseObject(it.getString("params"))
                startPoint = JSON.parseObject(json.getString("start"), NaviBean::class.java)
                endPoint = JSON.parseObject(json.getString("end"), NaviBean::class.java)
                referer = json.getString("referer")
                // getInteger returns null for a missing "type" key, so the default 1 (bus)
                // applies.
                type = json.getInteger("type") ?: 1
            } catch (e: Exception) {
                naviListener(0)
            }
        }
        // Each call scans the full installed package list, so this step runs three package
        // queries.
        val existGd = mapInstalled(NaviEnum.GD)
        val existBd = mapInstalled(NaviEnum.BD)
        val existTx = mapInstalled(NaviEnum.TX)
        if (!existGd && !existBd && !existTx) {
            naviListener(10042)
            dismiss()
        }
        // A null end point covers a missing "end" key as well as a parse failure thrown before it
        // was set.
        if (null == endPoint || endPoint?.isEmpty() == true) {
            naviListener(0)
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_navi, container, false)
        val gdNavi = view.findViewById<View>(R.id.navi_item_gd)
        gdNavi.setOnClickListener { onCLickMap(NaviEnum.GD, "未安装高德地图") { launchGd() } }
        // Rows for missing apps are hidden, and onCLickMap repeats the install check when a row is
        // clicked.
        gdNavi.visibility = if (mapInstalled(NaviEnum.GD)) View.VISIBLE else View.GONE

        val bdNavi = view.findViewById<View>(R.id.navi_item_bd)
        bdNavi.setOnClickListener { onCLickMap(NaviEnum.BD, "未安装百度地图") { launchBd() } }
        bdNavi.visibility = if (mapInstalled(NaviEnum.BD)) View.VISIBLE else View.GONE

        val txNavi = view.findViewById<View>(R.id.navi_item_tx)
        txNavi.setOnClickListener { onCLickMap(NaviEnum.TX, "未安装腾讯地图") { launchTx() } }
        txNavi.visibility = if (mapInstalled(NaviEnum.TX)) View.VISIBLE else View.GONE

        view.findViewById<View>(R.id.navi_item_cancel).setOnClickListener {
            naviListener(0)
            dismiss()
        }
        return view
    }

    private fun onCLickMap(mapType: NaviEnum, mapName: String, action: () -> Unit) {
        // With no context nothing can be launched. The let runs only when context is null, so in
        // that case 0 is reported and the method returns.
        context ?: naviListener(0).let { return }
        if (!mapInstalled(mapType)) {
            ToastUtils.showTopText(context, mapName)
            naviListener(10042)
        } else {
            action()
            // Reached only if action() returned without throwing.
            naviListener(1)
            dismiss()
        }
    }

    private fun mapInstalled(mapType: NaviEnum): Boolean {
        val packageName = when (mapType) {
            NaviEnum.GD -> "com.autonavi.minimap"
            NaviEnum.BD -> "com.baidu.BaiduMap"
            NaviEnum.TX -> "com.tencent.map"
        }
        // Flag 0 asks for basic PackageInfo only. requireContext throws if the fragment is not
        // attached.
        val packArray = requireContext().packageManager.getInstalledPackages(0)
        for (packInfo in packArray) {
            if (packInfo.packageName == packageName) {
                return true
            }
        }
        return false
    }

    /**
     * Example: type 2 returns mapType.walk, and type 7 falls through to mapType.bus.
     */
    private fun naviMode(mapType: NaviEnum): String {
        return when (type) {
            0 -> mapType.drive
            1 -> mapType.bus
            2 -> mapType.walk
            3 -> mapType.ride
            else -> mapType.bus
        }
    }

    private fun launchGd() {
        // Missing point values are appended as empty strings, giving for example &slat=&slon= when
        // there is no start point.
        val pString = StringBuffer("amapuri://route/plan/").apply {
            append("?sourceApplication=").append(context?.packageName)
            append("&slat=").append(startPoint?.latitude ?: "")
            append("&slon=").append(startPoint?.lontitude ?: "")
            append("&sname=").append(startPoint?.name ?: "")
            append("&dlat=").append(endPoint?.latitude ?: "")
            append("&dlon=").append(endPoint?.lontitude ?: "")
            append("&dname=").append(endPoint?.name ?: "")
            append("&dev=0")
            append("&t=").append(naviMode(NaviEnum.GD))
        }
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            addCategory(Intent.CATEGORY_DEFAULT)
            // Setting the package pins the intent to one app, which the other two launchers do not
            // do.
            `package` = "com.autonavi.minimap"
            data = Uri.parse(pString.toString())
        }
        context?.startActivity(intent)
    }

    private fun launchBd() {
        val pString = StringBuffer().apply {
            append("baidumap://map/direction?")
            // Either coordinate being non-empty sends name plus latlng, e.g.
            // origin=name:A|latlng:30.1,120.2. Otherwise only the name is sent, and a null start
            // point leaves origin out.
            if (!startPoint?.lontitude.isNullOrEmpty() || !startPoint?.latitude.isNullOrEmpty()) {
                append("origin=").append("name:${startPoint?.name}|").append("latlng:${startPoint?.latitude},${startPoint?.lontitude}")
            } else if (startPoint != null) {
                append("origin=").append(startPoint?.name)
            }
            // The destination is always appended, with the name alone when both coordinates are
            // empty.
            if (!endPoint?.lontitude.isNullOrEmpty() || !endPoint?.latitude.isNullOrEmpty()) {
                append("&destination=").append("name:${endPoint?.name}|").append("latlng:${endPoint?.latitude},${endPoint?.lontitude}")
            } else {
                append("&destination=").append(endPoint?.name)
            }
            append("&mode=").append(naviMode(NaviEnum.BD))
            append("&coord_type=gcj02").append("&src=").append("webapp.commindTechnology.").append(context?.packageName)
        }
        // No action or package is set, so the URI scheme alone decides which activity handles it.
        val intent = Intent().apply { data = Uri.parse(pString.toString()) }
        context?.startActivity(intent)
    }
    private fun launchTx() {
        val stringBuffer = StringBuffer("qqmap://map/routeplan")
        stringBuffer.apply {
            append("?type=").append(naviMode(NaviEnum.TX))
            // The from fields depend on a start point, but the to fields below are always written.
            if (startPoint != null) {
                append("&from=").append(startPoint?.name)
                append("&fromcoord=").append(startPoint?.latitude).append(",").append(startPoint?.lontitude)
            }
            append("&to=").append(endPoint?.name)
            append("&tocoord=").append(endPoint?.latitude).append(",").append(endPoint?.lontitude)
            // The referer is added only when it is non-null and non-empty.
            if (!TextUtils.isEmpty(referer)) {
                append("&referer=").append(referer)
            }
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(stringBuffer.toString())
        context?.startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            val window = dialog.window
            // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn, as a
            // full-width sheet at the bottom sized to its content.
            window!!.setBackgroundDrawable(ColorDrawable(0))
            val params = window.attributes
            if (params != null) {
                window.setGravity(Gravity.BOTTOM)
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // The width and height changes take effect only once the attributes are set back on
            // the window.
            window.setAttributes(params)
        }
    }
    
    /**
     * Call this before the fragment attaches, or results sent from onAttach go to the no-op
     * default. The lambda is not restored after recreation.
     */
    fun setNaviListener(naviListener: (Int) -> Unit) {
        this.naviListener = naviListener
    }
}
