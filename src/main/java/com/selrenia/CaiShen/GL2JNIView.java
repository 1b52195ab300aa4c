package com.selrenia.CaiShen;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's OpenGL ES 2 surface: its renderer starts and steps the engine through GL2JNILib.
 */
public class GL2JNIView extends GLSurfaceView {

	/**
	 * Saved game from FullscreenActivity.ReadFile, handed to the engine once it is started.
	 */
	public String m_SaveFileInfo = "";
	private AssetManager m_assetManager;
	private boolean m_bSaveHanded = false;

	public GL2JNIView(Context context) {
		super(context);
	}

	public void init(AssetManager assetManager, boolean translucent, int depth, int stencil) {
		m_assetManager = assetManager;
		if (translucent) {
			this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
			setEGLConfigChooser(8, 8, 8, 8, depth, stencil);
		} else {
			setEGLConfigChooser(5, 6, 5, 0, depth, stencil);
		}
		setEGLContextClientVersion(2);
		setRenderer(new Renderer());
	}

	// code: 1 down, 2 up, 3 move, 4 cancel
	public void ProcessEvent(int x, int y, int code) {
		switch (code) {
		case 1:
			GL2JNILib.touchBegin(x, y);
			break;
		case 2:
			GL2JNILib.touchEnd(x, y);
			break;
		case 3:
			GL2JNILib.touchMove(x, y);
			break;
		case 4:
			GL2JNILib.touchCancel(x, y);
			break;
		default:
			break;
		}
	}

	private class Renderer implements GLSurfaceView.Renderer {

		public void onDrawFrame(GL10 gl) {
			GL2JNILib.step(0);
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			GL2JNILib.init(width, height, m_assetManager);
			// Only once: a later surface (after a pause) must not bring back the game saved at start.
			if (!m_bSaveHanded) {
				GL2JNILib.SetSaveString(m_SaveFileInfo);
				m_bSaveHanded = true;
			}
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}
	}
}
