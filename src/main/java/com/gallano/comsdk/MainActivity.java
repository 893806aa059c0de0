/*
 * Hosts the Unity player as the app's main activity, sets up the MCGClient SDK singletons and can
 * lay a timed splash image over the Unity view. onCreate runs in a fixed order: resource setup,
 * the MCGClientUser create hooks, client init, then the splash. Most lifecycle callbacks call the
 * superclass first and then pass the same event to the MCGClientUser singleton. The splash ends by
 * setting MCGClientUtil.isShowSplashView and sending SplashEndCall to the Unity object "Shell".
 */
package com.gallano.comsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gallano.comsdk.JoinPlatform.MCGClientUser;
import com.gallano.comsdk.JoinPlatform.MCGClientUserCallback;
import com.gallano.comsdk.utils.MCGClientUtil;
import com.unity3d.player.UnityPlayer;

import java.io.InputStream;

public class MainActivity extends UnityPlayerActivity
{
    /**
     * Holds the splash view while it is on screen so the delayed runnable can remove it; set back
     * to null once removed.
     */
    private ImageView splashImage = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private void onCreateNormal(Bundle savedInstanceState)
    {
        m_Context       = UnityPlayer.currentActivity.getApplicationContext();
        m_currActivity  = this;
        initClient(); 
    }

    /**
     * Sends SplashEndCall to the Unity GameObject named Shell with an empty message. Every way out
     * of onCreateTopImage reaches this, except an empty splashTime, which returns without sending
     * it.
     */
    private void sendSplashEndCall(){
        Log.d("MCSDK", "sendSplashCall ---------");
        MCGClientUtil.isShowSplashView = true;
        UnityPlayer.UnitySendMessage("Shell", "SplashEndCall", "");
    }

    /**
     * Initialises MCGClientUser before MCGClientUtil. It is reached through onCreateNormal, so
     * during onCreate it runs after the MCGClientUser create hooks and before the splash reads its
     * time from MCGClientUtil.
     */
    public void initClient(){
        // 初始化处理MCGClient
        MCGClientUser.getInstance().init();
        // 初始化处理MCGClientUtil
        MCGClientUtil.getInstance().init();
    }

    /**
     * Static so other classes can reach the application context and this activity; every onCreate
     * overwrites both.
     */
    public static Context m_Context;
    public static Activity m_currActivity;
    /**************************** UnityPlayerActivity Override Functions ****************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MCGClientUser.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MCGClientUser.getInstance().onBackPressed();
    }

    /**
     * Only calls the superclass; the SDK is not told about configuration changes, and the same
     * holds for the save and restore state callbacks below.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MResource is initialised first because onCreateTopImage looks up the splash_type string
        // and the splashwelcom drawable through it.
        MResource.init(this);
        MCGClientUser.getInstance().onCreate();
        MCGClientUser.getInstance().onCreateWithBundle(savedInstanceState);
        onCreateNormal(savedInstanceState);
        onCreateTopImage();
    }

    /**
     * splashTime is a millisecond count held as text. For example, "3000" shows the image for
     * three seconds, "0" or "-5" sends SplashEndCall at once with no image, and "" returns without
     * showing anything.
     */
    protected void onCreateTopImage()
    {
        // 取出splashTime
        String splashTime = MCGClientUtil.getInstance().getSplashShowTime();
        Log.d("MCSDK", "splashTime = " + splashTime);
        // 不存在splashTime则不显示
        if(splashTime.equals("")) {
            return;
        }
        // 防止为负数
        long splashMilliSecond = Long.valueOf(splashTime);
        if (splashMilliSecond <= 0) {
            Log.d("MCSDK", "splashMilliSecond <= 0");
            sendSplashEndCall();
            return;
        }
        // 获取闪屏当前类型
        String splashType = MResource.getStringByName("splash_type");
        // 添加图片
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        para.gravity = Gravity.CENTER;
        ImageView iv = new ImageView(this);

        // 添加图片显示
        // 如果是0默认显示资源的图片
        if(splashType.equals("0")) {
            iv.setImageResource(MResource.getDrawableByName("splashwelcom"));
        }
        // 否则从assets中读取splash.png
        else {
            AssetManager am = getResources().getAssets();
            try{
                // 取出图片的Inputstream
                InputStream is = am.open("bin/Data/splash.png");
                // 未找到则结束闪屏并返回
                if(is == null){
                    Log.d("MCSDK", "missing splash.png");
                    sendSplashEndCall();
                    return;
                }
                // 通过图片的Inputstream生成Bitmap，重新刷新ImageView
                Bitmap bm = BitmapFactory.decodeStream(is);
                is.close();
                iv.setImageBitmap(bm);
            }catch (Exception e){
                Log.d("MCSDK", "get splash false");
                sendSplashEndCall();
                return;
            }
        }

        // FIT_XY stretches the image over the full-screen layout without keeping its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        this.splashImage = iv;
        // 添加到当前显示界面上
        mUnityPlayer.addView(iv, para);

        // The Handler is created on the thread running onCreate, so the runnable removes the view
        // on that same UI thread after splashMilliSecond.
        final Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 时间到了则去掉显示并返回
                mUnityPlayer.removeView(splashImage);
                sendSplashEndCall();
                splashImage = null;
            }
        }, splashMilliSecond);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MCGClientUser.getInstance().onDestroy();
    }

    @Override
    public void onLowMemory() {
        // Passes the event through a static method on MCGClientUserCallback rather than through
        // the MCGClientUser instance.
        Log.e("memory", " onLowMemory ... ");
        MCGClientUserCallback.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MCGClientUser.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MCGClientUser.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MCGClientUser.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MCGClientUser.getInstance().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MCGClientUser.getInstance().onResume();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MCGClientUser.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MCGClientUser.getInstance().onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MCGClientUser.getInstance().onWindowFocusChanged(hasFocus);
    }
}
