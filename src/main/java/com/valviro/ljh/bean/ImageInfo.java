/*
 * Serializable image entry with a fixed serialVersionUID, which keeps its serialized form stable.
 */
package com.valviro.ljh.bean;

import java.io.Serializable;

/**
 * 专辑（AlbumInfo.list）里的一张图片。AlbumInfo 是 Serializable，所以这里也要 Serializable。
 */
public class ImageInfo implements Serializable {

    public static final long serialVersionUID = 1L;
}
