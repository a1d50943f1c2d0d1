package e0;

import java.io.Serializable;

/** 传给 ViewActivity 的游戏地址：a 为 url，b 为是否显示关闭按钮 */
public class b_2 implements Serializable {
    public final String a;
    public final boolean b;

    public b_2(String url, boolean flag) {
        a = url;
        b = flag;
    }
}
