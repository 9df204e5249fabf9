/*
 * A generic RecyclerView adapter base that builds each ViewHolder from the ViewBinding type
 * argument a subclass declares, and falls back to an empty layout when none is found. Binding maps
 * the position into the data with a modulo over getRealCount and passes non-null items to the
 * abstract three-argument onBindViewHolder. Subclasses get holder setup through the
 * onCreateViewHolder(viewHolder) hook and can override getItemCount and getRealCount, for example
 * to report more positions than items.
 */
package com.pribevan.xsb_news_common.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.pribevan.xsb_news_common.R
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 适配器的基类
 * @param VB ViewBinding
 * @param T 列表数据类型
 */
abstract class NewsBaseAdapter<VB : ViewBinding, T> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list redraws everything via notifyDataSetChanged.
     */
    var data: List<T>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Hook called once for each created holder, after inflation, for one-time setup such as
     * listeners.
     */
    open fun onCreateViewHolder(viewHolder: NewsBaseViewHolder<VB>) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as NewsBaseViewHolder<VB>, position)
    }

    open fun onBindViewHolder(holder: NewsBaseViewHolder<VB>, position: Int) {
        val count: Int = getRealCount()
        // Example: with 4 items, position 9 maps to index 1; with no data the divisor becomes 1,
        // so realPosition is 0 and the lookup below yields null.
        val realPosition = position % (if (count == 0) 1 else count)
        // Null items and positions at or beyond the real count are skipped without binding.
        val data: T? = if (realPosition < getRealCount()) this.data?.get(realPosition) else null
        if (data != null) onBindViewHolder(holder, data, position)
    }


    abstract fun onBindViewHolder(holder: NewsBaseViewHolder<VB>, data: T, position: Int)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewsBaseViewHolder<VB> {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val vb = initVB(parent, layoutInflater, false)
        // If no ViewBinding type argument is resolved, the holder wraps
        // news_item_base_empty_layout instead.
        val viewHolder: NewsBaseViewHolder<VB> = if (vb != null) NewsBaseViewHolder(vb) else
            NewsBaseViewHolder(layoutInflater.inflate(R.layout.news_item_base_empty_layout, parent, false))
        onCreateViewHolder(viewHolder)
        return viewHolder
    }


    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }


    open fun getRealCount(): Int = data?.size ?: 0

    /**
     * Only the direct superclass's type arguments are read, so a binding is found only when a
     * subclass directly names a concrete binding class, and the first ViewBinding argument wins.
     * The generated static inflate(LayoutInflater, ViewGroup, boolean) is called reflectively, and
     * any exception, such as a type argument that is not a Class, is swallowed, leaving null.
     */
    private fun initVB(parent: ViewGroup? = null, layoutInflater: LayoutInflater, attachToParent:Boolean? = false): VB? {
        //反射赋值
        // 获取父类的类型
        // 获取泛型中实际的类型
        var vb: VB? = null
        val type: Type = javaClass.genericSuperclass
        if (type is ParameterizedType) {

            val parameterizedType: ParameterizedType = type
            // 获取泛型中实际的类型
            val typeArguments = parameterizedType.actualTypeArguments

            // 遍历泛型数组找到需要的数据类型
            for (typeArgument in typeArguments) {
                try {
                    val bindingClass: Class<VB> =
                        typeArgument as Class<VB>
                    //判断是否为ViewBinding的实现类
                    if (ViewBinding::class.java.isAssignableFrom(bindingClass)) {
                        //调用生成的静态inflate方法创建binding
                        val inflate = bindingClass.getMethod(
                            "inflate",
                            LayoutInflater::class.java,
                            ViewGroup::class.java,
                            java.lang.Boolean.TYPE
                        )
                        // onCreateViewHolder passes false for attachToParent because RecyclerView
                        // attaches item views itself.
                        vb = inflate.invoke(null, layoutInflater, parent, attachToParent) as VB
                        return vb
                    }
                } catch (e: Exception) {
                }
            }
        }
        return vb
    }
}
