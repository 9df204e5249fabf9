/*
 * Supplies a new MineLoginAdapter each time it is invoked, as a no-argument factory.
 */
package com.pellavia.www.company.young.mine.ui

/**
 * 登录适配器工厂
 *
 * 创建登录适配器实例的工厂函数
 */
object LoginAdapterFactory : () -> MineLoginAdapter {
    override fun invoke(): MineLoginAdapter {
        return MineLoginAdapter()
    }
}
