/*
 * Sets up routing and image loading once per Application, when ensure is first called for it, and
 * adds two routing rules. A route whose path ends in needLogin is swapped for the login route
 * while nobody is signed in, carrying the asked route for openNext to start after sign-in. A web
 * address becomes the variant's web page route, with the address encoded in an argument that a
 * custom parser decodes into the page's URL field. inject fills route arguments through the
 * generated injectors along a screen's class hierarchy.
 */
package com.pellavia.comm

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.therouter.TheRouter
import com.therouter.router.AutowiredItem
import com.therouter.router.RouteItem
import com.therouter.router.interceptor.AutowiredParser
import com.therouter.router.addNavigatorPathFixHandle
import com.therouter.router.interceptor.NavigatorPathFixHandle
import com.therouter.router.matchRouteMap
import com.therouter.router.setRouterInterceptor
import com.therouter.setContext
import com.pellavia.www.company.young.RouterMap__TheRouter__young

/**
 * The variant's start-up, done by its first screen (it has no Application of its own and TheRouter's
 * content provider is not declared): TheRouter with the variant's route map and login rule, and
 * Fresco for its pictures.
 */
object AppInit {
    private var app: Application? = null

    /** Once per Application (a test's each new Application starts the variant again). */
    @JvmStatic
    fun ensure(context: Context) {
        val app = context.applicationContext as Application
        // Compared by identity: the same Application returns at once, and a different one repeats
        // the whole set-up.
        if (app === this.app) return
        this.app = app
        setContext(app)
        TheRouter.init(app)
        RouterMap__TheRouter__young.addRoute()
        // A path ending in needLogin opens the login screen instead while nobody is signed in; the
        // asked route goes along (NEXT) and opens once the reader has signed in (openNext).
        setRouterInterceptor { route: RouteItem, callback: (RouteItem) -> Unit ->
            val login = if (route.path.endsWith("needLogin") && !AppPrefs.isLogin()) matchRouteMap("/mine/login")?.copy() else null
            login?.getExtras()?.putParcelable(NEXT, route)
            callback(login ?: route)
        }
        // a web address (an agreement, a link of the server's) opens in the variant's web page; it
        // travels encoded (WEB_URL) and reaches the page's URL field decoded
        addNavigatorPathFixHandle(object : NavigatorPathFixHandle() {
            override fun fix(path: String?): String? =
                if (path != null && path.startsWith("http")) "/comm/web?$WEB_URL=" + Uri.encode(path) else path
        })
        TheRouter.addAutowiredParser(object : AutowiredParser {
            @Suppress("UNCHECKED_CAST")
            override fun <T> parse(type: String?, target: Any?, item: AutowiredItem?): T? =
                if (item?.key == "URL") (target as? Activity)?.intent?.getStringExtra(WEB_URL)?.let { Uri.decode(it) as T } else null
        })
        // every refresh layout pulls down with the classic header (a list's autoRefresh needs one)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        // Fresco keeps the first Application even when a later one repeats the rest of the set-up.
        if (!Fresco.hasBeenInitialized()) {
            // Java-heap buffers for decoded pictures (native memory chunks need Fresco's native library)
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build())
        }
    }

    private const val NEXT = "NEXT"

    private const val WEB_URL = "WEB_URL"

    /** Opens the route the login screen was shown instead of (see the login rule above), if any. */
    @JvmStatic
    fun openNext(login: Activity) {
        val next = login.intent.getParcelableExtra<RouteItem>(NEXT) ?: return
        login.startActivity(Intent(login, Class.forName(next.className)).putExtras(next.getExtras()))
    }

    /**
     * Fills a screen's @Autowired fields from its route arguments, through the injector TheRouter's
     * annotation processor wrote for its class (ClassName__TheRouter__Autowired).
     */
    @JvmStatic
    fun inject(target: Any) {
        var cls: Class<*>? = target.javaClass
        // Walks upward from the runtime class and stops at the first class outside the app's own
        // package prefix, so library base classes are never looked up; subclasses inject first.
        while (cls != null && cls.name.startsWith("com.pellavia")) {
            try {
                // Only a missing injector class is passed over; a missing method or a failing
                // injection throws.
                Class.forName(cls.name + "__TheRouter__Autowired")
                    .getMethod("autowiredInject", Any::class.java).invoke(null, target)
            } catch (e: ClassNotFoundException) {
                // no route arguments on this class
            }
            cls = cls.superclass
        }
    }
}
