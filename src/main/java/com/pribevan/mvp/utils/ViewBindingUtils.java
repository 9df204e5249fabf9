package com.pribevan.mvp.utils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes a screen's ViewBinding from the binding class its base class is typed with
 * (BaseVBActivity&lt;ActivityXBinding&gt;), through the binding's static inflate.
 */
public class ViewBindingUtils {

    @SuppressWarnings("unchecked")
    public static <VB extends ViewBinding> VB inflate(Object screen, LayoutInflater inflater, ViewGroup parent) {
        Class<?> bindingClass = getBindingClass(screen.getClass());
        if (bindingClass == null) {
            return null;
        }
        try {
            return (VB) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + bindingClass.getName(), e);
        }
    }

    public static Class<?> getBindingClass(Class<?> screenClass) {
        for (Class<?> clazz = screenClass; clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return null;
    }
}
