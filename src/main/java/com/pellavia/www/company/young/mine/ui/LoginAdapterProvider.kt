/*
 * Acts as a no-argument factory function that returns a new MineLoginAdapter on every call.
 */
package com.pellavia.www.company.young.mine.ui

object LoginAdapterProvider : () -> MineLoginAdapter {
    override fun invoke(): MineLoginAdapter {
        return MineLoginAdapter()
    }
}
