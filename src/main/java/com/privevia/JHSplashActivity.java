/*
 * Shows a full-screen white splash with a drawable chosen by screen orientation, then hands
 * control to the subclass through onJHSplashFinish after two seconds. If no drawable with the
 * chosen name exists, no content view is set and the hook runs at once from onCreate.
 */
package com.privevia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shjuhe.sdk.utils.StatusUtils;

public abstract class JHSplashActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before any content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setBackgroundColor(Color.WHITE);
        ImageView imageView = new ImageView(this);
        String ressplash = StatusUtils.isLandscape(this)?"splash_landscape":"splash_portrait";
        int id = getId(ressplash);
        // getIdentifier returns 0 when the app package has no drawable with that name, which skips
        // the splash.
        if (id ==0){
            onJHSplashFinish();
        }else {
            imageView.setImageDrawable(getResources().getDrawable(id));
            linearLayout.addView(imageView,params);
            setContentView(linearLayout);
            // The delayed callback is never removed, so onJHSplashFinish still runs 2000 ms later
            // even if the activity has already finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onJHSplashFinish();
                }
            },2000);
        }
    }

    private int getId(String name){
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    public abstract void onJHSplashFinish();
}
