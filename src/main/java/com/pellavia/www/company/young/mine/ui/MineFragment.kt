package com.pellavia.www.company.young.mine.ui

import androidx.fragment.app.Fragment

/**
 * The older mine tab, which its loading actions (DefaultLoadingAction, AuthLoginDismissAction) show
 * and close the loading prompt on. The tab itself is not in the app: the mine tab is MineFragmentNew.
 */
class MineFragment : Fragment()
