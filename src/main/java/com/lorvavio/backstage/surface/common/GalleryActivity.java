/*
 * Full-screen image pager with an optional bar for replacing or deleting the shown image. onCreate
 * fills the images list from INTENT_IMAGES before initView, initData and initEvent run, so
 * subclasses may add entries in initView and the adapter still sees them. The adapter builds one
 * ImageView per page straight from that list. The title tracks the selected page as position over
 * count. A tap on the option bar returns the current page and a flag saying whether it was a
 * delete.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Pictures viewer: pages through INTENT_IMAGES (urls or file paths) from INTENT_POSITION. With
 * INTENT_EDITABLE the change/delete bar shows; either returns the current position as RESULT_POSITION.
 */
public class GalleryActivity extends AbstractActivity implements View.OnClickListener {

    public static final String INTENT_IMAGES = "INTENT_IMAGES";
    public static final String INTENT_POSITION = "INTENT_POSITION";
    public static final String INTENT_EDITABLE = "INTENT_EDITABLE";
    public static final String RESULT_POSITION = "RESULT_POSITION";
    public static final String RESULT_DELETE = "RESULT_DELETE";

    ImageView commonHeaderBackIv;
    TextView commonHeaderTitleTv;
    ImageView commonHeaderOptionIv;
    ViewPager viewPager;
    RelativeLayout commonHeaderRoot;
    LinearLayout myView;
    FrameLayout gallery_option;
    TextView tvChange;

    /**
     * Shared with subclasses, which can fill it before initData attaches the adapter; getCount
     * reads its size live.
     */
    protected List<String> images = new ArrayList<>();

    public static void startCustomActivity(Context context, int position, List<String> images, boolean editable) {
        // The list is copied because the string-list extra needs an ArrayList; the array overload
        // passes a fixed-size Arrays.asList view that this copy converts.
        Intent intent = new Intent(context, GalleryActivity.class)
                .putStringArrayListExtra(INTENT_IMAGES, new ArrayList<>(images))
                .putExtra(INTENT_POSITION, position).putExtra(INTENT_EDITABLE, editable);
        // A context that is not an activity, such as the application, needs a new task to start an
        // activity; from an activity the viewer joins the caller's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startCustomActivity(Context context, int position, String[] images, boolean editable) {
        startCustomActivity(context, position, Arrays.asList(images), editable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_gallery_activity);
        ButterKnife.bind(this);
        List<String> given = getIntent().getStringArrayListExtra(INTENT_IMAGES);
        if (given != null) {
            images.addAll(given);
        }
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The option bar stays hidden unless the caller asked for editing, since the extra
        // defaults to false.
        gallery_option.setVisibility(getIntent().getBooleanExtra(INTENT_EDITABLE, false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the same ImageView it
                // added as the page key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                ImageLoaderUtils.loadImage(imageView, images.get(position));
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Position defaults to 0; the title then reads getCurrentItem, so it shows the page the
        // pager actually selected.
        viewPager.setCurrentItem(getIntent().getIntExtra(INTENT_POSITION, 0));
        showTitle(viewPager.getCurrentItem());
    }

    @Override
    public void initEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    private void showTitle(int position) {
        // Example: index 2 of 5 images shows "3/5"; an empty list shows an empty title instead of
        // "1/0".
        commonHeaderTitleTv.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.gallery_option_change:
            case R.id.gallery_option_edit:
                // Both options return the same position; RESULT_DELETE is true only for
                // gallery_option_edit, so gallery_option_change reports a replacement.
                setResult(RESULT_OK, new Intent().putExtra(RESULT_POSITION, viewPager.getCurrentItem())
                        .putExtra(RESULT_DELETE, v.getId() == R.id.gallery_option_edit));
                finish();
                break;
            default:
                break;
        }
    }
}
