/*
 * Supplies a fresh SpecialColumnAdapter on every invocation.
 */
package com.pellavia.www.company.young.news.ui.view

internal class SpecialColumnAdapterFactory : () -> SpecialColumnAdapter {

    override fun invoke(): SpecialColumnAdapter = SpecialColumnAdapter()

}
