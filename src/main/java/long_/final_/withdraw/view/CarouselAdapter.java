/*
 * Supplies a carousel with one text item per label. The count is the list size, and each
 * createView inflates the given layout, or the default item layout, and puts the label at that
 * index into its tv_content text view.
 */
package long_.final_.withdraw.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.to.tosdk.R;

import java.util.List;

public class CarouselAdapter implements CarouselDataSource {
    private List<String> labels;
    private int layoutResId; // 布局Id

    public CarouselAdapter(List<String> labels) {
        this(labels, R.layout.to_item_carousel_view);
    }

    public CarouselAdapter(List<String> labels, int layoutResId) {
        this.labels = labels;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public View createView(int index, Context context, ViewGroup reuseView) {
        // Inflates a fresh view on every call and ignores reuseView; with no parent passed, the
        // root's layout params are not applied.
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        CarouselViewHolder holder = new CarouselViewHolder(view);
        holder.textView.setText(labels.get(index));
        return view;
    }

    /**
     * 列表项 ViewHolder
     */
    class CarouselViewHolder {
        TextView textView;
        CarouselViewHolder(View itemView) {
            textView = itemView.findViewById(R.id.tv_content);
        }
    }
}
