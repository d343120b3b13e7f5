// Stand-in for the Cocos2d-x engine's activity: the engine and its GL view are not here,
// so a plain black view is shown where the game would draw.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    private View mGLSurfaceView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain black View stands in for the engine's GL surface.
        mGLSurfaceView = new View(this);
        mGLSurfaceView.setBackgroundColor(Color.BLACK);
        setContentView(mGLSurfaceView);
    }

    public View getGLSurfaceView() {
        return mGLSurfaceView;
    }
}
