/*
 * Shows one image in a zoomable PhotoView: onCreate reads the image address from the "Photo"
 * intent extra and Glide loads it.
 */
package com.jalvaza.bistvapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewActivity extends AppCompatActivity {

    String photo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras with a "Photo" string.
        photo = extras.getString("Photo").toString();

        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        Glide.with(this).load(photo).into(photoView);
    }
}
