/*
 * Turns an array of IntroductionActivity.DataToBind into ViewPager pages, one inflated
 * introduction_img_item per entry. The pager calls instantiateItem to build and attach a page and
 * destroyItem to remove it. isViewFromObject can match the two by identity because the key
 * returned is the page view itself. The page count is the array length, fixed at construction.
 */
package com.albenex.revision.ui.main.introduction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.albenex.revision.R;

import java.util.Objects;

class ViewPagerAdapter extends PagerAdapter {
    Context context;
    IntroductionActivity.DataToBind[] images;
    LayoutInflater mLayoutInflater;

    public ViewPagerAdapter(Context context, IntroductionActivity.DataToBind[] images) {
        this.context = context;
        this.images = images;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key from instantiateItem is the inflated view, so a plain reference comparison
        // identifies it; the cast expects the item layout's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.introduction_img_item, container, false);

        ImageView imageView = itemView.findViewById(R.id.imageViewMain);
        TextView txtView = itemView.findViewById(R.id.desc_txtv);
        TextView titleTxtv = itemView.findViewById(R.id.title_txtv);
        TextView imageTitle = itemView.findViewById(R.id.img_title);

        // An imgRes of -1 means no image, so the view is hidden rather than left empty in the
        // layout.
        if(images[position].imgRes != -1)
            imageView.setImageResource(images[position].imgRes);
        else
            imageView.setVisibility(View.GONE);

        // Only the logo drawable gets wrap-content sizing with a 200 pixel top margin; setMargins
        // takes raw pixels, not dp.
        if(images[position].imgRes == R.drawable.almotahid_logo_1){
            LinearLayout.LayoutParams lr = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);
            lr.setMargins(20, 200, 20, 0);
            imageView.setLayoutParams(lr);
        }

        txtView.setText(images[position].txt);
        titleTxtv.setText(images[position].title);
        imageTitle.setText(images[position].imgTitle);

        // PagerAdapter requires the page to be attached here; destroyItem removes the same view
        // later.
        Objects.requireNonNull(container).addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
