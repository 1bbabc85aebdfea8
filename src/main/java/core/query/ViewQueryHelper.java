package core.query;

import android.content.Context;
import android.view.View;

import com.androidquery.AQuery;

/**
 * AQuery over a view or a context: finds child views and fills their text and images.
 */
public class ViewQueryHelper extends AQuery {

    public ViewQueryHelper(View root) {
        super(root);
    }

    public ViewQueryHelper(Context context) {
        super(context);
    }
}
