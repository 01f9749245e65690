/*
 * Shows a grid of emoji from a factory and reports taps to the hosting activity. setEmojiFactor
 * must run before onCreateView, or the fragment shows a text placeholder in place of the grid.
 */
package com.lorvavio.backstage.widget.emoji;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvavio.backstage.R;

public abstract class AbsEmojiFragment extends Fragment {

    public interface EmojiFragmentListener {
        void onEmojiClick(Emoji emoji);
    }

    private EmojiFragmentListener listener;

    protected AbsEmojiFactor eFactor;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that doesn't implement the listener still works, but its taps are dropped.
        if (activity instanceof EmojiFragmentListener) {
            listener = (EmojiFragmentListener) activity;
        }
    }

    public void setEmojiFactor(AbsEmojiFactor eFactor) {
        this.eFactor = eFactor;
        // This also registers the factory with the shared EmojiManager instance that the adapter
        // and EmojiEditText use.
        EmojiManager.getInstance().addEmoji(eFactor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, so layout params from the XML root are not
        // resolved against container.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.emoji_fragment_layout, null);
        GridView gridView = (GridView) root.findViewById(R.id.emoji_grid_view);
        // With no factory, the grid is removed and a wrap-content label reading "no emoji" takes
        // its place.
        if (eFactor == null) {
            root.removeView(gridView);
            TextView emptyText = new TextView(getActivity());
            emptyText.setText("没有表情");
            root.addView(emptyText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            gridView.setAdapter(new EmojiAdapter(getActivity(), eFactor));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cast holds because the adapter's getItem returns the factory's Emoji at
                    // this position.
                    Emoji gridChild = (Emoji) parent.getItemAtPosition(position);
                    if (listener != null) {
                        listener.onEmojiClick(gridChild);
                    }

                }
            });
        }
        return root;
    }
}
