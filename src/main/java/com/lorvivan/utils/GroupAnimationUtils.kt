/*
 * Each view that the group references and root contains fades over 200 ms; ids not found under
 * root are skipped.
 */
package com.lorvivan.utils

import android.view.View
import androidx.constraintlayout.widget.Group

/**
 * Fades every view of a ConstraintLayout group (found in root) to one alpha together.
 */
object GroupAnimationUtils {
    fun animateAlpha(group: Group, root: View, alpha: Float) {
        for (id in group.referencedIds) {
            root.findViewById<View>(id)?.animate()?.alpha(alpha)?.setDuration(200)?.start()
        }
    }
}
