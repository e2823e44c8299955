/*
 * Constants for image caching: a cache size limit and a cache directory name.
 */
package com.galdetra.applib.util.glide;

public class GlideCatchConfig {
    /**
     * 缓存图片设置
     */
    public static final int GLIDE_CATCH_SIZE = 150000000;
    public static final String GLIDE_CARCH_DIR = "image_catch";//项目在包下的目录名称
}
