/*
 * Only the toolbar title differs from MediaTvActivity; loading, playback and release are inherited
 * unchanged.
 */
package com.pellavia.www.company.young.media.ui

import com.pellavia.www.company.young.media.R

/** Radio live (route /media/fm): as TV live, with the server's radio channels. */
class MediaFmActivity : MediaTvActivity() {
    override val titleId: Int get() = R.string.media_fm
}
