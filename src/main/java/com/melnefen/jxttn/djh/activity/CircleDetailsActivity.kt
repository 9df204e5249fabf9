/*
 * Circle details screen. It reads a circle id from the intent and asks a view model to load that
 * circle's details.
 */
package com.melnefen.jxttn.djh.activity

import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.melnefen.jxttn.djh.databinding.ActCircleDetailsBinding
import com.melnefen.jxttn.djh.model.CircleDetailsViewModel
import com.pribevan.mvp.BaseVBActivity

class CircleDetailsActivity : BaseVBActivity<ActCircleDetailsBinding>() {
    /**
     * Created on first access, in initView, and scoped to this activity, so the same instance
     * survives configuration changes.
     */
    private val mModel: CircleDetailsViewModel by lazy {
        ViewModelProvider(this)[CircleDetailsViewModel::class.java]
    }

    private var mCircleId = -1



    override fun initView(mViewBinding: ActCircleDetailsBinding?) {
        mCircleId = intent.getIntExtra("circleId", -1)
        // Requests details for the id passed in the "circleId" extra.
        mModel.getCircleDetailsData(mCircleId)
        // -1 is the default used when the extra is absent. The toast only informs the user,
        // because the request has already been made.
        if(mCircleId == -1){
            Toast.makeText(this,"圈子id错误",Toast.LENGTH_SHORT).show()
        }
    }
}
