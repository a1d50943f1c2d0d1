// Stand-in for the game engine's host activity (not rebuilt here): it only gives the
// activity a FrameLayout content view with the id contentViewId, where the engine's view would be.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class CocosActivity extends Activity {
    public final int contentViewId = View.generateViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(contentViewId);
        setContentView(content);
    }
}
