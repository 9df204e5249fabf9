/*
 * Exposes the user's name as an RxJava Observable through Plugin.
 */
package com.lorvivan.base.pugin.imp;

import com.lorvivan.base.pugin.Plugin;

import io.reactivex.Observable;

public interface MinePlugin extends Plugin{
        Observable<String> getUserName();

}
