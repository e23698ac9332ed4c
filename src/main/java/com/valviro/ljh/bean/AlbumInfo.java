/*
 * Describes one album: its name, its cover image id and paths, and the ImageInfo list it contains,
 * all as public fields with matching accessors. It implements Serializable with a fixed
 * serialVersionUID, so the whole object can be written through Java serialization.
 */
package com.valviro.ljh.bean;

import java.io.Serializable;
import java.util.List;

public class AlbumInfo implements Serializable {
    public int image_id;// 专辑封面图片ID
    public String name_album;// 专辑名
    public String path_absolute;// 专辑封面图片绝对路径
    public String path_file;// 专辑封面图片相对路径
    /**
     * Serializing succeeds only if this list and every ImageInfo in it are serializable; a null
     * list is fine.
     */
    public List<ImageInfo> list;// 此专辑里的图片文件集合
    public static final long serialVersionUID = 1L;

    public int getImage_id() {
        return image_id;
    }

    public List<ImageInfo> getList() {
        return list;
    }

    public String getName_album() {
        return name_album;
    }

    public String getPath_absolute() {
        return path_absolute;
    }

    public String getPath_file() {
        return path_file;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public void setList(List<ImageInfo> list) {
        this.list = list;
    }

    public void setName_album(String name_album) {
        this.name_album = name_album;
    }

    public void setPath_absolute(String path_absolute) {
        this.path_absolute = path_absolute;
    }

    public void setPath_file(String path_file) {
        this.path_file = path_file;
    }
}
