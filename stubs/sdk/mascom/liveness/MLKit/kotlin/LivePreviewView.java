// Stand-in for the liveness SDK's camera preview view (mascom.liveness, which no registry serves): a plain, empty frame.
package mascom.liveness.MLKit.kotlin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LivePreviewView extends FrameLayout {
    public LivePreviewView(Context context) { super(context); }
    public LivePreviewView(Context context, AttributeSet attrs) { super(context, attrs); }
}
