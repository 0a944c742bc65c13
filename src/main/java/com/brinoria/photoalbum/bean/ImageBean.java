package com.brinoria.photoalbum.bean;

/**
 * 相册中的一张图片。选择状态与原图状态由预览界面直接修改。
 */
public class ImageBean {
    // 图片在本地的路径
    public String path;
    // 图片文件大小，单位字节
    public long size;
    // 是否被选中
    public boolean isSelect;
    // 是否发送原图
    public boolean isArtworkMaster;
}
