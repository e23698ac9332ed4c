package app.client.core.data.file;

/**
 * 文件类型：决定文件存放的目录
 */
public class Config {

    /** 临时文件，存放在缓存目录 */
    public static final int TYPE_TEMP = 1;
}
