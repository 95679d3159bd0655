/*
 * Stand-in for the player SDK's OpenGL renderer view: a GLSurfaceView that draws nothing and
 * reports its surface size to its listener.
 */
package com.pelvelia.nexplayerengine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

public class GLRenderer extends GLSurfaceView {
    public interface IListener {
        void onGLChangeSurfaceSize(int width, int height);
    }

    private final IListener listener;

    public GLRenderer(Context context, NexPlayer player, IListener listener, int colorDepth) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        listener.onGLChangeSurfaceSize(width, height);
    }
}
