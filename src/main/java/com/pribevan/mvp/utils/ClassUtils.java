/*
 * getPresenter tries initPresenter first. Otherwise it uses getPresenterClass to find a class from
 * the generics and newInstance to build it. Either way, a presenter that has no view is given this
 * one. The result is null when no class is found or when construction throws.
 */
package com.pribevan.mvp.utils;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds a screen's presenter: the one the screen hands out from initPresenter(), else an
 * instance of the presenter class its base class is typed with (BaseActivity&lt;P&gt;), tied to
 * the screen as its view.
 */
public class ClassUtils {

    @SuppressWarnings("unchecked")
    public static <P extends IBasePresenter> P getPresenter(IBaseView view) {
        IBasePresenter presenter = view.initPresenter();
        if (presenter == null) {
            Class<?> presenterClass = getPresenterClass(view.getClass());
            if (presenterClass == null) {
                return null;
            }
            presenter = newInstance(presenterClass, view);
        }
        // A presenter that already has a view keeps that view.
        if (presenter != null && presenter.v == null) {
            presenter.v = view;
        }
        return (P) presenter;
    }

    /**
     * The first type argument, up the class hierarchy, that is a concrete presenter class.
     */
    public static Class<?> getPresenterClass(Class<?> viewClass) {
        Class<?> clazz = viewClass;
        // Walks up from the screen's class. For NewsActivity extends BaseActivity<NewsPresenter>,
        // the first step yields NewsPresenter. An unbound type variable such as P maps to null and
        // is passed over.
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    Class<?> argClass = arg instanceof Class ? (Class<?>) arg
                            : arg instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) arg).getRawType() : null;
                    // Interfaces also count as abstract here, so they are skipped along with
                    // abstract classes, and the search moves on to later arguments or
                    // superclasses.
                    if (argClass != null && IBasePresenter.class.isAssignableFrom(argClass)
                            && !Modifier.isAbstract(argClass.getModifiers())) {
                        return argClass;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    private static IBasePresenter newInstance(Class<?> presenterClass, IBaseView view) {
        try {
            // Prefers a one-argument constructor that accepts the view, private ones included, and
            // otherwise the no-argument one. If neither exists, getDeclaredConstructor throws and
            // the catch returns null.
            for (Constructor<?> constructor : presenterClass.getDeclaredConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length == 1 && params[0].isInstance(view)) {
                    constructor.setAccessible(true);
                    return (IBasePresenter) constructor.newInstance(view);
                }
            }
            Constructor<?> constructor = presenterClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (IBasePresenter) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
