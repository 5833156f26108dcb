// Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served), as the image screens use it:
// told of each pinch step: the step's scale factor and its focus point.
package me.relex.photodraweeview;

public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
