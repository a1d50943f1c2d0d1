/*
 * Immutable, serializable pair of a page URL and a close-button flag, so it can travel as an
 * intent extra.
 */
package e0;

import java.io.Serializable;

/** 传给 ViewActivity 的游戏地址，showClose 为是否显示关闭按钮 */
public class UrlEntity implements Serializable {
    public final String url;
    public final boolean showClose;

    public UrlEntity(String url, boolean showClose) {
        this.url = url;
        this.showClose = showClose;
    }
}
