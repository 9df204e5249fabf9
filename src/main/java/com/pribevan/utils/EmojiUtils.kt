/*
 * Turns emoji tokens written as [name] into inline images and runs the emoji panel beside a
 * comment EditText. The companion object keeps one shared name-to-image map, which addEmojiMap and
 * initEmojiPanel rebuild from emoji groups and which setText reads when it turns matching tokens
 * into img tags before parsing the HTML. initEmojiPanel parses the cached or fetched group JSON
 * into a tab bar and a pager. onOpenEmojiImageView switches between that panel and the soft
 * keyboard. insertEmojiIntoEdittext and delEmoji edit the input from panel clicks.
 */
package com.pribevan.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quick.qt.analytics.autotrack.ClickTracker
import com.pribevan.mvp.utils.SPUtil_MMKV
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news_common.NewsCommonApi
import com.pribevan.xsb_news_common.databinding.NewsLayoutEmojiContentBinding
import com.pribevan.xsb_news_common.databinding.NewsLayoutEmojiTabChildTabBinding
import com.pribevan.xsb_news_common.utils.HtmlUtil
import com.pribevan.xsb_news_common.utils.NewsCommonUtils
import com.pribevan.xsb_news_common.utils.htmlText.MyImageGetter
import com.pribevan.xsb_news_common.widget.AlignCornerTextView

import java.util.regex.Matcher
import java.util.regex.Pattern

class EmojiUtils {
    companion object {
        /**
         * Maps an emoji name (the text inside the brackets) to its image source. Null or empty
         * makes setText skip token replacement. Because it is a LinkedHashMap filled with putAll,
         * a later group that has the same name overwrites an earlier one.
         */
        private var allEmojiMaps: LinkedHashMap<String, String>? = null

        /**
         * 真实渲染到TextView。
         */
        private fun setSpannableText(textView: TextView, spannedHtml: CharSequence?, tag: String?) {
            textView.invalidate()
            // Only AlignCornerTextView receives the tag. Any other TextView ignores it.
            if (textView is AlignCornerTextView) {
                textView.setText(spannedHtml, tag)
            } else {
                textView.text = spannedHtml
            }
        }

        /**
         * 用表情分组重新生成allEmojiMaps
         */
        fun addEmojiMap(groupList: List<EmojiJsonGroup>?) {
            // The map is replaced even when groupList is null or empty, so the previous emojis are
            // always cleared.
            allEmojiMaps = LinkedHashMap()
            if (!groupList.isNullOrEmpty()) {
                for (group in groupList) {
                    val emojiMap = group.emojiMap
                    if (!emojiMap.isNullOrEmpty()) {
                        allEmojiMaps?.putAll(emojiMap)
                    }
                }
            }
        }

        /**
         * 往EditText里面插入表情
         */
        fun insertEmojiIntoEdittext(editText: EditText, name: String, emojiPath: String, emojiSize: Int) {
            // Glide loads the image asynchronously with the query stripped. The insertion happens
            // only when Glide delivers the image to EmojiTarget.
            val emojiTarget = EmojiTarget(emojiSize, emojiPath, name, editText)
            Glide.with(editText.context)
                    .load(getRealPath(emojiPath))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(emojiTarget)
        }

        /**
         * 模拟删除键，删除光标前的内容
         */
        fun delEmoji(edt_content: EditText) {
            // The down event is sent first and then the up event, straight into the EditText's own
            // handlers, so its key listener treats them as one press of the delete key.
            val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
            edt_content.onKeyDown(KeyEvent.KEYCODE_DEL, down)
            edt_content.onKeyUp(KeyEvent.KEYCODE_DEL, up)
        }

        fun getAllEmojiMaps(): LinkedHashMap<String, String>? {
            return allEmojiMaps
        }

        fun setAllEmojiMaps(allEmojiMaps: LinkedHashMap<String, String>?) {
            this.allEmojiMaps = allEmojiMaps
        }

        /**
         * acticity 是否是已经销毁
         */
        fun destroyed(textView: TextView?): Boolean {
            // Returns true when the view is null or its Activity is finishing or destroyed. A view
            // whose context is not an Activity always counts as alive.
            return textView == null || (textView.context is Activity && ((textView.context as Activity).isDestroyed
                    || (textView.context as Activity).isFinishing))
        }

        fun getHtml(editable: Editable): String? {
            return HtmlUtil.toHtml(editable, 0)
        }

        fun fromHtml(newHtml: String, myImageGetter: MyImageGetter): Spanned {
            // API 24 and later use the legacy mode flag, and older versions use the deprecated
            // overload. Both resolve img tags through myImageGetter and pass no tag handler.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(newHtml, Html.FROM_HTML_MODE_LEGACY, myImageGetter, null)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(newHtml, myImageGetter, null)
            }
        }

