package com.melnefen.jxttn.djh.presenter

import com.pribevan.mvp.presenter.IBasePresenter
import com.pribevan.mvp.view.IBaseView

/**
 * The presenter of the DJH channel tab; its pages load their own data.
 */
class DajiangChannelPresenter : IBasePresenter<IBaseView>()
