/*
 * Lets the user pick a locally stored music file and returns its path and name to the calling
 * screen as the activity result. main sets up the list, then the storage permission check starts
 * the first load. collet feeds the view model's music list flow into LocalMusicCollector, and
 * load-more asks the view model for further data. Tapping a row ends the screen with RESULT_OK.
 */
package com.melnefen.jxttn.djh.activity.music

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.music.LocalMusicSelectAdapter
import com.melnefen.jxttn.djh.bean.music.LocalMusicBean
import com.melnefen.jxttn.djh.databinding.LocalSelectMusicLayoutBinding
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.xsb_core_net.application.XSBCoreApplication

import kotlinx.coroutines.launch

import me.jingbin.library.ByRecyclerView
import me.jingbin.library.decoration.SpacesItemDecoration

@NBSInstrumented
class LocalMusicSelectActivity :
    BaseBindingActivity<LocalSelectMusicLayoutBinding, LocalMusicSelectMainViewModle, Any>(),
    ByRecyclerView.OnItemClickListener {
    /**
     * Created on first access; the same instance is set on the recycler in main and read in
     * onClick, so click positions index into its data.
     */
    private val madapter by lazy {
        LocalMusicSelectAdapter()
    }
    private val videoType = arrayOf("mp3", "flav", "aac", "wav")
   /**
    * Used for the first load: it shows the loading state before asking the view model for data,
    * whereas load-more calls getMusicData without it.
    */
   private  fun request(){
        stateLoading()
       viewModel.getMusicData()
    }
    /**
     * Collection runs in lifecycleScope and is cancelled when the activity is destroyed; each
     * emission of musicList goes to a LocalMusicCollector holding this activity.
     */
    override fun collet() {
        super.collet()
        this.lifecycleScope.launch {
            viewModel.musicList.collect(LocalMusicCollector(this@LocalMusicSelectActivity))
        }
    }
    override fun createViewModel(): LocalMusicSelectMainViewModle {
       return LocalMusicSelectMainViewModle()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
       NBSGestureInstrument.dispatchTouchEvent(event);
       return super.dispatchTouchEvent(event)
    }

    /**
     * Checks read and write external storage with the explanatory string. The load starts here
     * only when hasPermission returns true; otherwise a grant arrives through permissionIsGranted.
     */
    override fun emptyLayoutClick() {
        val explain = XSBCoreApplication.getInstance().getString(R.string.permissions_external_explain)
        if (hasPermission(
                explain,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )){
            request()

        }

    }



    /**
     * The recycler gets its layout manager, divider and adapter before emptyLayoutClick may
     * trigger the first load.
     */
    override fun main() {
        stateInject()
        super.main()
        binding.localRecycleId.layoutManager = LinearLayoutManager(this)
        binding.localRecycleId.addItemDecoration(
            SpacesItemDecoration(this)
                .setParam(R.color.list_big_fg_color, 2)
        )
        binding.localRecycleId.adapter = madapter
        emptyLayoutClick()
        binding.localRecycleId.setLoadMoreEnabled(true)
        binding.localRecycleId.setOnLoadMoreListener {
            viewModel.getMusicData()
        }
        binding.localRecycleId.setOnItemClickListener(this)


    }

    /**
     * Reads the row at the clicked position twice, for the path and the name, returns them under
     * bgm_path and bgm_name, and closes the screen.
     */
    override fun onClick(v: View?, position: Int) {
       val intent = Intent()
        intent.putExtra("bgm_path",madapter.getItemData<LocalMusicBean>(position).filePath)
        intent.putExtra("bgm_name",madapter.getItemData<LocalMusicBean>(position).fileName)
        setResult(Activity.RESULT_OK,intent)
        finish()

    }

   public override fun onCreate(savedInstanceState: Bundle?) {
    NBSAppInstrumentation.activityCreateBeginIns(this);
       super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns();
   }

   override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    NBSActionInstrumentation.onKeyDownAction(keyCode);
       return super.onKeyDown(keyCode, event)
   }

   override fun onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this);
       super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
   }

   override fun onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this);
       super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
   }

   override fun onStart() {
    NBSAppInstrumentation.activityStartBeginIns(this);
       super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
   }

   override fun onStop() {
       NBSAppInstrumentation.activityStop(this)
       super.onStop()
   }

   /**
    * A grant starts the load before the base class handles the callback; a denial goes only to the
    * base class.
    */
   override fun permissionIsGranted(data: String?, isGranted: Boolean) {
       if (isGranted )
           request()
       super.permissionIsGranted(data, isGranted)
   }

    override fun onCreateViewBinding( layoutInflater: LayoutInflater?):LocalSelectMusicLayoutBinding {
        return LocalSelectMusicLayoutBinding.inflate(layoutInflater!!);
    }
}
