/*
 * Immutable thumbnail settings for a share, created through the nested Builder. ShareHandler reads
 * the URL first and falls back to the resource id, so when both are set the resource is ignored.
 */
package app.share;

/**
 * 分享缩略图：网络图片地址或本地图片资源（二选一，地址优先）
 */
public class ImageOptions {

    private final String imageUrl;
    /**
     * Zero means no resource, since the builder's int field defaults to 0 and ShareHandler skips a
     * zero id.
     */
    private final int imageRes;

    private ImageOptions(Builder builder) {
        this.imageUrl = builder.imageUrl;
        this.imageRes = builder.imageRes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageRes() {
        return imageRes;
    }

    public static class Builder {
        private String imageUrl;
        private int imageRes;

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
