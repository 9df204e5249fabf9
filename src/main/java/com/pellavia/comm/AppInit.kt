package com.pellavia.comm

import android.app.Application
import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.therouter.TheRouter
import com.therouter.router.RouteItem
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
        if (app === this.app) return
        this.app = app
        setContext(app)
        TheRouter.init(app)
        RouterMap__TheRouter__young.addRoute()
        // A path ending in needLogin opens the login screen instead while nobody is signed in.
        setRouterInterceptor { route: RouteItem, callback: (RouteItem) -> Unit ->
            if (route.path.endsWith("needLogin") && !AppPrefs.isLogin()) {
                callback(matchRouteMap("/mine/login") ?: route)
            } else {
                callback(route)
            }
        }
        // every refresh layout pulls down with the classic header (a list's autoRefresh needs one)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        if (!Fresco.hasBeenInitialized()) {
            // Java-heap buffers for decoded pictures (native memory chunks need Fresco's native library)
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build())
        }
    }

    /**
     * Fills a screen's @Autowired fields from its route arguments, through the injector TheRouter's
     * annotation processor wrote for its class (ClassName__TheRouter__Autowired).
     */
    @JvmStatic
    fun inject(target: Any) {
        var cls: Class<*>? = target.javaClass
        while (cls != null && cls.name.startsWith("com.pellavia")) {
            try {
                Class.forName(cls.name + "__TheRouter__Autowired")
                    .getMethod("autowiredInject", Any::class.java).invoke(null, target)
            } catch (e: ClassNotFoundException) {
                // no route arguments on this class
            }
            cls = cls.superclass
        }
    }
}
