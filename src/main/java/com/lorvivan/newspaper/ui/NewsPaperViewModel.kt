package com.lorvivan.newspaper.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.lorvivan.base.BaseViewModel
import com.lorvivan.base.LoadingType
import com.lorvivan.newspaper.bean.NewsPaperDepartmentBean
import com.lorvivan.newspaper.bean.NewsPaperDetailBean
import com.lorvivan.newspaper.bean.NewsTitleListBean
import com.pribevan.NetGo
import com.pribevan.application.NewsApplication
import com.pribevan.mvp.utils.JumpUtils

/**
 * Loads a newspaper article; the page's loading view follows loadingLiveData. The department,
 * directory and read-index dialogs share it through the activity: the departments of the edition,
 * the one being read (currentPaperId), its directory and the section being read.
 */
class NewsPaperViewModel : BaseViewModel() {
    val newPaperDetailLiveData = MutableLiveData<NewsPaperDetailBean>()
    val departmentListLiveData = MutableLiveData<List<NewsPaperDepartmentBean>>()
    var currentPaperId = -1
    val currentDirectoryListDataLiveData = MutableLiveData<List<NewsTitleListBean>>()
    val currentReadIndex = ObservableField(0)

    fun getPaperDetail(b_id: String, paper_id: String, id: String) {
        loadingLiveData.value = LoadingType.LOADING
        NetGo.go(NewsApplication.getApi().getNewsPaperDetail(b_id, paper_id, id), {
            loadingLiveData.value = if (it == null) LoadingType.EMPTY else LoadingType.NONE
            newPaperDetailLiveData.value = it
        }) { _, _ ->
            loadingLiveData.value = LoadingType.ERROR
        }
    }

    /** Moves to a department: its directory comes from the server and is read from its start. */
    fun changeDepartment(department: NewsPaperDepartmentBean) {
        currentPaperId = department.id
        NetGo.go(NewsApplication.getApi().getNewsPaperDirectory(department.id.toString()), {
            currentReadIndex.set(0)
            currentDirectoryListDataLiveData.value = it ?: emptyList()
        }) { _, _ -> }
    }

    /** Opens an article of the directory on the newspaper's article page. */
    fun toPaperDetail(view: View, b_id: String, paper_id: String, id: String) {
        val bundle = Bundle()
        bundle.putString("b_id", b_id)
        bundle.putString("paper_id", paper_id)
        bundle.putString("id", id)
        JumpUtils.activityJump(view.context, "/newspaper/detail", bundle)
    }
}
