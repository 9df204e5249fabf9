/*
 * Listens for connectivity broadcasts and drives a player through NetPlayInterface. Each event
 * after the first becomes a network type and name, a toast, and a stop or play call, but only when
 * the player's context is the one that delivered the broadcast. connectivityFilter supplies the
 * IntentFilter to register the receiver with. The count of repeated type-1 events is the only
 * state kept between broadcasts. Separately, showStudyProgress builds a self-contained dialog
 * showing a completion percentage.
 */
package com.torsadex.familyeducation.receiver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.response.TaskDetailProgressResponse;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;

public class NetChangeReceiver extends BroadcastReceiver{

    //是否是第一次接受到切换网络等等的事件
    boolean skipFirstEvent=true;
    /**
     * Player callback target; onReceive calls it on every non-skipped event with a non-empty name,
     * so it must not be null.
     */
    NetPlayInterface playInterface;
    /**
     * Counts type-1 events in a row; any other named type resets it to zero.
     */
    int consecutiveWifiCount;

    public NetChangeReceiver(NetPlayInterface playInterface) {
        this.playInterface = playInterface;
    }

    public static IntentFilter connectivityFilter(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return intentFilter;
    }

    /**
     * Does nothing for a null progress; every view lookup is null-checked, so a layout lacking a
     * view just skips that part.
     */
    @SuppressLint("SetTextI18n")
    public static void showStudyProgress(final Activity activity, TaskDetailProgressResponse progress){
        if(progress==null)return;
        XSBDialog dialog=new XSBDialog(activity);
        dialog.setContentLayoutId(R.layout.familyeduction_dialog_study_progress);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.showAndFill(false);
        TextView view=dialog.findViewById(R.id.tv_progress);
        if(view!=null){
            view.setText(progress.completionRate+"%");
        }
        ProgressBar progressBar=dialog.findViewById(R.id.progress_bar_parent);
        if(progressBar!=null){
            // The animated overload of setProgress exists only from API 24.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                progressBar.setProgress(progress.completionRate,true);
            }else{
                progressBar.setProgress(progress.completionRate);
            }
        }
        TextView completeAllView=dialog.findViewById(R.id.tv_completeAll);
        if(completeAllView!=null){
            // Example: completionRate 100 shows the label and uses an 80dp title margin; 99 hides
            // it and uses 99dp.
            completeAllView.setVisibility(progress.completionRate==100?View.VISIBLE:View.GONE);
            // The five-second auto-dismiss is scheduled only when the completeAll view exists;
            // otherwise the dialog stays until the user cancels it.
            completeAllView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            },5000);
        }
        View title=dialog.findViewById(R.id.tv_dialogTitle);
        if(title!=null){
            // The cast requires the title's parent to be a LinearLayout.
            LinearLayout.LayoutParams lparm= (LinearLayout.LayoutParams) title.getLayoutParams();
            lparm.topMargin=progress.completionRate==100? DensityUtil.dp2px(activity,80):DensityUtil.dp2px(activity,99);
            title.setLayoutParams(lparm);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The first broadcast is dropped; for this sticky action it usually arrives right after
        // registration and reports the current state rather than a change.
        if(skipFirstEvent){
            skipFirstEvent=false;
            return;
        }
        int netType = NetUtils.getNetworkType(context);
        String name= VideoPlayerViewManager.netTypeName(netType);
        LogUtils.log("-----------当前网络----->"+name+"------>"+context);
        // An empty name means the type has no label, so the event is ignored and the counter is
        // left unchanged.
        if(!TextUtils.isEmpty(name)){
            // Reference comparison: the receiver must be registered on the same Context object the
            // player returns.
            if(playInterface.getContext()==context){
                if(netType==1){
                    consecutiveWifiCount++;
                }else{
                    consecutiveWifiCount=0;
                }
                // repeated switches to type 1 in a row only toast once
                if(consecutiveWifiCount<2){
                    ToastUtils.showTopText(playInterface.getContext(),String.format("切换至%s",name));
                }
                // Only types 1, 2 and 3 change playback; any other named type just gets the toast.
                if(netType==3 || netType==2){
                    playInterface.stop();
                    playInterface.switchPlayVisibility(5);
                }else if(netType==1){
                    playInterface.switchPlayVisibility(0);
                    playInterface.play();
                }
            }
        }
    }
}
