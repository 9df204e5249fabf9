/*
 * Supplies a new MineLoginAdapter on each call, as a function object that takes no arguments.
 */
package com.pellavia.www.company.young.mine.ui

object LoginAdapterProvider : () -> MineLoginAdapter {
    override fun invoke(): MineLoginAdapter = MineLoginAdapter()
}
