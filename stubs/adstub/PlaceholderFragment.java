// Shared by the ad-network stand-ins whose ads come as fragments (Kuaishou's splash and content
// page): the plain placeholder, with a Skip button when the ad can be skipped.
package adstub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class PlaceholderFragment extends Fragment {
    public String word = "Ad";
    public Runnable onShown;
    public Runnable onClick;
    public Runnable onSkip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        View ad = StandInAds.placeholder(inflater.getContext(), word);
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        if (onClick != null) {
            ad.setOnClickListener(v -> onClick.run());
        }
        if (onSkip != null) {
            Button skip = new Button(inflater.getContext());
            skip.setText("Skip");
            skip.setOnClickListener(v -> onSkip.run());
            frame.addView(skip, new FrameLayout.LayoutParams(-2, -2));
        }
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (onShown != null) {
            onShown.run();
        }
    }
}
