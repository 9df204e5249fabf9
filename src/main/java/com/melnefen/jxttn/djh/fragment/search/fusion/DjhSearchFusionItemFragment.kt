/*
 * Reuses the works page and changes only the kind in its search path.
 */
package com.melnefen.jxttn.djh.fragment.search.fusion

/** The search's "综合" page: the DJH articles and works matching the key. */
class DjhSearchFusionItemFragment : DjhSearchWorksItemFragment() {
    override val kind = "all"
}