        /**
         * 拼接表情图片地址，宽高都有时带上尺寸参数
         */
        fun getImagePath(value: String?, path: String?, width: Int?, height: Int?): String {
            // The size query is added only when both sizes are present. For example, width 40 and
            // height 40 give "?width=40&height=40", and width 40 with height null gives nothing.
            val size = if (width != null && height != null) "?width=$width&height=$height" else ""
            return "https://static.example/file/app/xsb-assets/emoji/" +
                    XSBCoreApplication.getInstance().TENANT_ID + "/" + path + "/" + value + size
        }

        /**
         * 去掉地址中?之后的参数
         */
        fun getRealPath(emojiPath: String?): String? {
            // Keeps only the part before the first "?". For example,
            // "a/smile.png?width=40&height=40" becomes "a/smile.png". A null path stays null.
            return if (emojiPath != null && emojiPath.contains("?")) emojiPath.split("?")[0] else emojiPath
        }

        fun setText(textView: TextView, html: String, tag: String?) {
            // Uses an image getter built for this same TextView.
            setText(textView, html, tag, MyImageGetter(textView))
        }

        /**
         * 有allEmojiMaps时，把文本中的[表情名]替换成对应的表情图片
         */
        fun setText(textView: TextView, html: String, tag: String?, myImageGetter: MyImageGetter) {
            // With no map, isUseHtmlFrom decides whether the text is shown raw or parsed as HTML.
            if (allEmojiMaps.isNullOrEmpty()) {
                setSpannableText(textView, if (!myImageGetter.isUseHtmlFrom) html else fromHtml(html, myImageGetter), tag)
                return
            }
            // Matches "[", any characters other than "]", then "]". For example, "hi[smile][x"
            // yields only "[smile]", and tempKey becomes "smile".
            val pattern: Pattern = Pattern.compile("(\\[[^]]*])")
            val matcher: Matcher = pattern.matcher(html)
            var htmlTemp = html
            var hasReplace = false
            // The matcher scans the original html, so the edits to htmlTemp never shift match
            // positions. replace swaps every copy of a token, so a repeated token is simply
            // replaced again. Names not in the map stay as plain text.
            while (matcher.find()) {
                val key = matcher.group()
                val tempKey = key.substring(1, key.length - 1)
                if (allEmojiMaps?.containsKey(tempKey) == true) {
                    val value = allEmojiMaps?.get(tempKey)
                    htmlTemp = htmlTemp.replace(key, "<img src='$value'>")
                    hasReplace = true
                }
            }
            // Once any token has been replaced, the text is always parsed as HTML, whatever
            // isUseHtmlFrom says, because the img tags must be turned into images.
            setSpannableText(textView, if (!hasReplace) {
                if (myImageGetter.isUseHtmlFrom) fromHtml(html, myImageGetter) else html
            } else {
                fromHtml(htmlTemp, myImageGetter)
            }, tag)
        }

        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        fun getNetJson(activity: Activity?, callBack: ((String?) -> Unit)?) {
            // Requests the emoji JSON for the current tenant. The result goes to EmojiNetJsonTask
            // together with callBack and activity.
            CreateTaskFactory.createTask(EmojiNetJsonTask(callBack, activity),
                    CreateTaskFactory.createService(NewsCommonApi::class.java)
                            .getEmojiJson(XSBCoreApplication.getInstance().TENANT_ID), 0)
        }

        /**
         * 读取缓存的表情json
         */
        fun hasEmoji(context: Context?): String? {
            // Returns the emoji JSON stored under this MMKV key, or null when nothing has been
            // stored.
            return SPUtil_MMKV.get().getString("news_comment_emoji_test.json", null)
        }

