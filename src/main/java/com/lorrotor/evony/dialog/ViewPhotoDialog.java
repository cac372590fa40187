package com.lorrotor.evony.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.evony.view.PZSImageView;

import java.util.List;

/**
 * Full-screen photo viewer (view_image): shows the photo at the given index of a list of local
 * files or URLs in a PZSImageView, which pans and zooms it. A single tap closes it. The photo is
 * loaded with Glide and handed over as a bitmap, the one form PZSImageView sizes itself from.
 */
public class ViewPhotoDialog extends Dialog implements PZSImageView.CloseListener {
    private final List<String> photos;
    private final int index;

    public ViewPhotoDialog(Context context, List<String> photos, int index) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.photos = photos;
        this.index = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PZSImageView imageView = (PZSImageView) Utility.inflateView(getContext(), "view_image");
        imageView.setCloseListener(this);
        setContentView(imageView);
        Glide.with(getContext()).asBitmap().load(photos.get(index)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }
        });
    }

    @Override
    public void onCloseImage() {
        dismiss();
    }
}
