/*
 * Renders strings containing bracketed emoji tags as styled text with inline images. Each text
 * setter expands the tags with EmojiUtils.convertTag2 and parses the result with Html.fromHtml,
 * using an ImageGetter that loads drawable resources by name. It then swaps every resulting
 * ImageSpan for a StickerSpan, which places the image against the line bottom. Three of the
 * setters also move a URL found by CommonTools.getCompleteUrl, and the "#访问网址#" marker, to the end
 * of the text with a link style. setActionEmojiText adds a clickable prefix and enables link
 * movement, and the other two of those three clear it again.
 */
package com.lorvavio.backstage.widget.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.utility.CommonTools;

/**
 * 加载表情
 *
 */
public class EmojiTextView extends AppCompatTextView {
    /**
     * Used for the package name in drawable lookups and for building TextAppearanceSpans; each
     * constructor sets it from its argument.
     */
    private Context context;
    private String cls_title;
    private int cls_id;

    public EmojiTextView(Context context) {
        super(context);
        this.context = context;
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setEmojiText(String s) {
        String text = EmojiUtils.convertTag2(s);
        // Images come from emojiGetter at their intrinsic size. A src that names no drawable makes
        // getIdentifier return 0, and getDrawable then throws Resources.NotFoundException.
        Spanned span = Html.fromHtml(text, emojiGetter, null);
        if (span instanceof SpannableStringBuilder) {
            SpannableStringBuilder ss = (SpannableStringBuilder) span;
            // The span array is fetched before the loop, so StickerSpans added inside the loop are
            // not iterated again.
            ImageSpan[] imageSpans = ss.getSpans(0, span.length(), ImageSpan.class);
            for (ImageSpan imageSpan : imageSpans) {
                // Start and end are read before removeSpan, because a removed span reports -1 for
                // both.
                int start = ss.getSpanStart(imageSpan);
                int end = ss.getSpanEnd(imageSpan);
                Drawable drawable = imageSpan.getDrawable();
                // With ALIGN_BASELINE, StickerSpan.draw raises the bottom-aligned emoji by the font
                // descent when the text holds a letter or digit.
                StickerSpan changeSpan = new StickerSpan(drawable, ImageSpan.ALIGN_BASELINE);
                // The new span covers exactly the range the ImageSpan held. EXCLUSIVE_INCLUSIVE
                // lets text inserted directly after it join the span.
                ss.setSpan(changeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ss.removeSpan(imageSpan);
            }
        }

        // The URL is found in the pre-parse HTML text but searched for in the parsed text; if it
        // is absent there, the URL is left as it is.
        String url = CommonTools.getCompleteUrl(text);
        if (url != null && span.toString().indexOf(url) != -1) {
            // Only the first occurrence of the URL is handled.
            int urlstart = span.toString().indexOf(url);
            int urlend = url.length();
            // When the found URL runs into an img tag, only the part before "<img" is cut and
            // styled. For example, "<img" at index 20 gives urlend 20.
            if (url.indexOf("<img") != -1) {
                String str = url.subSequence(0, url.indexOf("<img")).toString();
                urlend = str.length();
            }
            // The appended copy is the whole url string, with circlenews_html_style on its first
            // urlend characters.
            SpannableString builder2 = new SpannableString(url);
            builder2.setSpan(new TextAppearanceSpan(context, R.style.circlenews_html_style), 0, urlend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder ss0 = (SpannableStringBuilder) span;
            // The original is cut first and the copy appended afterwards, so urlstart still points
            // at the right place when the cut is made.
            ss0.replace(urlstart, urlstart + urlend, "");
            ss0.append(builder2);
        }

        if (span.toString().indexOf("#访问网址#") != -1) {
            // Only the first marker is moved: it is cut from its position and a styled label,
            // padded with a space on each side, is appended at the end.
            int urlstart = span.toString().indexOf("#访问网址#");
            int urlend = "#访问网址#".length();

            SpannableString builder3 = new SpannableString(" 访问网址 ");
            // urlend is the marker length, 6, which equals the length of " 访问网址 ", so the style
            // covers the whole label.
            builder3.setSpan(new TextAppearanceSpan(context, R.style.circlenews_html_style), 0, urlend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder ss1 = (SpannableStringBuilder) span;
            ss1.replace(urlstart, urlstart + urlend, "");
            ss1.append(builder3);
        }

        setText(span);
        // Clears any LinkMovementMethod that setActionEmojiText left on this view, so this text
        // gets no link handling.
        setMovementMethod(null);
    }

    /**
     * Same pipeline as setEmojiText, but images come from emojiGetter_1_5 and so are drawn at one
     * and a half times their intrinsic size.
     */
    public void setEmojiTextForAdapter(String s) {
        String text = EmojiUtils.convertTag2(s);
        Spanned span = Html.fromHtml(text, emojiGetter_1_5, null);
        if (span instanceof SpannableStringBuilder) {
            SpannableStringBuilder ss = (SpannableStringBuilder) span;
            ImageSpan[] imageSpans = ss.getSpans(0, span.length(), ImageSpan.class);
            for (ImageSpan imageSpan : imageSpans) {
                int start = ss.getSpanStart(imageSpan);
                int end = ss.getSpanEnd(imageSpan);
                Drawable drawable = imageSpan.getDrawable();
                StickerSpan changeSpan = new StickerSpan(drawable, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(changeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ss.removeSpan(imageSpan);
            }
        }

        String url = CommonTools.getCompleteUrl(text);
        if (url != null && span.toString().indexOf(url) != -1) {
            int urlstart = span.toString().indexOf(url);
            int urlend = url.length();
            if (url.indexOf("<img") != -1) {
                String str = url.subSequence(0, url.indexOf("<img")).toString();
                urlend = str.length();
            }
            SpannableString builder2 = new SpannableString(url);
            builder2.setSpan(new TextAppearanceSpan(context, R.style.circlenews_html_style), 0, urlend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder ss0 = (SpannableStringBuilder) span;
            ss0.replace(urlstart, urlstart + urlend, "");
            ss0.append(builder2);
        }

        if (span.toString().indexOf("#访问网址#") != -1) {
            int urlstart = span.toString().indexOf("#访问网址#");
            int urlend = new String("#访问网址#").length();

            SpannableString builder3 = new SpannableString(" 访问网址 ");
            builder3.setSpan(new TextAppearanceSpan(context, R.style.circlenews_html_style), 0, urlend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder ss1 = (SpannableStringBuilder) span;
            ss1.replace(urlstart, urlstart + urlend, "");
            ss1.append(builder3);
        }

        setText(span);
        setMovementMethod(null);
    }

    /**
     * Draws its drawable bottom-aligned to the line's bottom instead of using ImageSpan's own
     * placement; the bounds set by the image getter fix its size.
     */
    public class StickerSpan extends ImageSpan {

        public StickerSpan(Drawable b, int verticalAlignment) {
            super(b, verticalAlignment);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            // save and restore bracket the translate, so the shift does not carry over into the
            // rest of the line's drawing.
            canvas.save();
            // Example: a line bottom of 60 and a drawable bounds bottom of 48 give transY 12. With
            // a font descent of 9 and a letter in the text, transY becomes 3, raising the image by
            // 9 px.
            int transY = bottom - b.getBounds().bottom;
            if (mVerticalAlignment == ALIGN_BASELINE) {
                int N = text.length();
                // The scan covers the whole text passed in, from index 0 rather than from start to
                // end. One letter anywhere triggers the shift, while text made only of emoji and
                // punctuation keeps the bottom alignment.
                for (int i = 0; i < N; i++) {
                    if (Character.isLetterOrDigit(text.charAt(i))) {
                        transY -= paint.getFontMetricsInt().descent;
                        break;
                    }
                }
            }
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Resolves an img src as a drawable resource name in the app package and sets its bounds to
     * the intrinsic size, which is the size StickerSpan draws.
     */
    private Html.ImageGetter emojiGetter = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            int id = getResources().getIdentifier(source, "drawable", context.getPackageName());
            Drawable d = getResources().getDrawable(id);
            d.setBounds(0, 0, 1 * d.getIntrinsicWidth(), 1 * d.getIntrinsicHeight());
            return d;
        }
    };
    private Html.ImageGetter emojiGetter_1_5 = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            int id = getResources().getIdentifier(source, "drawable", context.getPackageName());
            Drawable d = getResources().getDrawable(id);
            // Scales the bounds by 3/2 with integer division: a 32x33 drawable gets bounds of
            // 48x49, since 99/2 is 49.
            d.setBounds(0, 0, 3 * d.getIntrinsicWidth() / 2, 3 * d.getIntrinsicHeight() / 2);
            return d;
        }
    };

    /**
     * Shows cls as a clickable prefix, followed by a space and then content; cls and classId are
     * stored on the view.
     */
    public void setActionEmojiText(String content, String cls, int classId) {
        this.cls_id = classId;
        this.cls_title = cls;
        // The prefix is expanded and parsed together with the content. The later replace at index
        // 0 relies on cls coming out of parsing unchanged in length.
        content = cls + " " + content;
        String html = EmojiUtils.convertTag2(content);
        Spanned span = Html.fromHtml(html, emojiGetter, null);
        if (span instanceof SpannableStringBuilder) {
            SpannableStringBuilder ss = (SpannableStringBuilder) span;
            ImageSpan[] imageSpans = ss.getSpans(0, span.length(), ImageSpan.class);
            for (ImageSpan imageSpan : imageSpans) {
                int start = ss.getSpanStart(imageSpan);
                int end = ss.getSpanEnd(imageSpan);
                Drawable drawable = imageSpan.getDrawable();
                StickerSpan changeSpan = new StickerSpan(drawable, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(changeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ss.removeSpan(imageSpan);
            }
        }

        // A null or empty cls skips the clickable span, but the separating space is still in the
        // text.
        if (cls != null && !cls.equals("")) {
            SpannableString urlSpan = new SpannableString(cls);
            urlSpan.setSpan(new Clickable(clickListener), 0, cls.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder clsstr = (SpannableStringBuilder) span;
            // Replacing the first cls.length() characters with a SpannableString copy carries the
            // Clickable span into the builder.
            clsstr.replace(0, cls.length(), urlSpan);
        }


        String url = CommonTools.getCompleteUrl(html);
        if (url != null && span.toString().indexOf(url) != -1) {

            int urlstart = span.toString().indexOf(url);
            int urlend = url.length();
            if (url.indexOf("<img") != -1) {
                String str = url.subSequence(0, url.indexOf("<img")).toString();
                urlend = str.length();
            }
            SpannableString builder2 = new SpannableString(url);
            builder2.setSpan(new TextAppearanceSpan(context, R.style.circlenews_html_style), 0, urlend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder ss0 = (SpannableStringBuilder) span;
            ss0.replace(urlstart, urlstart + urlend, "");
            ss0.append(builder2);
        }

        if (span.toString().indexOf("#访问网址#") != -1) {
            int urlstart = span.toString().indexOf("#访问网址#");
            int urlend = "#访问网址#".length();

            SpannableString builder3 = new SpannableString(" 访问网址 ");
            builder3.setSpan(new TextAppearanceSpan(context, R.style.circlenews_html_style), 0, urlend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder ss1 = (SpannableStringBuilder) span;
            ss1.replace(urlstart, urlstart + urlend, "");
            ss1.append(builder3);
        }

        setText(span);
        // LinkMovementMethod routes taps to the Clickable span; without it, ClickableSpan.onClick
        // is not called.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private View.OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Wraps a View.OnClickListener as a ClickableSpan, so a tap on the span is forwarded to that
     * listener.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);//设置下划线
            // super runs first, so dropping the underline and setting circlenews_blue here
            // override its default link styling.
            ds.setColor(getResources().getColor(R.color.circlenews_blue));//设置字体颜色
        }

    }

    /**
     * Builds a quoted reply: the blockquote text, styled in up to three ranges set by ss_s and
     * ss_e, followed by str parsed with emoji. Unlike the other setters, it does no URL or marker
     * handling and leaves the movement method unchanged.
     */
    public void setEmojiText2(String blockquote, String str, int ss_s, int ss_e) {

        String html = EmojiUtils.convertTag2(str);
        SpannableString ss = new SpannableString(blockquote);
        int ss_length = ss.length();
        // ss_s, and ss_s + 4 + ss_e when ss_e is nonzero, must not exceed the blockquote length,
        // or setSpan throws IndexOutOfBoundsException.
        ss.setSpan(new TextAppearanceSpan(this.context, R.style.circlenews_reply_style), 0, ss_s, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example with ss_s 3 and ss_e 5 on a 12-character blockquote: characters 0-3 get
        // reply_style, 3-7 get reply_style2 and 7-12 get reply_style. With ss_e 0, the range 3-12
        // is all reply_style2.
        if (ss_e == 0) {
            ss.setSpan(new TextAppearanceSpan(this.context, R.style.circlenews_reply_style2), ss_s, ss_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new TextAppearanceSpan(this.context, R.style.circlenews_reply_style2), ss_s, ss_s + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(this.context, R.style.circlenews_reply_style), ss_s + 4, ss_s + 4 + ss_e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // This color and pixel size apply wherever no TextAppearanceSpan overrides them, which
        // includes the whole parsed str part.
        setTextColor(Color.parseColor("#323232"));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_right_textsize));
        SpannableStringBuilder webSpannableStringBuilder = new SpannableStringBuilder();
        webSpannableStringBuilder.append(ss);


        Spanned span = Html.fromHtml(html, emojiGetter, null);
        if (span instanceof SpannableStringBuilder) {
            SpannableStringBuilder spss = (SpannableStringBuilder) span;
            for (ImageSpan imageSpan : spss.getSpans(0, spss.length(), ImageSpan.class)) {
                int start = spss.getSpanStart(imageSpan);
                int end = spss.getSpanEnd(imageSpan);
                Drawable drawable = imageSpan.getDrawable();
                // Baseline alignment lifts emoji by the font descent when the text has letters or
                // digits.
                StickerSpan changeSpan = new StickerSpan(drawable, ImageSpan.ALIGN_BASELINE);
                spss.setSpan(changeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spss.removeSpan(imageSpan);
            }
        }
        // The parsed emoji text goes after the styled quote; its spans move with it, offset by the
        // quote length.
        webSpannableStringBuilder.append(span);
        setText(webSpannableStringBuilder);

    }




}
