/*
 * Data binding adapters that point a Fresco SimpleDraweeView at a Uri. One loads the image
 * plainly, with optional decode resizing, and the other passes it through a blur postprocessor
 * with an optional gray multiply tint. Each builds an ImageRequest and a new controller that
 * reuses the view's current controller, and a null Uri detaches the controller.
 */
package com.quavimex.mvvm.binding.viewadapter.draweeview;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;

import androidx.databinding.BindingAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * SimpleDraweeView的绑定适配器
 */
public class ViewAdapter {
    /** 未指定半径时的模糊半径 */
    private static final int DEFAULT_BLUR_RADIUS = 25;
    /**
     * Passed to BlurPostProcessor as the iteration count, alongside the radius.
     */
    private static final int BLUR_ITERATIONS = 10;

    /**
     * 显示图片
     *
     * @param placeholderRes 占位图，0表示不设置
     * @param width          解码宽度，宽高都大于0时才缩放
     * @param height         解码高度
     */
    @BindingAdapter(value = {"actualImageUri", "placeholderRes", "request_width", "request_height"}, requireAll = false)
    public static void setActualImageUri(SimpleDraweeView view, Uri uri, int placeholderRes, int width, int height) {
        // With requireAll false, data binding passes 0 for an unset placeholderRes, so the
        // hierarchy keeps whatever placeholder it already had.
        if (placeholderRes != 0) {
            view.getHierarchy().setPlaceholderImage(placeholderRes);
        }
        if (uri == null) {
            view.setController(null);
            return;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resizing needs both sides, so 200 by 0 decodes the image at full size.
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(view.getController())
                .build());
    }

    /**
     * 显示模糊的图片
     *
     * @param radius 模糊半径，0表示默认半径
     * @param shadow 是否加深色遮罩
     */
    @BindingAdapter(value = {"blurImageUri", "blurRadius", "shadow"}, requireAll = false)
    public static void setBlurImageUri(SimpleDraweeView view, Uri uri, int radius, boolean shadow) {
        // The filter is set or cleared before the null check, so the shadow setting takes effect
        // even when no image loads.
        if (shadow) {
            view.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            view.clearColorFilter();
        }
        if (uri == null) {
            view.setController(null);
            return;
        }
        // A radius of 0, which includes an unset blurRadius attribute, becomes 25; a radius of 8
        // blurs with 8.
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(new BlurPostProcessor(radius == 0 ? DEFAULT_BLUR_RADIUS : radius,
                        view.getContext(), BLUR_ITERATIONS));
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(view.getController())
                .build());
    }
}
