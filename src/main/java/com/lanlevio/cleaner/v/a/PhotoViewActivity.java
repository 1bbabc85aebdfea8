package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows one picture or video frame of the clean lists full screen; a tap closes it.
 */
public class PhotoViewActivity extends AppCompatActivity {

    private static final String EXTRA_PATH = "extra_path";

    public static void launch(Activity activity, String path) {
        activity.startActivity(new Intent(activity, PhotoViewActivity.class).putExtra(EXTRA_PATH, path));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView photo = new ImageView(this);
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photo.setOnClickListener(v -> finish());
        setContentView(photo);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        if (path != null) {
            Glide.with(this).load(new File(path)).into(photo);
        }
    }
}
