/*
 * Reads the GPU vendor, renderer and version strings. It builds a throwaway offscreen OpenGL ES 2
 * context through EGL, queries GLES20.glGetString, then tears the context down. Each public getter
 * runs the full setup for one field, so fetching all three builds three contexts. A failed EGL
 * step returns a GpuStrings whose fields still hold "NULL".
 */
package com.wellevia.dfga.sdk.utils;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

public abstract class GpuUtils {

    public static String getRenderer() {
        return queryGpuStrings().renderer;
    }

    public static String getVendor() {
        return queryGpuStrings().vendor;
    }

    public static String getVersion() {
        return queryGpuStrings().version;
    }

    private static GpuStrings queryGpuStrings() {
        GpuStrings gpuStrings = new GpuStrings();

        // A pending EGL error from earlier work on this thread stops the query before any setup;
        // eglGetError also clears that error.
        if (EGL14.eglGetError() != EGL14.EGL_SUCCESS) {
            return gpuStrings;
        }
        // dpy
        EGLDisplay dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (dpy == EGL14.EGL_NO_DISPLAY) {
            return gpuStrings;
        }

        int[] version = new int[2];
        // The major version is written to index 0 and the minor to index 1 of the same array.
        if (!EGL14.eglInitialize(dpy, version, 0, version, 1)) {
            return gpuStrings;
        }

        // eglChooseConfig
        int[] configAttr = {
                EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                EGL14.EGL_LEVEL, 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };

        EGLConfig[] config = new EGLConfig[1];
        int[] num_config = new int[1];

        EGL14.eglChooseConfig(dpy, configAttr, 0,
                config, 0, 1, num_config, 0);

        if (num_config[0] == 0) {
            return gpuStrings;
        }

        EGLConfig eglConfig = config[0];

        // eglCreatePbufferSurface
        int[] surfaceAttr = {
                EGL14.EGL_WIDTH, 8, EGL14.EGL_HEIGHT, 8,
                EGL14.EGL_NONE
        };

        EGLSurface surface = EGL14.eglCreatePbufferSurface(dpy, eglConfig,
                surfaceAttr, 0);
        if (surface == EGL14.EGL_NO_SURFACE) {
            return gpuStrings;
        }

        // eglCreateContext
        int[] context_attr = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE
        };

        EGLContext context = EGL14.eglCreateContext(dpy, eglConfig,
                EGL14.EGL_NO_CONTEXT, context_attr, 0);
        if (context == EGL14.EGL_NO_CONTEXT) {
            return gpuStrings;
        }

        // glGetString needs a current context on this thread, so the strings are read only after
        // this call succeeds.
        boolean res = EGL14.eglMakeCurrent(dpy, surface, surface, context);
        if (!res) {
            return gpuStrings;
        }

        gpuStrings.vendor = GLES20.glGetString(GLES20.GL_VENDOR);
        gpuStrings.renderer = GLES20.glGetString(GLES20.GL_RENDERER);
        gpuStrings.version = GLES20.glGetString(GLES20.GL_VERSION);

        // clear
        EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(dpy, surface);
        EGL14.eglDestroyContext(dpy, context);
        EGL14.eglTerminate(dpy);

        return gpuStrings;
    }

    static class GpuStrings {
        public String vendor = "NULL";
        public String renderer = "NULL";
        public String version = "NULL";
    }
}
