/*
 * Shows one onboarding page. newInstance stores the page number in the arguments, onCreate reads
 * it back, and onCreateView picks the image and text for that number.
 */
package com.fenlero.client.activity.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenlero.client.R;

public class IntroFragment extends Fragment {

    private static final String PAGE = "page";
    private int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast, with a message naming the missing key, when the page argument is absent.
        if (!getArguments().containsKey(PAGE)) {
            throw new RuntimeException("Fragment must contain a \"" + PAGE + "\" argument!");
        }
        page = getArguments().getInt(PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fargment_intro_message, container, false);
        // Tagging the root with the page number lets code that holds only the view read which page
        // it shows.
        view.setTag(page);
        ImageView appIcon = view.findViewById(R.id.ivOnBoarding);
        TextView textView = view.findViewById(R.id.tvDesc);
        switch (page) {
            case 1:
                appIcon.setImageResource(R.drawable.vector_ic_intro_2);
                textView.setText(R.string.ari_2_subtitle);
                break;
            case 2:
                appIcon.setImageResource(R.drawable.vector_ic_intro_3);
                textView.setText(R.string.ari_3_subtitle);
                break;
            // Page 0, and any number other than 1 or 2, falls back to the first intro image and
            // text.
            default:
                appIcon.setImageResource(R.drawable.vector_ic_intro_1);
                textView.setText(R.string.ari_1_subtitle);
                break;
        }
        return view;
    }

    /**
     * Returns a new instance of this fragment for the given page number.
     */
    public static IntroFragment newInstance(int page) {
        IntroFragment fragment = new IntroFragment();
        // Passing the page through arguments rather than a field lets the framework restore it
        // when it recreates the fragment.
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

}
