/*
 * Runs once per process before any activity. It stores the application context in GlobalParams,
 * then initialises Universal Image Loader with defaults, Fresco with a custom pipeline, and the
 * toast helper.
 */
package com.xn.evmenia;

import android.app.Application;

import com.evmenia.common.GlobalParams;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

/**
 * Description: 应用入口，初始化全局参数、图片加载和即时通讯
 */
public class EvmeniaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalParams.setContext(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Fresco is set to run without native code: it uses buffer-backed memory chunks, the Java
        // transcoder, and native code disabled.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config, null, false);
        ToastUtil.init(this);
    }
}
