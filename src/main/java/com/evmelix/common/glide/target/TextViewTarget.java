/*
 * Glide target that puts a loaded image into one compound-drawable slot of a TextView. The slot is
 * fixed at construction by a DrawableDirection value. Placeholder, error and loaded drawables all
 * go through setDrawable, so the same slot shows whichever drawable is current. Each call clears
 * the other three slots.
 */
package com.evmelix.common.glide.target;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class TextViewTarget extends CustomViewTarget<TextView, Drawable> {
    /**
     * Fixed for the life of the target. Only the four DrawableDirection values place a drawable;
     * any other int leaves the TextView unchanged.
     */
    private final @DrawableDirection.Direction
    int mDirection;

    public TextViewTarget(@NonNull TextView view, @DrawableDirection.Direction int direction) {
        super(view);
        mDirection = direction;
    }

    @Override
    protected void onResourceLoading(@Nullable Drawable placeholder) {
        super.onResourceLoading(placeholder);
        setDrawable(placeholder);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        // Showing the placeholder here replaces the loaded drawable, so the TextView no longer
        // holds the resource Glide is clearing.
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        setDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        setDrawable(resource);
    }

    /**
     * setCompoundDrawablesWithIntrinsicBounds sizes the drawable to its own intrinsic width and
     * height. Passing null for the other three positions clears them. A null resource, such as an
     * absent placeholder, empties the chosen slot too.
     */
    private void setDrawable(Drawable resource) {
        switch (mDirection) {
            case DrawableDirection.LEFT:
                view.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                break;
            case DrawableDirection.TOP:
                view.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null);
                break;
            case DrawableDirection.RIGHT:
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, resource, null);
                break;
            case DrawableDirection.BOTTOM:
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, resource);
                break;
            default:
                break;
        }
    }

    /**
     * Holder for the slot constants. They follow the argument order of
     * setCompoundDrawablesWithIntrinsicBounds: left, top, right, bottom.
     */
    public static class DrawableDirection {
        public static final int LEFT = 0;
        public static final int TOP = 1;
        public static final int RIGHT = 2;
        public static final int BOTTOM = 3;

        /**
         * With source retention, the IntDef only lets lint flag ints outside these four constants.
         * Nothing is kept in the compiled class and nothing is checked at runtime.
         */
        @IntDef({
                DrawableDirection.LEFT,
                DrawableDirection.TOP,
                DrawableDirection.RIGHT,
                DrawableDirection.BOTTOM
        })
        @Target({ElementType.PARAMETER, ElementType.FIELD})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Direction {
        }
    }
}
