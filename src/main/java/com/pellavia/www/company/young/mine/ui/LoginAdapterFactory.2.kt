/*
 * Factory lambda; each call builds a new MineLoginAdapter.
 */
package com.pellavia.www.company.young.mine.ui

val LoginAdapterFactory = { MineLoginAdapter() }
