/*
 * Base for the bottom panel views: keeps the construction Context and inflates layouts straight
 * into itself.
 */
package tuya.com.sleephelper.ui.bottombar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 底部弹出框
 * 父类
 */
public class BaseBottomView extends RelativeLayout {

    protected Context context;

    /**
     * 构造方法：设置Context
     */
    public BaseBottomView(Context context) {
        super(context);
        setContext(context);
    }

    /**
     * 设置Context
     */
    private void setContext(Context context) {
        this.context=context;
    }

    /**
     * 加载子布局到父布局中
     */
    protected View inflateLayout(int layoutID) {
        // With this as root, the children are attached here and the call returns this view rather
        // than the layout's root.
        return LayoutInflater.from(context).inflate(layoutID, this);
    }

}
