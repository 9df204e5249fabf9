/*
 * Builds the sorted city column list for a model from the local column table. Each column is
 * marked selected when its channelId matches the stored group-5 entry for that model.
 */
package com.pellavia.www.company.young.news.ui.vm

import com.pellavia.comm.db.AppDatabase
import com.pellavia.comm.entity.ColumnEntity
import unnamed.ColumnSortUtils.getSortAndInitialList

suspend fun NewsViewModel.getCityColumnList(modelId: String): List<ColumnEntity> {
    val dao = AppDatabase.db.columnDao
    //查询所有子栏目
    val cityColumns = dao.getAllByModelAndGroups(modelId, 2)!!.toMutableList()
    //重新设置城市定位
    setLocation(cityColumns)
    //查询媒体选中的模块
    val entity = dao.getByTypeAndGroupAndModel(modelId, 5, intArrayOf(1))
    cityColumns.forEach { //遍历选中
        // If no group-5 entry exists, entity is null, so every column ends up unselected.
        it.selected = entity?.channelId == it.channelId
    }
    return getSortAndInitialList(cityColumns)
}
