package com.lorvivan.newspaper.ui

import androidx.lifecycle.MutableLiveData
import com.lorvivan.base.BaseViewModel
import com.lorvivan.base.LoadingType
import com.lorvivan.newspaper.bean.NewsPaperDetailBean
import com.pribevan.NetGo
import com.pribevan.application.NewsApplication

/** Loads a newspaper article; the page's loading view follows loadingLiveData. */
class NewsPaperViewModel : BaseViewModel() {
    val newPaperDetailLiveData = MutableLiveData<NewsPaperDetailBean>()

    fun getPaperDetail(b_id: String, paper_id: String, id: String) {
        loadingLiveData.value = LoadingType.LOADING
        NetGo.go(NewsApplication.getApi().getNewsPaperDetail(b_id, paper_id, id), {
            loadingLiveData.value = if (it == null) LoadingType.EMPTY else LoadingType.NONE
            newPaperDetailLiveData.value = it
        }) { _, _ ->
            loadingLiveData.value = LoadingType.ERROR
        }
    }
}
