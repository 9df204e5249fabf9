/*
 * Declares the channel feature as a Plugin: building channel fragments and views, subscribing by
 * integer id through RxJava Observables, and opening channel screens.
 */
package com.lorvivan.base.pugin.imp;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorvivan.base.pugin.Plugin;

import io.reactivex.Observable;

public interface DJChannelPlugin extends Plugin{
    Fragment createChannelFragment(boolean isChild,Object json);
    /**
     * Subscribe and unsubscribe report a Boolean result through an Observable, while
     * isChannelSubscribed answers at once.
     */
    Observable<Boolean> requestSubscribe(int id);
    boolean isChannelSubscribed(int id);
    Observable<Boolean> requestUnsubscribe(int id);
    View createChannelView(Context context,String title);
    Fragment getChannelFragment();
    void startChannelTab(Context context,int which);
    void startChannel(Context context,int which);
    void initChannel(Context context);
    void refreshChannels();

}
