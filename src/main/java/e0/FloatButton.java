/*
 * Adds a wrap-content button labelled 关闭 to a parent view. A click runs the given action and then,
 * when remove is true, detaches the button. Each call adds a new, separate button.
 */
package e0;

import android.view.ViewGroup;
import android.widget.Button;

/** 悬浮按钮：点击执行 action，remove 为 true 时随后移除自己 */
public class FloatButton {
    public void show(ViewGroup parent, Runnable action, boolean remove) {
        Button button = new Button(parent.getContext());
        button.setText("关闭");
        // The action runs before the removal, and the listener keeps the parent and button from
        // this call.
        button.setOnClickListener(v -> {
            action.run();
            if (remove) {
                parent.removeView(button);
            }
        });
        parent.addView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
