// Stand-in for BlurView (eightbitlab.com.blurview, not served), as ContactDetailFragment uses it:
// what blurs the captured picture.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    Bitmap blur(Bitmap bitmap, float radius);
}
