/*
 * Hosts one ChannelItemFragment for the topic whose id comes in the "id" extra, inside a
 * FrameLayout built in code.
 */
package com.melnefen.jxttn.djh.activity.topicircles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.fragment.ChannelItemFragment

/**
 * A DJH topic's page: the posts of the topic ("id").
 */
class FreelyTopicMainListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container needs a fixed id so the fragment manager can put the fragment back after
        // the activity is recreated.
        setContentView(FrameLayout(this).apply { id = R.id.topic_main_list })
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second one. A missing id extra gives "topicals/0".
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.topic_main_list, ChannelItemFragment.newInstances("topicals/" + intent.getIntExtra("id", 0)))
                .commit()
        }
    }

    /** The page's arguments (the topic's "id"). */
    fun getBundle(): Bundle = intent.extras ?: Bundle()

    companion object {
        @JvmStatic
        fun startTopicDetail(context: Context, id: Int) {
            context.startActivity(Intent(context, FreelyTopicMainListActivity::class.java).putExtra("id", id))
        }
    }
}