        /**
         * 打开表情面板
         */
        fun onOpenEmojiImageView(imgOpenEmoji: ImageView, edt_content: EditText, emojiView: View, flEmojiContain: ViewGroup, imgOpenEmojiClick: ((View) -> Unit)?) {
            // Each click first runs imgOpenEmojiClick and then flips the selected state. Selected
            // means the panel is showing and deselected means the keyboard is showing.
            imgOpenEmoji.setOnClickListener { v ->
                imgOpenEmojiClick?.invoke(v)
                imgOpenEmoji.isSelected = !imgOpenEmoji.isSelected
                if (imgOpenEmoji.isSelected) {
                    hideKeyboard(edt_content, edt_content.context)//隐藏键盘
                    //延迟250ms再添加表情面板
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Any existing child is removed first, so the container holds only the
                        // panel and the same view is never added twice.
                        if (flEmojiContain.childCount > 0) {
                            flEmojiContain.removeAllViews()
                        }
                        flEmojiContain.addView(emojiView)
                    }, 250L)
                } else {
                    // Deselecting removes the panel, then focuses the EditText and asks for the
                    // keyboard.
                    flEmojiContain.removeAllViews()
                    showKeyboard(edt_content)//显示键盘
                }
            }
        }

        /**
         * 隐藏键盘.
         */
        fun hideKeyboard(view: View?, context: Context?) {
            view ?: return
            context ?: return
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard through the view's window token, so it works only while the view
            // is attached to a window.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * 弹出键盘.
         */
        fun showKeyboard(view: View?) {
            view ?: return
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The input method shows the keyboard for a focused view, so focus is requested before
            // the show call.
            view.requestFocus()
            inputMethodManager.showSoftInput(view, 0)
        }

        fun initEmojiPanel(context: Context?, emojiJson: String?,
                           onItemClickLambda: ((String?, String?, View?, Int, Int) -> Unit)?,
                           onDelClickLambda: ((View) -> Unit)?
        ): View? {
            // A null context, or JSON that is null or empty, yields no panel.
            context ?: return null
            if (TextUtils.isEmpty(emojiJson)) {
                return null
            }
            val binding = NewsLayoutEmojiContentBinding.inflate(LayoutInflater.from(context))

            //解析Json生成表情
            val list: List<EmojiJsonGroup>? = JSON.parseArray(emojiJson, EmojiJsonGroup::class.java)
            binding.newsEmojiTab.removeAllViews()
            val listSize = list?.size ?: 0
            // The tab bar is hidden when there is one group or none.
            NewsCommonUtils.setVisibility(binding.newsEmojiTab, if (listSize <= 1) View.GONE else View.VISIBLE)
            // Rebuilds the shared map in the same way addEmojiMap does, so building a panel
            // replaces the emojis that setText uses.
            allEmojiMaps = LinkedHashMap()
            for (index in 0 until listSize) {
                val group = list?.getOrNull(index)
                // Each tab is inflated unattached and then added explicitly. Tabs follow the list
                // order, so a tab's child index matches its pager page. A null group still gets a
                // tab, with a null title.
                val tabBinding = NewsLayoutEmojiTabChildTabBinding.inflate(LayoutInflater.from(context), binding.newsEmojiTab, false)
                tabBinding.root.text = group?.title
                binding.newsEmojiTab.addView(tabBinding.root)
                group?.emojiMap?.let { allEmojiMaps?.putAll(it) }
            }

            // The adapter receives the same list, so its pages match the tabs one to one.
            val adapter = EmojiPagerAdapter()
            adapter.data = list
            adapter.onItemClickLambda = onItemClickLambda
            adapter.onDelClickLambda = onDelClickLambda
            binding.emojiPanelId.setAdapter(adapter)

            //页面切换监听
            binding.emojiPanelId.registerOnPageChangeCallback(EmojiPageChangeListener(binding))

            //表情tab选择监听
            binding.newsEmojiTab.setOnCheckedChangeListener { group, checkId ->
                val index: Int = binding.newsEmojiTab.indexOfChild(binding.newsEmojiTab.findViewById(checkId))
                binding.emojiPanelId.setCurrentItem(index)
                // Reports the tab selection to the click tracker after the page has been switched.
                ClickTracker.trackRadioGroup(group, checkId)
            }

            return binding.root
        }

    }

}
