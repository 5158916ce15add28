/*
 * Shows a swipeable image gallery: the URL list from the intent's "image" extra goes to
 * ImagePagerAdapter, which gives the ViewPager one page per URL.
 */
package cricket.fantasy11.expert.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import cricket.fantasy11.expert.R;

import java.util.ArrayList;

import unnamed.ImagePagerAdapter;

/**
 * The image gallery: one zoomable page per URL in the "image" extra.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_preview);
        // The extra comes back as a Serializable, so the sender must put an ArrayList of strings
        // under "image".
        ArrayList<String> images = (ArrayList<String>) getIntent().getSerializableExtra("image");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ImagePagerAdapter(this, images));
    }
}
