package com.jalvaza.bistvapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvaza.bistvapp.App_Code.Sliders;

import java.util.ArrayList;

/**
 * One page per slider, showing its photo and title. A tap opens what the slider carries: its
 * video, playlist, event or artist, else its url in the browser. The slidertype code is not read:
 * the first id that is not empty decides. The context is the application context, so every start
 * needs FLAG_ACTIVITY_NEW_TASK.
 */
public class SliderViewPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<Sliders> sliders;

    public SliderViewPagerAdapter(Context context, ArrayList<Sliders> sliders) {
        this.context = context;
        this.sliders = sliders;
    }

    // One dot per page in the callers, so the count is exactly the number of sliders.
    @Override
    public int getCount() {
        return sliders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.slider_item, container, false);
        ImageView sliderphoto = (ImageView) view.findViewById(R.id.sliderphoto);
        TextView slidertitle = (TextView) view.findViewById(R.id.slidertitle);
        Glide.with(context)
                .load(sliders.get(position).getphoto())
                .into(sliderphoto);
        // An empty title hides the title bar.
        if (sliders.get(position).getmenutitle().equals("")) {
            slidertitle.setVisibility(View.GONE);
        } else {
            slidertitle.setText(sliders.get(position).getmenutitle());
        }
        slidertitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Exo2-SemiBold-600.ttf"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sliders slider = sliders.get(position);
                Intent intent = null;
                if (!slider.getvideoid().equals("")) {
                    intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("VideoId", slider.getvideoid());
                } else if (!slider.getplaylistid().equals("")) {
                    intent = new Intent(context, PlaylistActivity.class);
                    intent.putExtra("PlaylistId", slider.getplaylistid());
                } else if (!slider.geteventid().equals("")) {
                    intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("EventId", slider.geteventid());
                } else if (!slider.getartistid().equals("")) {
                    intent = new Intent(context, ArtistDetailActivity.class);
                    intent.putExtra("ArtistId", slider.getartistid());
                } else if (!slider.geturl().equals("")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(slider.geturl()));
                }
                // A slider with neither an id nor a url ignores the tap.
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
