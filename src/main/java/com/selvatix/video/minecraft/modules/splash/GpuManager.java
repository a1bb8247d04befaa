/*
 * Reads the device's GPU renderer and vendor strings, which are only available once an OpenGL
 * context exists. gpuView adds a tiny GLSurfaceView to the given root view. When its surface is
 * created on the GL thread, ClearRenderer builds "renderer@vendor", stores it in
 * MobileUtils.gpuModel and in SettingSharedPreferences, and then asks the UI thread to remove the
 * view again.
 */
package com.selvatix.video.minecraft.modules.splash;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvatix.video.minecraft.core.utils.LogUtil;
import com.selvatix.video.minecraft.core.utils.MobileUtils;
import com.selvatix.video.minecraft.core.utils.SettingSharedPreferences;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GpuManager
{
	
	private static GpuManager instance = new GpuManager();
	
	private GpuManager(){
		
	}
	
	public static GpuManager getInstance() {
		return instance;
	}
	//Metodo que añade un view GLSurfaceView al RootView para leer el modelo y vendor de la GPU
	
	
	public void gpuView(ViewGroup rootView, Activity activity) {
		GLSurfaceView mGLView = new GLSurfaceView(activity);
		//Seteamos el render
		mGLView.setRenderer(new ClearRenderer(activity, rootView, mGLView));
		// A 1×1 pixel size keeps the view practically invisible while it still gets a real GL
		// surface.
		RelativeLayout.LayoutParams sfParams = new RelativeLayout.LayoutParams(1, 1);
		//Aseguramos que el superfie view se queda abajo del todo
		sfParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rootView.addView(mGLView, sfParams);
	}

	private class ClearRenderer implements GLSurfaceView.Renderer {
		/**
		 * Supplies a new random clear colour each time a surface is created, and onDrawFrame
		 * paints with that colour.
		 */
		Random aleatorio = new Random();
		Activity activity;
		ViewGroup rootView;
		GLSurfaceView mGLView;

		public ClearRenderer(Activity activity, ViewGroup rootView, GLSurfaceView mGLView) {
			this.activity = activity;
			this.rootView = rootView;
			this.mGLView = mGLView;
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			float colorRojo;
			float colorVerde;
			float colorAzul;
			//Nada mas crearse la superficie coge el modelo y vendor de GPU
			colorRojo = aleatorio.nextFloat();
			colorVerde = aleatorio.nextFloat();
			colorAzul = aleatorio.nextFloat();
			//Color de limpiado aleatorio
			gl.glClearColor(colorRojo, colorVerde, colorAzul, 1.0f);
			//Asignamos el modelo
			String gpu = gl.glGetString(gl.GL_RENDERER) + "@" + gl.glGetString(gl.GL_VENDOR);
			MobileUtils.gpuModel = gpu;
			SettingSharedPreferences.getInstance().putGpuInfo(gpu);
			//Log para depurar
			LogUtil.d("gpu " + gpu);
			// onSurfaceCreated runs on the GL render thread, so removing the view is posted to the
			// UI thread, which owns the view hierarchy.
			activity.runOnUiThread(new Runnable(){
				public void run() {
					//Eliminamos el GLSurfaceView
					rootView.removeView(mGLView);
				}
			});
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {    
		}

		public void onDrawFrame(GL10 gl) {
			// Frames drawn before the removal runs are just cleared to the random colour.
			gl.glClear(gl.GL_COLOR_BUFFER_BIT);
		}	
	}
}
