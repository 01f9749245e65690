/*
 * BaseQuickAdapter that binds feedback entries: the creation time, the content, a numbered id, up
 * to five photos, an optional voice clip with its length and playback animation, and the site's
 * reply. convert fills one row per call and registers child view ids, so photo, delete and audio
 * taps reach the host's item child click listener. Each item's isPlayAudio flag decides whether
 * its animation runs when the row is bound.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Feedback;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ImageFillUtils;
import com.zlw.main.recorderlib.custom.AudioPlayManager;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<Feedback, BaseViewHolder> {
    private final AudioPlayManager audioPlayManager = AudioPlayManager.getInstance();

    public FeedbackAdapter(int layoutResId, @Nullable List<Feedback> data) {
        super(layoutResId, data);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, Feedback item) {
        // An item that EmptyUtils judges empty returns before any view is touched, so the row
        // keeps whatever it showed last.
        if (EmptyUtils.isObjectEmpty(item)) {
            return;
        }
        ImageView iv1 = helper.getView(R.id.feedback_image1);
        ImageView iv2 = helper.getView(R.id.feedback_image2);
        ImageView iv3 = helper.getView(R.id.feedback_image3);
        ImageView iv4 = helper.getView(R.id.feedback_image4);
        ImageView iv5 = helper.getView(R.id.feedback_image5);
        helper.setText(R.id.fb_real_time, EmptyUtils.isObjectEmpty(item.createdate) ? "" : item.createdate);
        helper.setText(R.id.fb_content, EmptyUtils.isObjectEmpty(item.content) ? "" : item.content);
        // When the id is missing the label is left blank, without the 编号 prefix.
        helper.setText(R.id.fb_real_no, EmptyUtils.isObjectEmpty(item.id) ? "" : "编号：" + item.id);

        // Each photo slot is set on every bind, either hidden when its field is empty or loaded
        // and shown, so a reused row never keeps an old slot visible.
        if (EmptyUtils.isObjectEmpty(item.i_pic)) {
            iv1.setVisibility(View.GONE);
        } else {
            ImageFillUtils.displayImage(mContext, item.i_pic, iv1);
            iv1.setVisibility(View.VISIBLE);
        }
        if (EmptyUtils.isObjectEmpty(item.i_pic2)) {
            iv2.setVisibility(View.GONE);
        } else {
            ImageFillUtils.displayImage(mContext, item.i_pic2, iv2);
            iv2.setVisibility(View.VISIBLE);
        }
        if (EmptyUtils.isObjectEmpty(item.i_pic3)) {
            iv3.setVisibility(View.GONE);
        } else {
            ImageFillUtils.displayImage(mContext, item.i_pic3, iv3);
            iv3.setVisibility(View.VISIBLE);
        }
        if (EmptyUtils.isObjectEmpty(item.i_pic4)) {
            iv4.setVisibility(View.GONE);
        } else {
            ImageFillUtils.displayImage(mContext, item.i_pic4, iv4);
            iv4.setVisibility(View.VISIBLE);
        }
        if (EmptyUtils.isObjectEmpty(item.i_pic5)) {
            iv5.setVisibility(View.GONE);
        } else {
            ImageFillUtils.displayImage(mContext, item.i_pic5, iv5);
            iv5.setVisibility(View.VISIBLE);
        }
        final LinearLayout voice = helper.getView(R.id.item_feedback_audio);
        final TextView voiceLength = helper.getView(R.id.feedback_audio_length);
        final ImageView voiceAnimation = helper.getView(R.id.feedback_audio_animation);
        final LinearLayout feedback_audio_play = helper.getView(R.id.feedback_audio_play);
        // The animation state is updated only when the voice block is shown.
        if (EmptyUtils.isObjectEmpty(item.i_voice)) {
            voice.setVisibility(View.GONE);
        } else {
            voice.setVisibility(View.VISIBLE);
            voiceLength.setText(item.duration + "s");
            if (item.isPlayAudio) {
                // The cast needs the ImageView's drawable to be an AnimationDrawable.
                AnimationDrawable voiceDrawable = (AnimationDrawable) voiceAnimation.getDrawable();
                voiceDrawable.start();
            } else {
                AnimationDrawable voiceDrawable = (AnimationDrawable) voiceAnimation.getDrawable();
                voiceDrawable.stop();
                // stop() alone leaves whatever frame was current; selecting frame 0 returns the
                // view to its first frame.
                voiceDrawable.selectDrawable(0);    // 默认显示音频背景
            }
        }
        final TextView delTv = helper.getView(R.id.fb_delete);
        final TextView answerName = helper.getView(R.id.fb_answername);
        // With no reply the waiting text is shown in green and delete is offered; once a reply
        // exists, delete is hidden.
        if (item.answer == null || item.answer.equals("")) {
            answerName.setTextColor(Color.parseColor("#21BF2D"));
            answerName.setText("等待网站回复");
            delTv.setVisibility(View.VISIBLE);
        } else {
            // The plain text set here is replaced a few lines below by the styled version.
            String values = "网站回复：" + item.answer;
            answerName.setText(values);
            delTv.setVisibility(View.GONE);
            // The prefix 网站回复： is 5 characters, so the first span covers 0 to 5; the second span
            // ends at the spanned text's length because Html.fromHtml can change the length of the
            // reply.
            SpannableString spannableString = new SpannableString(Html.fromHtml(values));
            // 设置头部的样式
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.complaints_style),
                    0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.complaints_style),
                    5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            answerName.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
        // These ids are reported through BaseQuickAdapter's item child click callback; fb_delete
        // is registered even when it is hidden.
        helper.addOnClickListener(R.id.feedback_image1);
        helper.addOnClickListener(R.id.feedback_image2);
        helper.addOnClickListener(R.id.feedback_image3);
        helper.addOnClickListener(R.id.feedback_image4);
        helper.addOnClickListener(R.id.feedback_image5);
        helper.addOnClickListener(R.id.fb_delete);
        helper.addOnClickListener(R.id.feedback_audio_play);
    }
}
