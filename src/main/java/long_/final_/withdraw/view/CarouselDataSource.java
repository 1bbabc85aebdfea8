/*
 * Contract a carousel uses to learn how many items exist and to build the view for each index.
 */
package long_.final_.withdraw.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface CarouselDataSource {
    int getCount();

    /**
     * 创建视图
     */
    View createView(int index, Context context, ViewGroup reuseView);
}
